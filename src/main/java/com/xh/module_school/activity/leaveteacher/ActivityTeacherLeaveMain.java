/*
 * Shows two tabbed, swipeable pages of leave records: one for class leave, built from a list of
 * classes, and one for personal leave, keyed by the current user id. onCreate binds the views,
 * then initData fills clasList from DataRepository, then initContentLayout builds the pages. That
 * order matters because the first page receives clasList as it stands at that moment. Listeners
 * keep the tab strip and the ViewPager in step in both directions. An options menu, shown only for
 * role ids 1 and 2, opens a leave-request screen.
 */
package com.xh.module_school.activity.leaveteacher;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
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

public class ActivityTeacherLeaveMain extends BackActivity {
    @BindView(R2.id.contentLayout)
    public CommonTabLayout contentLayout;
    @BindView(R2.id.vp)
    public ViewPager vp;


    public String TAG = "School_Attendance_Main";
    private ArrayList<CustomTabEntity> mContentTabEntities = new ArrayList<>();
    /**
     * Filled once by initData and read once by initContentLayout. The first fragment gets a JSON
     * snapshot, so changes made after that are never seen by it.
     */
    public List<Clas> clasList = new ArrayList<>();

    /**
     * Titles, tab entities and fragments share one order: position 0 is student leave and position
     * 1 is my leave. The pager adapter and the tab strip both depend on these positions matching.
     */
    private void initContentLayout() {
        String[] Titles = {"学生请假", "我的请假"};
        for (String Title : Titles) {
            mContentTabEntities.add(new TabEntity(Title, 0, 0));
        }
        List<Fragment> mContentFragments = new ArrayList<>();
        // The list travels as a JSON string captured here, so clasList must already be filled
        // before this line runs.
        mContentFragments.add(FragmentUtils.getTeacherCheckleaveFragment(JSON.toJSONString(clasList)));
        mContentFragments.add(FragmentUtils.getTeacherselfleaveFragment(DataRepository.userInfo.getUid()));
        vp.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), mContentFragments, Titles));
        initPager();
        contentLayout.setTabData(mContentTabEntities);
    }

    /**
     * When courseClassMap is null, the single DataRepository.clas becomes the only entry, and that
     * entry may itself be null. Otherwise only the first map entry's classes are copied, because
     * the loop breaks after one pass. Which entry comes first follows the map's iteration order,
     * and an empty map leaves clasList empty.
     */
    private void initData() {
        if (DataRepository.courseClassMap == null) {
            clasList.add(DataRepository.clas);
            return;
        }
        for (Map.Entry<Course, List<Clas>> entry : DataRepository.courseClassMap.entrySet()) {
            Course course = entry.getKey();
            // This local variable shadows the field, so the next line writes through this.clasList
            // to reach the field.
            List<Clas> clasList = DataRepository.courseClassMap.get(course);
            this.clasList.addAll(clasList);
            break;
        }
    }

    private void initPager() {
        // A tab click moves the pager, and a page swipe moves the tab highlight. Reselecting the
        // tab that is already selected does nothing.
        contentLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacherleave_main);
        ButterKnife.bind(this);
        Log.e("TAG", "onCreate:============== ActivityTeacherLeaveMain");
        initData();
        initContentLayout();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Any role id other than 1 or 2 gets no menu, so the leave-request entry is never
        // reachable for those roles.
        if (DataRepository.role.getId() == 2||DataRepository.role.getId() == 1) {
            getMenuInflater().inflate(R.menu.menu_leave_count, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.level) {
            ARouter.getInstance().build("/school/leave/ask").navigation();
        }
        return super.onOptionsItemSelected(item);
    }
}
