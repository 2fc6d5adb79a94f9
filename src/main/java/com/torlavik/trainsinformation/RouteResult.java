/*
 * Shows a train's route as two swipeable tabs, a list and a map, under a toolbar with an up
 * button. onCreate sets up the toolbar and fills a ViewPager through setupViewPager. It then links
 * the TabLayout, so each tab takes its label from the adapter's page title.
 */
package com.torlavik.trainsinformation;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.torlavik.trainsinformation.route.RouteListFragment;
import com.torlavik.trainsinformation.route.RouteMapFragment;

import java.util.ArrayList;
import java.util.List;

public class RouteResult extends AppCompatActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_result);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.route_details));

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter is set before setupWithViewPager, so the tab strip can build one tab per
        // page, with its title, right away.
        setupViewPager(viewPager);

        // Setup Tabs
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // Insertion order sets tab order: position 0 is the list and position 1 is the map.
        adapter.addFragment(new RouteListFragment(), getResources().getString(R.string.list));
        adapter.addFragment(new RouteMapFragment(), getResources().getString(R.string.map));
        viewPager.setAdapter(adapter);
    }
    /**
     * Keeps fragments and titles in two parallel lists, so index i in one belongs with index i in
     * the other. addFragment appends to both but never notifies the pager, so every page is added
     * before setAdapter.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance. FragmentPagerAdapter asks for it only when no fragment
            // for that position is already attached.
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
