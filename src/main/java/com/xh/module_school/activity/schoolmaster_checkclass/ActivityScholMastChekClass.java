/*
 * Shows a screen of three tabs: homework, course schedule and teacher contacts. Each tab is a
 * fragment in a ViewPager, and a CommonTabLayout is kept in step with the pager in both
 * directions. onCreate binds the views, stores today's date as yyyy-MM-dd, fills clasList from
 * DataRepository, and then builds the tabs and pager. Titles, tab entities and fragments are added
 * in the same order, so tab index i always shows page i.
 */
package com.xh.module_school.activity.schoolmaster_checkclass;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.tamsiree.rxkit.RxTimeTool;
import com.xh.module.base.BackActivity;
import com.xh.module.base.adapter.TabFragmentPagerAdapter;
import com.xh.module.base.entity.Clas;
import com.xh.module.base.entity.Course;
import com.xh.module.base.utils.FragmentUtils;
import com.xh.module_school.R;
import com.xh.module_school.R2;

import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.tab.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ActivityScholMastChekClass extends BackActivity {
    public String TAG = "School_Attendance_Main";
    @BindView(R2.id.contentLayout)
    public CommonTabLayout contentLayout;
    /**
     * Filled once, by initData during onCreate. Entries are only appended, never removed.
     */
    public List<Clas> clasList = new ArrayList<>();

    @BindView(R2.id.vp)
    public ViewPager vp;
    /**
     * One entry per title, in title order. The entries are handed to the tab layout after the
     * pager is wired.
     */
    private ArrayList<CustomTabEntity> mContentTabEntities = new ArrayList<>();

    public String date = "";
    public String searchtext = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_main);
        ButterKnife.bind(this);
        // Formats the current time with the yyyy-MM-dd pattern, for example four-digit year,
        // two-digit month and two-digit day, separated by hyphens.
        date = RxTimeTool.getCurTimeString(new SimpleDateFormat("yyyy-MM-dd"));
        initData();
        initContentLayout();
    }

    private void initContentLayout() {
        //初始化标题
        String[] mTitles = {"作业", "课表", "老师"};
        //根据标题数量初始化集合
        for (String title : mTitles) {
            // Entries are added in title order, so entry i sits at tab position i.
            mContentTabEntities.add(new TabEntity(title, 0, 0));
        }
        //为vp创建一个集合，vp的生成离不开fragment和fragment的适配器
        List<Fragment> mFragments = new ArrayList<>();
        // The fragments are added in the same order as mTitles, and each one gets the same
        // argument 0L.
        mFragments.add(FragmentUtils.getSchMasterCheckClassHomworkFragment(0L));
        mFragments.add(FragmentUtils.getSchMasterCheckSCourseFragment(0L));
        mFragments.add(FragmentUtils.getSchMasterTeacherContact(0L));

        //创建适配器
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        //vp设置适配器
        vp.setAdapter(adapter);
        //contentLayout与vp联动
        initPager();

        contentLayout.setTabData(mContentTabEntities);

    }

    /**
     * If courseClassMap is null, the list gets only DataRepository.clas. Otherwise only the classes
     * of the first entry the map's iterator returns are added. An empty map leaves clasList empty.
     */
    private void initData() {
        if (DataRepository.courseClassMap == null) {
            clasList.add(DataRepository.clas);
        } else {
            Iterator<Map.Entry<Course, List<Clas>>> entries = DataRepository.courseClassMap.entrySet().iterator();
            if (entries.hasNext()) {
                Map.Entry<Course, List<Clas>> course = entries.next();
                Course course_ = course.getKey();
                // Looks the list up again by key instead of reading the entry's value. If the
                // stored list is null, addAll throws a NullPointerException.
                List<Clas> classes = DataRepository.courseClassMap.get(course_);
                clasList.addAll(classes);
            }
        }
    }

    private void initPager() {
        //contentLayout与vp联动
        contentLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab click moves the pager to the page with the same index.
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        //滑动页面时同步选中的tab
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe selects the matching tab, so the tab highlight follows the pager.
                contentLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }
}
