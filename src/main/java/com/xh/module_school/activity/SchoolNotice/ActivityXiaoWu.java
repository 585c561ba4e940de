/*
 * Shows two tabs, a principal's mailbox and a messages list, as pages of a ViewPager under a
 * CommonTabLayout. onCreate inflates the layout, binds the two views, fills clasList from
 * DataRepository, and then builds the tabs and pager. The tab titles, tab entries and fragment
 * list are built in the same order, so tab i always shows page i. Two listeners keep the strip and
 * the pager in step: a tab tap moves the pager, and a swipe moves the tab highlight.
 */
package com.xh.module_school.activity.SchoolNotice;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.xh.module.base.BackActivity;
import com.xh.module.base.adapter.TabFragmentPagerAdapter;
import com.xh.module.base.entity.Clas;
import com.xh.module.base.entity.Course;
import com.xh.module.base.utils.FragmentUtils;
import com.xh.module_school.R;
import com.xh.module_school.R2;

import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.tab.TabEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 校长信箱和消息两个tab
 */
public class ActivityXiaoWu extends BackActivity {

    @BindView(R2.id.contentLayout)
    public CommonTabLayout contentLayout;
    @BindView(R2.id.vp)
    public ViewPager vp;

    /**
     * Filled in initContentLayout in the same order as the fragment list, so a tab's index matches
     * its page index.
     */
    private ArrayList<CustomTabEntity> mContentTabEntities = new ArrayList<>();
    public List<Clas> clasList = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacherleave_main);
        // Must run after setContentView and before initContentLayout, which dereferences
        // contentLayout and vp; in the other order those fields are still null.
        ButterKnife.bind(this);
        Log.e("TAG", "onCreate:============== ActivityTeacherLeaveMain");
        initData();
        initContentLayout();

    }

    private void initContentLayout(){
        String[] strings = {"校长信箱","消息"};
        // The bound 2 is tied to the two titles above and the two fragments below, so adding a tab
        // means changing all three together.
        for (int i = 0; i < 2; i++) {
            mContentTabEntities.add(new TabEntity(strings[i], 0, 0));
        }
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(FragmentUtils.getMasterEmailFragment());
        fragmentList.add(FragmentUtils.getMasterMessageFragment());
        // The adapter gets the same title array, so pager titles and tab titles stay identical.
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, strings);
        vp.setAdapter(adapter);
        initPager();
        contentLayout.setTabData(mContentTabEntities);

    }

    /**
     * Uses the single DataRepository.clas when no course map exists; otherwise it copies the
     * classes of whichever course the map's iterator yields first.
     */
    private void initData(){
        Map<Course, List<Clas>> map = DataRepository.courseClassMap;
        if (map == null){
            clasList.add(DataRepository.clas);
        }else {
            // 只取第一门课程的班级
            for (Map.Entry<Course, List<Clas>> entry : map.entrySet()) {
                Course course = entry.getKey();
                // This looks up the same list that entry.getValue() would return.
                List<Clas> list = DataRepository.courseClassMap.get(course);
                clasList.addAll(list);
                break;
            }
        }
    }

    private void initPager(){
        contentLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                // A tap on a tab drives the pager; onPageSelected below then calls setCurrentTab
                // with the same index.
                vp.setCurrentItem(position);
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe on the pager updates the tab highlight, completing the two-way sync with
                // onTabSelect.
                contentLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
