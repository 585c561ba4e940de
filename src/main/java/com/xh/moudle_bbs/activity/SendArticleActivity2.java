/*
 * Lets a user write a new forum article or edit an existing one, then sends it to the server
 * through SchoolApiClient. onCreate binds the views and collects the three cover slots and their
 * delete labels into parallel lists. It then either fills the form from an article passed as JSON
 * in the intent or sets up a blank form. Picked images are uploaded with the shared upload manager
 * and the token from DataRepository, and each returned key becomes a URL that is stored as a cover
 * entry or inserted into the rich editor as a body image. The publish menu item runs either the
 * create path or the update path, chosen by isedit, which is set only in onCreate.
 */
package com.xh.moudle_bbs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.xh.module.base.BackActivity;
import com.xh.module.base.entity.bbs.BbsArticle;
import com.xh.module.base.entity.bbs.BbsArticleImage;
import com.xh.module.base.qiniu.QiniuTools;
import com.xh.module.base.qiniu.StringUtils;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.moudle_bbs.R;
import com.xh.moudle_bbs.R2;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.common.PictureConfig;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布文章
 */
public class SendArticleActivity2 extends BackActivity {

    @BindView(R2.id.title_et)
    public EditText titleEt;
    @BindView(R2.id.tips_tv)
    public TextView tipsTv;
    @BindView(R2.id.error_message_tv)
    public TextView errorMessageTv;
    public String homeIvPath = null;

    @BindView(R2.id.editor)
    public RichEditor mEditor;

    @BindView(R2.id.controlbar)
    public View controlbar;

    @BindView(R2.id.titleIMG1)
    public ImageView titleIMG1;
    @BindView(R2.id.titleIMG2)
    public ImageView titleIMG2;
    @BindView(R2.id.titleIMG3)
    public ImageView titleIMG3;
    @BindView(R2.id.del1)
    public TextView del1;
    @BindView(R2.id.del2)
    public TextView del2;
    @BindView(R2.id.del3)
    public TextView del3;
    public Handler mHandler = new Handler();
    /**
     * Cover image URLs in slot order, so index i matches index i of the two view lists below.
     * onHomePageClick adds entries only while fewer than three are held, but the edit path copies
     * every address from the loaded article.
     */
    public List<String> bbsArticleheadImages = new ArrayList<>();
    /**
     * The three cover ImageViews. They are added in onCreate after binding, so the list is empty
     * before then.
     */
    public List<ImageView> bbsArticleheadImageViews = new ArrayList<>();
    /**
     * Delete labels, paired by index with the cover views.
     */
    public List<TextView> delheadimgViews = new ArrayList<>();
    /**
     * URLs of images uploaded into the body during this session. Entries are never removed here,
     * even when the image is later deleted from the HTML.
     */
    private List<String> bbsArticleBodyImages = new ArrayList<>();
    /**
     * Decoded from the intent's "article" extra and set only in edit mode. editBBSarticle reads
     * its id.
     */
    public BbsArticle article;
    /**
     * Decides whether the publish item calls updateBbsArticle or addBbsArticle.
     */
    public boolean isedit = false;

    /**
     * Makes the field focusable in touch mode and requests focus, then sets the window's soft
     * input mode so the keyboard is shown. Only the new-article branch of onCreate calls it.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText){
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Dispatches the editor toolbar buttons by view id. Each branch applies one command of the
     * rich editor to the current selection or caret, and the insert-image branch uploads a picked
     * image into the body.
     */
    public void onClick(View v){
        if(v.getId()==R.id.action_undo){
            mEditor.undo();
        }
        else if(v.getId()==R.id.action_redo){
            mEditor.redo();
        }
        else if(v.getId()==R.id.action_bold){
            mEditor.setBold();
        }
        else if(v.getId()==R.id.action_italic){
            mEditor.setItalic();
        }
        else if(v.getId()==R.id.action_delete_line){
            mEditor.setStrikeThrough();
        }
        else if(v.getId()==R.id.action_underline){
            mEditor.setUnderline();
        }
        else if(v.getId()==R.id.action_heading1){
            // Heading buttons 1 to 6 pass their own level straight to setHeading.
            mEditor.setHeading(1);
        }
        else if(v.getId()==R.id.action_heading2){
            mEditor.setHeading(2);
        }
        else if(v.getId()==R.id.action_heading3){
            mEditor.setHeading(3);
        }
        else if(v.getId()==R.id.action_heading4){
            mEditor.setHeading(4);
        }
        else if(v.getId()==R.id.action_heading5){
            mEditor.setHeading(5);
        }
        else if(v.getId()==R.id.action_heading6){
            mEditor.setHeading(6);
        }
        else if(v.getId()==R.id.action_txt_color){

        }
        else if(v.getId()==R.id.action_align_left){
            mEditor.setAlignLeft();
        }
        else if(v.getId()==R.id.action_align_center){
            mEditor.setAlignCenter();
        }
        else if(v.getId()==R.id.action_align_right){
            mEditor.setAlignRight();
        }
        else if(v.getId()==R.id.action_insert_image){
            // One image, camera allowed and no crop. The result goes into the body HTML, not into
            // the cover slots.
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                 .maxSelectNum(1)
                .imageEngine(PictureConfig.getInstance())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        List<File> img = new ArrayList<>();
                        for (int i = 0; i < result.size(); i++) {
                            LocalMedia media = result.get(i);

                            Log.e("TAG", "onResult: media.getFileName()====="+media.getFileName() );

                            String path = null;
                            // From Android Q the path from media.getAndroidQToPath() is used when it is non-empty;
                            // otherwise media.getPath() is used.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !StringUtils.isNullOrEmpty(media.getAndroidQToPath())){
                                path = media.getAndroidQToPath();
                            }else{
                                path = media.getPath();
                            }

                            // headFile is built even when no file exists at that path. Its name is
                            // still used for the upload key below.
                            File headFile = new File(path);
                            if (headFile.exists()) {
                                img.add(headFile);
                            }
                            UploadManager uploadManager = QiniuTools.getUploadManager();
                            // The key is the current time in milliseconds followed by the file
                            // name, so picking the same file twice yields two different keys, for
                            // example a millis value followed by photo.jpg.
                            uploadManager.put(path, System.currentTimeMillis() + headFile.getName(),
                                    DataRepository.qiniuToken, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject response) {
                                            dismissDialog();
                                            // On success, the stored key from the response is
                                            // appended to a fixed URL prefix. If the response has
                                            // no "key" field, JSONException is only printed and
                                            // nothing is inserted.
                                            if (info.isOK()) {
                                                try {
                                                    String iconUrl = "http://img.bbs-media.example/" + response.getString("key");
                                                    Log.d("TAG", "上传图片结果:" + iconUrl);
                                                    // The second argument is used as the image's alt
                                                    // text. Its embedded quotes close that attribute and
                                                    // add a style that makes the image fill the full
                                                    // width.
                                                    mEditor.insertImage(iconUrl,"\" style=\" width:100%");
                                                    // Body images are kept apart from cover images.
                                                    // Publishing later sends only the entries still
                                                    // found in the body HTML.
                                                    bbsArticleBodyImages.add(iconUrl);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                // On a failed upload an error dialog is shown, and
                                                // the editor and the body list stay unchanged.
                                                showFailDialogAndDismiss("图片上传失败");
                                            }
                                        }
                                    }, null);
                        }
                    }
                    @Override
                    public void onCancel() {

                    }
                });
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_article);
        // Binding has to come before the view lists are filled, because the bound fields are null
        // until bind runs.
        ButterKnife.bind(this);

        // The order 1, 2, 3 here sets the slot index used by bbsArticleheadImages,
        // refreshHeadSlots and the delete labels.
        bbsArticleheadImageViews.add(titleIMG1);
        bbsArticleheadImageViews.add(titleIMG2);
        bbsArticleheadImageViews.add(titleIMG3);

        delheadimgViews.add(del1);
        delheadimgViews.add(del2);
        delheadimgViews.add(del3);


        Intent intent = getIntent();
        String edit = intent.getStringExtra("edit");
        // Edit mode requires the extra "edit" to equal "edit". Any other value, or no extra, opens
        // a blank form.
        if (edit != null && edit.equals("edit")) {
            // Decoded with Gson. getBbsArticleImages must return a list, because its size is read
            // right after.
            article = new Gson().fromJson(intent.getStringExtra("article"), BbsArticle.class);
            List<BbsArticleImage> bbsArticleImages = article.getBbsArticleImages();


            // Index i is used in both three-entry view lists. Only the first three images get a
            // view.
            for (int i = 0; i < bbsArticleImages.size(); i++) {
                bbsArticleheadImages.add(bbsArticleImages.get(i).getAddress());// 已经有了就用已经有的
                if (i < bbsArticleheadImageViews.size()) {
                    // setMaxHeight takes effect on an ImageView only when adjustViewBounds is
                    // enabled.
                    bbsArticleheadImageViews.get(i).setMaxHeight(100);
                    Glide.with(this).load(bbsArticleheadImages.get(i)).into(bbsArticleheadImageViews.get(i));
                    delheadimgViews.get(i).setVisibility(View.VISIBLE);
                }
            }
            // Loads the stored HTML so the user edits the existing body, and fills in the stored
            // title.
            mEditor.setHtml(article.getContent());
            titleEt.setText(article.getTitle());
            isedit = true;

        }else {
            mEditor.setPlaceholder("请开始你的创作！");
            showSoftInputFromWindow(SendArticleActivity2.this,titleEt);
            // With no cover images yet, all three delete labels are hidden.
            del1.setVisibility(View.GONE);
            del2.setVisibility(View.GONE);
            del3.setVisibility(View.GONE);
            isedit = false;
        }

        // Checks the title when it loses focus: under five characters shows the error text,
        // otherwise it is hidden. The length is taken before trimming, so spaces count here, but
        // they do not count in publishArticle.
        titleEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    int length = titleEt.getText().length();
                    if (length < 5) {
                        errorMessageTv.setVisibility(View.VISIBLE);
                    } else {
                        errorMessageTv.setVisibility(View.GONE);
                    }
                }
            }
        });


        // Only hides the error while typing and never shows it, so the message appears only
        // through the focus listener above.
        titleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = titleEt.getText().length();
                // Five characters is the same minimum that publishArticle enforces.
                if (length >= 5) {
                    errorMessageTv.setVisibility(View.GONE);
                }

            }
        });


        // The formatting bar is visible only while the editor has focus.
        mEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    controlbar.setVisibility(View.VISIBLE);

                } else {
                    controlbar.setVisibility(View.GONE);
                }
            }
        });


        // Removing index 0 shifts the later URLs down one place. refreshHeadSlots therefore
        // reloads every slot from the list, which also redoes the reset and hiding done just
        // below.
        del1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bbsArticleheadImages.remove(0);
                titleIMG1.setImageResource(R.drawable.common_empty);
                del1.setVisibility(View.GONE);
                refreshHeadSlots();
            }
        });

        del2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the first slot, for index 1. Any entry after it moves up into slot 2.
                bbsArticleheadImages.remove(1);
                titleIMG2.setImageResource(R.drawable.common_empty);
                del2.setVisibility(View.GONE);
                refreshHeadSlots();
            }
        });

        del3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 2 is the last slot, so nothing shifts and only that slot is cleared.
                bbsArticleheadImages.remove(2);
                titleIMG3.setImageResource(R.drawable.common_empty);
                del3.setVisibility(View.GONE);
                refreshHeadSlots();
            }
        });
    }

    /**
     * Redraws all three cover slots from bbsArticleheadImages. Slot i shows URL i with its delete
     * label when the list is long enough; otherwise it shows the empty drawable and hides the
     * label. Example: with two URLs, slots 1 and 2 are filled and slot 3 is cleared.
     */
    private void refreshHeadSlots() {
        for (int i = 0; i < bbsArticleheadImageViews.size(); i++) {
            if (i < bbsArticleheadImages.size()) {
                Glide.with(this).load(bbsArticleheadImages.get(i)).into(bbsArticleheadImageViews.get(i));
                delheadimgViews.get(i).setVisibility(View.VISIBLE);
            } else {
                bbsArticleheadImageViews.get(i).setImageResource(R.drawable.common_empty);
                delheadimgViews.get(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the publish item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_publish, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Adds one cover image while fewer than three are held. The picker crops to 16:9, the cropped
     * file is uploaded, and the returned URL is appended to bbsArticleheadImages.
     */
    @OnClick(R2.id.home_iv)
    public void onHomePageClick() {

        if (bbsArticleheadImages.size() < 3) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .isCamera(true)
                    .maxSelectNum(1)
                    .imageEngine(PictureConfig.getInstance())
                    .enableCrop(true)
                    .withAspectRatio(16,9)
                    .circleDimmedLayer(false)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            // Only the first result is read, which matches maxSelectNum(1).
                            LocalMedia media = result.get(0);
                            List<File> img = new ArrayList<>();
                            String path;
                            // With cropping enabled, the cut path points to the cropped file.
                            path = media.getCutPath();
                            File headFile = new File(path);
                            img.add(headFile);
                            // The completion handler calls dismissDialog first, on both success
                            // and failure.
                            showLoadingDialog("正在上传图片");
                            UploadManager uploadManager = QiniuTools.getUploadManager();
                            // The key is the current millis followed by media.getFileName(), and the file
                            // sent is the one at media.getCutPath().
                            uploadManager.put(media.getCutPath(), System.currentTimeMillis() + media.getFileName(),
                                    DataRepository.qiniuToken, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject response) {
                                            dismissDialog();
                                            if (info.isOK()) {
                                                try {
                                                    String imageUrl = "http://img.bbs-media.example/" + response.getString("key");
                                                    Log.d("TAG", "上传图片结果:" + imageUrl);
                                                    // The new URL goes to the end of the list, so it
                                                    // lands in the first empty slot.
                                                    bbsArticleheadImages.add(imageUrl);
                                                    int size = bbsArticleheadImages.size();
                                                    // A slot view is visible only while it has a URL.
                                                    // Size 2 shows the first two views and hides the
                                                    // third.
                                                    titleIMG1.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
                                                    titleIMG2.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
                                                    titleIMG3.setVisibility(size > 2 ? View.VISIBLE : View.GONE);

                                                    // Each case reloads every filled slot, not just the
                                                    // new one. Size 2 loads URLs 0 and 1 into the first
                                                    // two views and shows their delete labels.
                                                    switch (size) {
                                                        case 1:

                                                            Glide.with(getBaseContext()).load(bbsArticleheadImages.get(0)).into(titleIMG1);

                                                            del1.setVisibility(View.VISIBLE);
                                                            break;
                                                        case 2:
                                                            Glide.with(getBaseContext()).load(bbsArticleheadImages.get(0)).into(titleIMG1);
                                                            Glide.with(getBaseContext()).load(bbsArticleheadImages.get(1)).into(titleIMG2);
                                                            del1.setVisibility(View.VISIBLE);
                                                            del2.setVisibility(View.VISIBLE);
                                                            break;
                                                        case 3:
                                                            Glide.with(getBaseContext()).load(bbsArticleheadImages.get(0)).into(titleIMG1);
                                                            Glide.with(getBaseContext()).load(bbsArticleheadImages.get(1)).into(titleIMG2);
                                                            Glide.with(getBaseContext()).load(bbsArticleheadImages.get(2)).into(titleIMG3);
                                                            del1.setVisibility(View.VISIBLE);
                                                            del2.setVisibility(View.VISIBLE);
                                                            del3.setVisibility(View.VISIBLE);
                                                            break;
                                                    }



                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                showFailDialogAndDismiss("图片上传失败");
                                            }
                                        }
                                    }, null);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });

        }else {
            // With three cover images held, the picker is not opened and a short toast is shown
            // instead.
            Toast.makeText(this, "最多上传三张", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Requires a non-empty trimmed title of at least five characters and non-empty editor HTML; on
     * failure it focuses the failing field and stops. It then builds a new article with the
     * current user, module id 1L and the body image list, and sends it with addBbsArticle.
     */
    private void publishArticle() {
        String title = titleEt.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showInfoDialogAndDismiss("标题不能为空");
            titleEt.requestFocus();

            return;
        }
        if (title.length() < 5) {
            showInfoDialogAndDismiss("标题不能少于5个字");
            titleEt.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(mEditor.getHtml())) {
            showInfoDialogAndDismiss("内容不能为空");
            mEditor.requestFocus();
            return;
        }
        showLoadingDialog("正在发布");

        BbsArticle bbsArticle = new BbsArticle();
        String html = mEditor.getHtml();
        bbsArticle.setContent(html);
        // DataRepository.userInfo must already be set, because its uid is read here.
        bbsArticle.setUid(DataRepository.userInfo.getUid());
        bbsArticle.setTitle(title);
        bbsArticle.setModuleId(1L);
        // The images field holds comma-separated body image URLs only. Cover images are not sent
        // on this path.
        StringBuffer stringBuffer = new StringBuffer();
        int ai = 0;

        // Walks the uploaded body URLs in upload order and keeps at most three that still appear
        // in the HTML. Example: uploads A, B, C, D with B deleted from the body give A,C,D; a
        // fifth entry would hit the break once ai reaches 3.
        for (int i = 0; i < bbsArticleBodyImages.size(); i++) {
            if (ai > 2){
                break; // 因为最多传3张正文图片
            }
            if (html.contains(bbsArticleBodyImages.get(i))){
                // A comma is added only when the buffer already has text, so there is no leading
                // comma even when the first URLs were skipped.
                stringBuffer.append(stringBuffer.length()==0?bbsArticleBodyImages.get(i):","+bbsArticleBodyImages.get(i));
                ai++;
            }
        }
        bbsArticle.setImages(stringBuffer.toString());



        SchoolApiClient.getInstance().addBbsArticle(bbsArticle, new ResponseCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                dismissDialog();
                // A response code of 1 is the only success; any other code shows the failure
                // dialog.
                if (response.getCode() == 1) {
                    showSuccessDialogAndFinish("发布成功");
                } else {
                    showFailDialogAndDismiss("发布失败");
                }
                Log.e("TAG", "上传资讯结果:" + gson.toJson(response));
            }

            @Override
            public void onError(Throwable t) {
                // A thrown error closes the dialog and shows the same failure text as a non-1
                // code.
                dismissDialog();
                showFailDialogAndDismiss("发布失败");
                Log.e("TAG", "上传资讯异常:" + t.toString());
            }
        });


    }


    /**
     * Update path, reached only when isedit is true, so article is set. It requires only a
     * non-empty trimmed title and non-empty HTML; the five-character rule of publishArticle is not
     * applied here.
     */
    private void editBBSarticle() {
        String title = titleEt.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showInfoDialogAndDismiss("标题不能为空");
            titleEt.requestFocus();

            return;
        }

        if (TextUtils.isEmpty(mEditor.getHtml())) {
            showInfoDialogAndDismiss("内容不能为空");
            mEditor.requestFocus();
            return;
        }
        showLoadingDialog("正在发布");
        BbsArticle myBbsArticle = new BbsArticle();
        // The id taken from the loaded article selects which record the server updates.
        myBbsArticle.setId(article.getId());
        myBbsArticle.setContent(mEditor.getHtml());
        myBbsArticle.setUid(DataRepository.userInfo.getUid());
        myBbsArticle.setTitle(title);
        // createTime is set to the device's current time in milliseconds on every update.
        myBbsArticle.setCreateTime(System.currentTimeMillis());
        StringBuffer stringBuffer = new StringBuffer();
        // When updating, every cover entry and then every body image is joined in order, with no
        // check against the HTML and no limit.
        for (int i = 0; i < bbsArticleheadImages.size(); i++) {
            // Cover URLs come first, so i==0 decides the first comma. Body URLs then check the
            // buffer length, which also handles the case with no covers. Example: covers X, Y and
            // body image A give X,Y,A.
            stringBuffer.append(i==0?bbsArticleheadImages.get(i):","+bbsArticleheadImages.get(i));
        }
        for (int i = 0; i < bbsArticleBodyImages.size(); i++) {
            stringBuffer.append(stringBuffer.length()==0?bbsArticleBodyImages.get(i):","+bbsArticleBodyImages.get(i));
        }
        myBbsArticle.setImages(stringBuffer.toString());

        SchoolApiClient.getInstance().updateBbsArticle(myBbsArticle, new ResponseCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                dismissDialog();
                // Same handling as publishing: code 1 means success, and anything else shows the
                // update failure.
                if (response.getCode() == 1) {
                    showSuccessDialogAndFinish("更新成功");
                } else {
                    showFailDialogAndDismiss("更新失败");
                }
                Log.d("TAG", "更新讯结果:" + gson.toJson(response));
            }

            @Override
            public void onError(Throwable t) {
                dismissDialog();
                showFailDialogAndDismiss("更新失败");
                Log.d("TAG", "更新异常:" + t.toString());
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The publish item calls update or create according to isedit. Every item, publish
        // included, then reaches the superclass call.
        int itemId = menuItem.getItemId();
        if (itemId == R.id.publish) {
            if (isedit){
                editBBSarticle();
            }else {
                publishArticle();
            }
            ;

        }
        return super.onOptionsItemSelected(menuItem);
    }
}
