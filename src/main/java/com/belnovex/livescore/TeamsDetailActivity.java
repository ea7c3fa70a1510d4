/*
 * Shows one team's details as four swipeable tabs under a toolbar with an up arrow. onCreate
 * builds the toolbar, fills a ViewPagerAdapter with four fragments and binds the TabLayout to the
 * pager. onResume and onPause report the screen as shown or hidden to MyApplication4 and
 * MyApplication1, before calling the superclass.
 */
package com.belnovex.livescore;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.belnovex.livescore.Adapters.ViewPagerAdapter;
import com.belnovex.livescore.Fragments.PlayersFragment;
import com.belnovex.livescore.Fragments.ResultsFragment;
import com.belnovex.livescore.Fragments.ScheduleFragment;
import com.belnovex.livescore.Fragments.TeamStatFragment;
import com.belnovex.livescore.Helpers.MyApplication1;
import com.belnovex.livescore.Helpers.MyApplication4;

/**
 * One team's results, schedule, players and stats as tabs. The team comes from the "id" extra,
 * the toolbar title from "title".
 */
public class TeamsDetailActivity extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, or the findViewById calls below return null.
        setContentView(R.layout.activity_teams_detail);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        toolbar = findViewById(R.id.toolbar);
        // getSupportActionBar on the next two lines returns the toolbar installed here, which is
        // also where the up arrow and title appear.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));

        // The order of the addFragment calls fixes the tab positions: Results 0, Schedule 1,
        // Players 2, Stats 3. AppTest.page reaches a tab's fragment through getItem with that
        // position.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(new ResultsFragment(), "Results");
        viewPagerAdapter.addFragment(new ScheduleFragment(), "Schedule");
        viewPagerAdapter.addFragment(new PlayersFragment(), "Players");
        viewPagerAdapter.addFragment(new TeamStatFragment(), "Stats");
        viewPager.setAdapter(viewPagerAdapter);
        // setupWithViewPager builds the tabs from the pager's adapter, so the adapter has to be
        // set on the line above first.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in onCreate. The screen closes, and the superclass
        // still handles the item and decides the return value.
        if (item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // The first three tabs read MyApplication4, TeamStatFragment reads MyApplication1.
        MyApplication4.activityResumed();
        MyApplication1.activityResumed();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Mirrors onResume, so both helpers see the screen as hidden while it is paused.
        MyApplication4.activityPaused();
        MyApplication1.activityPaused();
        super.onPause();
    }
}
