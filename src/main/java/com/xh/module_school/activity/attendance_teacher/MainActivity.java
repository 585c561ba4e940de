/*
 * Hosts two swipeable tabs, student attendance and the teacher's own attendance, in a ViewPager
 * kept in step with a tab bar. onCreate binds the views, collects the class list with initData,
 * and then builds the tabs and fragments. The student tab receives the class list as JSON text.
 * For role id 1, that list is replaced by the single DataRepository.clas.
 */
package com.xh.module_school.activity.attendance_teacher;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tamsiree.rxkit.RxTimeTool;
import com.xh.module.base.BackActivity;
import com.xh.module.base.adapter.TabFragmentPagerAdapter;
import com.xh.module.base.tab.TabEntity;
import com.xh.module.base.entity.Clas;
import com.xh.module.base.entity.Course;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.utils.FragmentUtils;
import com.xh.module_school.R;
import com.xh.module_school.R2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Route(path = "/school/attendance/main")
public class MainActivity extends BackActivity {

    @BindView(R2.id.contentLayout)
    public CommonTabLayout contentLayout;
    @BindView(R2.id.vp)
    public ViewPager vp;

    /**
     * The tab bar entries, filled in initContentLayout with the same titles passed to the pager
     * adapter.
     */
    private ArrayList<CustomTabEntity> mContentTabEntities = new ArrayList<>();

    /**
     * Filled by initData; for role id 1, initContentLayout then replaces it before it is sent to
     * the student tab.
     */
    public List<Clas> clasList = new ArrayList<>();
    public String date = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_main);
        ButterKnife.bind(this);

        // Today's date as yyyy-MM-dd text.
        date = RxTimeTool.getCurTimeString(new SimpleDateFormat("yyyy-MM-dd"));
        // initData must run first, because initContentLayout reads clasList when it builds the
        // student tab.
        initData();
        initContentLayout();
    }

    private void initContentLayout() {
        String[] mTitles = new String[]{"学生考勤", "我的考勤"};
        for (String s : mTitles) {
            // Both numeric arguments are 0, so no tab icons are given.
            TabEntity entity = new TabEntity(s, 0, 0);
            mContentTabEntities.add(entity);
        }

        List<Fragment> fragmentList = new ArrayList<>();

        // For role id 1, the list from initData is replaced by the single DataRepository.clas.
        if (1 == DataRepository.role.getId().intValue()) {
            clasList.clear();
            clasList.add(DataRepository.clas);
        }

        // The class list is handed over as JSON text, and the teacher's own tab takes no arguments
        // here.
        fragmentList.add(FragmentUtils.getTeacherCheckAttendanceFragment(clasList != null ? JSON.toJSONString(clasList) : ""));
        fragmentList.add(FragmentUtils.getTeacherselfAttendanceFragment());

        // Fragments and titles line up by index, so tab 0 is student attendance and tab 1 is the
        // teacher's own attendance.
        vp.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, mTitles));
        initPager();
        contentLayout.setTabData(mContentTabEntities);
    }

    private void initData() {
        // Only a null map falls back to DataRepository.clas. An empty map leaves clasList empty,
        // so the student tab then receives "[]".
        if (DataRepository.courseClassMap == null) {
            clasList.add(DataRepository.clas);
        } else {
            // Only the first map entry's classes are used, and its class list is read by looking
            // the key up again.
            Iterator<Map.Entry<Course, List<Clas>>> entries = DataRepository.courseClassMap.entrySet().iterator();
            if (entries.hasNext()) {
                Map.Entry<Course, List<Clas>> entry = entries.next();
                Course courseclas = entry.getKey();
                List<Clas> iClas = DataRepository.courseClassMap.get(courseclas);
                clasList.addAll(iClas);
            }
        }
    }

    /**
     * Syncs both ways: a tab tap moves the pager, and swiping the pager moves the tab highlight.
     */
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
                contentLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
