package com.xh.moudle_bbs;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.adapter.TabFragmentPagerAdapter;
import com.xh.module.base.tab.TabEntity;
import com.xh.module.base.utils.FragmentUtils;

import java.util.ArrayList;
import java.util.List;

/** BBS tab: the article feed (/bbs/guanzhu) and the attention page (/bbs/attention) under their tabs. */
@Route(path = "/bbs/main")
public class BbsMainFragment extends BaseFragment {

    @BindView(R.id.bbsTabLayout)
    public CommonTabLayout tabLayout;

    @BindView(R.id.bbsVp)
    public ViewPager vp;

    @Override
    public int initLayout() {
        return R.layout.fragment_bbs_main;
    }

    @Override
    public void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        String[] titles = {"推荐", "关注"};
        Fragment[] pages = {FragmentUtils.getBbsGuanzhuFragment(), FragmentUtils.getBbsAttentionHomeFragment()};
        // A feed whose route is not in the build is not found and gets no tab.
        List<Fragment> fragments = new ArrayList<>();
        List<String> tabTitles = new ArrayList<>();
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] != null) {
                fragments.add(pages[i]);
                tabTitles.add(titles[i]);
                tabs.add(new TabEntity(titles[i], 0, 0));
            }
        }
        vp.setAdapter(new TabFragmentPagerAdapter(getChildFragmentManager(), fragments, tabTitles.toArray(new String[0])));
        if (tabs.isEmpty()) {
            return;
        }
        tabLayout.setTabData(tabs);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }
        });
    }
}
