/*
 * Shows a two-tab staff attendance screen. onCreate binds the views, stamps today's date, gathers
 * a class list from DataRepository, then builds the tab strip and the pager. The tab strip and the
 * ViewPager each push their selection to the other, so tapping a tab and swiping a page stay in
 * step. Both pages come from FragmentUtils with id 0L; date, searchtext and clasList stay on the
 * activity and are not passed to them here.
 */
package com.xh.module_school.activity.schoolmaster_staff;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 职工考勤
 */
public class ActivityScholMastChekStaff extends BackActivity {
    public String TAG = "School_Attendance_Main";
    @BindView(R2.id.contentLayout)
    public CommonTabLayout contentLayout;
    @BindView(R2.id.vp)
    public ViewPager vp;
    /**
     * Filled in initContentLayout in the same order as the fragments, so entry n of the strip
     * labels page n.
     */
    private ArrayList<CustomTabEntity> mContentTabEntities = new ArrayList<>();
    //班级列表
    public List<Clas> clasList = new ArrayList<>();
    /**
     * Replaced in onCreate by today's date in yyyy-MM-dd form.
     */
    public String date = "";
    public String searchtext = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_main);
        // Must run before initContentLayout, which uses contentLayout and vp; until this call both
        // fields are null.
        ButterKnife.bind(this);
        date = RxTimeTool.getCurTimeString(new SimpleDateFormat("yyyy-MM-dd"));
        initData();
        initContentLayout();
    }


    /**
     * 初始化班级数据
     */
    private void initData() {
        // With no map, the single DataRepository.clas becomes the only entry. Otherwise the loop
        // breaks after one pass, so only the classes of the first entry the iterator yields are
        // added. An empty map leaves clasList empty.
        Map<Course, List<Clas>> courseClasses = DataRepository.courseClassMap;
        if (courseClasses == null) {
            clasList.add(DataRepository.clas);
            return;
        }
        Iterator<Map.Entry<Course, List<Clas>>> it = courseClasses.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Course, List<Clas>> entry = it.next();
            Course key = entry.getKey();
            List<Clas> value = DataRepository.courseClassMap.get(key);
            clasList.addAll(value);
            break;
        }
    }


    /**
     * 初始化ContentLayout
     */
    private void initContentLayout() {
        // Title i labels fragment i, so the titles and the fragments list must keep the same
        // length and order.
        String[] mContentlTitles = {"出勤", "列表"};
        for (String mContentlTitle : mContentlTitles) {
            mContentTabEntities.add(new TabEntity(mContentlTitle, 0, 0));
        }
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(FragmentUtils.getSchMasterCheckTAttendanceFragment(0L));
        fragments.add(FragmentUtils.getSchMasterContactStaffFragment(0L));
        vp.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments, mContentlTitles));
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
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                contentLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

}
