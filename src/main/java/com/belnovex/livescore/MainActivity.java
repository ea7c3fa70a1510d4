/*
 * Sets up the launcher screen: onCreate wires the toolbar and a six-tab pager. Each options item
 * either launches another activity with a "title" extra or toggles the spoken-commentary
 * preference. The toggle is stored in the SharedPreferences file "spService" under a key of the
 * same name, and onCreateOptionsMenu restores the check mark from it, so the menu shows the saved
 * choice. Series, teams and schedule share one activity and differ only by the id written to the
 * "sp" preferences before launch. onResume and onPause report visibility to MyApplication4 before
 * calling the superclass.
 */
package com.belnovex.livescore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.belnovex.livescore.Adapters.ViewPagerAdapter;
import com.belnovex.livescore.Fragments.AllLiveMatchesFragment;
import com.belnovex.livescore.Fragments.FixturesFragment;
import com.belnovex.livescore.Fragments.NewsFragment;
import com.belnovex.livescore.Fragments.RecentMatchesFragment;
import com.belnovex.livescore.Fragments.UpcomingMatchesFragment;
import com.belnovex.livescore.Fragments.VenuesFragment;
import com.belnovex.livescore.Helpers.MyApplication4;

/**
 * The launcher: live, recent and upcoming matches, fixtures, news and venues in a tabbed pager.
 * The options menu opens the other screens.
 */
public class MainActivity extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of the addFragment calls is the tab order, LIVE first.
        viewPagerAdapter.addFragment(new AllLiveMatchesFragment(), "LIVE");
        viewPagerAdapter.addFragment(new RecentMatchesFragment(), "RECENT");
        viewPagerAdapter.addFragment(new UpcomingMatchesFragment(), "UPCOMING");
        viewPagerAdapter.addFragment(new FixturesFragment(), "FIXTURES");
        viewPagerAdapter.addFragment(new NewsFragment(), "NEWS");
        viewPagerAdapter.addFragment(new VenuesFragment(), "VENUES");
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Unchecked when the preference was never written, since the default is false.
        menu.findItem(R.id.action_commentary).setChecked(getSharedPreferences("spService", Context.MODE_PRIVATE).getBoolean("spService", false));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_series:
                openList("series", "Series");
                return true;
            case R.id.action_teams:
                openList("teams", "Teams");
                return true;
            case R.id.action_schedule:
                openList("schedule", "Schedule");
                return true;
            case R.id.action_rankings:
                open(RankingActivity.class, "Rankings");
                return true;
            case R.id.action_photos:
                open(PhotosActivity.class, "Photos");
                return true;
            case R.id.action_notifications:
                open(NotificationsActivity.class, "Notifications");
                return true;
            case R.id.action_commentary:
                // Read by LiveMatchFragment: with it set, leaving the live screen starts the
                // spoken commentary.
                item.setChecked(!item.isChecked());
                // The check mark is flipped first and its new state is what gets saved; e.g. a
                // checked item is unchecked and false is stored.
                getSharedPreferences("spService", Context.MODE_PRIVATE).edit().putBoolean("spService", item.isChecked()).apply();
                return true;
        }
        // Items not matched above go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The lists of SeriesTeamsActivity show series, teams or schedule by the "sp" preference "id".
     */
    private void openList(String id, String title) {
        // The "sp" file is shared with SeriesTeamsActivity; apply writes to disk in the background
        // but updates the in-memory value at once, so the activity started next already sees the
        // new id.
        getSharedPreferences("sp", Context.MODE_PRIVATE).edit().putString("id", id).apply();
        open(SeriesTeamsActivity.class, title);
    }

    /**
     * Every screen opened from the menu receives its toolbar title through the "title" extra.
     */
    private void open(Class<?> activity, String title) {
        Intent intent = new Intent(this, activity);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        MyApplication4.activityResumed();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The paused flag is set before the superclass pause, just as onResume sets it before the
        // superclass resume.
        MyApplication4.activityPaused();
        super.onPause();
    }
}
