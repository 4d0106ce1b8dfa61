/*
 * Feeds a ViewPager the fragments and titles in the order addFragment receives them. The fragments
 * and titles are kept as two parallel lists sharing each index.
 */
package com.garraria.tureself.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over the fragments added with addFragment, in the order they were added, each with its title.
 */
public class BaseFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    public BaseFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
        // Tells an attached pager that the count changed, so pages added after setup appear.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Reads the title at the same index as the fragment, so the position must be below
        // getCount.
        return titles.get(position);
    }
}
