/*
 * Reads a StudentBean from the "student" intent extra and fills the header. It then builds one
 * rating page and passes it the student's id and starting score. The score field starts at the
 * student's score and is the single running total. Each delivered ADD_JUDGE or DELETE_JUDGE event
 * changes it and rewrites the label, with no refetch.
 */
package com.xh.module_school.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.xh.module.base.BackActivity;
import com.xh.module.base.adapter.TabFragmentPagerAdapter;
import com.xh.module.base.entity.result.StudentBean;
import com.xh.module.base.utils.FragmentUtils;
import com.xh.module_school.R;

import com.xh.module.base.tab.TabEntity;
import com.xh.module.base.event.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one student's photo, name and flower count, hosts a single rating fragment, and adjusts
 * the count from MessageEvent.
 */
public class JudgeTeacherControlActivity extends BackActivity {
    public ImageView studentHeadimg;
    public TextView studentName;
    public TextView studentScore;
    public CommonTabLayout contentLayout;
    public ViewPager vp;

    /**
     * Running flower total shown in studentScore; it is seeded from the intent's student and then
     * changed only by addScore and reduceScore.
     */
    public int score = 0;

    private ArrayList<CustomTabEntity> mContentTabEntities = new ArrayList<>();
    public StudentBean student;
    public Long studentid;

    private void initContentLayout() {
        // There is only one tab, and the tab strip is hidden in onCreate, so the user sees just
        // the pager page.
        String[] titles = new String[]{"行为评价"};
        for (String title : titles) {
            mContentTabEntities.add(new TabEntity(title, 0, 0));
        }
        List<Fragment> mContentFragments = new ArrayList<>();
        // The fragment receives the starting score, not the running total, so later event changes
        // are not pushed back into it.
        mContentFragments.add(FragmentUtils.getJudgeRateFragment(studentid, student.getScore()));
        vp.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), mContentFragments, titles));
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
        setContentView(R.layout.activity_action_judge_control);
        studentHeadimg = (ImageView) findViewById(R.id.student_headimg);
        studentName = (TextView) findViewById(R.id.student_name);
        studentScore = (TextView) findViewById(R.id.student_score);
        contentLayout = (CommonTabLayout) findViewById(R.id.contentLayout);
        vp = findViewById(R.id.vp);
        // Hidden because a single tab needs no selector; the tab data is still set so that the
        // listeners stay consistent.
        contentLayout.setVisibility(View.GONE);
        // The "student" extra must be present and be a StudentBean; a missing extra makes getId
        // below throw.
        student = (StudentBean) getIntent().getSerializableExtra("student");
        studentid = student.getId();

        Glide.with(this).load(student.getHeadimage()).into(studentHeadimg);
        studentName.setText(student.getName());
        score = student.getScore();
        // The label is the count followed by the unit, e.g. a score of 12 shows "12朵".
        studentScore.setText(score + "朵");
        initContentLayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Event types other than these two leave the count untouched.
        switch (event.type){
            case ADD_JUDGE:{
                addScore(event.score);
                break;
            }
            case DELETE_JUDGE:{
                reduceScore(event.score);
                break;
            }
        }
    }

    /**
     * For example, a total of 12 and an event score of 3 shows "15朵"; the Integer is unboxed, so
     * event.score must not be null.
     */
    private void addScore(Integer score) {
        this.score += score;
        studentScore.setText(this.score + "朵");
    }

    /**
     * The total is not clamped, so 2 minus 5 shows "-3朵".
     */
    private void reduceScore(Integer score) {
        this.score -= score;
        studentScore.setText(this.score + "朵");
    }
}
