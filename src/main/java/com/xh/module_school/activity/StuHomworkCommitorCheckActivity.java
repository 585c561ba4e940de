/*
 * Shows one homework and, when the intent asks for it, one student's submission for it. initData
 * fetches the homework by the "ID" extra and splits its attachments: type 0 goes to a three-column
 * image grid and every other type goes to a media list. initStudentData fills the same two lists
 * from a student's finish info. Role id 3, or an isDetails extra of 2, selects the student layout;
 * any other case builds a teacher status grid of header rows. A tab strip and a ViewPager of two
 * fragments follow each other, and the static isFinish flag makes the next onResume close the
 * screen.
 */
package com.xh.module_school.activity;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;
import com.xh.module.base.BackActivity;
import com.xh.module.base.adapter.NoAddGridImageAdapter;
import com.xh.module.base.adapter.TabFragmentPagerAdapter;
import com.xh.module.base.entity.Clas;
import com.xh.module.base.entity.SchoolWorkStatus;
import com.xh.module.base.entity.Schoolwork;
import com.xh.module.base.entity.SchoolworkEnclosure;
import com.xh.module.base.entity.request.HomeWorkFinishInfo;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module.base.utils.FragmentUtils;
import com.xh.module.base.utils.OpenFileUtil;
import com.xh.module.base.view.MarginDecoration;
import com.xh.module_school.R;
import com.xh.module_school.R2;
import com.xh.module_school.adapter.HomeWorkInfoOnlineAdapter;
import com.xh.module_school.adapter.HomeWorkMediaAdapter;
import com.xh.module_school.entity.VideoVoice;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.audio.AudioPlayUtil;
import com.xh.module.base.common.PictureConfig;
import com.xh.module.base.tab.TabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业内容
 */
public class StuHomworkCommitorCheckActivity extends BackActivity {

    /**
     * Static, so one value is shared by every instance; onResume checks it, resets it to false and
     * then finishes, so a single true value closes only the first instance that resumes.
     */
    public static boolean isFinish = false;

    @BindView(R2.id.pictureRecycleView)
    public RecyclerView pictureRecycleView;
    @BindView(R2.id.picture_layout)
    public LinearLayout pictureLayout;
    /**
     * Holds the attachments from the latest successful getSchoolwork response; it stays null until
     * that callback runs.
     */
    public List<SchoolworkEnclosure> mDataList;
    public NoAddGridImageAdapter picAdapter;


    @BindView(R2.id.course_tv)
    public TextView courseTv;
    @BindView(R2.id.course_ll)
    public LinearLayout courseLl;
    @BindView(R2.id.class_tv)
    public TextView classTv;
    @BindView(R2.id.class_ll)
    public LinearLayout classLl;
    @BindView(R2.id.content_tv)
    public EditText contentTv;
    @BindView(R2.id.readRecycleView)
    public RecyclerView readRecycleView;
    @BindView(R2.id.read_layout)
    public LinearLayout readLayout;
    /**
     * Looked up with findViewById in onCreate instead of through ButterKnife, so it is only usable
     * after setContentView.
     */
    public CommonTabLayout contentLayout;
    public ViewPager vp;

    /**
     * readStu is set only in onCreateOptionsMenu, from the "isRead" extra. workId is written in
     * several places: onCreate reads "workId", then initContentLayout and initData both read "ID".
     */
    public Long readStu, workId;

    public HomeWorkInfoOnlineAdapter readAdapter;

    /**
     * Flat list of header rows and status rows whose positions match the adapter positions used by
     * the item click handler; initTeacherData clears and refills this same list.
     */
    public List<SchoolWorkStatus> mStatusDataList = new ArrayList<>();
    /**
     * 0 when the extra is absent, 1 when opened from the FinishWork menu item, and 2 when opened
     * from a finished student in the teacher grid; 2 also forces the student layout.
     */
    public int isDetails = 0;

    @BindView(R2.id.mediaRecycleView)
    public RecyclerView mediaRecycleView;
    /**
     * Passed to the media adapter's constructor and appended to by both initData and
     * initStudentData. When both responses arrive, the homework media and the submission media end
     * up in one list.
     */
    public List<VideoVoice> mediaList = new ArrayList<>();
    public HomeWorkMediaAdapter mediaAdapter;

    /**
     * The order matters: initStudentData starts its request while workId still holds the "workId"
     * extra. initContentLayout and initData then overwrite workId from "ID", but the request
     * already has its value.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_info);
        ButterKnife.bind(this);
        contentLayout = (CommonTabLayout) findViewById(R.id.contentLayout);
        vp = (ViewPager) findViewById(R.id.vp);
        if (getIntent().hasExtra("isDetails")) {
            isDetails = getIntent().getIntExtra("isDetails", 0);
            workId = getIntent().getLongExtra("workId", 0l);
            Log.d(TAG, "onCreate: " + isDetails);
            initStudentData();

        }
        setTitle("作业内容");
        initView();
        initData();
        initContentLayout();
        // Any role id other than 3, with isDetails not 2, gets the teacher layout, including a
        // page opened with isDetails 1.
        if (DataRepository.role.getId().intValue() == 3 || isDetails == 2) {
            initStudentView();

        } else {
            initTeacherView();
        }
    }

    /**
     * A menu appears only for role id 3 when the intent carries "isRead". A value of 2 inflates
     * the finish menu and any other value inflates the submit menu; otherwise no menu is added.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if ((DataRepository.role.getId().longValue() == 3) && getIntent().hasExtra("isRead")) {
            readStu = getIntent().getLongExtra("isRead", 0l);
            Log.d(TAG, "onCreateOptionsMenu: " + readStu);
            if (readStu == 2) {
                getMenuInflater().inflate(R.menu.menu_finish_work_info, menu);
            } else {
                getMenuInflater().inflate(R.menu.menu_submit_work_info, menu);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Both menu items forward readStu, workId and the course label. The label is the shown text,
     * so a course "Math" is sent as "课程: Math".
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        if (
                item.getItemId() == R.id.publishWork) {
            Intent intent = new Intent(StuHomworkCommitorCheckActivity.this, PublishHomeWorkActivity.class);
            intent.putExtra("readStu", readStu);
            intent.putExtra("workId", workId);
            intent.putExtra("classInfo", courseTv.getText().toString().trim());
            startActivity(intent);
        }
        if (
                item.getItemId() == R.id.FinishWork) {
            // The new instance gets "workId" and isDetails 1 but no "ID" extra. Its
            // initStudentData loads DataRepository.selectedStudentId's submission, initData skips
            // the homework request, and initContentLayout resets workId to 0.
            Intent intent = new Intent(StuHomworkCommitorCheckActivity.this, StuHomworkCommitorCheckActivity.class);
            intent.putExtra("readStu", readStu);
            intent.putExtra("workId", workId);
            intent.putExtra("isDetails", 1);
            intent.putExtra("classInfo", courseTv.getText().toString().trim());
            startActivity(intent);

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Filled by initContentLayout, which appends without clearing, so it must run only once per
     * instance.
     */
    private ArrayList<CustomTabEntity> mContentTabEntities = new ArrayList<>();

    /**
     * 内容切换内容
     */
    private void initContentLayout() {
        // Tab index i matches fragment index i: 0 holds the not-completed fragment and 1 the
        // completed one.
        String[] mContentTitles = {"未完成", "已完成"};
        for (int i = 0; i < mContentTitles.length; i++) {
            mContentTabEntities.add(new TabEntity(mContentTitles[i], 0, 0));
        }
        List<Fragment> fragments = new ArrayList<>();

        // If "ClassID" or "ID" is missing, getLongExtra returns 0, and both fragments are built
        // with that 0.
        Long classId = getIntent().getLongExtra("ClassID", 0l);
        workId = getIntent().getLongExtra("ID", 0l);
        fragments.add(FragmentUtils.getTeacherHomewordNotCompFragment(classId, workId));
        fragments.add(FragmentUtils.getTeacherHomewordCompFragment(classId, workId));
        vp.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments, mContentTitles));

        initPager();

        // The tab data is set after the listeners are attached in initPager.
        contentLayout.setTabData(mContentTabEntities);

    }

    /**
     * 作业
     */
    private void initData() {
        // The request is made only when "ID" is present and not 0. A response code other than 1
        // leaves the screen unchanged, and errors are only logged.
        if (getIntent().hasExtra("ID")) {
            workId = getIntent().getLongExtra("ID", 0l);
            if (workId != 0)
                SchoolApiClient.getInstance().getSchoolwork(workId, new ResponseCallback<SimpleResponse<Schoolwork>>() {
                    @Override
                    public void onSuccess(SimpleResponse<Schoolwork> listSimpleResponse) {
                        Log.e(TAG, "成功1111：" + gson.toJson(listSimpleResponse));

                        if (listSimpleResponse.getCode() == 1) {
                            Schoolwork schoolwork = listSimpleResponse.getData();
                            setTitle(schoolwork.getCourse().getCourseName() + "作业");

                            mDataList = schoolwork.getSchoolworkEnclosures();
                            List<LocalMedia> mList = new ArrayList<>();

                            // Type 0 becomes a LocalMedia whose path is the URL and whose MIME
                            // type is the string type. Any other type becomes a VideoVoice with
                            // duration and size set to 0, since the server gives neither.
                            for (SchoolworkEnclosure schoolworkEnclosure : mDataList) {
                                if (schoolworkEnclosure.getType() == 0) {
                                    mList.add(LocalMedia.parseLocalMedia(0L, schoolworkEnclosure.getUrl(), "", "", "", 0L, 0, schoolworkEnclosure.getStringType(), 0, 0, 0L, -1L, 0L));
                                } else {
                                    VideoVoice videoVoice = new VideoVoice();
                                    videoVoice.setPath(schoolworkEnclosure.getUrl());
                                    videoVoice.setDuration(0l);
                                    videoVoice.setSize(0l);
                                    videoVoice.setMimeType(schoolworkEnclosure.getStringType());
                                    mediaList.add(videoVoice);

                                }
                            }

                            // An empty list leaves its adapter as it was; the picture section is
                            // hidden only when both lists are empty.
                            if (mList.size() > 0) {
                                picAdapter.setList(mList);
                                picAdapter.notifyDataSetChanged();
                            }
                            if (mediaList.size() > 0) {
                                mediaAdapter.setList(mediaList);
                                mediaAdapter.notifyDataSetChanged();

                            }
                            // mediaList.size() also counts entries that initStudentData appended
                            // earlier, so the section stays visible if either response brought
                            // media.
                            if (mList.size() + mediaList.size() == 0)
                                pictureLayout.setVisibility(View.GONE);
                            setWorkInfo(schoolwork);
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
     * The two listeners keep the tabs and pages in step both ways: tapping a tab moves the pager,
     * and swiping the pager selects the tab.
     */
    private void initPager() {
        contentLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int i) {

            }

            @Override
            public void onTabSelect(int i) {
                vp.setCurrentItem(i);
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                contentLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds a zoomable image view that fills its parent and loads the URL with Glide.
     */
    private PhotoView getView(String imgUrl) {
        PhotoView view = new PhotoView(this);
        view.setLayoutParams(new GridLayoutManager.LayoutParams(GridLayoutManager.LayoutParams.MATCH_PARENT, GridLayoutManager.LayoutParams.MATCH_PARENT));
        Glide.with(this).load(imgUrl).into(view);
        return view;
    }

    /**
     * Nested scrolling is turned off for both lists so they scroll with the outer layout instead
     * of on their own.
     */
    private void initView() {

        pictureRecycleView.setLayoutManager(new GridLayoutManager(this, 3));
        pictureRecycleView.addItemDecoration(new MarginDecoration(8));
        picAdapter = new NoAddGridImageAdapter(this);
        pictureRecycleView.setNestedScrollingEnabled(false);
        pictureRecycleView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new com.luck.picture.lib.listener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The preview list holds only the tapped image, so the preview opens at index 0
                // and cannot swipe to the other images.
                List<LocalMedia> selectList = new ArrayList<>();
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(picAdapter.getData().get(position).getPath());
                selectList.add(localMedia);
                PictureSelector.create(StuHomworkCommitorCheckActivity.this)
                        .themeStyle(R.style.picture_default_style)
                        .isNotPreviewDownload(true)
                        .imageEngine(PictureConfig.getInstance())
                        .openExternalPreview(0, selectList);
            }
        });

        mediaRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mediaAdapter = new HomeWorkMediaAdapter(mediaList);
        mediaAdapter.setmContext(this);

        // The item type decides the action: 2 opens the video player route with auto_play true, 1
        // plays the audio and animates that row's voiceIv, and 3 opens the file externally. Other
        // types do nothing.
        mediaAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                final VideoVoice videoVoice = mediaList.get(position);
                if (videoVoice.getItemType() == 2) {
                    ARouter.getInstance().build("/base/activity/video/play").withString("path", videoVoice.getPath()).withBoolean("auto_play", true).navigation();
                } else if (videoVoice.getItemType() == 1) {
                    ImageView voiceIv = view.findViewById(R.id.voiceIv);
                    onVoicePlayClick(voiceIv, videoVoice.getPath());
                } else if (videoVoice.getItemType() == 3) {
                    OpenFileUtil.getInstance().openFile(StuHomworkCommitorCheckActivity.this, videoVoice.getPath());
                }
            }
        });

        // A child click plays the path as audio for any item type except 3. The clicked child view
        // is cast to ImageView, so only image children may be registered for clicks.
        mediaAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                final VideoVoice videoVoice = mediaList.get(position);
                if (videoVoice.getItemType() != 3) {
                    onVoicePlayClick((ImageView) view, videoVoice.getPath());
                }
            }
        });

        mediaRecycleView.setNestedScrollingEnabled(false);
        mediaRecycleView.setAdapter(mediaAdapter);


    }

    /**
     * The swapped-in drawable must be Animatable, or the cast throws. The completion callback
     * captures this animation and this view, then stops the animation and restores the static icon
     * when playback ends.
     */
    private void onVoicePlayClick(final ImageView imageView, String path) {

        imageView.setImageResource(R.drawable.anim_voice_play);
        final Animatable animation = (Animatable) imageView.getDrawable();
        animation.start();

        AudioPlayUtil.play(path, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                animation.stop();
                imageView.setImageResource(R.drawable.ic_voice_play);
            }
        });

    }

    /**
     * 设置信息
     */
    private void setWorkInfo(Schoolwork schoolwork) {
        courseTv.setText("课程: " + schoolwork.getCourse().getCourseName());
        contentTv.setText(schoolwork.getContent());
        if (DataRepository.role.getId().intValue() == 1) {
            classLl.setVisibility(View.GONE);
        } else {
            if (DataRepository.courseClassMap != null) {
                for (List<Clas> list : DataRepository.courseClassMap.values()) {
                    for (Clas bean : list) {
                        if (schoolwork.getClassId().equals(bean.getId())) {
                            classTv.setText("班级: " + bean.getGradeName() + " " + bean.getName());
                            return;
                        }
                    }
                }

            }


        }
    }

    /**
     * Hides the read-status section and the class row.
     */
    private void initStudentView() {

        readLayout.setVisibility(View.GONE);
        classLl.setVisibility(View.GONE);
    }

    /**
     * 作业的完成情况列表- 讲师端
     */
    private void initTeacherView() {
        // The grid is hidden here and is still built with four columns. The adapter starts with no
        // data, then receives three headers, each with a count of 0.
        readRecycleView.setVisibility(View.GONE);
        readRecycleView.setLayoutManager(new GridLayoutManager(this, 4));
        readAdapter = new HomeWorkInfoOnlineAdapter(R.layout.adaper_work_online_head, R.layout.gridview_circle_item, null);
        readAdapter.setmContext(this);

        readRecycleView.setAdapter(readAdapter);
        readAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Header rows ignore clicks. Only a type 2 status opens a detail page: this same
                // screen with isDetails 2, the student's id, and the student's name as classInfo.
                SchoolWorkStatus schoolWorkStatus = mStatusDataList.get(position);
                if (!schoolWorkStatus.isHeader()) {
                    if (schoolWorkStatus.getType() == 2) {
                        Intent intent = new Intent(StuHomworkCommitorCheckActivity.this, StuHomworkCommitorCheckActivity.class);
                        intent.putExtra("readStu", 2);
                        intent.putExtra("workId", schoolWorkStatus.getWorkId());
                        intent.putExtra("studentID", schoolWorkStatus.getStudent().getId());
                        intent.putExtra("isDetails", 2);
                        intent.putExtra("classInfo", schoolWorkStatus.getStudent().getName());
                        startActivity(intent);

                    }

                }
            }

        });
        readAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The dialog text shows only the clicked position.
                showSuccessDialogAndDismiss("点击了第" + position + "onItemChildClick" + position);

            }
        });

        mStatusDataList.add(new SchoolWorkStatus(true, "未读(0)"));
        mStatusDataList.add(new SchoolWorkStatus(true, "已读(0)"));
        mStatusDataList.add(new SchoolWorkStatus(true, "已完成(0)"));

        readAdapter.setNewData(mStatusDataList);

    }

    /**
     * 学生作业完成详情
     */
    private void initStudentData() {
        long studentId = DataRepository.selectedStudentId;
        if (isDetails == 2) {
            studentId = getIntent().getLongExtra("studentID", 0);
        }
        SchoolApiClient.getInstance().getHomeWorkFinishInfo(studentId, workId, new ResponseCallback<SimpleResponse<List<HomeWorkFinishInfo>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<HomeWorkFinishInfo>> listSimpleResponse) {
                Log.e(TAG, "成功222：" + gson.toJson(listSimpleResponse));

                if (listSimpleResponse.getCode() == 1) {
                    Log.d(TAG, "initClassData onSuccess: " + listSimpleResponse.getData());
                    if (listSimpleResponse.getCode() == 1) {
                        List<HomeWorkFinishInfo> homeWorkFinishInfos = listSimpleResponse.getData();
                        List<LocalMedia> mList = new ArrayList<>();
                        // Attachments are split the same way as in initData. contentTv is
                        // overwritten on every row, so the last row's explanation is what stays;
                        // an empty list leaves the text unchanged.
                        for (HomeWorkFinishInfo info : homeWorkFinishInfos) {
                            if (info.getType() == 0)
                                mList.add(LocalMedia.parseLocalMedia(0L, info.getUrl(), "", "", "", 0L, 0, info.getStringType(), 0, 0, 0L, -1L, 0L));
                            else {
                                VideoVoice videoVoice = new VideoVoice();
                                videoVoice.setPath(info.getUrl());
                                videoVoice.setDuration(0l);
                                videoVoice.setSize(0l);
                                videoVoice.setMimeType(info.getStringType());
                                mediaList.add(videoVoice);
                            }
                            contentTv.setText(info.getExplanation());
                        }
                        if (mList.size() > 0) {
                            picAdapter.setList(mList);
                            picAdapter.notifyDataSetChanged();
                        }
                        if (mediaList.size() > 0) {
                            mediaAdapter.setList(mediaList);
                            mediaAdapter.notifyDataSetChanged();

                        }
                        if (mList.size() + mediaList.size() == 0)
                            pictureLayout.setVisibility(View.GONE);

                        // The course row is hidden once any code-1 response arrives, even one with
                        // no rows.
                        courseLl.setVisibility(View.GONE);

                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "异常:" + e.toString());

            }
        });
    }

    /**
     * 作业的完成情况- 讲师端
     */
    private void initTeacherData() {
        if (getIntent().hasExtra("ClassID")) {
            Long classId = getIntent().getLongExtra("ClassID", 0l);
            if (classId != null)
                SchoolApiClient.getInstance().getHomeWorkStatusByClasId(classId, workId, new ResponseCallback<SimpleResponse<List<SchoolWorkStatus>>>() {
                    @Override
                    public void onSuccess(SimpleResponse<List<SchoolWorkStatus>> listSimpleResponse) {
                        Log.e(TAG, "getHomeWorkStatusByClasId 成功：" + gson.toJson(listSimpleResponse));

                        if (listSimpleResponse.getCode() == 1) {
                            Log.d(TAG, "initClassData onSuccess: " + listSimpleResponse.getData());
                            List<SchoolWorkStatus> unReadList = new ArrayList<>();
                            List<SchoolWorkStatus> readList = new ArrayList<>();
                            List<SchoolWorkStatus> finishList = new ArrayList<>();
                            // Type 0 counts under the unread header, type 1 under the read header,
                            // type 2 under the finished header, and any other type is dropped. For
                            // example, types [0, 2, 1] give "未读(1)", "已读(1)" and "已完成(1)", each
                            // with one item.
                            for (SchoolWorkStatus status : listSimpleResponse.getData()) {
                                if (status.getType() == 0) {
                                    unReadList.add(status);
                                } else if (status.getType() == 1) {
                                    readList.add(status);
                                } else if (status.getType() == 2) {
                                    finishList.add(status);
                                }
                            }
                            // The list is rebuilt in order: each header is followed by its rows.
                            // For example, 2 unread, 0 read and 1 finished give position 0 as the
                            // unread header, 1–2 as unread rows, 3 as "已读(0)", 4 as "已完成(1)" and 5
                            // as the finished row.
                            mStatusDataList.clear();
                            mStatusDataList.add(new SchoolWorkStatus(true, "未读(" + unReadList.size() + ")"));
                            for (SchoolWorkStatus status : unReadList) {
                                mStatusDataList.add(status);
                            }
                            mStatusDataList.add(new SchoolWorkStatus(true, "已读(" + readList.size() + ")"));
                            for (SchoolWorkStatus status : readList) {
                                mStatusDataList.add(status);
                            }
                            mStatusDataList.add(new SchoolWorkStatus(true, "已完成(" + finishList.size() + ")"));
                            for (SchoolWorkStatus status : finishList) {
                                mStatusDataList.add(status);
                            }
                            readAdapter.notifyDataSetChanged();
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
     * Lets another screen close this one by setting isFinish before it comes back to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFinish) {
            Log.d(TAG, "onResume: 2222");
            isFinish = false;
            finish();

        }
    }
}
