/*
 * Shows and edits the signed-in user's account: avatar, nickname, real name, teacher card number,
 * a separate teacher photo and face-certification status. onCreate fills the views from the saved
 * login and uses the role id to decide which rows appear. onStart reloads the avatar from
 * DataRepository.userInfo, fetches the teacher photo and, once the school's UI config has enabled
 * it, the face status. Each edit opens a QMUI dialog or bottom sheet and then makes a server call;
 * the views change only when the response code is 1. Images go to Qiniu first, and the returned
 * key becomes the URL sent to the server. Nickname and avatar changes are also pushed to
 * DataRepository.bbsUser.
 */
package com.xh.module_me.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.xh.module.base.BackActivity;
import com.xh.module.base.entity.FaceBean;
import com.xh.module.base.entity.Icon;
import com.xh.module.base.entity.TeacherImg;
import com.xh.module.base.entity.UIView;
import com.xh.module.base.entity.UserBase;
import com.xh.module.base.entity.bbs.BbsUser;
import com.xh.module.base.entity.result.AttendanceParentsResult;
import com.xh.module.base.qiniu.QiniuTools;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module.base.utils.FileUtils;
import com.xh.module.base.utils.PathUtils;
import com.xh.module.base.utils.SharedPreferencesUtil;
import com.xh.module_me.R;
import com.xh.module_me.R2;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.ApiClient;
import com.xh.module.base.repository.impl.FriendService;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.utils.PermissionTipHelper;
import com.xh.module.base.common.PictureConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

public class AccountSettingActivity extends BackActivity {


    /**
     * The views below are injected by ButterKnife.bind in onCreate, so none of them may be touched
     * before that call.
     */
    @BindView(R2.id.photoIv)
    public CircleImageView photoIv;
    @BindView(R2.id.nickNameTv)
    public TextView nickNameTv;
    @BindView(R2.id.phoneTv)
    public TextView phoneTv;
    @BindView(R2.id.realNameTv)
    public TextView realNameTv;
    @BindView(R2.id.cardNoTv)
    public TextView cardNoTv;
    @BindView(R2.id.cardLinearLayout)
    public LinearLayout cardLinearLayout;
    @BindView(R2.id.view)
    public View view;
    @BindView(R2.id.tv_name)
    public TextView tvName;
    /**
     * Holds the teacher photo that getTeacherImg and pictureSelectSingle load. The account avatar
     * goes into photoIv instead.
     */
    @BindView(R2.id.truePhotoIv)
    public CircleImageView truePhotoTv;
    @BindView(R2.id.realNameLl)
    public LinearLayout realNameLl;
    @BindView(R2.id.truePhotoLayout)
    public LinearLayout truePhotoLayout;
    @BindView(R2.id.view1)
    public View view1;
    @BindView(R2.id.ll_name)
    public LinearLayout llName;
    @BindView(R2.id.ll_face)
    public LinearLayout ll_face;
    @BindView(R2.id.tv_face_cert)
    public TextView tv_face_cert;
    @BindView(R2.id.tv_face_select)
    public TextView tv_face_select;
    /**
     * Read from SharedPreferences in onCreate. The nickname and avatar handlers change it, save it
     * back and then assign this same object to DataRepository.userInfo, so after such an edit both
     * references share one instance.
     */
    public UserBase loginInfo;
    /**
     * The teacher photo path exactly as the server returns it, before PathUtils.composePath.
     * onTruePhotoClick offers the "Look" entry only when this is non-empty.
     */
    public String truePhotoPath;
    /**
     * Becomes true only when the school's UI config lists the face item. After that, onStart
     * refreshes the certification status on every start.
     */
    private boolean isShowFace = false;

    /**
     * Runs a content-resolver query on the URI and reads the MediaStore DATA column of the first
     * row. It returns null when the query yields no cursor, when there is no row, or when reading
     * the column throws. The cursor is closed in every path that gets one.
     */
    private String getPath(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) return null;
        String res = null;
        if (cursor.moveToFirst()) {
            try {
                res = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
            } catch (Exception e) {
               e.printStackTrace();
            }
        }
        cursor.close();
        return res;
    }
    /**
     * Called from onCreate only for roles whose id is not 3. It wires the card-number editor and
     * then fetches the current card number, so the row shows the stored value before any edit.
     */
    private void initCard() {
        cardNoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final QMUIDialog.EditTextDialogBuilder dialogBuilder = new QMUIDialog.EditTextDialogBuilder(AccountSettingActivity.this)
                        .setTitle("教师证卡号")
                        .setSkinManager(QMUISkinManager.defaultInstance(AccountSettingActivity.this))
                        .setInputType(InputType.TYPE_CLASS_NUMBER);
                dialogBuilder.addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog qmuiDialog, int i) {
                        qmuiDialog.dismiss();
                    }
                }).addAction("确定", new QMUIDialogAction.ActionListener() {

                    @Override
                    public void onClick(final QMUIDialog dialog, int i) {
                        dialog.dismiss();
                        // The text is sent exactly as typed, with no trim or emptiness check. The
                        // numeric input type only limits the keyboard, so an empty string can
                        // still reach updateCardNum.
                        final String newCardNo = dialogBuilder.getEditText().getText().toString();
                        SchoolApiClient
                                .getInstance().updateCardNum(DataRepository.userInfo.getUid(), newCardNo, new ResponseCallback<SimpleResponse>() {
                                    @Override
                                    public void onSuccess(SimpleResponse response) {
                                        dismissDialog();
                                        if (response.getCode() == 1) {
                                            showSuccessDialogAndDismiss("修改成功");
                                            // The label changes only after the server confirms
                                            // with code 1. On any other code the old number stays
                                            // and the server's message is shown.
                                            cardNoTv.setText(newCardNo);
                                        } else {
                                            showFailDialogAndDismiss(response.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        dismissDialog();
                                        Log.e(TAG, "onError: getHeadmasterInfoByClassID", t);
                                    }
                                });
                    }
                }).create(R.style.QMUI_Dialog).show();
            }
        });
        // Loads the stored card number. When the code is not 1 the label keeps whatever the layout
        // set, and no error is shown.
        SchoolApiClient.getInstance().getCardInfo(DataRepository.userInfo.getUid(), new ResponseCallback<SimpleResponse<AttendanceParentsResult>>() {
            @Override
            public void onSuccess(SimpleResponse<AttendanceParentsResult> response) {
                dismissDialog();
                if (response.getCode() == 1) {
                    cardNoTv.setText(response.getData().getCardNum());
                }
            }

            @Override
            public void onError(Throwable t) {
                dismissDialog();
                Log.e(TAG, "onError: getHeadmasterInfoByClassID", t);
            }
        });
    }

    /**
     * Called from every onStart. On code 1 it displays the teacher photo and records its raw path;
     * on any other code, or on a network error, it shows a failure dialog. The previous photo and
     * path are left unchanged.
     */
    public void getTeacherImg() {
        FriendService
                .getInstance().getTeacherImg(loginInfo.getUid(),new ResponseCallback<SimpleResponse<TeacherImg>>() {

                    @Override
                    public void onSuccess(SimpleResponse<TeacherImg> response) {
                        if (response.getCode() == 1){
                            Glide
                                    .with(AccountSettingActivity.this)
                                    .load(PathUtils.composePath(response.getData().getHeadimage()))
                                    .into(truePhotoTv);
                            // The raw value is stored and composePath is applied only when it is
                            // displayed or previewed, matching how the "Look" preview builds its
                            // path.
                            truePhotoPath=response.getData().getHeadimage();
                        }else{
                            showFailDialogAndDismiss(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        showFailDialogAndDismiss("获取教师头像失败");
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);
        ButterKnife.bind(this);
        // Every later edit reads its uid from this object or from DataRepository.userInfo, so it
        // must be loaded before any click handler can run.
        loginInfo = SharedPreferencesUtil.loadLogin(this);
        nickNameTv.setText(loginInfo.getNickName());
        phoneTv.setText(loginInfo.getMobile());
        tvName.setText(loginInfo.getRealName());
        // Roles with id 1 or 2 keep the teacher-photo row and its divider. All other roles lose
        // both. realNameLl ends up hidden in both branches.
        if (DataRepository.role.getId() != 2 && DataRepository.role.getId() != 1){
            realNameLl.setVisibility(View.GONE);
            truePhotoLayout.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }else {
            // The real-name row stays hidden even for roles 1 and 2; editing the name goes through
            // tvName instead.
            realNameLl.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        }

        // For role 3 only the divider is hidden here. cardLinearLayout keeps its layout
        // visibility, and initCard is not called, so the card number is neither fetched nor
        // editable.
        if (DataRepository.role.getId() != 3) {
            cardLinearLayout.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            initCard();
        } else {
            view1.setVisibility(View.GONE);
        }

        // Opens a free-text dialog for the real name. The dialog is dismissed before the request
        // is sent, and the label and the cached names change only on code 1.
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final QMUIDialog.EditTextDialogBuilder dialogBuilder = new QMUIDialog.EditTextDialogBuilder(AccountSettingActivity.this)
                        .setTitle("姓名修改")
                        .setSkinManager(QMUISkinManager.defaultInstance(AccountSettingActivity.this))
                        .setInputType(InputType.TYPE_CLASS_TEXT);
                dialogBuilder.addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog qmuiDialog, int i) {
                        qmuiDialog.dismiss();
                    }
                }).addAction("确定", new QMUIDialogAction.ActionListener() {

                    @Override
                    public void onClick(final QMUIDialog dialog, int i) {
                        dialog.dismiss();
                        final String newRealName = dialogBuilder.getEditText().getText().toString();
                        FriendService
                                .getInstance().updateRealName(DataRepository.userInfo.getUid(), newRealName,new ResponseCallback<SimpleResponse>() {
                                    @Override
                                    public void onSuccess(SimpleResponse response) {
                                        dismissDialog();
                                        if (response.getCode() == 1) {
                                            showSuccessDialogAndDismiss("修改成功");
                                            tvName.setText(newRealName);
                                            // Later teacher photo uploads send
                                            // DataRepository.userInfo's real name, so setting
                                            // it here keeps them in step. The event lets other
                                            // screens pick up the new name.
                                            DataRepository.userInfo.setRealName(newRealName);
                                            // loginInfo is updated in memory only. Unlike the
                                            // nickname path, it is not written back to
                                            // SharedPreferences here.
                                            loginInfo.setRealName(newRealName);
                                            EventBus.getDefault().post("EVENT_UPDATE_USER_NAME");

                                        } else {
                                            showFailDialogAndDismiss(response.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        dismissDialog();
                                        Log.e(TAG, "onError: getHeadmasterInfoByClassID", t);
                                    }
                                });
                    }
                }).create(R.style.QMUI_Dialog).show();
            }
        });



        // This lookup runs last in onCreate, so the early return for a missing school id only
        // skips the face entry; every view above is already set up.
        if (DataRepository.role.getId() != 3) {
            if (DataRepository.role.getSchool_id() == null)
                return;
            // show the face authentication entry when the school's UI config contains it
            SchoolApiClient
                    .getInstance().getUiViews(DataRepository.role.getSchool_id(), 7, new ResponseCallback<SimpleResponse<List<UIView>>>() {
                        @Override
                        public void onSuccess(SimpleResponse<List<UIView>> arg) {
                            // Only the icons of the first UIView in the list are examined. Each
                            // icon whose name matches sets the flag, calls selectFace and reveals
                            // ll_face, so two matching icons would trigger two status requests.
                            if (arg.getCode() == 1 && arg.getData().size() > 0) {
                                for (Icon icon : arg.getData().get(0).getIcons()) {
                                    if ("教务人脸认证".equals(icon.getName())) {
                                        // Setting this makes onStart call selectFace on later
                                        // starts. On this first start the status arrives through
                                        // the selectFace call below.
                                        isShowFace = true;
                                        selectFace();
                                        ll_face.setVisibility(View.VISIBLE);
                                    }
                                }

                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            Log.e(TAG, "获取ui界面报错:" + t.toString());
                        }
                    });
        }

    }

    /**
     * Bottom sheet for the teacher photo. "Update" runs pictureSelectSingle, and "Look" previews
     * truePhotoPath in PictureSelector's external viewer, with downloads turned off.
     */
    @OnClick(R2.id.truePhotoLayout)
    public void onTruePhotoClick() {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        builder
                .setGravityCenter(false)
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .setAddCancelBtn(false)
                .setAllowDrag(false)
                .setNeedRightMark(false)

                .setOnSheetItemClickListener((mDialog, itemView, position, tag) -> {
                        mDialog.dismiss();
                        // The tag, not the position, picks the action. The position of "Update" is
                        // 0 or 1 depending on whether "Look" was added.
                        switch (tag) {
                            case "Update":
                                pictureSelectSingle();
                                break;
                            case "Look":
                                List<LocalMedia> previewList = new ArrayList<>();
                                LocalMedia media = new LocalMedia();
                                media.setPath(PathUtils.composePath(truePhotoPath));
                                previewList.add(media);
                                PictureSelector.create(AccountSettingActivity.this)
                                        .themeStyle(R.style.picture_default_style)
                                        .isNotPreviewDownload(true)
                                        .imageEngine(PictureConfig.getInstance())
                                        .openExternalPreview(0, previewList);
                        }
                });
        // The "Look" entry appears only when a teacher photo path is set. The tags
        // passed to addItem must match the case labels in the listener above.
        if (!TextUtils.isEmpty(truePhotoPath))
            builder.addItem("查看原图", "Look");
        builder
                .addItem("更换头像", "Update");
        builder.build()
                .show();
    }
    /**
     * Requests the face record for the current uid with type 1. Code 1 marks the user as
     * certified, selects the button and caches the record's id and URL in DataRepository. Any
     * other code shows the uncertified labels and leaves the cached id and URL as they were.
     */
    private void selectFace() {
        SchoolApiClient
                .getInstance()
                .getFaceInfo(DataRepository.userInfo.getUid(), 1,new ResponseCallback<SimpleResponse<FaceBean>>() {
                    @Override
                    public void onSuccess(SimpleResponse<FaceBean> arg) {
                        dismissDialog();
                        if (arg.getCode() == 1) {
                            tv_face_cert.setText("已认证");
                            tv_face_select.setSelected(true);
                            tv_face_select.setText("修改");
                            DataRepository.faceId = arg.getData().getId();
                            DataRepository.faceUrl = arg.getData().getFaceUrl();
                        } else {
                            tv_face_cert.setText("未认证");
                            tv_face_select.setText("去认证");
                            tv_face_select.setSelected(false);
                        }
                        // The raw response code is stored whether or not certification succeeded,
                        // so other screens can read it as the face state. A network error leaves
                        // faceState unchanged.
                        DataRepository.faceState = arg.getCode();
                    }

                    @Override
                    public void onError(Throwable t) {
                        dismissDialog();
                    }
                });
    }
    /**
     * Handles the system picker started by openPhotoAlbum. A result code other than RESULT_OK
     * returns at once, so super.onActivityResult is skipped for canceled picks.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (resultCode) {
            case RESULT_OK:
                    break;
                default:return;
        }
        switch (requestCode) {
            case 1001:
                try {
                    // FileUtils turns the content URI into a file path. A null result shows the
                    // permission hint, and the break skips the upload.
                    String path = FileUtils.getFilePathFromURI(this, data
                            .getData());
                    if (path == null) {
                        showFailDialogAndDismiss("获取文件失败,请检查软件权限");
                        break;
                    }
                    File file = new File(path);
                    // The storage key is the current time in milliseconds followed by the file
                    // name and ".jpg". For example, time 1234 with "a.png" gives "1234a.png.jpg",
                    // so a name that already ends in .jpg ends in ".jpg.jpg".
                    QiniuTools
                            .getUploadManager()
                            .put(file.getPath(), System.currentTimeMillis() + file.getName() + ".jpg", DataRepository.qiniuToken, (key, info, response) -> {
                                if (info.isOK()) {
                                    try {
                                        /*主要是从这儿取出图片名*/
                                        String storedKey = response.getString("key");
                                        // The value is discarded, but org.json's getString throws
                                        // JSONException when "hash" is absent. That exception
                                        // skips both the profile update and the forum sync below.
                                        response.getString("hash");
                                        Log.i("123456", "Qiniu response" + response.toString());
                                        Log.i("123456", "Qiniu info" + gson.toJson(info));
                                        // The full URL, not just the key, is what updateUserFace
                                        // stores and what later becomes loginInfo's face value.
                                        final String imageUrl = "http://img.school.example/" + storedKey;
                                        // Only code 1 updates photoIv, saves loginInfo and makes
                                        // it DataRepository.userInfo. On any other code the saved
                                        // login keeps the old face.
                                        FriendService
                                                .getInstance().updateUserFace(loginInfo.getUid(), imageUrl, new ResponseCallback<SimpleResponse>() {
                                                    @Override
                                                    public void onSuccess(SimpleResponse result) {
                                                        if (result.getCode() == 1) {
                                                            Glide
                                                                    .with(AccountSettingActivity.this)
                                                                    .load(PathUtils.composePath(imageUrl))
                                                                    .into(photoIv);
                                                            // loginInfo is saved first and then made the current
                                                            // user. onStart reads DataRepository.userInfo, so
                                                            // the new avatar appears on the next start.
                                                            loginInfo.setFace(imageUrl);
                                                            SharedPreferencesUtil.saveLogin(AccountSettingActivity.this, loginInfo);
                                                            DataRepository.userInfo = loginInfo;
                                                            showSuccessDialogAndDismiss("用户头像修改成功");
                                                            Log.i("123456", result.toString());
                                                        } else {
                                                            showFailDialogAndDismiss(result.getMessage());
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(Throwable t) {
                                                        showFailDialogAndDismiss("用户头像修改失败");
                                                    }
                                                });
                                        // The forum profile sync is started right after
                                        // updateUserFace is sent and does not wait for its result,
                                        // so the forum head image changes even if the account
                                        // update fails. With no cached bbsUser, a new one is
                                        // created with this uid, this image and state 1; otherwise
                                        // only its head image is replaced.
                                        if (DataRepository.bbsUser == null) {
                                            DataRepository.bbsUser = new BbsUser();
                                            DataRepository.bbsUser.setUid(DataRepository.userInfo.getUid());
                                            DataRepository.bbsUser.setHeadImage(imageUrl);
                                            DataRepository.bbsUser.setState(1);
                                            ApiClient.getInstance().addBbsUser(DataRepository.bbsUser, new ResponseCallback<SimpleResponse>() {
                                                @Override
                                                public void onSuccess(SimpleResponse response) {
                                                    int code = response.getCode();
                                                }

                                                @Override
                                                public void onError(Throwable t) {
                                                }
                                            });
                                        } else {
                                            DataRepository.bbsUser.setHeadImage(imageUrl);
                                            ApiClient.getInstance().updateBbsUser(DataRepository.bbsUser, new ResponseCallback<SimpleResponse>() {
                                                @Override
                                                public void onSuccess(SimpleResponse response) {
                                                    Log.e("TAG", "用户修改:" + gson.toJson(response));
                                                    if (response.getCode() == 1) {
                                                        Log.e("TAG", "昵称修改成功:");

                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable t) {
                                                    Log.e("TAG", "昵称修改异常:" + t.toString());

                                                }
                                            });
                                        }
                                    } catch (JSONException e) {
                                    }
                                } else {
                                    showFailDialogAndDismiss("图片上传失败");
                                }
                            }, null);

                } catch (Exception e) {
                    // Any exception from path resolution or from starting the upload is rethrown
                    // unchecked and is not handled inside this method.
                    throw new RuntimeException(e);
                }
                break;
            default:
                break;
        }
        // Reached only for RESULT_OK, after request 1001 has been handled or for any other request
        // code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Bottom sheet for the account avatar. "Update" opens the system picker, whose result
     * onActivityResult uploads as the account avatar, and "Look" previews the current face.
     */
    @OnClick(5692)
    public void onPhotoClick() {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        builder
                .setGravityCenter(false)
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .setAddCancelBtn(false)
                .setAllowDrag(false)
                .setNeedRightMark(false)
                .setOnSheetItemClickListener((mDialog, itemView, position, tag) -> {
                        mDialog.dismiss();
                        switch (tag) {
                            case "Update":
                                pictureSelectTrueSingle();
                                break;
                            case "Look":
                                List<LocalMedia> previewList = new ArrayList<>();
                                LocalMedia media = new LocalMedia();
                                // Visibility of "Look" is checked on loginInfo, but the preview
                                // path comes from DataRepository.userInfo. After an avatar change
                                // in this screen both name the same object.
                                media.setPath(PathUtils.composePath(DataRepository.userInfo.getFace()));
                                previewList.add(media);
                                PictureSelector.create(AccountSettingActivity.this)
                                        .themeStyle(R.style.picture_default_style)
                                        .isNotPreviewDownload(true)
                                        .imageEngine(PictureConfig.getInstance())
                                        .openExternalPreview(0, previewList);
                                break;
                        }
                });
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getFace()))
            builder.addItem("查看原图", "Look");
        builder
                .addItem("更换头像", "Update");
        builder.build()
                .show();
    }

    /**
     * Edits the nickname. The value is trimmed, and the dialog stays open until the server call
     * returns, since it is dismissed only in the callbacks.
     */
    @OnClick(5649)
    public void onnickNameClick() {
        final QMUIDialog.EditTextDialogBuilder nickNameDialog = new QMUIDialog.EditTextDialogBuilder(this);
        nickNameDialog
                .setTitle("修改昵称")
                .setPlaceholder("请在此输入昵称")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    final String nickName = nickNameDialog
                            .getEditText()
                            .getText()
                            .toString()
                            .trim();
                    // An all-space entry trims to "" and takes the else branch, so no request is
                    // sent and the edit dialog is not dismissed there.
                    if (!nickName.equals("")) {
                        FriendService
                                .getInstance()
                                .updateNickName(loginInfo.getUid(), nickName, new ResponseCallback<SimpleResponse>() {
                                    @Override
                                    public void onSuccess(SimpleResponse result) {
                                        dialog.dismiss();
                                        if (result.getCode() == 1) {
                                            nickNameTv.setText(nickName);
                                            loginInfo.setNickName(nickName);
                                            // The new nickname is saved to SharedPreferences and
                                            // loginInfo becomes DataRepository.userInfo, so
                                            // onStart and other screens see the same object.
                                            SharedPreferencesUtil.saveLogin(AccountSettingActivity.this, loginInfo);
                                            DataRepository.userInfo = loginInfo;
                                            showSuccessDialogAndDismiss("修改成功");
                                        } else {
                                            showFailDialogAndDismiss(result.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        dialog.dismiss();
                                        showFailDialogAndDismiss("修改失败");
                                    }
                                });
                        // As with the avatar, the forum record is synced in parallel with
                        // updateNickName and regardless of its result. A newly created record gets
                        // the nickname, an empty head image and state 1.
                        if (DataRepository.bbsUser == null) {
                            DataRepository.bbsUser = new BbsUser();
                            DataRepository.bbsUser.setUid(DataRepository.userInfo.getUid());
                            DataRepository.bbsUser.setHeadImage("");
                            DataRepository.bbsUser.setName(nickName);
                            DataRepository.bbsUser.setState(1);
                            ApiClient.getInstance().addBbsUser(DataRepository.bbsUser, new ResponseCallback<SimpleResponse>() {
                                @Override
                                public void onSuccess(SimpleResponse response) {
                                    int code = response.getCode();
                                }

                                @Override
                                public void onError(Throwable t) {
                                }
                            });
                        } else {
                            DataRepository.bbsUser.setName(nickName);
                            ApiClient.getInstance().updateBbsUser(DataRepository.bbsUser, new ResponseCallback<SimpleResponse>() {
                                @Override
                                public void onSuccess(SimpleResponse response) {
                                    Log.e("TAG", "用户修改:" + gson.toJson(response));
                                    if (response.getCode() == 1) {
                                        Log.e("TAG", "昵称修改成功:");

                                    }
                                }

                                @Override
                                public void onError(Throwable t) {
                                    Log.e("TAG", "昵称修改异常:" + t.toString());

                                }
                            });
                        }
                    } else {
                        showInfoDialogAndDismiss("昵称不能修改为空");
                        dismissDialog();
                    }
                })
                .show();

    }

    /**
     * Opens the face-certification screen. When it returns, onStart calls selectFace again if
     * isShowFace is set, so the labels reflect any change.
     */
    @OnClick(R2.id.tv_face_select)
    public void onFcceSelect() {
        startActivity(new Intent(this, FaceWorkActivity.class));
    }

    @OnClick(R2.id.changePwdTv)
    public void onChangePwdClick() {
        startActivity(new Intent(this, UpdatePwdActivity.class));
    }




    /**
     * 拉起窗口时设置头像
     */
    @Override
    public void onStart() {
        super.onStart();
        // Reads DataRepository.userInfo, which the avatar and nickname handlers replace with
        // the saved loginInfo, so their changes show on every start.
        Glide
                .with(AccountSettingActivity.this)
                .load(PathUtils.composePath(DataRepository.userInfo.getFace()))
                .into(photoIv);
        // The teacher photo and its path are fetched again on every start, which also refreshes
        // truePhotoPath after pictureSelectSingle uploads a new photo.
        getTeacherImg();
        if(isShowFace)
            selectFace();
    }



    /**
     * 更换教师头像
     */
    public void pictureSelectSingle() {
        // If either permission is missing, the check only shows an explanatory tip anchored to
        // truePhotoLayout. The gallery below opens either way.
        com.tbruyelle.rxpermissions2.RxPermissions permissionRequester = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        if (permissionRequester.isGranted(Manifest.permission.CAMERA) && permissionRequester.isGranted(Manifest.permission
                .READ_EXTERNAL_STORAGE)) {

        } else {
            Log.d(TAG, "pictureSelectSingle: 权限提醒");
            PermissionTipHelper.show(this, truePhotoLayout, "相机权限说明：", "用于更换头像");

        }

        // Opens the image gallery with the camera allowed, at most one pick, a square 1:1 crop and
        // no compression, so the upload is the cropped file when there is one.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .maxSelectNum(1)
                .imageEngine(PictureConfig.getInstance())
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .isCompress(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {

                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // With maxSelectNum(1), the first element is the only selection.
                        // croppedOrRealPath picks the file that is actually uploaded.
                        final LocalMedia imgMedia = result.get(0);
                        final String uploadPath = QiniuTools.croppedOrRealPath(imgMedia);
                        QiniuTools
                                .getUploadManager()
                                .put(uploadPath, System.currentTimeMillis() + imgMedia.getFileName(), DataRepository.qiniuToken, new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject response) {
                                        dismissDialog();
                                        if (info.isOK()) {
                                            try {
                                                /*主要是从这儿取出图片名*/
                                                String storedKey = response.getString("key");
                                                final String imageUrl = "http://img.school.example/" + storedKey;
                                                Log.d("TAG", "上传图片结果:" + imageUrl);
                                                // The current real name is sent with the photo,
                                                // which is why the name editor keeps
                                                // DataRepository.userInfo's real name up to date.
                                                FriendService
                                                        .getInstance().updateTeacherImg(
                                                                loginInfo.getUid(),
                                                                imageUrl,
                                                                DataRepository.userInfo.getRealName(),
                                                                new ResponseCallback<SimpleResponse>() {
                                                                    @Override
                                                                    public void onSuccess(SimpleResponse result) {
                                                                        if (result.getCode() == 1) {
                                                                            Glide
                                                                                    .with(AccountSettingActivity.this)
                                                                                    .load(PathUtils.composePath(imageUrl))
                                                                                    .into(truePhotoTv);
                                                                            // truePhotoPath is not set here, so until
                                                                            // getTeacherImg runs on the next start, "Look" still
                                                                            // previews the previous path.
                                                                            showSuccessDialogAndDismiss("教师头像修改成功");
                                                                        } else {
                                                                            showFailDialogAndDismiss(result.getMessage());
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onError(Throwable t) {
                                                                        showFailDialogAndDismiss("用户头像修改失败");
                                                                    }
                                                                });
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
    }

    /**
     * Opens AccountSettingPhotoActivity instead of picking a photo in place.
     */
    public void pictureSelectSingle2() {
        startActivity(new Intent(this, AccountSettingPhotoActivity.class));
    }

    /**
     * Triggered by the avatar sheet's "Update" item. It leads through openPhotoAlbum to
     * onActivityResult, which updates the account avatar.
     */
    public void pictureSelectTrueSingle() {
        openPhotoAlbum();
    }
    /**
     * Opens a chooser for any openable image. Request code 1001 must match the case in
     * onActivityResult, or the picked image is ignored.
     */
    private void openPhotoAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "File Browser"), 1001);
    }
}
