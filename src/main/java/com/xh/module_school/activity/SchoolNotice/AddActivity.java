/*
 * Lets a user write and publish a school notice. onCreate wires the control bar's buttons to the
 * rich editor, onHomePageClick picks one gallery image and keeps its path in homeImagePath, and
 * the publish menu item runs publish. publish checks title and content, then either sends at once
 * or uploads the image to Qiniu and sends only once the upload succeeds; send posts the notice and
 * closes the screen on success. Each path that ends an attempt after the loading dialog opens also
 * dismisses it.
 */
package com.xh.module_school.activity.SchoolNotice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.xh.module.base.BackActivity;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.common.PictureConfig;
import com.xh.module.base.qiniu.QiniuTools;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;

import org.json.JSONObject;

import java.io.File;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

/**
 * Publishes a school notice: a title, the content written in a rich-text editor (bold, italic,
 * underline, bullets from the control bar) and an optional home image, which is uploaded first;
 * the notice keeps the upload's key as its index image.
 */
public class AddActivity extends BackActivity {

    /**
     * Rich-text editor whose HTML becomes the notice content.
     */
    public RichEditor mEditor;
    /**
     * Holds the format buttons, looked up by id in onCreate.
     */
    public View controlbar;
    public EditText titleEt;
    public ImageView homeIv;
    /**
     * Hint beside the home image; its text changes once an image is chosen.
     */
    public TextView tipsTv;

    /** The local path of the chosen home image, or null. */
    public String homeImagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_notice_add);
        ButterKnife.bind(this);
        setTitle("发布通知");
        mEditor.setPlaceholder("请输入通知内容");
        mEditor.setEditorHeight(200);
        controlbar.findViewById(R.id.action_bold).setOnClickListener(v -> mEditor.setBold());
        controlbar.findViewById(R.id.action_italic).setOnClickListener(v -> mEditor.setItalic());
        controlbar.findViewById(R.id.action_underline).setOnClickListener(v -> mEditor.setUnderline());
        controlbar.findViewById(R.id.action_insert_bullets).setOnClickListener(v -> mEditor.setBullets());
    }

    /** Picks the home image of the notice. */
    public void onHomePageClick() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(PictureConfig.getInstance())
                .maxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result == null || result.isEmpty()) {
                            return;
                        }
                        LocalMedia media = result.get(0);
                        // The real path is preferred and the plain path used only when the real
                        // one is empty; this is the path later uploaded.
                        homeImagePath = TextUtils.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath();
                        Glide.with(AddActivity.this).load(homeImagePath).into(homeIv);
                        tipsTv.setText("点击更换首页图片");
                    }

                    // Cancelling keeps any image chosen before.
                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // onOptionsItemSelected matches this same id to start publishing.
        menu.add(Menu.NONE, R.id.publishDemeanor, Menu.NONE, "发布")
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.publishDemeanor) {
            publish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void publish() {
        final String title = titleEt.getText().toString().trim();
        // The HTML keeps the bold, italic, underline and bullet markup in the posted content;
        // TextUtils.isEmpty below catches both null and empty.
        final String content = mEditor.getHtml();
        if (TextUtils.isEmpty(title)) {
            showInfoDialogAndDismiss("标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showInfoDialogAndDismiss("内容不能为空");
            return;
        }
        showLoadingDialog("正在发布");
        // With no image the notice goes out straight away with a null index image.
        if (homeImagePath == null) {
            send(title, content, null);
            return;
        }
        // Without an upload manager the image cannot be sent, so the whole publish fails rather
        // than going out without it.
        if (QiniuTools.getUploadManager() == null) {
            publishFailed();
            return;
        }
        // The key is the current milliseconds followed by the file name, so picking the same file
        // again still gives a new key.
        String key = System.currentTimeMillis() + new File(homeImagePath).getName();
        // DataRepository.qiniuToken authorizes the upload; the final null passes no upload
        // options.
        QiniuTools.getUploadManager().put(homeImagePath, key, DataRepository.qiniuToken, new UpCompletionHandler() {
            @Override
            public void complete(String uploadKey, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    // The key reported by the upload becomes the notice's index image.
                    send(title, content, uploadKey);
                } else {
                    publishFailed();
                }
            }
        }, null);
    }

    private void send(String title, String content, String indexImage) {
        // The notice is filed under DataRepository.school with the current user as author.
        SchoolApiClient.getInstance().addSchoolInformation(DataRepository.school.getId(),
                DataRepository.userInfo.getUid(), title, content, indexImage,
                new ResponseCallback<SimpleResponse>() {
                    @Override
                    public void onSuccess(SimpleResponse response) {
                        // The loading dialog closes before either result dialog appears.
                        dismissDialog();
                        if (response.getCode() == 1) {
                            showSuccessDialogAndFinish("发布成功");
                        } else {
                            // A code other than 1 shows the generic failure text, not the server's
                            // message.
                            showFailDialogAndDismiss("发布失败，请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        publishFailed();
                    }
                });
    }

    /**
     * Shared end of a failed attempt: closes the loading dialog, then shows the failure text.
     */
    private void publishFailed() {
        dismissDialog();
        showFailDialogAndDismiss("发布失败，请稍后再试");
    }
}
