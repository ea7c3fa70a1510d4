/*
 * Sets up the toolbar with an Up arrow and a title taken from the intent. It then fills a
 * ViewPagerAdapter with the four tab fragments, attaches it to the pager and ties the TabLayout to
 * the pager. onResume and onPause switch the MyApplication1 flag that is shared with other
 * screens.
 */
package com.belnovex.livescore;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.belnovex.livescore.Adapters.ViewPagerAdapter;
import com.belnovex.livescore.Fragments.MatchFragment;
import com.belnovex.livescore.Fragments.PointTableFragment;
import com.belnovex.livescore.Fragments.SeriesStatFragment;
import com.belnovex.livescore.Fragments.TeamSquadFragment;
import com.belnovex.livescore.Helpers.MyApplication1;

/**
 * One series in four tabs: matches, points table, stats and squads. The tabs read the series id
 * from the "id" extra; the toolbar shows the "name" extra.
 */
public class CricketSeriesActivity extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cricket_series);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so this call
        // must stay below it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("name"));

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of addition is the tab order: 0 Matches, 1 Points Table, 2 Stats, 3 Squads.
        viewPagerAdapter.addFragment(new MatchFragment(), "Matches");
        viewPagerAdapter.addFragment(new PointTableFragment(), "Points Table");
        viewPagerAdapter.addFragment(new SeriesStatFragment(), "Stats");
        viewPagerAdapter.addFragment(new TeamSquadFragment(), "Squads");
        viewPager.setAdapter(viewPagerAdapter);
        // Tab labels come from the adapter's getPageTitle, so the adapter is set on the pager
        // first.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        // The tabs drop every answer that arrives while this flag is off.
        MyApplication1.activityResumed();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Cleared on every pause. Any other screen that uses MyApplication1 sets the same static
        // flag.
        MyApplication1.activityPaused();
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes this screen instead of going to a parent. The call still falls through to
        // super for its return value.
        if (item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }
}
