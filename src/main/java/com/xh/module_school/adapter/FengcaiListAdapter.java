/*
 * Binds ClassDemeanor items to rows with a title and an index image. Tapping the image opens
 * ClassDemeanorDetailsActivity and passes along the item that row shows.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.ClassDemeanor;
import com.xh.module_school.R;
import com.xh.module_school.activity.ClassDemeanorDetailsActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FengcaiListAdapter extends BaseQuickAdapter<ClassDemeanor, BaseViewHolder> {
    public Context mContext;
    public RequestOptions options;

    public FengcaiListAdapter(Context context, List<ClassDemeanor> schoolWorkStatuses){
        super(R.layout.item_fencailist, schoolWorkStatuses);
        mContext = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, final ClassDemeanor classDemeanor) {
        ImageView img = baseViewHolder.findView(R.id.img);
        baseViewHolder.setText(R.id.title, classDemeanor.getTitle());
        Glide.with(mContext)
                .load(classDemeanor.getIndexImage())
                .into(img);
        // Each bind sets a new listener that replaces the one from the row's earlier item, so a
        // recycled row opens the item it now shows.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext() comes from BaseQuickAdapter and only builds the intent; the
                // activity is started through mContext.
                Intent intent = new Intent(getContext(), ClassDemeanorDetailsActivity.class);
                // The item goes in under the key "demeanor", which the details screen reads back;
                // putExtra needs ClassDemeanor to be Serializable or Parcelable.
                intent.putExtra("demeanor",classDemeanor);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
                // Activity, such as an application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

}
