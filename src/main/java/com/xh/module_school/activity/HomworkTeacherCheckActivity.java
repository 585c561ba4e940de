/*
 * Shows one homework assignment and lets the viewer comment on a student's submission. initData
 * loads the assignment named by the "ID" extra and sorts its attachments into a picture grid (type
 * 0) and a media grid (all other types). When an "isDetails" extra is present, initStudentData
 * also loads one student's submitted files, explanation and any teacher comment, and bt_submit
 * sends the text in inputEt back to the server. Two tabs, each with its own fragment for the class
 * and assignment, are kept in step with a ViewPager. The role id and isDetails decide which rows
 * stay visible, and the static isFinish flag closes the screen when it next resumes.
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
import android.widget.Button;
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
import butterknife.OnClick;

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
import com.xh.module.base.qiniu.StringUtils;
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
 * BackActivity supplies the TAG, the gson used for logging and the dialog helpers called below;
 * views are bound by ButterKnife in onCreate, so bound fields are null before that.
 */
public class HomworkTeacherCheckActivity extends BackActivity {
    @BindView(R2.id.pictureRecycleView)
    public RecyclerView pictureRecycleView;
    @BindView(R2.id.pictureLayout)
    public LinearLayout pictureLayout;
    @BindView(R2.id.mediaRecycleView)
    public RecyclerView mediaRecycleView;
    @BindView(R2.id.bt_submit)
    public Button bt_submit;
    @BindView(R2.id.readLayout)
    public LinearLayout readLayout;
    @BindView(R2.id.readRecycleView)
    public RecyclerView readRecycleView;

    @BindView(R2.id.ll_submit)
    public LinearLayout ll_submit;
    /**
     * Holds the picture attachments; it is replaced only when a load returns at least one picture.
     */
    public NoAddGridImageAdapter picAdapter;
    public HomeWorkMediaAdapter mediaAdapter;
    /**
     * This same list is handed to mediaAdapter in initView, and the click handlers index into it
     * by adapter position, so both loaders append to it rather than replacing it.
     */
    public List<VideoVoice> mediaList = new ArrayList<>();
    public CommonTabLayout contentLayout;
    @BindView(R2.id.classLl)
    public LinearLayout classLl;
    @BindView(R2.id.courseLl)
    public LinearLayout courseLl;
    public HomeWorkInfoOnlineAdapter readAdapter;
    public ViewPager vp;
    @BindView(R2.id.inputEt)
    public EditText inputEt;
    /**
     * Raw attachment records from the last assignment load; set only inside initData's success
     * branch.
     */
    public List<SchoolworkEnclosure> mDataList;
    /**
     * Rows for readAdapter: header rows carry a label with a count, other rows are student
     * statuses whose type is 0, 1 or 2.
     */
    public List<SchoolWorkStatus> mStatusDataList = new ArrayList<>();
    /**
     * Read from the "isRead" extra in onCreateOptionsMenu; 2 selects the finish menu.
     */
    public Long readStu;
    /**
     * Reassigned several times during onCreate: first from the "workId" extra, then from the "ID"
     * extra (0 when absent).
     */
    public Long workId;
    /**
     * 0 unless the intent carries "isDetails"; rows opened from the teacher status list pass 2,
     * which switches to the student layout and the "studentID" extra.
     */
    public int isDetails = 0;
    /**
     * Static, so it is shared by every instance of this screen; the first instance to resume while
     * it is true clears it and closes.
     */
    public static boolean isFinish;
    private ArrayList<CustomTabEntity> mContentTabEntities = new ArrayList<>();
    @BindView(R2.id.contentTv)
    public EditText contentTv;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_info);
        ButterKnife.bind(this);
         contentLayout = findViewById(R.id.contentLayout);
         vp = findViewById(R.id.vp);
        // The details branch runs before initView and the other loaders, so initStudentData sends
        // the "workId" extra's value in its request; later steps overwrite workId with the "ID"
        // extra.
        if (getIntent().hasExtra("isDetails")) {
            isDetails = getIntent().getIntExtra("isDetails",0);
            workId = getIntent().getLongExtra("workId",0);
            Log.d(TAG, "onCreate: "+workId);
            initStudentData();
            // Only the details mode shows the comment input and submit row; otherwise it keeps its
            // layout default.
            ll_submit.setVisibility(View.VISIBLE);
        }
        setTitle("作业内容");

        initView();
        initData();
        initContentLayout();
        // Role id 3 or details mode 2 gets the student layout, which hides the read-status list
        // and the class row; everyone else gets the teacher layout.
        if (DataRepository.role.getId() == 3 || isDetails == 2) {
            initStudentView();
        } else {
            initTeacherView();
        }
    }

    @BindView(R2.id.classTv)
    public TextView classTv;
    @BindView(R2.id.courseTv)
    public TextView courseTv;
    private void initContentLayout() {
        // Titles are index-matched to the two fragments added below and to the pager adapter, so
        // adding a tab means adding both a title and a fragment at the same position.
        String[] titles = {"未完成","已完成"};
        for (int i = 0; i < 2; i++) {

            mContentTabEntities.add(new TabEntity(titles[i], 0, 0));
        }
        List<Fragment> mFragments = new ArrayList<>();
        // Defaults to 0 when no "ClassID" extra was sent; the value is passed straight to both
        // fragments.
        Long classId = getIntent().getLongExtra("ClassID", 0);
        workId = getIntent().getLongExtra("ID", 0);
        mFragments.add(FragmentUtils.getTeacherHomewordNotCompFragment(classId,workId));
        mFragments.add(FragmentUtils.getTeacherHomewordCompFragment(classId,workId));

        // The pager must have its adapter before initPager links it to the tab bar; setTabData
        // then builds the tab views from the entities added above.
        vp.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), mFragments, titles));
        initPager();

        contentLayout.setTabData(mContentTabEntities);
    }

    private void initData() {
        // Without an "ID" extra nothing is requested and the attachment grids stay empty.
        if (getIntent().hasExtra("ID")) {

            workId = getIntent().getLongExtra("ID", 0);
            // 0 is the getLongExtra default, so an absent or zero id skips the request.
            if(workId != 0 ){
                SchoolApiClient.getInstance().getSchoolwork(workId, new ResponseCallback<SimpleResponse<Schoolwork>>() {
                    @Override
                    public void onSuccess(SimpleResponse<Schoolwork> listSimpleResponse) {

                        Log.e(TAG, "成功：" + gson.toJson(listSimpleResponse));
                        // Only code 1 is treated as success; any other code, like a thrown error,
                        // only logs and leaves the screen unchanged.
                        if (listSimpleResponse.getCode() == 1) {
                            Schoolwork schoolwork = listSimpleResponse.getData();
                            setTitle(schoolwork.getCourse().getCourseName() + "作业");
                            mDataList = schoolwork.getSchoolworkEnclosures();
                            List<LocalMedia>  pictureList = new ArrayList<>();

                            for (SchoolworkEnclosure entity : mDataList) {
                                // Type 0 becomes a picture preview entry built from the URL and
                                // the record's type string; every other type becomes a VideoVoice
                                // whose duration and size are left at 0.
                                if (entity.getType() == 0) {
                                    pictureList.add(LocalMedia.parseLocalMedia(0L, entity.getUrl(), "", "", "", 0L, 0, entity.getStringType(), 0, 0, 0L, -1L, 0L));
                                } else {
                                    VideoVoice voice = new VideoVoice();
                                    voice.setPath(entity.getUrl());
                                    voice.setDuration(0);
                                    voice.setSize(0);
                                    voice.setMimeType(entity.getStringType());
                                    mediaList.add(voice);
                                }
                            }
                            // Adapters are updated only for non-empty results, so an empty
                            // category keeps whatever it held before.
                            if(pictureList.size()>0){
                                picAdapter.setList(pictureList);
                                picAdapter.notifyDataSetChanged();
                            }
                            if (mediaList.size() > 0) {
                                mediaAdapter.setList(mediaList);
                                mediaAdapter.notifyDataSetChanged();
                            }
                            // The whole attachment section is hidden only when both categories are
                            // empty; for example 0 pictures and 1 audio file keeps it visible.
                            if(pictureList.size() + mediaList.size() ==0){
                                pictureLayout.setVisibility(View.GONE);
                            }
                                setWorkInfo(schoolwork);
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e(TAG, "异常:" + throwable.toString());
                    }
                });
            }
        }

    }

    private void initPager() {

        // Tab taps move the pager and pager swipes move the tab highlight, so the two controls
        // show the same page in either direction.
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

    /**
     * Builds a full-size zoomable PhotoView and has Glide load the given URL into it.
     */
    private PhotoView getView(String url){
        PhotoView photoView = new PhotoView(this);
        photoView.setLayoutParams(new GridLayoutManager.LayoutParams(GridLayoutManager.LayoutParams.MATCH_PARENT, GridLayoutManager.LayoutParams.MATCH_PARENT));
        Glide.with(this).load(url).into(photoView);
        return photoView;
    }

    private void initStudentData() {
        // Defaults to the student stored in DataRepository; details mode 2 takes the "studentID"
        // extra instead, which is 0 when absent.
        Long studentID = DataRepository.selectedStudentId;
        if(isDetails == 2){
            studentID = getIntent().getLongExtra("studentID",0);
        }

        SchoolApiClient.getInstance().getHomeWorkFinishInfo(studentID,workId, new ResponseCallback<SimpleResponse<List<HomeWorkFinishInfo>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<HomeWorkFinishInfo>> listSimpleResponse) {

                Log.e(TAG, "成功222：" + gson.toJson(listSimpleResponse));
                if (listSimpleResponse.getCode() == 1) {
                    Log.d(TAG, "initClassData onSuccess: " + listSimpleResponse.getData());
                    if (listSimpleResponse.getCode() == 1) {
                        List<HomeWorkFinishInfo> dataList = listSimpleResponse.getData();
                        List<LocalMedia> pictureList = new ArrayList<>();

                        // Each record's explanation and teacher comment are written into the same
                        // two fields, so when several records carry text the last one shown wins.
                        for (HomeWorkFinishInfo entity :  dataList) {
                            if(entity.getType() == 0){
                                pictureList.add(LocalMedia.parseLocalMedia(0L, entity.getUrl(), "", "", "", 0L, 0, entity.getStringType(), 0, 0, 0L, -1L, 0L));
                            }else {
                                VideoVoice voice = new VideoVoice();
                                voice.setPath(entity.getUrl());
                                voice.setDuration(0);
                                voice.setSize(0);
                                voice.setMimeType(entity.getStringType());
                                mediaList.add(voice);
                            }

                            contentTv.setText( entity.getExplanation());
                            // A non-empty teacher comment prefills the input and changes the
                            // button label, so an earlier comment is edited rather than typed
                            // again.
                            if (!StringUtils.isNullOrEmpty(entity.getTeacherComment()))  {
                                inputEt.setText( entity.getTeacherComment());
                                bt_submit.setText("修改批复");
                            }
                        }
                        if(pictureList.size()>0){
                            picAdapter.setList(pictureList);
                            picAdapter.notifyDataSetChanged();
                        }
                        if (mediaList.size() > 0) {
                            mediaAdapter.setList(mediaList);
                            mediaAdapter.notifyDataSetChanged();
                        }
                        if(pictureList.size() + mediaList.size() ==0){
                            pictureLayout.setVisibility(View.GONE);
                        }
                        // The course row is hidden in details mode once the submission has loaded.
                        courseLl.setVisibility(View.GONE);
                    }

                }

            }

            @Override
            public void onError(Throwable throwable) {
                Log.e(TAG, "异常:" + throwable.toString());
            }
        });
    }


    private void initView() {
        // Three columns with an 8 margin; nested scrolling is turned off so the grid scrolls with
        // its parent rather than on its own.
        pictureRecycleView.setLayoutManager(new GridLayoutManager(this, 3));
        pictureRecycleView.addItemDecoration(new MarginDecoration(8));
        picAdapter = new NoAddGridImageAdapter(this);
        pictureRecycleView.setNestedScrollingEnabled(false);
        pictureRecycleView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Preview is opened on a one-item list holding just the tapped image, so the
                // viewer starts at index 0 and cannot swipe to the other pictures.
                List<LocalMedia> selectList = new ArrayList<>();
                LocalMedia model = new LocalMedia();
                model.setPath(picAdapter.getData().get(position).getPath());
                selectList.add(model);
                PictureSelector.create(HomworkTeacherCheckActivity.this).themeStyle(R.style.picture_default_style).isNotPreviewDownload(true).imageEngine(PictureConfig.getInstance()).openExternalPreview(0, selectList);
            }
        });

        mediaRecycleView.setLayoutManager(new GridLayoutManager(this, 3));
        mediaAdapter = new HomeWorkMediaAdapter(
                mediaList);
        mediaAdapter.setmContext(this);
        // Position indexes mediaList, the list passed to the adapter, and getItemType picks the
        // action: 2 opens the video player route with auto-play, 1 plays the audio with the row's
        // voiceIv icon animating, 3 hands the path to OpenFileUtil.
        mediaAdapter.setOnItemClickListener((BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) -> {
            VideoVoice voice = mediaList.get(position);
            if(voice.getItemType() == 2){
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/base/activity/video/play")
                        .withString("path", voice.getPath())
                        .withBoolean("auto_play", true)
                        .navigation();
            }else if(voice.getItemType() == 1){
                ImageView imageView = view.findViewById(R.id.voiceIv);
                onVoicePlayClick(imageView,voice.getPath());
            }else if(voice.getItemType() == 3){
                OpenFileUtil.getInstance().openFile(HomworkTeacherCheckActivity.this,voice.getPath());
            }

        });
        mediaAdapter.setOnItemChildClickListener((@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) -> {
            VideoVoice voice = mediaList.get(position);
            // Any child click on a non-file item casts the clicked view to ImageView and plays
            // audio, so only ImageView children may be registered as clickable.
            if(voice.getItemType() != 3){
                onVoicePlayClick((ImageView) view,voice.getPath());
            }
        });
        mediaRecycleView.setNestedScrollingEnabled(false);
        mediaRecycleView.setAdapter(mediaAdapter);
    }


    private void initTeacherView() {
        // The list starts hidden; four columns, with separate layouts for header rows and student
        // rows, and data supplied afterwards through setNewData.
        readRecycleView.setVisibility(View.GONE);
        readRecycleView.setLayoutManager(new GridLayoutManager(this, 4));
        readAdapter = new HomeWorkInfoOnlineAdapter(R.layout.adaper_work_online_head,R.layout.gridview_circle_item,null );
             readAdapter.setmContext(this);
        readRecycleView.setAdapter(readAdapter);
        readAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only non-header rows of type 2 react; they open another instance of this screen
                // in details mode 2 with that row's work id and student id, which makes it load
                // that student's submission.
                SchoolWorkStatus item = mStatusDataList.get(position);
               if( !item.isHeader() && item.getType() == 2){

                   Intent intent = new Intent(HomworkTeacherCheckActivity.this,HomworkTeacherCheckActivity.class);
                   intent.putExtra("readStu",2);
                   intent.putExtra("workId",item.getWorkId());
                   intent.putExtra("studentID",item.getStudent().getId());
                   intent.putExtra("isDetails",2);
                   intent.putExtra("classInfo",item.getStudent().getName());
                  startActivity(intent);
               }
            }
        });
        readAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                showSuccessDialogAndDismiss("点击了第" + position
                        + "onItemChildClick"+ position);

            }
        });

        // Three header rows with zero counts are shown until status data replaces them.
        mStatusDataList.add(new SchoolWorkStatus(true,"未读(0)"));
        mStatusDataList.add(new SchoolWorkStatus(true,"已读(0)"));
        mStatusDataList.add(new SchoolWorkStatus(true,"已完成(0)"));
        readAdapter.setNewData(mStatusDataList);
    }


    private void initStudentView() {
        // The student layout hides the read-status section and the class row.
        readLayout.setVisibility(View.GONE);
        classLl.setVisibility(View.GONE);
    }

    private void initTeacherData() {
         // Without a "ClassID" extra no status request is made and the placeholder headers stay.
         if (getIntent().hasExtra("ClassID")) {
              Long classId = getIntent().getLongExtra("ClassID", 0);
            if (classId != null) {
                SchoolApiClient.getInstance().getHomeWorkStatusByClasId(classId, workId , new ResponseCallback<SimpleResponse<List<SchoolWorkStatus>>>() {
                    @Override
                    public void onSuccess(SimpleResponse<List<SchoolWorkStatus>> listSimpleResponse) {

                        Log.e(TAG, "getHomeWorkStatusByClasId 成功：" + gson.toJson(listSimpleResponse));
                        if (listSimpleResponse.getCode() == 1) {
                            Log.d(TAG, "initClassData onSuccess: " + listSimpleResponse.getData());
                            // Example: statuses with types 0, 2, 0 give the rows header(2), two
                            // unread students, header(0), header(1), one completed student, six
                            // rows in all.
                            List<SchoolWorkStatus> notReadlist = new ArrayList<>();
                            List<SchoolWorkStatus> readList = new ArrayList<>();
                            List<SchoolWorkStatus> completeList = new ArrayList<>();
                            for (SchoolWorkStatus entity : listSimpleResponse.getData()) {
                                if (entity.getType() == 0) {
                                    notReadlist.add(entity);
                                }else if (  entity.getType() == 1) {
                                    readList.add(entity);
                                }else if (  entity.getType() == 2) {
                                    completeList.add(entity);
                                }
                            }
                            // mStatusDataList is the list given to readAdapter, so it is cleared
                            // and refilled in place and notifyDataSetChanged redraws from it.
                            mStatusDataList.clear();
                               // Rows go header then members, for unread, read and completed in
                               // that order; type 0 counts as unread, 1 as read, 2 as completed,
                               // and any other type is dropped.
                               mStatusDataList.add(new SchoolWorkStatus(true,"未读(" + notReadlist.size() + ")"));
                              for (SchoolWorkStatus entity : notReadlist) {
                                  mStatusDataList.add(entity);
                              }
                            mStatusDataList.add(new SchoolWorkStatus(true,"已读(" + readList.size() + ")"));
                            for (SchoolWorkStatus entity : readList) {
                                mStatusDataList.add(entity);
                            }
                            mStatusDataList.add(new SchoolWorkStatus(true,"已完成(" + completeList.size() + ")"));
                            for (SchoolWorkStatus entity : completeList) {
                                mStatusDataList.add(entity);
                            }
                                    readAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e(TAG, "异常:" + throwable.toString());
                    }
                });
            }
        }
    }

    /**
     * 点击语音播放
     *
     * @param imageView
     * @param voicePath
     */
    private void onVoicePlayClick(ImageView imageView,String voicePath) {
        // anim_voice_play has to be an animated drawable, since the cast to Animatable fails
        // otherwise; the same animation object is stopped and the static icon restored when
        // playback completes.
        imageView.setImageResource(R.drawable.anim_voice_play);
        Animatable animation = (Animatable) imageView.getDrawable();
        animation.start();
        AudioPlayUtil.play(voicePath, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                animation.stop();
                imageView.setImageResource(R.drawable.ic_voice_play);
            }
        });
    }
    private void setWorkInfo(Schoolwork schoolwork) {
        // Fills the course and content fields from the loaded assignment; the class line needs a
        // lookup in DataRepository's course-to-class map.
        courseTv.setText("课程: " + schoolwork.getCourse().getCourseName());
        contentTv.setText(schoolwork.getContent());
        // Role id 1 hides the class row and skips the class lookup.
        if (DataRepository.role.getId() == 1) {
            classLl.setVisibility(View.GONE);
        } else {
            Map<Course, List<Clas>> courseClassMap = DataRepository.courseClassMap;

            if (courseClassMap != null) {
                // Searches every course's class list for the assignment's class id; the first
                // match sets the text and returns, and no match or a null map leaves classTv as
                // laid out.
                for (List<Clas> list : courseClassMap.values()) {
                    for (Clas clas : list) {
                        if (schoolwork.getClassId().equals(clas.getId())) {
                            classTv.setText("班级: " + clas.getGradeName() + " " + clas.getName());
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is added only for role id 3 when the screen was opened with an "isRead" extra.
        if (DataRepository.role.getId() == 3 && getIntent().hasExtra("isRead")) {
              // Defaults to 0 when the extra holds no long value, which selects the submit menu.
              readStu =  getIntent().getLongExtra("isRead",0);
            Log.d(TAG, "onCreateOptionsMenu: "+readStu);
if(readStu == 2){
    getMenuInflater().inflate(R.menu.menu_finish_work_info, menu);
} else {
    getMenuInflater().inflate(R.menu.menu_submit_work_info, menu);
}
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, including the first, so a flag left true closes a newly opened
        // instance at once.
        if (isFinish) {
            Log.d(TAG, "onResume: 2222");
            isFinish = false;
            finish();
        }
    }

    @OnClick(R2.id.bt_submit)
    public void submitPiFu() {
        // The student and work ids come straight from the intent extras (0 when absent), not from
        // the workId field, and the comment is the current input text, which may be empty.
        SchoolApiClient.getInstance().submitTeacherComment(  getIntent().getLongExtra("studentID",0),getIntent().getLongExtra("workId",0), inputEt.getText().toString(),new ResponseCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse listSimpleResponse) {

                Log.e(TAG, "成功：" + gson.toJson(listSimpleResponse));
                if (listSimpleResponse.getCode() == 1) {
                    // On success the dialog helper closes this screen after showing the message.
                    showSuccessDialogAndFinish("批复完成!");
                }else {
                    // A non-success code shows the server's message; a thrown error shows a
                    // failure message and the screen stays open.
                    showFailDialogAndDismiss(listSimpleResponse.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e(TAG, "异常:" + throwable.toString());
                showFailDialogAndDismiss("批复失败，请重试");
            }
        });
    }
}
