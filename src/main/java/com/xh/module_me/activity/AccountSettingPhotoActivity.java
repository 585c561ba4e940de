package com.xh.module_me.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.xh.module.base.BackActivity;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.common.PictureConfig;
import com.xh.module.base.qiniu.QiniuTools;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.FriendService;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module.base.utils.PathUtils;
import com.xh.module_me.R;

import org.json.JSONException;

import java.io.File;
import java.util.List;

/**
 * Changes the user's avatar: shows the current one; a tap picks a picture, which is uploaded and
 * saved as the avatar.
 */
public class AccountSettingPhotoActivity extends BackActivity {

    private ImageView photoIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting_photo);
        photoIv = findViewById(R.id.photoIv);
        Glide.with(this).load(PathUtils.composePath(DataRepository.userInfo.getFace())).into(photoIv);
        photoIv.setOnClickListener(v -> pick());
    }

    private void pick() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .imageEngine(PictureConfig.getInstance())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (!result.isEmpty()) {
                            upload(new File(result.get(0).getRealPath()));
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void upload(File file) {
        QiniuTools.getUploadManager().put(file.getPath(), System.currentTimeMillis() + file.getName(),
                DataRepository.qiniuToken, (key, info, response) -> {
                    if (!info.isOK()) {
                        showFailDialogAndDismiss("图片上传失败");
                        return;
                    }
                    try {
                        String face = response.getString("key");
                        FriendService.getInstance().updateUserFace(DataRepository.userInfo.getUid(), face,
                                new ResponseCallback<SimpleResponse>() {
                                    @Override
                                    public void onSuccess(SimpleResponse r) {
                                        if (r.getCode() == 1) {
                                            DataRepository.userInfo.setFace(face);
                                            Glide.with(AccountSettingPhotoActivity.this).load(PathUtils.composePath(face)).into(photoIv);
                                            showSuccessDialogAndFinish("头像修改成功");
                                        } else {
                                            showFailDialogAndDismiss(r.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        showFailDialogAndDismiss("头像修改失败");
                                    }
                                });
                    } catch (JSONException e) {
                        showFailDialogAndDismiss("图片上传失败");
                    }
                }, null);
    }
}
