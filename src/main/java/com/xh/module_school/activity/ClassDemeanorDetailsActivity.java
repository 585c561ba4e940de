/*
 * Fills the detail layout from the ClassDemeanor parcel under DEMEANOR, and hides the time and
 * image views when their values are missing.
 */
package com.xh.module_school.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xh.module.base.BackActivity;
import com.xh.module.base.entity.ClassDemeanor;
import com.xh.module.base.utils.PathUtils;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.R;

/**
 * One post of a class's showcase, passed under "demeanor": title, publishing time, cover image
 * and content.
 */
public class ClassDemeanorDetailsActivity extends BackActivity {

    /**
     * Extra key under which ClassDemeanorActivity puts the parcelable post.
     */
    public static final String DEMEANOR = "demeanor";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_demeanor_details);
        setTitle("班级风采");
        ClassDemeanor demeanor = getIntent().getParcelableExtra(DEMEANOR);
        // Without the post there is nothing to show, so the screen closes before any view is
        // touched.
        if (demeanor == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.titleTv)).setText(demeanor.getTitle());
        TextView timeTv = findViewById(R.id.timeTv);
        // The creation time is formatted as year-month-day hour:minute; when there is none, the
        // line is removed from the layout rather than left blank.
        if (demeanor.getCreateTime() != null) {
            timeTv.setText(TimeUtils.getTimeString(demeanor.getCreateTime(), "yyyy-MM-dd HH:mm"));
        } else {
            timeTv.setVisibility(View.GONE);
        }
        ImageView imageIv = findViewById(R.id.imageIv);
        // A null image path and an empty one both hide the image.
        if (demeanor.getIndexImage() != null && !demeanor.getIndexImage().isEmpty()) {
            Glide.with(this).load(PathUtils.composePath(demeanor.getIndexImage())).into(imageIv);
        } else {
            imageIv.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.contentTv)).setText(demeanor.getContent());
    }
}
