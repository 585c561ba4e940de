/*
 * Routed fragment at "/bbs/attention" that only supplies its layout resource and does no view
 * setup after the base fragment inflates it.
 */
package com.xh.moudle_bbs.fragment;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.xh.module.base.BaseFragment;
import com.xh.moudle_bbs.R;

@Route(path = "/bbs/attention")
public class AttentionFragment extends BaseFragment {

    @Override
    public int initLayout() {
        return R.layout.fragment_attention;
    }

    @Override
    public void initView(View view) {

    }

}
