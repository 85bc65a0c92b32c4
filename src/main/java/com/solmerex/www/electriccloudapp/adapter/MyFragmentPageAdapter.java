/*
 * Feeds a caller-built list of Fragments to a FragmentPagerAdapter, so a pager shows them in list
 * order. getItem and getCount read the list on each call.
 */
package com.solmerex.www.electriccloudapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 引导页的 Fragment 翻页适配器
 */
public class MyFragmentPageAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, not copied; later edits by the caller change what getItem and getCount
     * return.
     */
    private final List<Fragment> fragmentList;

    public MyFragmentPageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // Position must lie in 0 to size minus 1; otherwise List.get throws
        // IndexOutOfBoundsException.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
