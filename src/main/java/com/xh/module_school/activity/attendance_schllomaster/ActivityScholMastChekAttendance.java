/*
 * Shows a screen with two tabs, student attendance and teacher attendance, each backed by a
 * fragment in a ViewPager. onCreate binds the views, records today's date, fills clasList from
 * DataRepository, and only then builds the tabs and pages. The tab bar and the pager each have a
 * listener that moves the other and stores the index in selectindex, so both stay on the same
 * page.
 */
package com.xh.module_school.activity.attendance_schllomaster;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tamsiree.rxkit.RxTimeTool;
import com.xh.module.base.BackActivity;
import com.xh.module.base.adapter.TabFragmentPagerAdapter;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.entity.Clas;
import com.xh.module.base.entity.Course;
import com.xh.module.base.tab.TabEntity;
import com.xh.module.base.utils.FragmentUtils;
import com.xh.module_school.R;
import com.xh.module_school.R2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ActivityScholMastChekAttendance extends BackActivity {

    public  String TAG="School_Attendance_Main";

    @BindView(R2.id.contentLayout)
    public CommonTabLayout contentLayout;
    @BindView(R2.id.vp)
    public ViewPager vp;

    /**
     * Index 0 holds the student fragment and index 1 the teacher fragment, matching the tab
     * titles, so a tab position is also a page position.
     */
    public List<Fragment> fragmentList;
    /**
     * Last selected position; both the tab listener and the page listener write it, so it follows
     * whichever one the user touched.
     */
    public int selectindex;
    private ArrayList<CustomTabEntity> mContentTabEntities = new ArrayList<>();
    /**
     * Filled once by initData during onCreate; stays empty when the repository map exists but has
     * no entries.
     */
    public List<Clas> clasList = new ArrayList<Clas>();
    /**
     * Set in onCreate to today's date in yyyy-MM-dd form, for example 2024-03-05 style with
     * zero-padded month and day.
     */
    public String date="";
    public String searchtext="";

    private void initContentLayout() {
        // Title order must match fragmentList order, because the pager adapter and the tab bar
        // both index by position.
        String[] mContentTitles = {"学生考勤", "教师考勤"};
        for (String str : mContentTitles) {
            mContentTabEntities.add(new TabEntity(str, 0, 0));
        }

        fragmentList = new ArrayList<>();
        fragmentList.add(FragmentUtils.getSchMasterCheckSAttendanceFragment(0L));
        fragmentList.add(FragmentUtils.getSchMasterCheckTAttendanceFragment(0L));
        FragmentManager fm = getSupportFragmentManager();
        vp.setAdapter(new TabFragmentPagerAdapter(fm, fragmentList, mContentTitles));
        // Listeners are attached before setTabData, so they are already present when the tab bar
        // first selects a tab.
        initPager();
        contentLayout.setTabData(mContentTabEntities);
    }

    /**
     * With no courseClassMap, only DataRepository.clas is added, as it is. Otherwise only
     * the classes of the first entry the iterator yields are taken, and an empty map leaves
     * clasList empty.
     */
    private void initData() {
        Map<Course, List<Clas>> listmap = DataRepository.courseClassMap;
        if(listmap==null){
            clasList.add(DataRepository.clas);
        }else{
            Iterator<Map.Entry<Course, List<Clas>>> iterator = listmap.entrySet().iterator();
            if (iterator.hasNext()) {
                Map.Entry<Course, List<Clas>> next = iterator.next();
                Course course = next.getKey();
                // The local list shadows the field, which is why the next line goes through
                // this.clasList; if the map holds null for this key, addAll throws a
                // NullPointerException.
                List<Clas> clasList = DataRepository.courseClassMap.get(course);
                this.clasList.addAll(clasList);
            }
        }
    }

    private void initPager() {
        contentLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                selectindex = position;
                // Moves the pager to the tapped tab; the page listener below then reports the same
                // position back.
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectindex = position;
                // Keeps the tab bar in step when the user swipes pages instead of tapping tabs.
                contentLayout.setCurrentTab(position);
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_main);
        ButterKnife.bind(this);
        // Today's date is fixed here before initData and the tab setup run.
        date= RxTimeTool.getCurTimeString(new SimpleDateFormat("yyyy-MM-dd"));
        initData();
        initContentLayout();

    }

    /**
     * Returns true only for the back key and false for every other key code.
     */
    private boolean activityParseOnkey(int keyCode){
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                return true;
            default:
                break;
        }

        return false;
    }


}
