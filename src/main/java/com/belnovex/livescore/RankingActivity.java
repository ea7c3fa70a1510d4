/*
 * Shows rankings in four tabbed fragment pages under a toolbar, with three buttons that pick the
 * match format. Each button highlights itself and stores "TEST", "ODI" or "T20" under
 * "typeRanking" in the "spRanking" preferences. It then builds a fresh ViewPagerAdapter with new
 * fragments, so the pages are recreated after the value is saved. onPause sets "typeRanking" back
 * to "TEST", and onPause and onResume report to MyApplication3. The banner ad gets a listener that
 * makes the ad area clickable only after a load error.
 */
package com.belnovex.livescore;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belnovex.livescore.Adapters.ViewPagerAdapter;
import com.belnovex.livescore.Fragments.AllRounderFragment;
import com.belnovex.livescore.Fragments.BatsmenFragment;
import com.belnovex.livescore.Fragments.BowlerFragment;
import com.belnovex.livescore.Fragments.TeamsFragment;
import com.belnovex.livescore.Helpers.MyApplication3;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class RankingActivity extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Replaced by a fresh adapter holding new fragment instances on each format click.
     */
    ViewPagerAdapter viewPagerAdapter;
    Button btnTest,btnOdi,btnT20;

    /**
     * Shared by the three click handlers and onPause, each of which reopens "spRanking" before
     * editing.
     */
    SharedPreferences sp;
    SharedPreferences.Editor editor;

    Toolbar toolbar;
    Context context;
    String title;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);

        tabLayout=(TabLayout)findViewById(R.id.tabLayout);
        viewPager=(ViewPager)findViewById(R.id.viewPager);
        btnTest=(Button)findViewById(R.id.btnTest);
        btnOdi=(Button)findViewById(R.id.btnOdi);
        btnT20=(Button)findViewById(R.id.btnT20);





        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The layout's toolbar becomes the action bar before the up button and the title are set
        // on it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = getLayoutInflater().getContext();
        if (((AppCompatActivity) context).getSupportActionBar() != null) {
            try {
                // The action bar title comes from the "title" extra.
                title = getIntent().getStringExtra("title");
                ((AppCompatActivity) context).getSupportActionBar().setTitle(title);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.layout_adView);

        adView = new AdView(this, this.getResources().getString(R.string.fb_banner_ad_id), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();

        // Initial pages, built before any button is pressed, in tab order TEAMS, BATSMEN, BOWLERS,
        // All ROUNDERS. The tabs take their labels from the adapter once setupWithViewPager links
        // them.
        viewPagerAdapter=new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(new TeamsFragment(),"TEAMS");
        viewPagerAdapter.addFragment(new BatsmenFragment(),"BATSMEN");
        viewPagerAdapter.addFragment(new BowlerFragment(),"BOWLERS");
        viewPagerAdapter.addFragment(new AllRounderFragment(),"All ROUNDERS");
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);


        // Each format button stores the ranking type and rebuilds the pages
        btnTest.setOnClickListener(new View.OnClickListener() {
          @Override
            public void onClick(View v)

            {
                // The pressed button gets a colorPrimary background with white text, and the other
                // two get a white background with colorPrimary text, so only one looks selected.
                btnTest.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btnTest.setTextColor(Color.WHITE);
                btnOdi.setBackgroundColor(Color.WHITE);
                btnOdi.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnT20.setBackgroundColor(Color.WHITE);
                btnT20.setTextColor(getResources().getColor(R.color.colorPrimary));
                sp = getSharedPreferences("spRanking", MODE_PRIVATE);
                editor = sp.edit();
                editor.putString("typeRanking", "TEST");
                // commit writes the value to memory and disk before returning, so the new format
                // is stored before the fragments below are created.
                editor.commit();

                // The fragment list and tab titles repeat the onCreate setup. Setting a new
                // adapter replaces the pages rather than reusing the old fragment objects.
                viewPagerAdapter=new ViewPagerAdapter(getSupportFragmentManager());
                viewPagerAdapter.addFragment(new TeamsFragment(),"TEAMS");
                viewPagerAdapter.addFragment(new BatsmenFragment(),"BATSMEN");
                viewPagerAdapter.addFragment(new BowlerFragment(),"BOWLERS");
                viewPagerAdapter.addFragment(new AllRounderFragment(),"All ROUNDERS");
                viewPager.setAdapter(viewPagerAdapter);

            }
        });

        btnOdi.setOnClickListener(new View.OnClickListener() {
          @Override
            public void onClick(View v) {

                // Same steps as the Test button, with ODI highlighted and stored.
                btnOdi.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btnOdi.setTextColor(Color.WHITE);
                btnTest.setBackgroundColor(Color.WHITE);
                btnTest.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnT20.setBackgroundColor(Color.WHITE);
                btnT20.setTextColor(getResources().getColor(R.color.colorPrimary));
                sp = getSharedPreferences("spRanking", MODE_PRIVATE);
                editor = sp.edit();
                editor.putString("typeRanking", "ODI");
                editor.commit();

                viewPagerAdapter=new ViewPagerAdapter(getSupportFragmentManager());
                viewPagerAdapter.addFragment(new TeamsFragment(),"TEAMS");
                viewPagerAdapter.addFragment(new BatsmenFragment(),"BATSMEN");
                viewPagerAdapter.addFragment(new BowlerFragment(),"BOWLERS");
                viewPagerAdapter.addFragment(new AllRounderFragment(),"All ROUNDERS");
                viewPager.setAdapter(viewPagerAdapter);
            }
        });

        btnT20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same steps as the Test button, with T20 highlighted and stored.
                btnT20.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btnT20.setTextColor(Color.WHITE);
                btnTest.setBackgroundColor(Color.WHITE);
                btnTest.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnOdi.setBackgroundColor(Color.WHITE);
                btnOdi.setTextColor(getResources().getColor(R.color.colorPrimary));
                sp = getSharedPreferences("spRanking", MODE_PRIVATE);
                editor = sp.edit();
                editor.putString("typeRanking", "T20");
                editor.commit();

                viewPagerAdapter=new ViewPagerAdapter(getSupportFragmentManager());
                viewPagerAdapter.addFragment(new TeamsFragment(),"TEAMS");
                viewPagerAdapter.addFragment(new BatsmenFragment(),"BATSMEN");
                viewPagerAdapter.addFragment(new BowlerFragment(),"BOWLERS");
                viewPagerAdapter.addFragment(new AllRounderFragment(),"All ROUNDERS");
                viewPager.setAdapter(viewPagerAdapter);
            }
        });

        // When the banner fails to load, the ad area opens a web page instead
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The click listener is set only on this error path, so after a successful load
                // the container has none.
                LinearLayout layout = (LinearLayout) findViewById(R.id.layout_adView);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_VIEW with an https URI hands a fixed page to whichever app
                        // handles web links, outside this activity.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://livescores.example/live-scores"));
                        startActivity(intent);
                    }
                });
            }

            // The load, click and impression callbacks are left empty, so only an error changes
            // behavior.
            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

    }

    @Override
    protected void onPause() {
        // MyApplication3 is told of the pause before the superclass call, as onResume reports the
        // resume before super.onResume.
        MyApplication3.activityPaused();
        super.onPause();
        sp=getSharedPreferences("spRanking",MODE_PRIVATE);
        editor=sp.edit();
        // Leaving the screen resets the stored format to "TEST" with apply. The button colors are
        // not changed here, so they can show a different format than the stored one on return.
        editor.putString("typeRanking","TEST");
        editor.apply();

    }

    @Override
    protected void onResume() {
        MyApplication3.activityResumed();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The ad is destroyed before the superclass teardown runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
