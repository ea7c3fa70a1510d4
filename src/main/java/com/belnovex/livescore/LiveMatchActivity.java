/*
 * Builds a tabbed match screen: onCreate makes the toolbar the action bar with an up arrow, fills
 * a ViewPagerAdapter with six fragments, and ties the TabLayout to the ViewPager. onResume and
 * onPause report visibility to MyApplication before calling the superclass, and the up arrow
 * finishes the activity. The fragments are created with no arguments, so nothing here passes the
 * match to them.
 */
package com.belnovex.livescore;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.belnovex.livescore.Adapters.ViewPagerAdapter;
import com.belnovex.livescore.Fragments.HighlightFragment;
import com.belnovex.livescore.Fragments.InfoMatchFragment;
import com.belnovex.livescore.Fragments.LiveMatchFragment;
import com.belnovex.livescore.Fragments.LiveMatchStatFragment;
import com.belnovex.livescore.Fragments.OversFragment;
import com.belnovex.livescore.Fragments.ScoreCardFragment;
import com.belnovex.livescore.Helpers.MyApplication;

/**
 * One match in six tabs: live score, scorecard, info, overs, highlights and charts. The tabs read
 * the match from the "id" and "match_status" extras; the toolbar shows the "name" extra.
 */
public class LiveMatchActivity extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_match);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        toolbar = findViewById(R.id.toolbar);
        // getSupportActionBar below depends on this call; with a theme that has no action bar it
        // would otherwise return null and the next line would throw.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("name"));

        // The order of the addFragment calls is the tab order, left to right.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(new LiveMatchFragment(), "Live");
        viewPagerAdapter.addFragment(new ScoreCardFragment(), "Scorecard");
        viewPagerAdapter.addFragment(new InfoMatchFragment(), "Info");
        viewPagerAdapter.addFragment(new OversFragment(), "Overs");
        viewPagerAdapter.addFragment(new HighlightFragment(), "Highlights");
        viewPagerAdapter.addFragment(new LiveMatchStatFragment(), "Charts");
        viewPager.setAdapter(viewPagerAdapter);
        // Links the tab strip to the pager so that tapping a tab and swiping stay in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        // The overs and highlights tabs drop every answer that arrives while this flag is off.
        MyApplication.activityResumed();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Reported before the superclass runs, as in onResume, so the flag is already off while
        // the fragments pause.
        MyApplication.activityPaused();
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen and returns to the one below it; other items go to the
        // superclass.
        if (item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }
}
