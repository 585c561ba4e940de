/*
 * Lists BoredMeetClass rows per class or per teacher. type2 chooses the view: 1, the default, is
 * the class view, and any other value is the teacher view. type chooses the figure and the status
 * label: 1 order, 2 dine, 3 cancel. In the class view a row shows the class name and a count; in
 * the teacher view it shows the teacher name and a date. convertHeader reads the same type2, so
 * header titles and row contents switch together. Set both fields before rows are bound.
 */
package com.xh.module_school.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.BoredMeetClass;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RestaurantBoredMeetSchoolAdapter  extends BaseSectionQuickAdapter<BoredMeetClass, BaseViewHolder> {

    public Context mContext;
    public RestaurantBoredMeetSchoolAdapter(int headResId, int layoutResId, @Nullable List<BoredMeetClass> data) {
        super(headResId, layoutResId, data);
    }

    public int type;
    /**
     * Starting at 1 means the class view is used until setType2 gives another value.
     */
    public int type2 = 1;
    public void setType(int type) {
        this.type = type;
    }
    public void setType2(int type2) {
        this.type2 = type2;
    }



    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }



    @Override
    public void convert(@NotNull BaseViewHolder helper, BoredMeetClass item) {
        if(type2==1){
            helper.setText(R.id.nameTv,item.getClassName());
            switch (type){
                case 1:
                    // Appending an empty string turns the count into text for setText.
                    helper.setText(R.id.parentNameTv, item.getOrderMealNum()+"");//订餐人数
                    helper.setText(R.id.phoneTv,"订餐");
                    break;
                case 2:
                    helper.setText(R.id.parentNameTv, item.getDestineNum()+"");
                    helper.setText(R.id.phoneTv,"就餐");
                    break;
                case 3:
                    helper.setText(R.id.parentNameTv, item.getCancelNum()+"");
                    helper.setText(R.id.phoneTv,"取订");
                    break;
            }
        }else{
            helper.setText(R.id.nameTv,item.getTeacherName());
            switch (type){
                case 1:
                    // In the teacher view all three types show getDate(); only the status label
                    // differs between them.
                    helper.setText(R.id.parentNameTv, item.getDate());//订餐时间
                    helper.setText(R.id.phoneTv,"订餐");
                    break;
                case 2:
                    helper.setText(R.id.parentNameTv, item.getDate());
                    helper.setText(R.id.phoneTv,"就餐");
                    break;
                case 3:
                    helper.setText(R.id.parentNameTv, item.getDate());
                    helper.setText(R.id.phoneTv,"取订");
                    break;
            }
        }
    }

    @Override
    public void convertHeader(@NotNull BaseViewHolder helper, @NotNull BoredMeetClass item) {
        if(type2==1){
            helper.setText(R.id.nameTv,"班级名称");
            helper.setText(R.id.notIntoSumTv,"人数");
        }else{
            helper.setText(R.id.nameTv,"老师名称");
            helper.setText(R.id.notIntoSumTv,"日期");
        }
        // The state column title is the same in both views, so it is set outside the branch.
        helper.setText(R.id.leaveSumTv,"状态");
    }
}
