/*
 * Shows a toolbar titled from the intent's "title" extra, a banner ad and five swipeable tabs of
 * cricket lists held in one ViewPager. onCreate builds the views, starts the banner and fills the
 * pager. onResume sets the title again, falling back to "Teams" when the extra is missing or
 * empty. onResume and onPause report to MyApplication4 before the parent calls. The banner is
 * destroyed in onDestroy before the parent tears the activity down.
 */
package com.belnovex.livescore;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import com.belnovex.livescore.Adapters.ViewPagerAdapter;
import com.belnovex.livescore.Fragments.AllCricketFragment;
import com.belnovex.livescore.Fragments.CricketSeriesFragment;
import com.belnovex.livescore.Fragments.DomesticCricketFragment;
import com.belnovex.livescore.Fragments.T20CricketFragment;
import com.belnovex.livescore.Fragments.WomenCricketFragment;
import com.belnovex.livescore.Helpers.MyApplication4;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class SeriesTeamsActivity extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;
    Toolbar toolbar;
    String title;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_teams);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        toolbar = findViewById(R.id.toolbar);
        // getSupportActionBar returns this toolbar only after setSupportActionBar has installed
        // it, so this call must come first.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);



        // onResume always runs after onCreate and sets the title again, so a missing or empty
        // extra ends up as "Teams".
        title = getIntent().getStringExtra("title");
        if(getSupportActionBar() != null){
            try {
                getSupportActionBar().setTitle(title);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.layout_adView);
        // The ad unit id comes from string resources. The view is added to its container before
        // loadAd, and it is released in onDestroy.
        adView = new AdView(this, getResources().getString(R.string.fb_banner_ad_id), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();



        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // "All" first, then one tab per type; each list shows the series, teams or schedule
        // chosen by the "sp" preference "id".
        viewPagerAdapter.addFragment(new AllCricketFragment(),"All");
        viewPagerAdapter.addFragment(new CricketSeriesFragment(),"International");
        viewPagerAdapter.addFragment(new T20CricketFragment(),"T20");
        viewPagerAdapter.addFragment(new DomesticCricketFragment(),"Domestic");
        viewPagerAdapter.addFragment(new WomenCricketFragment(),"Women");
        // setupWithViewPager builds the tabs from the pager's adapter, so the adapter must be
        // filled and attached first. Tab order follows the addFragment calls, which puts "All" at
        // index 0.
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    protected void onResume() {
        // This call is paired with activityPaused in onPause, so the two bracket the time this
        // activity is in the foreground.
        MyApplication4.activityResumed();

        this.title = getIntent().getStringExtra("title");
        // Both null and "" fall back to "Teams". For example, an intent with title "" shows
        // "Teams" here, although onCreate had set the empty string.
        if(this.title != null
                && !this.title.equals("")){
            if(getSupportActionBar() != null){
                try {
                    getSupportActionBar().setTitle(this.title);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if(getSupportActionBar() != null){
                try {
                    getSupportActionBar().setTitle("Teams");
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }





        super.onResume();
    }

    @Override
    protected void onPause() {
        MyApplication4.activityPaused();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // The banner is released before super.onDestroy. The null check covers an onCreate
            // that stopped before the AdView was built.
            adView.destroy();
        }
        super.onDestroy();
    }

}
