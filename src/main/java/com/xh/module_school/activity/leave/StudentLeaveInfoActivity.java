/*
 * Shows one student leave request, fetched by the routed ID, and lets the viewer act on it.
 * onCreate injects the route extras and fills the header from Name and Url. It then starts
 * loadData, whose callback fills the dates, type, reason, review state and attachments, and keeps
 * the record in leave. The approve and reject buttons send a review for that record through
 * AgreeByState, and the cancel button deletes it by ID after a confirmation dialog.
 * DataRepository.role decides which controls show: id 1 gets the review panel, id 3 the cancel
 * button, and a reviewed record hides both.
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
import com.xh.module_school.entity.VideoVoice;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Route(path = "/school/leave/info")
public class StudentLeaveInfoActivity extends BasePublishActivity {

    /**
     * Key of the leave record, used both to fetch it and to delete it.
     */
    @Autowired(name="ID")
    public long ID;

    /**
     * Student name shown in the header and in the request line built after loading.
     */
    @Autowired(name="Name")
    public String Name;

    /**
     * Avatar path, passed through PathUtils.composePath before Glide loads it into img.
     */
    @Autowired(name="Url")
    public String Url;

    @Autowired(name="ParentsName")
    public String ParentsName;

    @BindView(R.id.createTimeTv)
    public TextView createTimeTv;
    @BindView(R.id.leaveTypeTv)
    public TextView leaveTypeTv;
    @BindView(R.id.nameTv)
    public TextView nameTv;
    @BindView(R.id.timeTv)
    public TextView timeTv;

    @BindView(R.id.levelTypeTv)
    public TextView levelTypeTv;
    @BindView(R.id.startTimeTv)
    public TextView startTimeTv;
    @BindView(R.id.stopTimeTv)
    public TextView stopTimeTv;
    @BindView(R.id.InitiateLeaveTv)
    public TextView InitiateLeaveTv;
    @BindView(R.id.LeaveStateTv)
    public TextView LeaveStateTv;

    @BindView(R.id.img)
    public CircleImageView img;


    @BindView(R.id.contentEt)
    public EditText contentEt;

    /**
     * Record from the last successful load; it is null until then, and while it is null
     * AgreeByState does nothing.
     */
    public LeaveQueryStudent leave;

    @BindView(R.id.teacherLi)
    public LinearLayout teacherLi;

    @BindView(R.id.zhang)
    public ImageView zhang;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_student_leave_info);
        super.onCreate(savedInstanceState);
        // Injection must happen here, before initInfoView and loadData read Name, Url and ID;
        // without it they would see null and 0.
        ARouter.getInstance().inject(this);

        initInfoView();

        loadData();

        //如果是班主任
        if(DataRepository.role.getId() == 1){
            // Only role id 1 sees teacherLi. The load callback runs after this check and may hide
            // the panel again if the record is already reviewed.
            teacherLi.setVisibility(View.VISIBLE);
        }else{
            teacherLi.setVisibility(View.GONE);
        }

        //如果是家长
        if(DataRepository.role.getId() == 3){
            // Only role id 3 sees the cancel button, and the same later override applies for
            // reviewed records.
            btn_parent_cancel.setVisibility(View.VISIBLE);
        }else{
            //隐藏
            btn_parent_cancel.setVisibility(View.GONE);
        }
    }


    /**
     * Fills the parts known from the route alone and makes contentEt unfocusable, so the reason
     * can be read but not typed into.
     */
    private void initInfoView(){

        createTimeTv.setText("学生:"+Name);
        leaveTypeTv.setVisibility(View.GONE);
        nameTv.setVisibility(View.GONE);
        Glide.with(this).load(PathUtils.composePath(Url)).into(img);

        isEdit = false;
        contentEt.setFocusable(false);
    }

    private void loadData() {

        // Loads one leave record by the ID passed in the route. leave stays null until this
        // succeeds, and the review buttons depend on it.
        SchoolApiClient.getInstance().getStudentLeaveInfo(ID, new ResponseCallback<SimpleResponse<LeaveQueryStudent>>() {
            @Override
            public void onSuccess(SimpleResponse<LeaveQueryStudent> response) {
                // Code 1 means success; any other code shows the server message and leaves every
                // field unset.
                if (response.getCode() == 1) {
                    leave = response.getData();

                    timeTv.setText(TimeUtils.getTimeString(leave.getCreateTime(),"yyyy-MM-dd HH:mm"));
                    // Type 0 is shown as personal leave, and any other value as sick leave.
                    levelTypeTv.setText(leave.getType() == 0 ? "事假" : "病假");
                    startTimeTv.setText(TimeUtils.getTimeString(leave.getBeginTime(),"yyyy-MM-dd HH:mm"));
                    stopTimeTv.setText(TimeUtils.getTimeString(leave.getEndTime(),"yyyy-MM-dd HH:mm"));
                    contentEt.setText(leave.getReason());
                    // Built from the creation time, a space, Name and the text saying the request
                    // was started.
                    InitiateLeaveTv.setText(TimeUtils.getTimeString(leave.getCreateTime(),"yyyy-MM-dd HH:mm") + " "+ Name + "发起申请");


                    // State 0 is pending, 1 approved and 2 rejected. For 1 and 2 the cancel button
                    // and teacher panel are hidden whatever the role. Any other state leaves
                    // LeaveStateTv and zhang as the layout set them.
                    switch (leave.getState()) {
                        case 0:
                            LeaveStateTv.setTextColor(Color.CYAN);
                            LeaveStateTv.setText("等待审批");
                            zhang.setImageResource(R.drawable.zhang_nopress);
                            break;
                        case 1:
                            LeaveStateTv.setTextColor(Color.GREEN);
                            LeaveStateTv.setText(TimeUtils.getTimeString(leave.getReviewTime(),"yyyy-MM-dd HH:mm") + " 已审批通过");
                            btn_parent_cancel.setVisibility(View.GONE);

                            teacherLi.setVisibility(View.GONE);

                            zhang.setImageResource(R.drawable.zhang_agree);
                            break;
                        case 2:
                            LeaveStateTv.setTextColor(Color.RED);
                            LeaveStateTv.setText(TimeUtils.getTimeString(leave.getReviewTime(),"yyyy-MM-dd HH:mm") + " 已拒绝");
                            btn_parent_cancel.setVisibility(View.GONE);
                            teacherLi.setVisibility(View.GONE);
                            zhang.setImageResource(R.drawable.zhang_disagree);
                            break;
                    }
                    // Attachments are split by type. Type 0 becomes an image entry in pics; every
                    // other type becomes a VideoVoice in the inherited mediaList, carrying the URL
                    // and mime type with duration and size 0.
                    List<LocalMedia> pics = new ArrayList<>();
                    if(leave.getStudentLeaveEnclosures() != null){
                        for(SchoolworkEnclosure enc : leave.getStudentLeaveEnclosures()) {

                            if (enc.getType() == 0) {
                                // Only the URL and mime type come from the enclosure here.
                                pics.add(LocalMedia.parseLocalMedia(0L, enc.getUrl(), "", "", "", 0L, 0, enc.getStringType(), 0, 0, 0L, -1L, 0L));
                            } else {
                                VideoVoice vv = new VideoVoice();
                                vv.setPath(enc.getUrl());
                                vv.setDuration(0);
                                vv.setSize(0);
                                vv.setMimeType(enc.getStringType());
                                mediaList.add(vv);
                            }
                        }
                        // Each adapter is refreshed only for a non-empty list, so a record with no
                        // images or no media leaves that adapter untouched.
                        if (pics.size() > 0) {
                            picAdapter.setList(pics);
                            picAdapter.notifyDataSetChanged();
                        }
                        if (mediaList.size() > 0) {
                            mediaAdapter.setList(mediaList);
                            mediaAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    showFailDialogAndDismiss(response.getMessage());
                }
            }
            @Override
            public void onError(Throwable e) {
                // A network failure goes to the inherited publishFailed rather than the message
                // dialog used for a rejected response.
                publishFailed();
            }
        });

    }

    @OnClick(R.id.agreeBtn)
    public void onAgreeClick() {
        // State 1 asks for approval.
        AgreeByState(1);
    }

    @OnClick(R.id.unAgreeBtn)
    public void onUnAgreeClick() {
        // State 2 asks for rejection; both states go through the same review call.
        AgreeByState(2);
    }

    /**
     * Sends the chosen state for the loaded record together with its headmaster ID. If leave is
     * still null, because loading failed or has not finished, the tap is ignored. Success closes
     * the screen through the inherited success dialog. A non-1 code shows the server message, and
     * a thrown error shows a generic failure.
     */
    private void AgreeByState(int State){
        if (leave == null) {
            return;
        }
        Date date = new Date();
        Log.i("md", "时间time为： " + date.toLocaleString());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = dateFormat.format(date);

        SchoolApiClient.getInstance().reviewStudentLeave(leave.getId(), State, leave.getHeadmasterId(), new ResponseCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                if (response.getCode() == 1) {
                    showSuccessDialogAndFinish("操作成功");
                } else {
                    showFailDialogAndDismiss(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                showFailDialogAndDismiss("操作失败");
            }
        });
    }

    @BindView(R.id.btn_parent_cancel)
    public Button btn_parent_cancel;

    /**
     * Asks for confirmation first. The cancel action only closes the dialog. The confirm action
     * deletes the record by ID through the parent endpoint for role 3, or through the general
     * endpoint for anyone else.
     */
    @OnClick(R.id.btn_parent_cancel)
    public void parent_cancel(){
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("确定要取消这条请假吗？")
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(final QMUIDialog dialog, int index) {
                        try {

                            // Both branches finish the activity only on code 1 and show a failure
                            // toast otherwise, logging the response or error.
                            if(DataRepository.role.getId() == 3){
                                SchoolApiClient.getInstance().deleteStudentLeaveByParent(
                                        ID,
                                        new ResponseCallback<SimpleResponse>() {
                                            @Override
                                            public void onSuccess(SimpleResponse simpleResponse) {
                                                if (simpleResponse.getCode() == 1) {
                                                    Toast.makeText(StudentLeaveInfoActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                                    //成功并返回
                                                    finish();
                                                }else{
                                                    Toast.makeText(StudentLeaveInfoActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                                                }
                                                // The whole response is logged as JSON through the
                                                // inherited gson and TAG.
                                                Log.d(TAG, "删除结果:" + gson.toJson(simpleResponse));
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                Toast.makeText(StudentLeaveInfoActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                                                Log.e(TAG, "删除异常:" + e.toString());
                                                dialog.dismiss();
                                            }
                                        }
                                );
                            }else{
                                SchoolApiClient.getInstance().deleteStudentLeave(
                                        ID,
                                        new ResponseCallback<SimpleResponse>() {
                                            @Override
                                            public void onSuccess(SimpleResponse simpleResponse) {
                                                // dismissDialog is inherited. This branch calls it
                                                // before checking the code, while the parent branch
                                                // dismisses the confirmation dialog instead.
                                                dismissDialog();
                                                if (simpleResponse.getCode() == 1) {
                                                    Toast.makeText(StudentLeaveInfoActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                                    //成功并返回
                                                    finish();
                                                }else{
                                                    Toast.makeText(StudentLeaveInfoActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                                                }

                                                Log.d(TAG, "删除结果:" + gson.toJson(simpleResponse));
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                Toast.makeText(StudentLeaveInfoActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                                                Log.e(TAG, "删除异常:" + e.toString());
                                                dialog.dismiss();
                                            }
                                        }
                                );
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The dialog closes as soon as the request is sent, before its callback
                        // runs.
                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }
}
