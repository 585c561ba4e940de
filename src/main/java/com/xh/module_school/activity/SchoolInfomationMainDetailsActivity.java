/*
 * Shows one school news item passed in through the intent, then completes it from the server.
 * onCreate binds the views before initData, which fills the title, rich-text body, time and header
 * image from the parcel. If the item has an id, initData also requests the publisher name, like
 * count and liked state. Tapping the like view sends a like request only while the view's tag is
 * "false". setLike switches that tag to "true" and shows the selected icon, so a later tap gives a
 * notice instead of a request.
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

import com.qiniu.android.utils.StringUtils;
import com.xh.module.base.BackActivity;
import com.xh.module.base.entity.SchoolInfoInfo;
import com.xh.module.base.entity.SchoolInformation;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module.base.utils.PathUtils;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.R;
import com.xh.module_school.R2;

import com.bumptech.glide.Glide;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.callback.ResponseCallback;
import com.zzhoujay.richtext.RichText;

import java.util.Date;

public class SchoolInfomationMainDetailsActivity extends BackActivity {
    /**
     * Intent extra key for the Parcelable SchoolInformation; initData fills the screen only when
     * this key is present.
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
    public SchoolInformation information;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_infomation_details);
        // Binding must follow setContentView and come before initData, which writes into the bound
        // views.
        ButterKnife.bind(this);
        setTitle("资讯详情");
        initData();
    }

    private void initData() {
        if (getIntent().hasExtra(INFOMATION)) {
            information = getIntent().getParcelableExtra(INFOMATION);
            tv_title.setText(information.getTitle());
            // Render the rich-text (HTML) content into the text view
            RichText.from(information.getContent()).into(contentTv);
            try {
                // createTime is taken as seconds and scaled to milliseconds for Date; for example
                // 90 becomes 90000 ms, computed in 64-bit arithmetic because of the long literal.
                long time = information.getCreateTime() * 1000L;
                timeTv.setText(TimeUtils.showTime(new Date(time), "MM-dd HH:mm"));
            } catch (Exception e) {
                // Any failure reading or formatting the time is only logged and leaves timeTv
                // unchanged.
                Log.e(TAG, "initData: ", e);
            }
            // With no index image, the general image is used instead, and this fallback is written
            // back into the item itself.
            if (StringUtils.isNullOrEmpty(information.getIndexImage())) {
                information.setIndexImage(information.getImage());
            }
            Glide.with(this).load(PathUtils.composePath(information.getIndexImage())).into(img);
            // Publisher name, liked state and like count come from a second request keyed by the
            // item id; without an id those views are left as they are.
            if (information.getId() != null) {
                SchoolApiClient.getInstance().getSchoolInfoInfoById(information.getId(), new ResponseCallback<SimpleResponse<SchoolInfoInfo>>() {
                    @Override
                    public void onSuccess(SimpleResponse<SchoolInfoInfo> response) {
                        if (response.getCode() == 1) {
                            publishUserTv.setText(response.getData().getCreateName());
                            try {
                                // A non-null, non-zero isLove marks the item as liked. Only a
                                // response with code 1 reaches this point.
                                if (response.getData().getIsLove() != null && response.getData().getIsLove() != 0) {
                                    setLike();
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "getSchoolInfoInfoById onSuccess: ", e);
                            }
                            likeTv.setText(response.getData().getLoveNumber());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e(TAG, "获取学校资讯异常:" + throwable.toString());
                    }
                });
            }
        }
    }

    @OnClick(R2.id.likeTv)
    public void onClickLike() {
        if (information.getId() != null) {
            // A request goes out only when the tag is exactly the string "false". A null tag or
            // "true" shows the already-liked message instead.
            if (likeTv.getTag() != null && likeTv.getTag().equals("false")) {
                SchoolApiClient.getInstance().likeSchoolInfo(DataRepository.userInfo.getUid(), information.getId(), new ResponseCallback<SimpleResponse>() {
                    @Override
                    public void onSuccess(SimpleResponse response) {
                        Log.d(TAG, "点赞成功:" + gson.toJson(response));
                        // The tag changes only after a successful response, so a failed request
                        // leaves it "false" and the user can tap again.
                        setLike();
                        showSuccessDialogAndDismiss("点赞成功");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e(TAG, "点赞学校资讯异常:" + throwable.toString());
                    }
                });
            } else {
                showSuccessDialogAndDismiss("已经赞过了");
            }
        }
    }

    /**
     * The "true" tag makes onClickLike refuse further requests, and the selected icon appears to
     * the left of the count.
     */
    public void setLike() {
        likeTv.setTag("true");
        Drawable drawable = getResources().getDrawable(R.drawable.ic_like_select_24);
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to the
        // icon's minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        likeTv.setCompoundDrawables(drawable, null, null, null);
    }
}
