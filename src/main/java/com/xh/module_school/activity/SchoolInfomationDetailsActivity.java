/*
 * Shows the detail page for one school news item passed in through the intent. initData fills the
 * title, rich-text body, time and image from that item, then asks SchoolApiClient for the
 * publisher name, like count and whether the user has already liked it. The like state lives in
 * likeTv's tag: setLike stores "true" there and swaps in the selected icon, and onClickLike sends
 * a like request only while the tag equals "false".
 */
package com.xh.module_school.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qiniu.android.utils.StringUtils;
import com.xh.module.base.BackActivity;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.SchoolInfoInfo;
import com.xh.module.base.entity.result.SchoolInformationResult;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module.base.utils.PathUtils;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.R;
import com.xh.module_school.R2;
import com.zzhoujay.richtext.RichText;

import java.util.Date;

/**
 * 资讯详情
 */
public class SchoolInfomationDetailsActivity extends BackActivity {


    /**
     * Intent extra key for the item; initData does nothing when it is absent.
     */
    public static final String INFOMATION = "infomation";
    @BindView(R2.id.contentTv)
    public TextView contentTv;
    @BindView(R2.id.publishUserTv)
    public TextView publishUserTv;
    @BindView(R2.id.timeTv)
    public TextView timeTv;
    @BindView(R2.id.tv_title)
    public TextView tv_title;
    @BindView(R2.id.likeTv)
    public TextView likeTv;
    @BindView(R2.id.img)
    public ImageView img;


    /**
     * onClickLike reads this item's id, so it relies on initData having set it.
     */
    public SchoolInformationResult information;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_infomation_details);
        ButterKnife.bind(this);
        setTitle("资讯详情");
        initData();
    }

    private void initData() {
        if (getIntent().hasExtra(INFOMATION)) {
            information = getIntent().getParcelableExtra(INFOMATION);
            tv_title.setText(information.getTitle());
            RichText.from(information.getContent()).into(contentTv);
            try {
                // createTime holds seconds as a string, so "1600000000" becomes 1600000000000
                // milliseconds. A null or non-numeric value throws, is logged below, and leaves
                // the time text unset.
                long timeStamp = Long.valueOf(information.getCreateTime()) * 1000; // 时间戳
                timeTv.setText(TimeUtils.showTime(new Date(timeStamp), "MM-dd HH:mm"));
            } catch (Exception e) {
                Log.e(TAG, "initData: ", e);
            }
            // With no index image, the plain image is used instead, so Glide gets whichever path
            // is present.
            if (StringUtils.isNullOrEmpty(information.getIndexImage())) {
                information.setIndexImage(information.getImage());
            }
            Glide.with(this).load(PathUtils.composePath(information.getIndexImage())).into(img);
            SchoolApiClient.getInstance().getSchoolInfoInfoById(information.getId(), new ResponseCallback<SimpleResponse<SchoolInfoInfo>>() {
                @Override
                public void onSuccess(SimpleResponse<SchoolInfoInfo> response) {
                    // Only code 1 counts as success; any other code leaves the publisher, like
                    // state and count untouched.
                    if (response.getCode() == 1) {
                        publishUserTv.setText(response.getData().getCreateName());
                        try {
                            // A null or zero isLove means not liked yet, so the default icon
                            // stays.
                            if (response.getData().getIsLove() != null && response.getData().getIsLove() != 0) {
                                // 已经点过了
                                setLike();
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "getSchoolInfoInfoById onSuccess: ", e);
                        }
                        likeTv.setText(response.getData().getLoveNumber());

                    }
                }

                @Override
                public void onError(Throwable t) {
                    Log.e(TAG, "获取学校资讯异常:" + t.toString());
                }
            });
        }

    }

    @OnClick(R2.id.likeTv)
    public void onClickLike() {

        // Only a tag equal to "false" sends the request; a null tag or "true" falls through to the
        // already-liked message.
        if (likeTv.getTag() != null && likeTv.getTag().equals("false")) {
            // 进行点赞操作
            SchoolApiClient.getInstance().likeSchoolInfo(DataRepository.userInfo.getUid(), information.getId(), new ResponseCallback<SimpleResponse>() {
                @Override
                public void onSuccess(SimpleResponse response) {
                    Log.d(TAG, "点赞成功:" + gson.toJson(response));
                    // Setting the tag to "true" makes later taps show the already-liked message
                    // instead of sending another request.
                    setLike();
                    showSuccessDialogAndDismiss("点赞成功");

                }

                @Override
                public void onError(Throwable t) {
                    Log.e(TAG, "点赞学校资讯异常:" + t.toString());
                }
            });
        } else {
            showSuccessDialogAndDismiss("已经赞过了");

        }

    }

    public void setLike() {
        likeTv.setTag("true");
        Drawable like = getResources().getDrawable(R.drawable.ic_like_select_24);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first; without this the icon has no area.
        like.setBounds(0, 0, like.getMinimumWidth(), like.getMinimumHeight());
        likeTv.setCompoundDrawables(like, null, null, null);
    }

}
