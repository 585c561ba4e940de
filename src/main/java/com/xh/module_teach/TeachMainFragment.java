/*
 * Lays out the teach tab and starts live broadcasts. initView binds the tab bar, pager and button
 * through ButterKnife, then hands three titles and three page fragments to the shared pager
 * helper. The openLive click asks VideoService to open a room for the current user's uid. On code
 * 1 it starts the live activity by class name and passes the returned map's rtmpUrl, roomId and
 * title as extras.
 */
package com.xh.module_teach;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.CommonTabLayout;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.adapter.TabFragmentPagerAdapter;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.api.VideoService;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module.base.utils.FragmentUtils;

import java.util.Map;


/**
 * Teach tab: the live, recorded and on-demand video pages under their tabs, and openLive, which
 * starts a live broadcast.
 */
@Route(path = "/teach/main")
public class TeachMainFragment extends BaseFragment {

    @BindView(R.id.contentLayout)
    public CommonTabLayout contentLayout;

    @BindView(R.id.vp)
    public ViewPager vp;

    @BindView(R.id.openLive)
    public TextView openLive;

    @Override
    public int initLayout() {
        return R.layout.fragment_teach_main;
    }

    @Override
    public void initView(View rootView) {
        // Binding must come first, because showPages uses contentLayout and vp, which are null
        // until then.
        ButterKnife.bind(this, rootView);
        // Titles and pages pair up by index: 直播 with the live page, 录播 with the recorded page and
        // 点播 with the on-demand page.
        String[] titles = {"直播", "录播", "点播"};
        Fragment[] pages = {FragmentUtils.getTeachVideoLiveHomeFragment(),
                FragmentUtils.getTeachVideoRecordHomeFragment(),
                FragmentUtils.getTeachVideoRecordDemandHomeFragment()};
        // The child fragment manager is used because the pages are nested inside this fragment.
        TabFragmentPagerAdapter.showPages(getChildFragmentManager(), contentLayout, vp, titles, pages);
    }

    /**
     * Starts a live broadcast: the server opens a room for the user, and OpenLiveActity pushes to
     * its address under its room id and title.
     */
    @OnClick(R.id.openLive)
    public void openLive() {
        VideoService.getInstance().openLive(DataRepository.userInfo.getUid(), new ResponseCallback<SimpleResponse<Map<String, String>>>() {
            @Override
            public void onSuccess(SimpleResponse<Map<String, String>> data) {
                // Any code other than 1 shows the server's message and opens nothing.
                if (data.getCode() != 1) {
                    showInfoDialogAndDismiss(data.getMessage());
                    return;
                }
                // The activity is named by a string, so a rename of that class is not caught at
                // compile time. requireContext throws if the fragment has detached before the
                // reply arrives.
                Intent intent = new Intent().setClassName(requireContext(), "com.xh.module_teach.activity.OpenLiveActity");
                // A key missing from the map gives a null extra, not an error here.
                intent.putExtra("rtmpUrl", data.getData().get("rtmpUrl"));
                intent.putExtra("roomId", data.getData().get("roomId"));
                intent.putExtra("title", data.getData().get("title"));
                startActivity(intent);
            }

            @Override
            public void onError(Throwable throwable) {
                // Network failures are only logged; the user sees no message.
                Log.e(TAG, "openLive: ", throwable);
            }
        });
    }
}
