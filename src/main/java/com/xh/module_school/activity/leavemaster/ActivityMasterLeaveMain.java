/*
 * Activity that hosts a two-page screen: a CommonTabLayout of titles above a ViewPager of two
 * fragments from FragmentUtils, kept in step by listeners in both directions. onCreate sets the
 * layout, binds the views, fills clasList from DataRepository, then builds the tabs and pages. The
 * options menu depends on DataRepository.role. Its one handled item opens the "/school/leave/ask"
 * route through ARouter.
 */
package com.xh.module_school.activity.leavemaster;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.xh.module.base.BackActivity;
import com.xh.module.base.adapter.TabFragmentPagerAdapter;
import com.xh.module.base.entity.Clas;
import com.xh.module.base.entity.Course;
import com.xh.module.base.utils.FragmentUtils;
import com.xh.module_school.R;
import com.xh.module_school.R2;

import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.tab.TabEntity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityMasterLeaveMain extends BackActivity {

    /**
     * Tab entities handed to contentLayout.setTabData; initContentLayout appends to this list, so
     * running it twice would duplicate every tab.
     */
    private ArrayList<CustomTabEntity> mContentTabEntities = new ArrayList<>();
    @BindView(R2.id.contentLayout)
    public CommonTabLayout contentLayout;
    @BindView(R2.id.vp)
    public ViewPager vp;

    /**
     * Titles and fragments are built in the same order, so tab index i and page index i refer to
     * the same screen; the adapter also receives the titles array. initPager attaches the sync
     * listeners before setTabData fills the tabs.
     */
    private void initContentLayout() {
        String[] contentVpTitles = new String[]{"学生请假", "教师请假"};
        for (String contentVpTitle : contentVpTitles) {
            mContentTabEntities.add(new TabEntity(contentVpTitle, 0, 0));
        }
        List<Fragment> fragmentList = new ArrayList<>();
        // Both fragment factories are called with 0L as their argument.
        fragmentList.add(FragmentUtils.getMasterCheckSleaveFragment(0L));
        fragmentList.add(FragmentUtils.getMasterCheckTleaveFragment(0L));
        vp.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, contentVpTitles));
        initPager();
        contentLayout.setTabData(mContentTabEntities);
    }

    /**
     * Filled by initData. It is appended to, never cleared, so each further call to initData adds
     * the same classes again.
     */
    public List<Clas> clasList=new ArrayList<>();

    /**
     * 初始化班级数据
     */
    private void initData() {
        // With no course map the list holds just DataRepository.clas. Otherwise only the first
        // entry's list is added, and which entry comes first depends on the iteration order of the
        // Map implementation behind DataRepository.courseClassMap.
        Map<Course, List<Clas>> courseClassMap = DataRepository.courseClassMap;
        if (courseClassMap == null){
            clasList.add(DataRepository.clas);
            return;
        }
        for (Map.Entry<Course, List<Clas>> courseListEntry : courseClassMap.entrySet()) {
            Course course = courseListEntry.getKey();
            clasList.addAll(courseClassMap.get(course));
            //这里只拿第一个专业下的班级
            break;
        }
    }


    /**
     * Two-way sync: selecting a tab moves the pager, and swiping the pager moves the tab
     * highlight. A reselected tab does nothing.
     */
    private void initPager() {
        contentLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain views with the ids contentLayout and vp, or binding fails.
        setContentView(R.layout.activity_teacherleave_main);
        // Binding must run before initContentLayout, because it uses contentLayout and vp.
        ButterKnife.bind(this);
        Log.e("TAG", "onCreate:============== ActivityTeacherLeaveMain" );
        initData();
        initContentLayout();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The leave-count menu is inflated only for role ids 1 and 2. DataRepository.role must
        // already be set when the menu is built.
        if (DataRepository.role.getId() == 2 || DataRepository.role.getId() == 1) {
            getMenuInflater().inflate(R.menu.menu_leave_count, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the level item is handled. The call still falls through to super, and other items
        // go straight to super.
        if (item.getItemId() == R.id.level) {
            ARouter.getInstance().build("/school/leave/ask").navigation();
        }
        return super.onOptionsItemSelected(item);
    }
}
