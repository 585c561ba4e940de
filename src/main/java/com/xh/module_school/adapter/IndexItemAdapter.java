/*
 * Binds each IndexItem to a grid tile of R.layout.adapter_index_item, showing its name and a
 * Glide-loaded icon, and sets the tile width from the screen width. Each tile's click listener
 * captures that row's item and routes the tap by the item's name. Taps on "考勤汇总" and "我的考勤" build
 * a web URL from the jump URL, the first student in DataRepository.studentList and the user's
 * school id. Taps on "学生点餐" build it from the jump URL alone. All three open CommWebViewActivity
 * with that URL under "url", and any other item opens its own activity class. Call setTitle before
 * the list binds, because only the first row shows the title.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.IndexItem;
import com.xh.module_school.R;
import com.xh.module_school.activity.pay.CommWebViewActivity;

import com.bumptech.glide.Glide;
import com.xh.module.base.repository.DataRepository;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class IndexItemAdapter extends BaseQuickAdapter<IndexItem, BaseViewHolder> {
    public Context mContext;
    /**
     * Text put in titleTv of the first row only; it stays null until setTitle is called.
     */
    public String title;
    public IndexItemAdapter(Context context, @Nullable List<IndexItem> data) {
        super(R.layout.adapter_index_item, data);
        mContext=context;
    }

    public void setTitle(String title){
        this.title=title;
    }
    @Override
    public void convert(BaseViewHolder holder, IndexItem result) {
        // getItemPosition looks the item up in the adapter's data, so only the item at index 0
        // makes titleTv visible and sets its text; other rows do not touch titleTv.
        if(getItemPosition(result)==0){
            holder.setVisible(R.id.titleTv,true);
            holder.setText(R.id.titleTv,title);
        }
        holder.setText(R.id.itemNameTv,result.getName());
        ImageView itemImg=holder.getView(R.id.itemImg);
        Glide.with(mContext).load(result.getIcon()).into(itemImg);
        LinearLayout ll11 = holder.findView(R.id.ll11);
        // The tile is one third of the screen width in pixels, less 90, with integer division. For
        // example, a 1080 px wide display gives (1080 - 90) / 3 = 330 px, and the height wraps the
        // content.
        WindowManager systemService = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = systemService.getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        int x=point.x;
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((x - 90) / 3, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        ll11.setLayoutParams(layoutParams);
        // Names are matched exactly against the three literals, and equals is called on getName,
        // so each item needs a non-null name.
        ll11.setOnClickListener(view -> {
            if (result.getName().equals("考勤汇总")) {
                String path="";
                // The path is the third "="-separated part, so the jump URL needs at least two
                // "=". For example, "a=b=c" gives "c". With fewer "=", the path stays empty and the
                // URL starts with "?type=h5v2".
                if(result.getJumpUrl().split("=").length > 2) {
                     path = result.getJumpUrl().split("=")[2];
                }
                Intent toCommWeb = new Intent(getContext(), CommWebViewActivity.class);
                StringBuilder kqhzLinkBuilder = new StringBuilder();
                // apiUid is taken from the first entry of DataRepository.studentList, so that list
                // must hold at least one student.
                kqhzLinkBuilder.append(path).append("?type=h5v2").append("&apiUid=").append(DataRepository.studentList.get(0).getId())
                        .append("&schoolId=").append(DataRepository.userInfo.getSchool_id());
                toCommWeb.putExtra("url", kqhzLinkBuilder.toString());
                mContext.startActivity(toCommWeb);
            } else if (result.getName().equals("我的考勤")) {
                String path="";
                if(result.getJumpUrl().split("=").length > 2) {
                    path = result.getJumpUrl().split("=")[2];
                }
                Intent toCommWeb = new Intent(getContext(), CommWebViewActivity.class);
                StringBuilder wdkqLinkBuilder = new StringBuilder();
                wdkqLinkBuilder.append(path).append("?type=h5v2").append("&apiUid=").append(DataRepository.studentList.get(0).getId())
                        .append("&schoolId=").append(DataRepository.userInfo.getSchool_id());
                toCommWeb.putExtra("url", wdkqLinkBuilder.toString());
                mContext.startActivity(toCommWeb);
            }
            else if (result.getName().equals("学生点餐")) {
                String path="";
                // Takes the second "="-separated part, so "a=b" gives "b" and "a=b=c" also gives
                // "b". A jump URL with no "=" leaves the URL empty.
                if(result.getJumpUrl().contains("=")) {
                    path = result.getJumpUrl().split("=")[1];
                }
                Intent toCommWeb = new Intent(getContext(), CommWebViewActivity.class);
                StringBuilder wdkqLinkBuilder = new StringBuilder();
                wdkqLinkBuilder.append(path);
                toCommWeb.putExtra("url", wdkqLinkBuilder.toString());
                mContext.startActivity(toCommWeb);
            }
            else {
                // Other items open the activity class the item names. The item's desc is passed as
                // "url" only when it is non-empty, and isEmpty requires getDesc to be non-null.
                Intent intent=new Intent(mContext,result.getActivity());
                if(!result.getDesc().isEmpty()){
                    intent.putExtra("url",result.getDesc());
                }
                mContext.startActivity(intent);
            }
        });

    }
}
