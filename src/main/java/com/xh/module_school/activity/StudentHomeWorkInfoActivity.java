/*
 * Shows one homework assignment to a student and lets the student submit an answer with text and
 * attachments. onCreate reads the assignment id and a mode from the intent, and initView builds
 * the assignment's picture and media grids. It then starts two independent requests: initData
 * fills those grids and the content field from the assignment, and, only in mode 2,
 * initStudentData fills the student's earlier answer and any teacher comment through the
 * picAdapter, mediaAdapter and mediaList from BasePublishActivity. submitHomeWork checks the
 * answer, uploads the attachments through the base class, then sends the submission.
 */
package com.xh.module_school.activity;

import android.graphics.drawable.Animatable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.audio.AudioPlayUtil;
import com.xh.module.base.common.PictureConfig;
import com.xh.module.base.adapter.NoAddGridImageAdapter;
import com.xh.module.base.entity.Schoolwork;
import com.xh.module.base.entity.SchoolworkEnclosure;
import com.xh.module.base.entity.request.HomeWorkFinishInfo;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module.base.utils.OpenFileUtil;
import com.xh.module.base.view.MarginDecoration;
import com.xh.module_school.BasePublishActivity;
import com.xh.module_school.R;
import com.xh.module_school.R2;
import com.xh.module_school.adapter.HomeWorkMediaAdapter;
import com.xh.module_school.entity.VideoVoice;

import com.luck.picture.lib.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class StudentHomeWorkInfoActivity extends BasePublishActivity {

    /**
     * The student's own answer text; submitHomeWork reads it, and initStudentData fills it from an
     * earlier submission.
     */
    @BindView(R2.id.contentEt)
    public EditText contentStuentEt;

    /**
     * Assignment id from the ID extra; 0 when the extra is absent, in which case initData sends no
     * request.
     */
    public Long workId;

    /**
     * Shows the assignment text that initData sets.
     */
    @BindView(R2.id.contentEt2)
    public EditText contentTv;
    /**
     * Holds the teacher's comment that initStudentData shows.
     */
    @BindView(R2.id.contentEt3)
    public EditText contentEt3;

    @BindView(R2.id.pictureRecycleView2)
    public RecyclerView pictureRecycleView2;

    @BindView(R2.id.mediaRecycleView2)
    public RecyclerView mediaRecycleView2;

    @BindView(R2.id.bt_submit)
    public Button bt_submit;

    /**
     * The assignment's attachments. It stays null until initData's request succeeds, and
     * initStudentData checks for that before hiding the attachment area.
     */
    public List<SchoolworkEnclosure> mDataList;
    public NoAddGridImageAdapter picAdapter2;

    @BindView(R2.id.pictureLayout)
    public LinearLayout pictureLayout;

    @BindView(R2.id.uploadLl)
    public LinearLayout uploadLl;

    @BindView(R2.id.teacherCommentLl)
    public LinearLayout teacherCommentLl;


    @BindView(R2.id.showNameTv)
    public TextView showNameTv;


    /**
     * Media grid adapter for the assignment's non-image attachments, built in initView over
     * mediaList2.
     */
    public HomeWorkMediaAdapter mediaAdapter2;
    /**
     * The same list backs mediaAdapter2 and is read by position in its click handlers, so
     * positions in the grid and in this list match.
     */
    public List<VideoVoice> mediaList2 = new ArrayList<>();
    /**
     * Mode taken from the isRead extra, 0 when absent; only the value 2 loads and shows an earlier
     * submission.
     */
    public long isDetails = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_student_work_info);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (getIntent().hasExtra("isRead")) {
            isDetails = getIntent().getLongExtra("isRead", 0);
            Log.d(TAG, "onCreate: " + isDetails);
        }
        workId = getIntent().getLongExtra("ID", 0);
        setTitle("作业内容");
        // initView must run first: the callbacks of initData and initStudentData write into
        // picAdapter2 and mediaAdapter2, which initView creates.
        initView();
        initData();
        initStudentData();


    }

    /**
     * Loads the homework assignment and shows its content and attachments.
     */
    private void initData() {
        if (workId != 0) {

            SchoolApiClient.getInstance().getSchoolwork(workId, new ResponseCallback<SimpleResponse<Schoolwork>>() {
                @Override
                public void onSuccess(SimpleResponse<Schoolwork> listSimpleResponse) {
                    Log.e(TAG, "成功：" + gson.toJson(listSimpleResponse));
                    // Only code 1 counts as success; any other code leaves the screen unchanged.
                    if (listSimpleResponse.getCode() == 1) {
                        Schoolwork mSchoolwork = listSimpleResponse.getData();
                        setTitle(mSchoolwork.getCourse().getCourseName() + "作业");
                        mDataList = mSchoolwork.getSchoolworkEnclosures();
                        List<LocalMedia> mLocalMedia = new ArrayList<>();

                        for (SchoolworkEnclosure schoolworkEnclosure : mDataList) {
                            // Type 0 attachments are pictures for the image grid; every other type
                            // goes to the media grid as a VideoVoice with zero duration and size.
                            if (schoolworkEnclosure.getType() == 0) {
                                mLocalMedia.add(LocalMedia.parseLocalMedia(0L, schoolworkEnclosure.getUrl(), "", "", "", 0L, 0, schoolworkEnclosure.getStringType(), 0, 0, 0L, -1L, 0L));
                            } else {
                                VideoVoice videoVoice = new VideoVoice();
                                videoVoice.setPath(schoolworkEnclosure.getUrl());
                                videoVoice.setDuration(0);
                                videoVoice.setSize(0);
                                videoVoice.setMimeType(schoolworkEnclosure.getStringType());
                                mediaList2.add(videoVoice);
                            }
                        }


                        if (mLocalMedia.size() > 0) {
                            picAdapter2.setList(mLocalMedia);
                            picAdapter2.notifyDataSetChanged();
                        }


                        if (mediaList2.size() > 0) {
                            mediaAdapter2.setList(mediaList2);
                            mediaAdapter2.notifyDataSetChanged();
                        }
                        // Hides the attachment area when the assignment has neither pictures nor
                        // other media.
                        if (mLocalMedia.size() + mediaList2.size() == 0) {
                            pictureLayout.setVisibility(View.GONE);
                        }
                        contentTv.setText(mSchoolwork.getContent());
                    }


                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "异常:" + e.toString());
                }
            });

        }

    }


    /**
     * In details mode (isRead == 2) loads the student's submitted answer and the teacher's comment.
     */
    private void initStudentData() {
        long studentId = DataRepository.selectedStudentId;
        Log.i(TAG, "initStudentData: workID" + workId);
        // Only mode 2 loads an earlier submission; the button is relabelled right away, before the
        // response arrives.
        if (isDetails == 2) {
            SchoolApiClient.getInstance().getHomeWorkFinishInfo(studentId, workId, new ResponseCallback<SimpleResponse<List<HomeWorkFinishInfo>>>() {
                @Override
                public void onSuccess(SimpleResponse<List<HomeWorkFinishInfo>> listSimpleResponse) {
                    Log.e(TAG, "成功222：" + gson.toJson(listSimpleResponse));
                    if (listSimpleResponse.getCode() == 1) {
                        Log.d(TAG, "initClassData onSuccess: " + listSimpleResponse.getData());
                        if (listSimpleResponse.getCode() == 1) {
                            List<HomeWorkFinishInfo> finishInfoList = listSimpleResponse.getData();
                            List<LocalMedia> localMediaList = new ArrayList<>();
                            // Each item is one file of the submission, sorted into pictures or
                            // other media the same way initData sorts the assignment's files.
                            for (HomeWorkFinishInfo homeWorkFinishInfo : finishInfoList) {

                                if (homeWorkFinishInfo.getType() == 0) {
                                    localMediaList.add(LocalMedia.parseLocalMedia(0L, homeWorkFinishInfo.getUrl(), "", "", "", 0L, 0, homeWorkFinishInfo.getStringType(), 0, 0, 0L, -1L, 0L));
                                } else {
                                    VideoVoice video = new VideoVoice();
                                    video.setPath(homeWorkFinishInfo.getUrl());
                                    video.setDuration(0);
                                    video.setSize(0);
                                    video.setMimeType(homeWorkFinishInfo.getStringType());
                                    // mediaList is the same list that submitHomeWork checks, so
                                    // loaded files count toward its attachment check.
                                    mediaList.add(video);
                                }
                                // Set on every pass, so the text field ends up holding the last
                                // item's explanation.
                                contentStuentEt.setText(homeWorkFinishInfo.getExplanation());
                            }
                            if (localMediaList.size() > 0) {
                                picAdapter.setList(localMediaList);
                                picAdapter.notifyDataSetChanged();
                            }
                            if (mediaList.size() > 0) {
                                mediaAdapter.setList(mediaList);
                                mediaAdapter.notifyDataSetChanged();
                            }
                            // Hides the attachment area only when the student sent no files and
                            // the assignment is known to have none. If initData's response has not
                            // arrived yet, mDataList is still null and the area stays visible.
                            if (localMediaList.size() + mediaList.size() == 0 && mDataList != null && mDataList.isEmpty()) {
                                pictureLayout.setVisibility(View.GONE);
                            }
                            // The teacher comment is read from the first item only. When it is
                            // present, the comment block is shown and both the submit button and
                            // the upload area are hidden, so no further submission is offered.
                            if (finishInfoList.size() > 0 && finishInfoList.get(0).getTeacherComment() != null) {
                                teacherCommentLl.setVisibility(View.VISIBLE);
                                contentEt3.setText(finishInfoList.get(0).getTeacherComment());
                                bt_submit.setVisibility(View.GONE);
                                uploadLl.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "异常:" + e.toString());
                }
            });
            bt_submit.setText("重新提交");
        }
    }

    private void initView() {
        showNameTv.setText("我的答案");
        // Three columns per row; nested scrolling is turned off for this grid and for the media
        // grid.
        pictureRecycleView2.setLayoutManager(new GridLayoutManager(this, 3));
        pictureRecycleView2.addItemDecoration(new MarginDecoration(8));
        picAdapter2 = new NoAddGridImageAdapter(this);
        pictureRecycleView2.setNestedScrollingEnabled(false);
        pictureRecycleView2.setAdapter(picAdapter2);
        picAdapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Previews only the tapped picture, as a one-item list opened at index 0 and built
                // from that picture's path.
                List<LocalMedia> data = new ArrayList<>();
                LocalMedia mFile = new LocalMedia();
                mFile.setPath(picAdapter2.getData().get(position).getPath());
                data.add(mFile);
                PictureSelector.create(StudentHomeWorkInfoActivity.this)
                        .themeStyle(R.style.picture_default_style)
                        .isNotPreviewDownload(true)
                        .imageEngine(PictureConfig.getInstance())
                        .openExternalPreview(0, data);
            }
        });


        mediaRecycleView2.setLayoutManager(new GridLayoutManager(this, 3));
        mediaAdapter2 = new HomeWorkMediaAdapter(mediaList2);
        mediaAdapter2.setmContext(this);
        mediaAdapter2.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Item type 2 opens the video player route with autoplay on, type 1 plays the
                // audio into the row's voiceIv, and type 3 opens the file; other types do nothing.
                VideoVoice videoVoice = mediaList2.get(position);
                if (videoVoice.getItemType() == 2) {
                    ARouter.getInstance().build("/base/activity/video/play")
                            .withString("path", videoVoice.getPath())
                            .withBoolean("auto_play", true)
                            .navigation();
                } else if (videoVoice.getItemType() == 1) {
                    ImageView voiceIv = view.findViewById(R.id.voiceIv);
                    onVoicePlayClick(voiceIv, videoVoice.getPath());
                } else if (videoVoice.getItemType() == 3) {
                    OpenFileUtil.getInstance().openFile(StudentHomeWorkInfoActivity.this, videoVoice.getPath());
                }
            }
        });
        mediaAdapter2.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                VideoVoice videoVoice = mediaList2.get(position);
                // A child click on any item except type 3 is treated as a tap on the voice icon:
                // the clicked view is cast to ImageView and the audio plays.
                if (videoVoice.getItemType() != 3) {
                    ImageView voiceIv = (ImageView) view;
                    onVoicePlayClick(voiceIv, videoVoice.getPath());
                }
            }
        });
        mediaRecycleView2.setNestedScrollingEnabled(false);
        mediaRecycleView2.setAdapter(mediaAdapter2);
    }


    /**
     * Swaps the icon for the voice animation while the clip plays and restores the static icon
     * when AudioPlayUtil reports completion. The anim_voice_play drawable must be Animatable, or
     * the cast below fails.
     */
    private void onVoicePlayClick(ImageView voiceIv, String path) {

        voiceIv.setImageResource(R.drawable.anim_voice_play);

        Animatable animatable = (Animatable) voiceIv.getDrawable();
        animatable.start();

        AudioPlayUtil.play(path, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                animatable.stop();
                voiceIv.setImageResource(R.drawable.ic_voice_play);
            }
        });
    }


    @OnClick(R2.id.bt_submit)
    public void submitHomeWork() {
        // The trimmed text is captured once here and reused by the asynchronous submission below.
        String content = contentStuentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showInfoDialogAndDismiss("作业内容不能为空");
            contentStuentEt.requestFocus();
            return;
        }
        // Checks the student's own lists from BasePublishActivity, not the assignment's
        // picAdapter2 and mediaList2; at least one picture or media file is required.
        if (picAdapter.getData().size() == 0 && mediaList.size() == 0) {
            showInfoDialogAndDismiss("作业附件不能为空");
            contentStuentEt.requestFocus();
            return;
        }
        showLoadingDialog("正在提交作业");
        // Attachments are uploaded first; only when that succeeds is the submission sent, with
        // pluses from the base class plus the user, assignment and selected student ids.
        uploadPublishEnclosure(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Log.e(TAG, "上传成功");
                SchoolApiClient.getInstance().submitHomework(
                        pluses,
                        DataRepository.userInfo.getUid(),
                        workId,
                        DataRepository.selectedStudentId,
                        content,
                        new ResponseCallback<SimpleResponse>() {
                            @Override
                            public void onSuccess(SimpleResponse data) {
                                dismissDialog();
                                if (data.getCode() == 1) {
                                    // Only response code 1 counts; the static flag on
                                    // TeacherHomeWorkInfoActivity is set before this screen
                                    // finishes.
                                    TeacherHomeWorkInfoActivity.isFinish = true;
                                    showSuccessDialogAndFinish("提交成功");
                                } else {
                                    showFailDialogAndDismiss("提交过程中出错，请稍后再试");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                publishFailed();
                            }
                        });
            }

            @Override
            public void onError(Throwable e) {
                // A failed upload and a failed submission request both end in publishFailed.
                publishFailed();
            }
        });

    }


}
