/*
 * Hosts two swipeable pages for a teacher: attendance of the students in DataRepository.clas, and
 * the teacher's own attendance. onCreate binds the views, then initContentLayout builds one tab
 * entry and one fragment per title, sets the pager adapter and gives the tabs their data.
 * initPager links the tab bar and the ViewPager in both directions, so tapping a tab and swiping a
 * page each move the other.
 */
package com.xh.module_school.activity.attendance_teacher;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.xh.module.base.BackActivity;
import com.xh.module.base.adapter.TabFragmentPagerAdapter;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.utils.FragmentUtils;
import com.xh.module_school.R;
import com.xh.module_school.R2;

import com.xh.module.base.tab.TabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Collections;

public class TeacherManger extends BackActivity {
    @BindView(R2.id.classTv)
    public TextView classTv;
    @BindView(R2.id.search_edit)
    public TextView searchEdit;
    @BindView(R2.id.dateImg)
    public ImageView dateImg;
    @BindView(R2.id.dateLayout)
    public LinearLayout dateLayout;
    @BindView(R2.id.contentLayout)
    public CommonTabLayout contentLayout;
    @BindView(R2.id.vp)
    public ViewPager vp;
    /**
     * Tab entries, filled in the same order as the titles and fragments.
     */
    private ArrayList<CustomTabEntity> mContentTabEntities = new ArrayList<>();




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_teacher_manger);
        ButterKnife.bind(this);
        initContentLayout();
        initPager();
    }

    private void initContentLayout(){
        // Title order must match fragment order, because tab i drives page i.
        String[] mContentTitles = {"学生考勤","我的考勤"};
        // The bound of 2 equals the number of titles; more titles would need this loop and the
        // fragment list changed together.
        for (int i = 0; i < 2; i++) {
            mContentTabEntities.add(new TabEntity(mContentTitles[i], 0, 0));
        }
        ArrayList<Fragment> mContentFragments = new ArrayList<>();
        // One page for each tab: the class's student attendance, then the teacher's own.
        mContentFragments.add(FragmentUtils.getTeacherCheckAttendanceFragment(JSON.toJSONString(Collections.singletonList(DataRepository.clas))));
        mContentFragments.add(FragmentUtils.getTeacherselfAttendanceFragment());
        vp.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), mContentFragments, mContentTitles));
        initPager();
        // Runs after the entries are added, so the tab bar is built from the full list.
        contentLayout.setTabData(mContentTabEntities);
    }

    private void initPager(){
        contentLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab tap moves the pager to the same index.
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // A swipe selects the matching tab, keeping the bar in step with the page.
                contentLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
    }
}
