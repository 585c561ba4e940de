package com.xh.moudle_bbs;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.CommonTabLayout;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.adapter.TabFragmentPagerAdapter;
import com.xh.module.base.utils.FragmentUtils;
import com.xh.moudle_bbs.activity.SendArticleActivity2;


/** BBS tab: the article feed (/bbs/guanzhu) and the attention page (/bbs/attention) under their tabs; 发布 writes a new post. */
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
        TabFragmentPagerAdapter.showPages(getChildFragmentManager(), tabLayout, vp, titles, pages);
        // 发布 opens a new post; the feed reloads page 1 when the forum tab shows again.
        Toolbar toolbar = rootView.findViewById(R.id.bbsToolbar);
        toolbar.inflateMenu(R.menu.menu_publish);
        toolbar.setOnMenuItemClickListener(item -> {
            startActivity(new Intent(getContext(), SendArticleActivity2.class));
            return true;
        });
    }
}
