/*
 * Base screen for composing a homework post. It collects pictures in one grid and videos, voice
 * recordings and files in another, then uploads them one at a time into an attachment list.
 * Pictures come from the system image chooser and go to picAdapter. Videos come from
 * PictureSelector, files from the system file chooser, and recordings from the AudioRecordButton;
 * these are appended to mediaList behind mediaAdapter. A long press opens a confirm dialog that
 * deletes the entry. uploadPublishEnclosure(callback) merges pictures and then mediaList into a
 * working list, consumes it recursively while filling pluses, and reports through the callback.
 */
package com.xh.module_school;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.tamsiree.rxkit.RxKeyboardTool;
import com.xh.module.base.BackActivity;
import com.xh.module.base.adapter.NoAddGridImageAdapter;
import com.xh.module.base.entity.HomeWorkFinishAnnex;
import com.xh.module.base.qiniu.QiniuTools;
import com.xh.module.base.qiniu.StringUtils;
import com.xh.module.base.record.manager.AudioRecordButton;
import com.xh.module.base.utils.ContentUriUtil;
import com.xh.module.base.utils.FileUtils;
import com.xh.module.base.utils.OpenFileUtil;
import com.xh.module.base.view.MarginDecoration;
import com.xh.module_school.adapter.HomeWorkMediaAdapter;
import com.xh.module_school.entity.VideoVoice;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.listener.ItemLongClickListener;
import com.xh.module.base.audio.AudioPlayUtil;
import com.xh.module.base.common.PictureConfig;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布作业基础界面
 */
public class BasePublishActivity extends BackActivity {


    /**
     * Recording button; initView clears its record-permission flag, and onVoiceTvClick sets it
     * only after the audio permission request is granted.
     */
    @BindView(R2.id.voiceTv)
    public AudioRecordButton voiceTv;
    /**
     * Three-column grid for the videos, recordings and files held in mediaList.
     */
    @BindView(R2.id.mediaRecycleView)
    public RecyclerView mediaRecycleView;
    /**
     * Three-column grid for the pictures held by picAdapter.
     */
    @BindView(R2.id.pictureRecycleView)
    public RecyclerView pictureRecycleView;

    /**
     * Read only once, in initView, to decide whether the long-press delete listeners are attached;
     * changing it after onCreate does not add or remove them.
     */
    public boolean isEdit = true;
    public HomeWorkMediaAdapter mediaAdapter;
    public NoAddGridImageAdapter picAdapter;
    /**
     * Backing list for mediaAdapter. The video picker, the file chooser, finished recordings and
     * MediaPickCallback append to it, and only the delete dialog removes from it; each change is
     * followed by a notify call so the grid redraws.
     */
    public List<VideoVoice> mediaList = new ArrayList<>();
    /**
     * Cap checked before adding: at most 3 videos and 3 recordings pass the checks in
     * onVideoTvClick and onVoiceTvClick; files and pictures are not counted against it.
     */
    private final int maxMediaSize = 3;
    public int REQUEST_CODE = 10001;
    /**
     * Pictures added through the system image chooser; after each addition the whole list is
     * handed to picAdapter with setList.
     */
    public List<LocalMedia> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView runs, because initView dereferences the bound
        // RecyclerViews and record button straight away.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Builds a full-size zoomable image view for the given path, with Glide loading the image into
     * it asynchronously.
     */
    private PhotoView getView(String imagePath) {
        PhotoView view = new PhotoView(this);
        view.setLayoutParams(new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(this).load(imagePath).into(view);
        return view;
    }

    /**
     * Wires both grids. Picture taps open a one-image preview. Media taps play a video, play a
     * recording or open a file, by item type. When isEdit is set, long presses ask before
     * deleting. The record button starts without permission, so the first tap on it triggers the
     * request.
     */
    private void initView() {
        pictureRecycleView.setLayoutManager(new GridLayoutManager(this, 3));
        pictureRecycleView.addItemDecoration(new MarginDecoration(8));
        picAdapter = new NoAddGridImageAdapter(this);
        pictureRecycleView.setNestedScrollingEnabled(false);
        pictureRecycleView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The preview gets a fresh one-element list holding only the tapped path, so
                // preview index 0 is always the tapped picture.
                List<LocalMedia> selectList = new ArrayList<>();
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(picAdapter.getData().get(position).getPath());
                selectList.add(localMedia);
                // 预览图片
                PictureSelector.create(BasePublishActivity.this).themeStyle(R.style.picture_default_style).isNotPreviewDownload(true)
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
                // Dispatch by item type: 2 opens the video player route with auto-play, 1 animates
                // the row's voice icon and plays the file, 3 hands the path to the file opener;
                // any other type does nothing.
                VideoVoice videoVoice = mediaList.get(position);
                Log.d(TAG, "TYPE_All onItemChildClick: " + videoVoice.getItemType());

                if (videoVoice.getItemType() == 2) {
                    //视频播放
                    ARouter.getInstance().build("/base/activity/video/play")
                            .withString("path", videoVoice.getPath())
                            .withBoolean("auto_play", true)
                            .navigation();
                } else if (videoVoice.getItemType() == 1) {
                    // 播放录音
                    ImageView imageView = view.findViewById(R.id.voiceIv);
                    // The icon is looked up inside the tapped row, so the row layout must contain
                    // a voiceIv ImageView.
                    onVoicePlayClick(imageView, videoVoice.getPath());
                } else if (videoVoice.getItemType() == 3) {
                    // 打开文件
                    OpenFileUtil.getInstance().openFile(BasePublishActivity.this, videoVoice.getPath());
                }
            }
        });
        if (isEdit) {
            mediaAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    //删除素材
                    showMessageNegativeDialog(position);
                    // Returning true consumes the long press, so no ordinary click is delivered
                    // after it.
                    return true;
                }
            });

            // Pictures need their own delete dialog because they live in picAdapter's data, not in
            // mediaList.
            picAdapter.setItemLongClickListener(new ItemLongClickListener() {
                @Override
                public void onItemLongClick(RecyclerView.ViewHolder holder, final int position, View v) {

                    //提示框
                    QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(BasePublishActivity.this)
                            .setTitle("提示")
                            .setMessage("确定要删除该图片吗？")
                            .setSkinManager(QMUISkinManager.defaultInstance(BasePublishActivity.this))
                            .addAction("取消", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    try {
                                        // position is the value captured at long-press time; the
                                        // NO_POSITION and size checks keep a stale index past the
                                        // end from throwing.
                                        if (position != RecyclerView.NO_POSITION)
                                            if (picAdapter.getData().size() > position) {
                                                picAdapter.getData().remove(position);
                                                picAdapter.notifyItemRemoved(position);
                                                // Rebinding from the removed index to the end
                                                // refreshes the positions later rows hold, so their
                                                // next long press reports the new index; removing
                                                // index 1 of 4 rebinds the rows now at 1 and 2.
                                                picAdapter.notifyItemRangeChanged(position,picAdapter.getData().size());
                                            }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    dialog.dismiss();
                                }
                            });
                    builder.create(R.style.QMUI_Dialog).show();
                }
            });
        }
        // Child clicks are handled only for recordings; the clicked child view is cast to
        // ImageView, so the cast fails unless that child is an ImageView.
        mediaAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                VideoVoice videoVoice = mediaList.get(position);
                Log.d(TAG, "TYPE_All2 onItemChildClick: " + videoVoice.getItemType());

                if (videoVoice.getItemType() == 1) {
                    Log.d(TAG, "TYPE_VOICE onItemChildClick: ");
                    onVoicePlayClick((ImageView) view, videoVoice.getPath());
                }
            }
        });
        mediaRecycleView.setNestedScrollingEnabled(false);
        mediaRecycleView.setAdapter(mediaAdapter);
        // Starting with the flag false makes the first tap on the record button go through the
        // permission request in onVoiceTvClick.
        voiceTv.setHasRecordPromission(false);
    }

    /**
     * 播放录音
     */
    private void onVoicePlayClick(ImageView imageView, String path) {
        //播放
        imageView.setImageResource(R.drawable.anim_voice_play);
        // The cast requires anim_voice_play to be an animatable drawable; the same Animatable is
        // captured so that completion stops exactly the animation started here.
        final Animatable animation = (Animatable) imageView.getDrawable();
        animation.start();
        // When playback finishes, the animation stops and the static play icon is restored on the
        // same ImageView.
        AudioPlayUtil.play(path, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                animation.stop();
                imageView.setImageResource(R.drawable.ic_voice_play);
            }
        });
    }

    /**
     * 删除素材确认框
     */
    private void showMessageNegativeDialog(final int position) {
        // Label for the message: type 1 reads as audio, 3 as file, and any other type as video.
        VideoVoice videoVoice = mediaList.get(position);
        String type;
        if (videoVoice.getItemType() == 1) {
            type = "音频";
        } else {
            if (videoVoice.getItemType() == 3) {
                type = "文件";
            } else {
                type = "视频";
            }
        }
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(BasePublishActivity.this)
                .setTitle("提示")
                .setMessage("确定要删除该" + type + "吗？")
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        try {
                            // The same stale-position guard as the picture dialog, applied to
                            // mediaList.
                            if (position != RecyclerView.NO_POSITION)
                                if (mediaList.size() > position) {
                                    mediaList.remove(position);
                                    mediaAdapter.notifyItemRemoved(position);
                                    // Rebinds the rows after the removed one so their stored
                                    // positions match the shortened list.
                                    mediaAdapter.notifyItemRangeChanged(position, mediaList.size());
                                }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });
        builder.create(R.style.QMUI_Dialog).show();
    }


    /**
     * Linear count of mediaList entries with the given item type; with two recordings and one
     * video it returns 2 for type 1 and 1 for type 2.
     */
    public int getMediaSize(int itemType) {
        int num = 0;
        for (VideoVoice videoVoice : mediaList) {
            if (videoVoice.getItemType() == itemType) {
                num++;
            }
        }
        return num;
    }

    /*************************************************
     * 视频
     ************************************************/
    @OnClick(R2.id.videoTv)
    public void onVideoTvClick() {
        // Blocks the picker when 3 or more entries of type 2 are already in mediaList.
        if (getMediaSize(2) >= maxMediaSize) {
            showInfoDialogAndDismiss("您最多可以上传" + maxMediaSize + "条视频数据");
            return;
        }
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(PictureConfig.getInstance())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        for (LocalMedia media : result) {
                            Log.e(TAG, "视频:" + gson.toJson(media));
                            VideoVoice videoVoice = new VideoVoice();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                if (!StringUtils.isNullOrEmpty(media.getAndroidQToPath())) {
                                    videoVoice.setPath(media.getAndroidQToPath());
                                } else {
                                    videoVoice.setPath(media.getPath());
                                }
                            } else {
                                videoVoice.setPath(media.getPath());
                            }

                            // Duration and size come straight from the picker; the mime string
                            // tags the entry as a video.
                            videoVoice.setDuration(media.getDuration());
                            videoVoice.setSize(media.getSize());
                            videoVoice.setMimeType("video");
                            mediaList.add(videoVoice);
                        }
                        // One full refresh after the loop covers every appended entry.
                        mediaAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /*************************************************
     * 文件
     ************************************************/

    /**
     * 选择文件
     */
    @OnClick(R2.id.fileTv)
    public void onFileTvclick() {
        // Request code 1 routes the result to the file branch of onActivityResult;
        // EXTRA_ALLOW_MULTIPLE lets several picks arrive together as ClipData.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(
                    Intent.createChooser(intent, "请选择文件"), 1);
        } catch (ActivityNotFoundException ex) {
            // Reached when no installed activity can handle the chooser intent.
            ex.printStackTrace();
            showFailDialogAndDismiss("请安装文件管理器");
        }

    }

    /**
     * 选择图片
     */
    @OnClick(R2.id.picTv)
    public void onPicTvClick() {
        // Request code 1200 routes the single picked image to the picture branch of
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "File Browser"), 1200);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                    @Nullable final Intent data) {
        //  调用系统文件管理器回调
        super.onActivityResult(requestCode, resultCode, data);
        // Several picks arrive as ClipData and a single pick through getData. Each URI is resolved
        // to a file path; one that cannot be resolved shows an error but does not stop the others
        // from being added.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            List<String> files = new ArrayList<>();
            if (data.getClipData() != null) {
                int count = data.getClipData().getItemCount();
                Log.i(TAG, "url count ：  " + count);
                for (int i = 0; i < count; i++) {
                    String path = ContentUriUtil.getPath(this, data
                            .getClipData().getItemAt(i).getUri());
                    if (path != null) {
                        files.add(path);
                    } else {
                        showFailDialogAndDismiss("获取文件失败,请检查软件权限");
                    }
                }
            } else {
                if (data.getData() != null) {
                    try {
                        String path = ContentUriUtil.getPath(this, data.getData());
                        if (path != null) {
                            files.add(path);
                        } else {
                            // A URI that ContentUriUtil cannot map is retried with FileUtils
                            // before failure is reported.
                            path = FileUtils.getFilePathFromURI(this, data.getData());
                            if (path != null) {
                                files.add(path);
                            } else {
                                showFailDialogAndDismiss("获取文件失败,请检查软件权限");
                            }
                        }
                        Log.i(TAG, "获取文档失败 ---- " + path);
                    } catch (Exception e) {
                        // Any exception while resolving the single URI is reported as a failed
                        // document fetch, and nothing is added.
                        showFailDialogAndDismiss("获取文档失败!");
                    }
                }
            }

            // Resolved files are appended with zero duration and size and tagged as file entries;
            // nothing is redrawn when no path was resolved.
            if (files.size() > 0) {
                for (String path : files) {
                    //添加到显示列表
                    Log.e(TAG, "添加文件:" + path);

                    VideoVoice videoVoice = new VideoVoice();
                    videoVoice.setPath(path);
                    videoVoice.setDuration(0L);
                    videoVoice.setSize(0L);
                    videoVoice.setMimeType("file");
                    mediaList.add(videoVoice);
                }
                mediaAdapter.notifyDataSetChanged();
            }
        }else if(requestCode == 1200 && resultCode == Activity.RESULT_OK){
            // Only one image is taken; a null path returns before list or picAdapter is touched.
            String path = FileUtils.getFilePathFromURI(this,data.getData());
            if (path == null) {
                showFailDialogAndDismiss("获取文件失败,请检查软件权限");
                return;
            }
            //添加到显示列表
            File file = new File(path);
            // Wraps the path in a LocalMedia so picAdapter can show it like a picker result; the
            // other arguments are fixed values.
            list.add(LocalMedia.parseLocalMedia(0L, file.getPath(), "", "", "", 200L, 0, "", 0, 0, 0L, -1L, 0L));
            // Hands the whole accumulated list to the adapter, then redraws the grid.
            picAdapter.setList(list);
            picAdapter.notifyDataSetChanged();
        }
    }

    /*************************************************
     * 录音
     ************************************************/

    @OnClick(R2.id.voiceTv)
    public void onVoiceTvClick() {
        // Recordings (type 1) are counted against the cap before any permission work.
        if (getMediaSize(1) >= maxMediaSize) {
            showInfoDialogAndDismiss("您最多可以上传" + maxMediaSize + "条音频数据");
            return;
        }

        // Permission is requested only while the flag is unset; once it is granted, later taps
        // pass the cap check and do nothing more here.
        if (!voiceTv.isHasRecordPromission()) {
            new RxPermissions(this)
                    .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            Log.e("TAG", "授权" + aBoolean);
                            if (aBoolean) {
                                //已授权
                                voiceTv.setHasRecordPromission(true);
                                // The finish listener is installed only after permission is
                                // granted, and it turns each finished recording into a voice entry
                                // in mediaList.
                                voiceTv.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishListener() {
                                    @Override
                                    public void onAudioFinish(float seconds, String filePath) {
                                        Log.e("ATA", "录音文件:" + filePath);
                                        //添加到显示列表
                                        VideoVoice videoVoice = new VideoVoice();
                                        videoVoice.setPath(filePath);
                                        // Seconds become milliseconds, e.g. 2.5 s is stored as
                                        // 2500.
                                        videoVoice.setDuration((long) (seconds * 1000.0F));
                                        videoVoice.setSize(0L);
                                        videoVoice.setMimeType("voice");
                                        mediaList.add(videoVoice);
                                        mediaAdapter.notifyDataSetChanged();
                                    }
                                });
                                voiceTv.setText(getString(R.string.long_click_record));

                                //隐藏键盘
                                RxKeyboardTool.hideSoftInput(BasePublishActivity.this);
                            } else {
                                //拒绝权限
                                voiceTv.setHasRecordPromission(false);
                            }
                        }
                    });
        }
    }


    /**
     * 选择结果以图片类型加入素材列表
     */
    public class MediaPickCallback implements OnResultCallbackListener<LocalMedia> {

        private WeakReference<NoAddGridImageAdapter> adapterRef;

        public MediaPickCallback(NoAddGridImageAdapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        /**
         * Turns each picked item into an image-tagged entry in the outer activity's mediaList,
         * using the same path rule as the video picker, then refreshes mediaAdapter once.
         */
        @Override
        public void onResult(List<LocalMedia> result) {
            for (LocalMedia media : result) {
                Log.e(TAG, "视频:" + gson.toJson(media));
                VideoVoice videoVoice = new VideoVoice();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!StringUtils.isNullOrEmpty(media.getAndroidQToPath())) {
                        videoVoice.setPath(media.getAndroidQToPath());
                    } else {
                        videoVoice.setPath(media.getPath());
                    }
                } else {
                    videoVoice.setPath(media.getPath());
                }

                videoVoice.setDuration(media.getDuration());
                videoVoice.setSize(media.getSize());
                videoVoice.setMimeType("image");
                mediaList.add(videoVoice);
            }
            mediaAdapter.notifyDataSetChanged();
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * 发布失败，dismiss掉提示框
     */
    public void publishFailed() {
        // Dismisses the current dialog first, then shows the failure message.
        dismissDialog();
        showFailDialogAndDismiss("上传过程中出错，请稍后再试");
    }

    /**
     * Attachment results built by uploadPublishEnclosure, in the order items are handled; cleared
     * at the start of each full upload.
     */
    public List<HomeWorkFinishAnnex> pluses = new ArrayList<>();

    /**
     * 上传发布附件
     */
    public void uploadPublishEnclosure(final List<VideoVoice> videoList, @Nullable final ResponseCallback<String> callBack) {
        // Recursive worker: each call removes the head of videoList, so the caller's list is
        // consumed. A null list reports an error, and an empty list reports success, which is how
        // the recursion ends.
        if (videoList == null) {
            if (callBack != null) {
                callBack.onError(new Throwable("传入上传列表为空"));
            }
            return;
        }

        if (videoList.size() > 0) {
            try {
                // Removing the head before handling it means the next recursive call sees only the
                // rest; a null entry is skipped by the else branch below.
                final VideoVoice videoVoice = videoList.remove(0);
                if (videoVoice != null) {
                    // Paths containing http are recorded as attachments as they are, without
                    // uploading.
                    if (videoVoice.getPath() != null && videoVoice.getPath().contains("http")) {
                        //不上传，直接添加到附件列表中
                        HomeWorkFinishAnnex plus = new HomeWorkFinishAnnex();
                        plus.setType(videoVoice.getItemType());
                        plus.setUrl(videoVoice.getPath());
                        pluses.add(plus);
                        uploadPublishEnclosure(videoList, callBack);
                    } else {

                        // These checks only log; any exception thrown on the way to the put call,
                        // including from a null path here, is caught below and passed to
                        // callBack.onError.
                        File f = new File(videoVoice.getPath());
                        if (QiniuTools.getUploadManager() == null) {
                            Log.e(TAG, "uploadHomeWorkImg: 千牛云初始化失败 QiniuTools为空");
                        }
                        if (videoVoice.getPath() == null) {
                            Log.e(TAG, "uploadHomeWorkImg: videoVoice.getPath() 为空");
                        }

                        if (f.getName() == null) {
                            Log.e(TAG, "uploadHomeWorkImg: file.getName() 为空");
                        }
                        if (DataRepository.qiniuToken == null) {
                            Log.e(TAG, "uploadHomeWorkImg: DataRepository.qiniuToken 为空");
                        }
                        //路径不含http的本地文件上传到七牛，完成后继续上传下一个
                        QiniuTools.getUploadManager().put(videoVoice.getPath(),
                                System.currentTimeMillis() + f.getName(),
                                DataRepository.qiniuToken, new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject res) {
                                        // The upload key is the current millisecond time followed
                                        // by the file name, so photo.jpg becomes that time value
                                        // followed by photo.jpg. On success the returned key
                                        // becomes the attachment URL and recursion moves to the
                                        // next item; a failed upload reports an error and stops
                                        // the chain.
                                        if (info.isOK()) {
                                            try {
                                                //解析结果
                                                String final_filename = res.getString("key");
                                                res.getString("hash");

                                                Log.e(TAG, res.toString());
                                                Log.e(TAG, gson.toJson(info));

                                                //添加到附件列表
                                                HomeWorkFinishAnnex plus = new HomeWorkFinishAnnex();
                                                plus.setType(videoVoice.getItemType());
                                                // The stored URL is the fixed host base followed by
                                                // the key Qiniu returned.
                                                plus.setUrl("http://img.example/" + final_filename);
                                                pluses.add(plus);
                                                // Recursing from the completion handler keeps
                                                // uploads strictly one after another, so pluses ends
                                                // up in the same order as videoList.
                                                uploadPublishEnclosure(videoList, callBack);

                                            } catch (JSONException e) {
                                            }
                                        } else {
                                            //上传失败
                                            if (callBack != null)
                                                callBack.onError(new Throwable("上传失败"));
                                        }
                                    }
                                }, null);
                    }

                } else {
                    // A null entry is dropped and the rest of the list continues.
                    uploadPublishEnclosure(videoList, callBack);
                }
            } catch (Exception e) {
                // Any exception in this call ends the chain through onError without recursing
                // further.
                if (callBack != null)
                    callBack.onError(e);
            }

        } else {
            // Reached with an empty list, either at the start or after every item has been
            // handled.
            if (callBack != null)
                callBack.onSuccess("success");
        }
    }

    /**
     * 上传发布附件
     */
    public void uploadPublishEnclosure(@Nullable final ResponseCallback<String> callBack) {
        // Pictures are converted first and mediaList entries appended after, so attachments come
        // out pictures first. Example: two pictures, one local recording and one http video give a
        // four-item working list; three are uploaded in turn, the video URL is copied, and pluses
        // ends with four entries.
        List<LocalMedia> pics = picAdapter.getData();
        List<VideoVoice> videoVoices = new ArrayList<>();
        for (LocalMedia localMedia : pics) {
            VideoVoice videoVoice = new VideoVoice();
            videoVoice.setMimeType("image");
            // On Android 10 (Q) and later, getAndroidQToPath() is preferred when it is non-empty;
            // otherwise getPath() is used. The same rule applies wherever a LocalMedia becomes a
            // VideoVoice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!StringUtils.isNullOrEmpty(localMedia.getAndroidQToPath())) {
                    videoVoice.setPath(localMedia.getAndroidQToPath());
                } else {
                    videoVoice.setPath(localMedia.getPath());
                }
            } else {
                videoVoice.setPath(localMedia.getPath());
            }
            videoVoices.add(videoVoice);
        }
        // mediaList is copied into the working list, so the recursive consumption leaves the
        // displayed list untouched.
        videoVoices.addAll(mediaList);

        // Clearing first keeps results from an earlier attempt out of this one.
        pluses.clear();
        uploadPublishEnclosure(videoVoices, callBack);

    }



}
