/*
 * Shows one teacher leave request fetched by its routed ID, and lets the user either approve or
 * reject it, or cancel it. ARouter injection fills ID, Name and Url from the intent. initInfoView
 * then draws the header from Name and Url. loadData fetches the record asynchronously, stores it
 * in leave, and fills the dates, the state stamp and the attachment lists. Role id 4 sees the
 * approval panel and other roles see the cancel button, but once the loaded state is 1 or 2 both
 * are hidden. AgreeByState sends a review and parent_cancel sends a delete, and each treats
 * response code 1 as success.
 */
package com.xh.module_school.activity.leave;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.SchoolworkEnclosure;
import com.xh.module.base.entity.result.LeaveQueryStudent;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module.base.utils.PathUtils;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.BasePublishActivity;
import com.xh.module_school.R;
import com.xh.module_school.R2;
import com.xh.module_school.entity.VideoVoice;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Route(path = "/school/teacher_leave/info")
public class TeacherLeaveInfoActivity extends BasePublishActivity {
    /**
     * Read from the "ID" extra; if that extra is absent it stays 0, and the detail and delete
     * requests are then sent with 0.
     */
    @Autowired
    public long ID;
    @Autowired
    public String Name;
    @Autowired
    public String Url;


    @BindView(R2.id.createTimeTv) public TextView createTimeTv;
    @BindView(R2.id.leaveTypeTv) public TextView leaveTypeTv;//申请假的类型
    @BindView(R2.id.nameTv) public TextView nameTv;
    @BindView(R2.id.timeTv) public TextView timeTv;
    @BindView(R2.id.levelTypeTv) public TextView levelTypeTv;
    @BindView(R2.id.startTimeTv) public TextView startTimeTv;
    @BindView(R2.id.stopTimeTv) public TextView stopTimeTv;
    @BindView(R2.id.InitiateLeaveTv) public TextView InitiateLeaveTv;
    @BindView(R2.id.LeaveStateTv) public TextView LeaveStateTv;
    @BindView(R2.id.contentEt) public EditText contentEt;
    @BindView(R2.id.img) public CircleImageView img;
    @BindView(R2.id.btn_parent_cancel) public Button btn_parent_cancel;
    @BindView(R2.id.zhang) public ImageView zhang;
    @BindView(R2.id.teacherLi) public LinearLayout teacherLi;//老师的布局
    @BindView(R2.id.nameTitleLl) public LinearLayout nameLl;//老师的布局
    /**
     * Filled only by a successful detail response; AgreeByState reads its id and head-teacher id
     * from here.
     */
    public LeaveQueryStudent leave;

    @Override public void onCreate(Bundle savedInstanceState) {
        // The content view is set before the base onCreate runs, so the layout's views already
        // exist during the base class's setup.
        setContentView(R.layout.activity_student_leave_info);
        super.onCreate(savedInstanceState);
        // Injection must come before initInfoView and loadData, because both read Name, Url and
        // ID; moved later, the request would use ID 0.
        ARouter.getInstance().inject(this);
        initInfoView();
        loadData();
        //角色id为4时显示审批操作，否则显示取消请假按钮
        if (DataRepository.role.getId() == 4){
            teacherLi.setVisibility(View.VISIBLE);
            btn_parent_cancel.setVisibility(View.GONE);
        }else {
            nameLl.setVisibility(View.GONE);
            teacherLi.setVisibility(View.GONE);
            btn_parent_cancel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Approve maps to state 1 and reject to state 2; a tap before the detail has loaded does
     * nothing.
     */
    @OnClick(R2.id.agreeBtn) public void onAgreeClick() {
        AgreeByState(1);
    }

    @OnClick(R2.id.unAgreeBtn) public void onUnAgreeClick() {
        AgreeByState(2);
    }
    @OnClick(R2.id.btn_parent_cancel)
    public void parent_cancel() {
        // The delete call uses the routed ID rather than leave, so cancelling works even if the
        // detail request has not returned yet.
        new QMUIDialog.MessageDialogBuilder(this).setTitle("提示").setMessage("确定要取消这条请假吗？").setSkinManager(QMUISkinManager.defaultInstance(this))
                .addAction("取消", (dialog, index) -> dialog.dismiss()).addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
            // The try only covers starting the request; success and error arrive later through the
            // callback, outside this block.
            try {
                SchoolApiClient.getInstance().deleteTeacherLeave(ID, new ResponseCallback<SimpleResponse>() {
                    @Override
                    public void onSuccess(SimpleResponse simpleResponse) {
                        dismissDialog();
                        // Only code 1 closes the screen; any other code shows a failure toast and
                        // leaves the page open.
                        if (simpleResponse.getCode() == 1) {
                            Toast.makeText(TeacherLeaveInfoActivity.this, "删除成功", Toast.LENGTH_SHORT)
                                    .show();
                            finish();
                        } else {
                            Toast.makeText(TeacherLeaveInfoActivity.this, "删除失败", Toast.LENGTH_SHORT)
                                    .show();
                        }
                        Log.d(TAG, "删除结果:" + gson.toJson(simpleResponse));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Toast.makeText(TeacherLeaveInfoActivity.this, "删除失败", Toast.LENGTH_SHORT)
                                .show();
                        Log.e(TAG, "删除异常:" + throwable.toString());
                        dialog.dismiss();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The confirmation dialog closes as soon as the request is sent, without waiting; the
            // outcome is reported later by toast.
            dialog.dismiss();
        }).create(R.style.QMUI_Dialog).show();

    }
    /**
     * state 1 approves and 2 rejects, matching the cases shown in loadData. leave is set only
     * after loadData succeeds and is null until then.
     */
    private void AgreeByState(int state) {
        if (leave == null) {
            return;
        }

        //获取当前时间
        Date date = new Date();
		/* 时间
         * 指定时间格式 HH为24小时制的时间
         * hh为12小时制的时间
         */
        Log.i("md","时间time为： " + date.toLocaleString());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = format.format(date);
        //请假id,审批状态,班主任id
        SchoolApiClient.getInstance().reviewTeacherLeave(leave.getId(), state,leave.getHeadmasterId(),new ResponseCallback<SimpleResponse>() {
            @Override public void onSuccess(SimpleResponse simpleResponse) {
                // Code 1 counts as success; any other code shows the server's message instead of a
                // fixed text.
                if (simpleResponse.getCode() == 1) {
                    showSuccessDialogAndFinish("操作成功");
                } else {
                    showFailDialogAndDismiss(simpleResponse.getMessage());
                }
            }

            @Override public void onError(Throwable throwable) {
                showFailDialogAndDismiss("操作失败");
            }
        });
    }

    /**
     * The applicant line uses the logged-in user's real name rather than a field of the leave,
     * while Name and Url come from routing.
     */
    private void initInfoView() {
        createTimeTv.setText("请假人:" + DataRepository.userInfo.getRealName());
        leaveTypeTv.setVisibility(View.GONE);
        nameTv.setText(Name);
        Glide.with(this).load(PathUtils.composePath(Url)).into(img);
        // With isEdit false the reason field cannot take focus, so the text loadData puts there
        // stays read-only.
        isEdit = false;
        contentEt.setFocusable(isEdit);
    }

    private void loadData() {
        // The request is asynchronous, so leave and every field it fills stay empty until
        // onSuccess runs.
        SchoolApiClient.getInstance().getTeacherLeaveInfo(ID, new ResponseCallback<SimpleResponse<LeaveQueryStudent>>() {
            @Override public void onSuccess(SimpleResponse<LeaveQueryStudent> simpleResponse) {
                if (simpleResponse.getCode() == 1) {
                    leave = simpleResponse.getData();
                    timeTv.setText(
                            TimeUtils.getTimeString(leave.getCreateTime(), "yyyy-MM-dd HH:mm" ));
                    // Type 0 gets the first label; every other type value falls through to the
                    // second one.
                    levelTypeTv.setText(leave.getType() == 0 ? "事假" : "病假");

                    startTimeTv.setText(TimeUtils.getTimeString(leave.getBeginTime(),
                            "yyyy-MM-dd HH:mm"));
                    stopTimeTv.setText(TimeUtils.getTimeString(leave.getEndTime(), "yyyy-MM-dd HH:mm"));
                    contentEt.setText(leave.getReason());
                    // The initiation line joins the creation time, a space, the current user's
                    // real name and the fixed suffix.
                    InitiateLeaveTv.setText(TimeUtils.getTimeString(leave.getCreateTime(),
                            "yyyy-MM-dd HH:mm")+" "+DataRepository.userInfo.getRealName()+"发起申请");

                    // State 0 is pending and leaves the buttons as onCreate set them; 1 and 2 also
                    // hide both controls and show the review time. Any other value leaves the
                    // state text, colour and stamp untouched.
                    switch (leave.getState()) {
                        case 0:
                            LeaveStateTv.setTextColor(Color.CYAN);
                            LeaveStateTv.setText("等待审批");
                            zhang.setImageResource(R.drawable.zhang_nopress);
                            break;
                        case 1:
                            LeaveStateTv.setTextColor(Color.GREEN);
                            LeaveStateTv.setText(TimeUtils.getTimeString(leave.getReviewTime(),
                                    "yyyy-MM-dd HH:mm") + " " + "已审批通过");
                            btn_parent_cancel.setVisibility(View.GONE);
                            teacherLi.setVisibility(View.GONE);
                            zhang.setImageResource(R.drawable.zhang_agree);
                            break;
                        case 2:
                            LeaveStateTv.setTextColor(Color.RED);
                            LeaveStateTv.setText(TimeUtils.getTimeString(leave.getReviewTime(),
                                    "yyyy-MM-dd HH:mm") + " " + "已拒绝");
                            btn_parent_cancel.setVisibility(View.GONE);
                            teacherLi.setVisibility(View.GONE);
                            zhang.setImageResource(R.drawable.zhang_disagree);
                            break;
                    }
                    // Attachments are split by type: type 0 becomes a LocalMedia image for
                    // picAdapter, and any other type becomes a VideoVoice added to the inherited
                    // mediaList with zero duration and size. For example, types [0, 1, 0] give two
                    // images and one media entry.
                    List<LocalMedia> list = new ArrayList<>();
                    if (leave.getTeacherLeaveEnclosures() != null) {
                        for (SchoolworkEnclosure enclosure : leave.getTeacherLeaveEnclosures()) {
                            if (enclosure.getType() == 0) {
                                // The enclosure URL goes in as the path and its string type as the
                                // MIME type; the remaining arguments are left empty or zero.
                                list.add(LocalMedia.parseLocalMedia(0L, enclosure.getUrl(), "", "", "", 0L, 0, enclosure.getStringType(), 0, 0, 0L, -1L, 0L));
                            } else {
                                VideoVoice voice = new VideoVoice();
                                voice.setPath(enclosure.getUrl());
                                voice.setDuration(0);
                                voice.setSize(0);
                                voice.setMimeType(enclosure.getStringType());
                                mediaList.add(voice);
                            }
                        }
                        // Each adapter is updated only when its list is non-empty, so a request
                        // with no attachments of that kind leaves the adapter as it was.
                        if (list.size() > 0) {
                            picAdapter.setList(list);
                            picAdapter.notifyDataSetChanged();
                        }
                        if (mediaList.size() > 0) {
                            mediaAdapter.setList(mediaList);
                            mediaAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A non-success code during loading shows the server message through the same
                    // failure dialog used after a review.
                    showFailDialogAndDismiss(simpleResponse.getMessage());
                }
            }

            @Override public void onError(Throwable throwable) {
                // A transport failure while loading goes to the base class's publishFailed, not to
                // the failure dialog used for a bad response code.
                publishFailed();
            }
        });
    }
}
