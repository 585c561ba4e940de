/*
 * Backs a ViewPager with a fixed list of fragments and titles, and showPages wires such a pager to
 * a CommonTabLayout. showPages drops null pages together with their titles and builds the adapter
 * from the rest. It then links tabs and pager both ways, so a tab click moves the pager and a
 * swipe moves the selected tab.
 */
package com.xh.module.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.xh.module.base.tab.TabEntity;

import java.util.ArrayList;
import java.util.List;

/** The pages of a ViewPager, one fragment and title each; pages stay alive once made. */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final String[] titles;

    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown page reaches RESUMED. The
        // others stay STARTED, so their onResume runs when they become current.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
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
        // titles needs at least as many entries as fragments, or this throws for the last pages.
        return titles[position];
    }

    /**
     * Shows pages[i] under titles[i] in vp with a tab each in tabLayout, the two kept in step. A page
     * whose route is not in the build (null) gets no tab.
     */
    public static void showPages(FragmentManager fm, CommonTabLayout tabLayout, ViewPager vp, String[] titles, Fragment[] pages) {
        List<Fragment> fragments = new ArrayList<>();
        List<String> tabTitles = new ArrayList<>();
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        // titles is indexed with the same i as pages, so it must be at least as long. For example,
        // pages {A, null, C} with titles {a, b, c} give fragments {A, C}, titles {a, c} and two
        // tabs, at positions 0 and 1 in both.
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] != null) {
                fragments.add(pages[i]);
                tabTitles.add(titles[i]);
                tabs.add(new TabEntity(titles[i], 0, 0));
            }
        }
        // The adapter is set even when no pages remain, leaving the pager empty; the tab layout is
        // then left untouched.
        vp.setAdapter(new TabFragmentPagerAdapter(fm, fragments, tabTitles.toArray(new String[0])));
        if (tabs.isEmpty()) {
            return;
        }
        tabLayout.setTabData(tabs);
        // Tab positions equal pager positions because both lists were filled in the same loop.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
        });
    }
}
