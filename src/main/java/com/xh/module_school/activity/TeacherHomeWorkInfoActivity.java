/*
 * Shows one homework assignment, and depending on the role and the launch extras, either a teacher
 * view with per-student status lists or a student view with one student's submitted work. onCreate
 * reads the intent and may request a student's submission through initStudentData. It then builds
 * the picture and media grids in initView, fetches the assignment in initData, sets up the
 * unfinished/finished tab pager, and finally adjusts the panels for the student or the teacher
 * branch. Both network callbacks split attachments by type into picture previews and VideoVoice
 * media entries, and both append to the shared mediaList. The activity relaunches itself to show
 * details, passing isDetails, workId and studentID extras, and a static isFinish flag lets a
 * resumed instance close itself.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.flyco.tablayout.CommonTabLayout;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;
import com.xh.module.base.BackActivity;
import com.xh.module.base.adapter.NoAddGridImageAdapter;
import com.xh.module.base.adapter.TabFragmentPagerAdapter;
import com.xh.module.base.entity.Clas;
import com.xh.module.base.entity.Course;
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
import com.bumptech.glide.Glide;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.luck.picture.lib.PictureSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * TAG, gson and showSuccessDialogAndDismiss are used here without being declared, so they are
 * inherited through BackActivity.
 */
public class TeacherHomeWorkInfoActivity extends BackActivity {
    /**
     * Enclosures of the assignment returned by getSchoolwork; it is only assigned in initData's
     * success callback, so it is null until that callback runs.
     */
    public List<SchoolworkEnclosure> mDataList;
    /**
     * Created in initView, which onCreate calls after initStudentData has already started its
     * request; both callbacks write into this adapter.
     */
    public NoAddGridImageAdapter picAdapter;
    @BindView(R2.id.pictureLayout)
    public LinearLayout pictureLayout;
    @BindView(R2.id.pictureRecycleView)
    public RecyclerView pictureRecycleView;

    @BindView(R2.id.mediaRecycleView)
    public RecyclerView mediaRecycleView;
    public HomeWorkMediaAdapter mediaAdapter;
    /**
     * Shared by the initData and initStudentData callbacks and read by both media click handlers;
     * entries are only appended, never cleared, and the handlers index it directly by adapter
     * position.
     */
    public List<VideoVoice> mediaList = new ArrayList<>();


    @BindView(R2.id.courseLl)
    public LinearLayout courseLl;
    @BindView(R2.id.classLl)
    public LinearLayout classLl;
    @BindView(R2.id.courseTv)
    public TextView courseTv;
    @BindView(R2.id.classTv)
    public TextView classTv;
    @BindView(R2.id.contentTv)
    public EditText contentTv;
    @BindView(R2.id.readLayout)
    public LinearLayout readLayout;

    @BindView(R2.id.readRecycleView)
    public RecyclerView readRecycleView;

    /**
     * Tab descriptors for the two content tabs, filled once in initContentLayout.
     */
    private ArrayList<CustomTabEntity> mContentTabEntities = new ArrayList<>();
    public CommonTabLayout contentLayout;
    /**
     * Pager holding the two class fragments; its page positions match contentLayout's tab
     * positions.
     */
    public ViewPager vp;

    /**
     * Created only by initTeacherView, so it stays null when the student layout is chosen.
     */
    public HomeWorkInfoOnlineAdapter readAdapter;
    /**
     * Rows for the teacher status grid: header rows built with (true, label) interleaved with
     * student entries; the item click handler indexes it by adapter position.
     */
    public List<SchoolWorkStatus> mStatusDataList = new ArrayList<>();
    /**
     * 0 when launched without the extra, 1 when reopened from the FinishWork menu, 2 when opened
     * from a completed student in the teacher grid; the value 2 selects both the student view and
     * the studentID extra.
     */
    public int isDetails = 0;
    /**
     * Read from the "isRead" extra in onCreateOptionsMenu; it stays null unless the role is 3 and
     * the extra is present, and the menu actions forward it as it is.
     */
    public Long readStu;
    /**
     * Static, so a single flag is shared by every instance of this activity; onResume consumes it.
     */
    public static boolean isFinish;
    /**
     * Overwritten during onCreate: first from "workId" when isDetails is present, then from "ID"
     * in initData and in initContentLayout, so it ends as the "ID" extra or 0.
     */
    public Long workId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView so the @BindView fields resolve against the
        // inflated layout; contentLayout and vp have no binding and are looked up by hand.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_info);
        ButterKnife.bind(this);
        contentLayout = findViewById(R.id.contentLayout);
        vp = findViewById(R.id.vp);
        // initStudentData reads workId here, before later steps overwrite it, and its callback
        // uses picAdapter and mediaAdapter, which initView creates afterwards.
        if (getIntent().hasExtra("isDetails")) {
            isDetails = getIntent().getIntExtra("isDetails", 0);
            workId = getIntent().getLongExtra("workId", 0);
            Log.d(TAG, "onCreate: " + isDetails);
            initStudentData();
        }
        setTitle("作业内容");
        initView();
        initData();
        initContentLayout();
        // Role id 3, or a launch with isDetails 2, gets the student layout; every other case gets
        // the teacher status grid. For example, a teacher who taps a completed student launches
        // with isDetails 2 and so sees the student layout for that student.
        if (DataRepository.role.getId() == 3 || isDetails == 2) {
            initStudentView();
        } else {
            initTeacherView();
        }
    }

    /**
     * Builds a full-size zoomable PhotoView and starts Glide loading the url into it; the image
     * arrives asynchronously after the view is returned.
     */
    private PhotoView getView(String url) {
        PhotoView view = new PhotoView(this);
        view.setLayoutParams(new GridLayoutManager.LayoutParams(GridLayoutManager.LayoutParams.MATCH_PARENT, GridLayoutManager.LayoutParams.MATCH_PARENT));
        Glide.with(this).load(url).into(view);
        return view;
    }

    /**
     * The tab titles mean "not completed" and "completed". titleList must stay in the same order
     * as the fragments, because the pager and the tabs share positions.
     */
    private void initContentLayout() {
        String[] titleList = new String[]{"未完成", "已完成"};
        for (String title : titleList) {
            mContentTabEntities.add(new TabEntity(title, 0, 0));
        }
        List<Fragment> fragments = new ArrayList<>();
        // classId falls back to 0 when "ClassID" is missing, and both fragments receive the same
        // class id and work id.
        Long classId = getIntent().getLongExtra("ClassID", 0);
        workId = getIntent().getLongExtra("ID", 0);
        fragments.add(FragmentUtils.getTeacherHomewordNotCompFragment(classId, workId));
        fragments.add(FragmentUtils.getTeacherHomewordCompFragment(classId, workId));
        vp.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments, titleList));
        // The listeners are wired before setTabData so that the tab strip and the pager follow
        // each other in both directions.
        initPager();
        contentLayout.setTabData(mContentTabEntities);
    }

    private void initData() {
        // No request is made when "ID" is absent or 0, which leaves the grids empty and the title
        // as set in onCreate.
        if (getIntent().hasExtra("ID")) {
            workId = getIntent().getLongExtra("ID", 0);
            if (workId != 0) {
                SchoolApiClient.getInstance().getSchoolwork(workId, new ResponseCallback<SimpleResponse<Schoolwork>>() {
                    @Override
                    public void onSuccess(SimpleResponse<Schoolwork> responseData) {
                        Log.e(TAG, "成功：" + gson.toJson(responseData));
                        if (responseData.getCode() == 1) {
                            Schoolwork schoolwork = responseData.getData();
                            // The title becomes the course name followed by "作业" (homework),
                            // replacing the title set in onCreate.
                            setTitle(schoolwork.getCourse().getCourseName() + "作业");
                            mDataList = schoolwork.getSchoolworkEnclosures();
                            List<LocalMedia> pictureList = new ArrayList<>();
                            for (SchoolworkEnclosure enclosure : mDataList) {
                                // Type 0 enclosures become image previews. Every other type
                                // becomes a VideoVoice that carries only the path and the mime
                                // type string, with duration and size set to 0.
                                if (enclosure.getType() == 0) {
                                    pictureList.add(LocalMedia.parseLocalMedia(0L, enclosure.getUrl(), "", "", "", 0L, 0, enclosure.getStringType(), 0, 0, 0L, -1L, 0L));
                                } else {
                                    VideoVoice videoVoice = new VideoVoice();
                                    videoVoice.setPath(enclosure.getUrl());
                                    videoVoice.setDuration(0L);
                                    videoVoice.setSize(0L);
                                    videoVoice.setMimeType(enclosure.getStringType());
                                    mediaList.add(videoVoice);
                                }
                            }
                            // An adapter is updated only when it has items to show, and the whole
                            // attachment area is hidden when both counts are zero. Because
                            // mediaList is shared, entries already added by initStudentData count
                            // toward this total.
                            if (pictureList.size() > 0) {
                                picAdapter.setList(pictureList);
                                picAdapter.notifyDataSetChanged();
                            }
                            if (mediaList.size() > 0) {
                                mediaAdapter.setList(mediaList);
                                mediaAdapter.notifyDataSetChanged();
                            }
                            if (pictureList.size() + mediaList.size() == 0) {
                                pictureLayout.setVisibility(View.GONE);
                            }
                            // Labels are filled only on response code 1; other codes and onError
                            // only log.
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
    }

    private void initPager() {
        // Selecting a tab moves the pager, and the page listener below moves the tab, so swiping
        // and tapping stay in agreement.
        contentLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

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

    private void initView() {
        // A three-column grid with MarginDecoration(8) between cells; nested scrolling is turned
        // off for both attachment grids.
        pictureRecycleView.setLayoutManager(new GridLayoutManager(this, 3));
        int spacingInPixels = 8;
        pictureRecycleView.addItemDecoration(new MarginDecoration(spacingInPixels));
        picAdapter = new NoAddGridImageAdapter(this);
        pictureRecycleView.setNestedScrollingEnabled(false);
        pictureRecycleView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The preview receives a one-item list holding only the tapped picture's path, so
                // it opens at index 0 with no other pictures to swipe to.
                List<LocalMedia> selectList = new ArrayList<>();
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(picAdapter.getData().get(position).getPath());
                selectList.add(localMedia);
                PictureSelector.create(TeacherHomeWorkInfoActivity.this)
                        .themeStyle(R.style.picture_default_style)
                        .isNotPreviewDownload(true)
                        .imageEngine(PictureConfig.getInstance())
                        .openExternalPreview(0, selectList);
            }
        });


        mediaRecycleView.setLayoutManager(new GridLayoutManager(this, 3));

        mediaAdapter = new HomeWorkMediaAdapter(mediaList);
        mediaAdapter.setmContext(this);
        mediaAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The item type picks the action: 2 routes to the video player with auto_play
                // true, 1 plays audio and animates the row's voiceIv, and 3 passes the path to
                // OpenFileUtil. Any other type does nothing.
                VideoVoice media = mediaList.get(position);
                if (media.getItemType() == 2) {
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/base/activity/video/play")
                            .withString("path", media.getPath())
                            .withBoolean("auto_play", true)
                            .navigation();
                } else if (media.getItemType() == 1) {
                    ImageView voiceIv = view.findViewById(R.id.voiceIv);
                    onVoicePlayClick(voiceIv, media.getPath());
                } else if (media.getItemType() == 3) {
                    OpenFileUtil.getInstance().openFile(TeacherHomeWorkInfoActivity.this, media.getPath());
                }
            }
        });
        mediaAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                // Child clicks on any type other than 3 are treated as voice playback, and the
                // clicked child is cast to ImageView, so the registered child views must be
                // ImageViews or the cast throws.
                VideoVoice media = mediaList.get(position);
                if (media.getItemType() != 3) {
                    onVoicePlayClick((ImageView) view, media.getPath());
                }
            }
        });
        mediaRecycleView.setNestedScrollingEnabled(false);
        mediaRecycleView.setAdapter(mediaAdapter);

    }

    private void onVoicePlayClick(ImageView imageView, String path) {
        // anim_voice_play must inflate to an Animatable drawable, otherwise this cast throws a
        // ClassCastException.
        imageView.setImageResource(R.drawable.anim_voice_play);
        final Animatable animation = (Animatable) imageView.getDrawable();
        animation.start();
        // The completion listener stops that animation and restores the static ic_voice_play icon
        // on the same imageView.
        AudioPlayUtil.play(path, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                animation.stop();
                imageView.setImageResource(R.drawable.ic_voice_play);
            }
        });
    }

    private void setWorkInfo(Schoolwork schoolwork) {
        // "课程: " means "Course: "; onOptionsItemSelected later forwards this label text.
        courseTv.setText("课程: " + schoolwork.getCourse().getCourseName());

        contentTv.setText(schoolwork.getContent());
        // Role id 1 never shows the class row. For other roles, the first class across all courses
        // in courseClassMap whose id equals the work's classId sets the label and ends the search.
        // With no match or a null map, classTv is left unchanged.
        if (DataRepository.role.getId() == 1) {
            classLl.setVisibility(View.GONE);
        } else {
            Map<Course, List<Clas>> map = DataRepository.courseClassMap;
            if (map != null) {
                for (List<Clas> classes : map.values()) {
                    for (Clas clas : classes) {
                        if (schoolwork.getClassId().equals(clas.getId())) {
                            classTv.setText("班级: " + clas.getGradeName() + " " + clas.getName());
                            return;
                        }
                    }
                }
            }
        }
    }


    // 老师端初始化
    private void initTeacherView() {
        // A four-column grid whose adapter receives a header layout and an item layout; its data
        // starts as null and is replaced by mStatusDataList at the end of this method.
        readRecycleView.setVisibility(View.GONE);
        readRecycleView.setLayoutManager(new GridLayoutManager(this, 4));
        readAdapter = new HomeWorkInfoOnlineAdapter(R.layout.adaper_work_online_head, R.layout.gridview_circle_item, null);
        readAdapter.setmContext(this);
        readRecycleView.setAdapter(readAdapter);
        readAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows are ignored. Only entries of type 2, the completed group in
                // initTeacherData, open a nested copy of this activity with isDetails 2, which
                // sends onCreate to initStudentData with that student's id and to the student
                // layout.
                SchoolWorkStatus data = mStatusDataList.get(position);
                if (!data.isHeader()) {
                    if (data.getType() == 2) {
                        Intent intent = new Intent(TeacherHomeWorkInfoActivity.this, TeacherHomeWorkInfoActivity.class);
                        intent.putExtra("readStu", 2);
                        intent.putExtra("workId", data.getWorkId());
                        intent.putExtra("studentID", data.getStudent().getId());
                        intent.putExtra("isDetails", 2);
                        intent.putExtra("classInfo", data.getStudent().getName());
                        startActivity(intent);
                    }

                }
            }
        });
        // 监听 item 内部控件点击
        readAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only shows a confirmation dialog naming the clicked position.
                showSuccessDialogAndDismiss("点击了第" + position + "onItemChildClick" + position);
            }
        });
        // Placeholder headers with zero counts for unread, read and completed; initTeacherData
        // rebuilds this list with real counts.
        mStatusDataList.add(new SchoolWorkStatus(true, "未读(0)"));
        mStatusDataList.add(new SchoolWorkStatus(true, "已读(0)"));
        mStatusDataList.add(new SchoolWorkStatus(true, "已完成(0)"));
        readAdapter.setNewData(mStatusDataList);
    }

    private void initTeacherData() {
        // classId comes from "ClassID" with a default of 0; workId is whatever onCreate left in
        // the field.
        if (getIntent().hasExtra("ClassID")) {
            Long classId = getIntent().getLongExtra("ClassID", 0);
            if (classId != null) {
                SchoolApiClient.getInstance().getHomeWorkStatusByClasId(classId, workId, new ResponseCallback<SimpleResponse<List<SchoolWorkStatus>>>() {
                    @Override
                    public void onSuccess(SimpleResponse<List<SchoolWorkStatus>> responseData) {
                        Log.e(TAG, "getHomeWorkStatusByClasId 成功：" + gson.toJson(responseData));
                        if (responseData.getCode() == 1) {
                            Log.d(TAG, "initClassData onSuccess: " + responseData.getData());
                            List<SchoolWorkStatus> list1 = new ArrayList<>();
                            List<SchoolWorkStatus> list2 = new ArrayList<>();
                            List<SchoolWorkStatus> list3 = new ArrayList<>();
                            // For example, types [0, 2, 0, 1] give the rows 未读(2) and two entries,
                            // 已读(1) and one entry, then 已完成(1) and one entry, seven rows in total.
                            // Types other than 0, 1 or 2 are dropped.
                            for (SchoolWorkStatus item : responseData.getData()) {
                                if (item.getType() == 0) {
                                    list1.add(item);
                                } else if (item.getType() == 1) {
                                    list2.add(item);
                                } else if (item.getType() == 2) {
                                    list3.add(item);
                                }
                            }
                            // The list is cleared and refilled in place rather than replaced, so
                            // notifyDataSetChanged shows the new rows only while readAdapter still
                            // holds the mStatusDataList instance given to setNewData.
                            mStatusDataList.clear();

                            // 添加列表
                            mStatusDataList.add(new SchoolWorkStatus(true, "未读(" + list1.size() + ")"));
                            for (SchoolWorkStatus item : list1) {
                                mStatusDataList.add(item);
                            }
                            mStatusDataList.add(new SchoolWorkStatus(true, "已读(" + list2.size() + ")"));
                            for (SchoolWorkStatus item : list2) {
                                mStatusDataList.add(item);
                            }
                            mStatusDataList.add(new SchoolWorkStatus(true, "已完成(" + list3.size() + ")"));
                            for (SchoolWorkStatus item : list3) {
                                mStatusDataList.add(item);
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
    }

    private void initStudentView() {
        // Students see neither the read-status area nor the class row; the course row stays
        // visible until initStudentData hides it.
        readLayout.setVisibility(View.GONE);
        classLl.setVisibility(View.GONE);
    }

    private void initStudentData() {
        // Defaults to the logged-in user. A launch with isDetails 2 uses the studentID extra
        // instead, falling back to 0 if it is missing. For example, isDetails 1 from the
        // FinishWork menu keeps DataRepository.userId.
        long studentId = DataRepository.userId;
        if (isDetails == 2) {
            studentId = getIntent().getLongExtra("studentID", 0);
        }

        SchoolApiClient.getInstance().getHomeWorkFinishInfo(studentId, workId, new ResponseCallback<SimpleResponse<List<HomeWorkFinishInfo>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<HomeWorkFinishInfo>> responseData) {
                Log.e(TAG, "成功222：" + gson.toJson(responseData));
                if (responseData.getCode() == 1) {
                    Log.d(TAG, "initClassData onSuccess: " + responseData.getData());
                    if (responseData.getCode() == 1) {
                        List<HomeWorkFinishInfo> infoList = responseData.getData();
                        List<LocalMedia> pictureList = new ArrayList<>();
                        // Entries are split by type in the same way as initData's enclosures.
                        // contentTv is overwritten on every pass, so the last entry's explanation
                        // is shown, and an empty list leaves the text unchanged.
                        for (HomeWorkFinishInfo info : infoList) {
                            if (info.getType() == 0) {
                                pictureList.add(LocalMedia.parseLocalMedia(0L, info.getUrl(), "", "", "", 0L, 0, info.getStringType(), 0, 0, 0L, -1L, 0L));
                            } else {
                                VideoVoice videoVoice = new VideoVoice();
                                videoVoice.setPath(info.getUrl());
                                videoVoice.setDuration(0L);
                                videoVoice.setSize(0L);
                                videoVoice.setMimeType(info.getStringType());
                                mediaList.add(videoVoice);
                            }
                            contentTv.setText(info.getExplanation());
                        }

                        if (pictureList.size() > 0) {
                            picAdapter.setList(pictureList);
                            picAdapter.notifyDataSetChanged();
                        }
                        if (mediaList.size() > 0) {
                            mediaAdapter.setList(mediaList);
                            mediaAdapter.notifyDataSetChanged();
                        }
                        if (pictureList.size() + mediaList.size() == 0) {
                            pictureLayout.setVisibility(View.GONE);
                        }
                        // The course row is hidden only after response code 1.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only role id 3 gets a menu, and only when "isRead" is present: 2 shows the finish menu
        // and any other value shows the submit menu. readStu is a Long, so the comparison unboxes
        // it.
        if (DataRepository.role.getId() == 3) {
            if (getIntent().hasExtra("isRead")) {
                readStu = getIntent().getLongExtra("isRead", 0);
                Log.d(TAG, "onCreateOptionsMenu: " + readStu);
                if (readStu == 2) {
                    getMenuInflater().inflate(R.menu.menu_finish_work_info, menu);
                } else {
                    // 发布作业
                    getMenuInflater().inflate(R.menu.menu_submit_work_info, menu);
                }
            }

        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Forwards readStu (null when no menu extra was read), the current workId and the course
        // label to the publishing screen; the trimmed text includes the "课程: " prefix set by
        // setWorkInfo.
        if (item.getItemId() == R.id.publishWork) {
            Intent intent = new Intent(TeacherHomeWorkInfoActivity.this, PublishHomeWorkActivity.class);
            intent.putExtra("readStu", readStu);
            intent.putExtra("workId", workId);
            intent.putExtra("classInfo", courseTv.getText().toString().trim());
            startActivity(intent);
        }


        // Reopens this activity with isDetails 1, so the new instance fetches the current user's
        // finish info. Both item ids are checked separately, and each path falls through to the
        // superclass.
        if (item.getItemId() == R.id.FinishWork) {
            Intent intent = new Intent(TeacherHomeWorkInfoActivity.this, TeacherHomeWorkInfoActivity.class);
            intent.putExtra("readStu", readStu);
            intent.putExtra("workId", workId);
            intent.putExtra("isDetails", 1);
            intent.putExtra("classInfo", courseTv.getText().toString().trim());
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 判断是否需要关闭Activity
        if (isFinish) {
            Log.d(TAG, "onResume: 2222");
            isFinish = false; // 重置标志
            finish(); // 关闭InfoActivity
        }
    }
}
