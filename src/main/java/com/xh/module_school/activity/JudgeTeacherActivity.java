/*
 * Shows two tabs of teacher ratings, one for class scope and one for school scope, each backed by
 * a fragment in a ViewPager. onCreate sets the layout, finds the tab strip and pager, then builds
 * both. The tab strip and the pager each listen to the other, so a tap or a swipe moves both to
 * the same index.
 */
package com.xh.module_school.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.xh.module.base.BackActivity;
import com.xh.module.base.adapter.TabFragmentPagerAdapter;
import com.xh.module.base.utils.FragmentUtils;
import com.xh.module_school.R;

import com.xh.module.base.tab.TabEntity;

import java.util.ArrayList;
import java.util.List;

public class JudgeTeacherActivity extends BackActivity {
    public CommonTabLayout contentLayout;
    public ViewPager vp;

    /**
     * This list is only ever appended to, so initContentLayout must run once or the tabs are
     * duplicated.
     */
    private ArrayList<CustomTabEntity> mContentTabEntities = new ArrayList<>();

    private void initContentLayout() {
        // Tab index 0 and 1 line up with the order of the fragments added below.
        String[] titles = new String[]{"班内", "校内"};
        for (String title : titles) {
            mContentTabEntities.add(new TabEntity(title, 0, 0));
        }
        List<Fragment> mContentFragments = new ArrayList<>();
        mContentFragments.add(FragmentUtils.getJudgeClassFragment());
        mContentFragments.add(FragmentUtils.getJudgeSchoolFragment());
        // The adapter is set before the listeners and tab data, so the pager already has pages
        // when the tab strip first selects one.
        vp.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), mContentFragments , titles));
        initPager();
        contentLayout.setTabData(mContentTabEntities);
    }

    private void initPager() {
        contentLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Feeds swipes back to the tab strip; without this a swipe would leave the tab
                // highlight on the old page.
                contentLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setContentView(R.layout.activity_judge_teacher);
        contentLayout=findViewById(R.id.contentLayout);
        vp=findViewById(R.id.vp);
        // Must come after both findViewById calls, because it uses contentLayout and vp.
        initContentLayout();
    }
}
