/*
 * Shows one school notice passed in the launching intent: its title, rich-text content, creation
 * time and picture. initData fills the views only when the intent carries the notice under
 * INFOMATION; otherwise the layout stays as inflated.
 */
package com.xh.module_school.activity.SchoolNotice;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.qiniu.android.utils.StringUtils;
import com.xh.module.base.BackActivity;
import com.xh.module.base.entity.SchoolInformation;
import com.xh.module.base.utils.PathUtils;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.R;
import com.xh.module_school.R2;

import com.zzhoujay.richtext.RichText;

/**
 * 学校通知详情界面
 */
public class InfoActivity extends BackActivity {
    public SchoolInformation information;
    @BindView(R2.id.contentTv)
    public TextView contentTv;
    /**
     * Extra key that the list screen uses to pass the SchoolInformation to this screen.
     */
    public static final String INFOMATION = "infomation";
    @BindView(R2.id.img)
    public ImageView img;
    @BindView(R2.id.timeTv)
    public TextView timeTv;
    @BindView(R2.id.tv_title)
    public TextView tv_title;

    /**
     * 初始化数据
     */
    private void initData() {
        if (getIntent().hasExtra(INFOMATION)) {
            information = getIntent().getParcelableExtra(INFOMATION);
            setTitle("通知");
            tv_title.setText(information.getTitle());
            RichText.from(information.getContent())
                    .into(contentTv);
            // The creation time is shown with the pattern month-day hour:minute, without the year.
            timeTv.setText(TimeUtils
                    .getTimeString(information.getCreateTime(), "MM-dd HH:mm"));

            // A notice with no index image falls back to its image field, and the chosen path goes
            // through PathUtils.composePath before Glide loads it.
            if (StringUtils.isNullOrEmpty(information.getIndexImage())) {
                information.setIndexImage(information.getImage());
            }
            Glide.with(this)
                    .load(PathUtils.composePath(information.getIndexImage()))
                    .into(img);
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_notice);
        // Views are bound after setContentView and before initData writes to them.
        ButterKnife.bind(this);
        initData();

    }



}
