/*
 * Binds teacher clock-in records into a sectioned list with hidden headers. Each row shows the
 * attendance time, clears the temperature field and loads the teacher's head image through Glide.
 * setContext must be called before rows are bound, because the constructor leaves the Glide
 * context unset.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.TeacherAttendancesResult;
import com.xh.module.base.utils.PathUtils;
import com.xh.module_school.R;

import com.bumptech.glide.Glide;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AttendanceTeacherClockAdapter extends BaseSectionQuickAdapter<TeacherAttendancesResult, BaseViewHolder> {

    /**
     * Set only through setContext, never by the constructor; convert passes it straight to
     * Glide.with.
     */
    public Context mContext;
    public AttendanceTeacherClockAdapter( int layoutHeadResId, int layoutResId, @Nullable List<TeacherAttendancesResult> data) {
        super( layoutHeadResId, layoutResId, data);

    }
    public void setContext(Context context){
        this.mContext = context;
    }

    @Override
    public void convertHeader(@NotNull BaseViewHolder baseViewHolder, @NotNull TeacherAttendancesResult header) {
        // Header entries are collapsed so that only clock-in rows show.
        baseViewHolder.setGone(R.id.adapterLi, true);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, TeacherAttendancesResult attendance) {
        baseViewHolder.setText(R.id.inputDateTv, attendance.getAttendanceTime());
        baseViewHolder.setText(R.id.isOutTv, "进出校");
        // Teacher records carry no temperature here, so the field is always blanked.
        baseViewHolder.setText(R.id.temperatureTv, "");
        ImageView imageView = baseViewHolder.getView(R.id.img);
        // Unlike the student adapter, there is no empty-URL check: every row composes a path and
        // starts a load, with the placeholder shown meanwhile.
        String picture = PathUtils.composePath(attendance.getHeadimage());
        Glide.with(mContext).load(picture).placeholder(R.drawable.common_empty).into(imageView);
    }
}
