/*
 * Builds the player screen as three tabs in a pager under a toolbar whose up arrow finishes the
 * activity. The fragments are created with no arguments, so nothing here passes the player to
 * them. onResume and onPause make the same MyApplication4 calls as MainActivity, in the same order
 * relative to the superclass.
 */
package com.belnovex.livescore;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.belnovex.livescore.Adapters.ViewPagerAdapter;
import com.belnovex.livescore.Fragments.PlayerBattingFragment;
import com.belnovex.livescore.Fragments.PlayerBowlingFragment;
import com.belnovex.livescore.Fragments.PlayerInfoFragment;
import com.belnovex.livescore.Helpers.MyApplication4;

/**
 * One player's profile, batting and bowling careers as tabs. The player comes from the "pid"
 * extra, the toolbar title from "player".
 */
public class PlayerInfoActivity extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_info);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Needs the toolbar set just above; the title stays blank when the "player" extra is
        // missing, since getStringExtra then gives null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("player"));

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(new PlayerInfoFragment(), "Info");
        viewPagerAdapter.addFragment(new PlayerBattingFragment(), "Batting");
        viewPagerAdapter.addFragment(new PlayerBowlingFragment(), "Bowling");
        viewPager.setAdapter(viewPagerAdapter);
        // Ties the tab strip to the pager so that taps and swipes stay in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow ends this screen; every item still reaches the superclass.
        if (item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Reported before the superclass resume, so the flag is on before the fragments resume.
        MyApplication4.activityResumed();
        super.onResume();
    }

    @Override
    protected void onPause() {
        MyApplication4.activityPaused();
        super.onPause();
    }
}
