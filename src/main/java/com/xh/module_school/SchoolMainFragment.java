package com.xh.module_school;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.utils.FragmentUtils;
import com.youth.banner.Banner;

/**
 * School tab of the staff roles: the school's name, the banner, and the role menus
 * (/school/school/menu) in contentLayout.
 */
@Route(path = "/school/main")
public class SchoolMainFragment extends BaseFragment {

    @BindView(R2.id.contentLayout)
    public FrameLayout contentLayout;

    @BindView(R2.id.banner)
    public Banner banner;

    @BindView(R2.id.titleTv)
    public TextView titleTv;

    @Override
    public int initLayout() {
        return R.layout.fragment_school_main;
    }

    @Override
    public void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        if (DataRepository.school != null) {
            titleTv.setText(DataRepository.school.getName());
        }
        // A route that is not in the build is not found: the frame stays empty.
        Fragment menu = FragmentUtils.getSchoolMenuFragment();
        if (menu != null) {
            getChildFragmentManager().beginTransaction().replace(R.id.contentLayout, menu).commitNowAllowingStateLoss();
        }
    }
}
