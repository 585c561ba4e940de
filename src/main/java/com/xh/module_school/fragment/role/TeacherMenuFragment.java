/*
 * Builds the teacher's menu grid from icons fetched for the logged-in user's school. Each icon
 * adds a label entry to imageTextList and an activity class to newUi in the same step. A tap at
 * position i therefore opens newUi.get(i). The icon's classNum picks the class from
 * activityByClassNum as a zero-based index. Until the request succeeds the grid is empty, and on
 * failure it stays empty.
 */
package com.xh.module_school.fragment.role;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.xh.module.base.BaseActivity;
import com.xh.module.base.BaseFragment;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.Icon;
import com.xh.module.base.entity.ImageText;
import com.xh.module.base.entity.UIView;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.activity.CourseTableActivity;
import com.xh.module_school.activity.ParentHomeWorkActivity;
import com.xh.module_school.activity.SchoolNotice.SchoolInfoMainActivity;
import com.xh.module_school.activity.attendance_teacher.MainActivity;
import com.xh.module_school.activity.index.ErrorClassActivity;
import com.xh.module_school.activity.leaveteacher.ActivityTeacherLeaveMain;
import com.xh.module_school.activity.restaurant.BoredMeetTeacherMainActivity;
import com.xh.module_school.adapter.ImageText1Adapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 老师菜单: the teacher role's grid from the server's UI list (type 3), each icon opening the
 * screen at its classNum.
 */
@Route(path = "/school/teacher/menu")
public class TeacherMenuFragment extends BaseFragment {

    /**
     * Assigned in initView by a plain lookup; it is not bound through annotations.
     */
    public RecyclerView rvData;
    /**
     * The adapter is built on this same list, so adding to it and then notifying is enough to show
     * new icons.
     */
    public final List<ImageText> imageTextList = new ArrayList<>();

    /** Looked up by the icon's classNum; the last entry is the page of menus not developed yet. */
    private List<Class<? extends BaseActivity>> activityByClassNum = Arrays.asList(ParentHomeWorkActivity.class,
            BoredMeetTeacherMainActivity.class, MainActivity.class,//考勤
            CourseTableActivity.class,
            ActivityTeacherLeaveMain.class,
            SchoolInfoMainActivity.class,//校园资讯
            ErrorClassActivity.class //未开发菜单界面
    );

    /** Parallel to imageTextList: entry i is the activity opened by menu item i. */
    private List<Class<? extends BaseActivity>> newUi = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.fragment_role_teacher_menu;
    }

    @Override
    public void initView(View rootView) {
        rvData = rootView.findViewById(R.id.rv_data);
        ImageText1Adapter adapter = new ImageText1Adapter(getContext(), imageTextList);
        // Three icons per row.
        rvData.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvData.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // position indexes newUi directly. This is correct only because onSuccess appends
                // to newUi and imageTextList together, in the same order.
                startActivity(new Intent(getContext(), newUi.get(position)));
            }
        });
        // The school id comes from the cached user info, and 3 selects this role's UI list.
        SchoolApiClient.getInstance().getUiViews(DataRepository.userInfo.getSchool_id(), 3, new ResponseCallback<SimpleResponse<List<UIView>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<UIView>> t) {
                // Only a response with code 1 and at least one UIView is used. Of those, only the
                // first UIView's icons fill the grid.
                if (t.getCode() == 1 && !t.getData().isEmpty()) {
                    for (Icon icon : t.getData().get(0).getIcons()) {
                        imageTextList.add(new ImageText(icon.getName(), icon.getImgUrl(), icon.getJumpUrl()));
                        // classNum is a zero-based index into activityByClassNum: 0 opens
                        // ParentHomeWorkActivity, 2 the attendance MainActivity and 6
                        // ErrorClassActivity. A value outside 0–6 makes get throw.
                        newUi.add(activityByClassNum.get(icon.getClassNum()));
                    }
                    // One refresh after the whole loop, not one per icon.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request is only logged, and the grid stays as it was.
                Log.e(TAG, "获取ui界面报错:" + e.toString());
            }
        });
    }
}
