/*
 * Shows and edits the user's profile on one screen: avatar, nickname, real name, gender, phone and
 * a teacher card number. Loading runs as a chain: initView asks the view model to sync with the
 * current school, the sync result sets whether the real name may be edited and then requests the
 * profile, and the profile result fills the views. Each edit goes through a dialog, picker or
 * photo selector and ends in a view-model update call. The update result reloads the profile and
 * sets a shared change event. The fields below keep values from the last load or input, which
 * later clicks read.
 */
package com.xh.school.modle_home.ui.fragment.me.info

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.text.InputType
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.PermissionUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.base.appViewModel
import com.xh.library.common.base.eventViewModel
import com.xh.library.common.bean.school.SchoolBean
import com.xh.library.common.core.databinding.bindAdapter.CustomBindAdapter
import com.xh.library.common.ext.getColorExt
import com.xh.library.common.ext.getDrawableExt
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.showDialogMessage
import com.xh.library.common.ext.textString
import com.xh.library.common.ext.toast
import com.xh.library.common.ext.visible
import com.xh.library.common.qiniu.QiniuTools
import com.xh.library.common.util.GlideEngine
import com.xh.library.widget.toolbar.CustomToolBar
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.MeMainViewModel
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder
import java.io.File
import org.json.JSONException
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

/**
 * @Description:用户信息
 */
class MeUserInfoFragment : BaseVmFragment<MeMainViewModel>() {

    /**
     * Gender code 0, 1 or 2, which is also the index into mSexOption; it seeds the picker's
     * starting row and is overwritten by each load with a known code and by each pick.
     */
    private var gender = 0
    /**
     * Copied from the sync result's updateReal; 0 allows the real-name dialog and shows
     * appCompatImageView6, and any other value blocks both. Before the sync result arrives it is
     * 0.
     */
    private var isEdit = 0
    /**
     * Order matters: index 0, 1, 2 here must match the gender codes shown in the profile observer,
     * since the picked index is sent as the new code.
     */
    private val mSexOption = arrayListOf("男","女","保密")
    /**
     * Passed to every profile request; stays empty if the fragment has no arguments.
     */
    private var schoolId = ""
    /**
     * Phone number as the profile returns it in noDesMobile; the phone row only navigates once
     * this is non-empty.
     */
    private var noDesMobile = ""
    /**
     * Holds the card number typed in the dialog so the teacherCardData observer can show it, since
     * that observer ignores the value it receives.
     */
    private var teacherCard = ""
    override fun getLayoutId() = R.layout.fragment_main_me_info_main

    override fun initView(savedInstanceState: Bundle?) {

        arguments?.let {
            // When arguments exist they must carry "schoolId", or the !! throws here.
            schoolId = it.getString("schoolId")!!
        }
        // Starts the load chain; with no current school nothing is requested, so the profile never
        // loads.
        appViewModel.school.value?.let {
            mViewModel.synSignWallet(it.value)
        }
        appViewModel.userPermission.value?.let {
            it.forEach {meu->
                meu.menuList.forEach {
                    // Only a menu entry with exactly this iconId reveals the teacher card row and
                    // its divider; nothing in this class hides them again.
                    if(it.iconId == "1651425275990659074"){
                        requireView().findViewById<ConstraintLayout>(R.id.cl_teacher_card).visible()
                        requireView().findViewById<View>(R.id.line1).visible()
                    }
                }
            }
        }

    }

    /**
     * Registers observers tied to this fragment's lifecycle; each reacts to a result of a request
     * made elsewhere in the class.
     */
    override fun onRequestSuccess() {
        mViewModel.run {
            synSignWalletData.observe(this@MeUserInfoFragment) {
                // Set before the profile request so the profile observer below reads the current
                // edit flag.
                isEdit = it.updateReal
                mViewModel.getUserTeacherInfo(schoolId)
            }
            userTeacherInfoData.observe(this@MeUserInfoFragment) {
                // An empty or null head URL falls back to a fixed default image, so the avatar
                // view is always given an address.
                if(it.headUrl != null&&it.headUrl.isNotEmpty()){
                    CustomBindAdapter.circleImageUrl(requireView().findViewById<AppCompatImageView>(R.id.img_user_head), it.headUrl)
                }else{
                    CustomBindAdapter.circleImageUrl(requireView().findViewById<AppCompatImageView>(R.id.img_user_head), "https://img.school-app.example/bg_head.png")
                }
                requireView().findViewById<AppCompatTextView>(R.id.tv_user_phone).text = it.mobile
                // Kept for the phone row's click, which passes it on to the phone update screen.
                noDesMobile = it.noDesMobile
                requireView().findViewById<AppCompatTextView>(R.id.tv_user_nick).text = it.nickName
                if (it.realName.isNullOrEmpty()) {
                    requireView().findViewById<AppCompatTextView>(R.id.tv_user_name).text = "未设置"
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.tv_user_name).text = it.realName

                }
                // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not
                // shift when editing is locked.
                if (isEdit==0) {
                    requireView().findViewById<AppCompatImageView>(R.id.appCompatImageView6).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<AppCompatImageView>(R.id.appCompatImageView6).visibility = View.INVISIBLE
                }
                // Codes 0 to 2 set both the label and gender; any other code, such as 3 or null,
                // shows the unset label and leaves gender unchanged.
                when (it.gender) {
                    0 -> {
                        gender = 0
                        requireView().findViewById<AppCompatTextView>(R.id.tv_user_sex).text = "男"
                    }
                    1 -> {
                        gender = 1
                        requireView().findViewById<AppCompatTextView>(R.id.tv_user_sex).text = "女"
                    }
                    2 -> {
                        gender = 2
                        requireView().findViewById<AppCompatTextView>(R.id.tv_user_sex).text = "保密"
                    }
                    else -> {
                        requireView().findViewById<AppCompatTextView>(R.id.tv_user_sex).text = "未设置"
                    }
                }
                // A known loaded code is copied into gender, so the picker opens at the loaded
                // value; an unset code leaves the last choice, starting from 0.
                requireView().findViewById<AppCompatTextView>(R.id.tv_teacher_card).text = it.icNo

            }
            // After any successful update the profile is fetched again, so the screen shows server
            // values rather than the typed ones.
            updateData.observe(this@MeUserInfoFragment) {
                mViewModel.getUserTeacherInfo(schoolId)
                // Set to true on every update, including avatar, gender and name changes.
                eventViewModel.meInfoChangeEvent.value = true
            }
            teacherCardData.observe(this@MeUserInfoFragment) {
                // Shows the number kept in teacherCard from the dialog, not the observed value; a
                // later profile load replaces it with icNo.
                requireView().findViewById<AppCompatTextView>(R.id.tv_teacher_card).text = teacherCard
            }
        }

    }

    /**
     * setOnclickNoRepeat guards all seven views with one handler, and the when on the view id
     * picks the action.
     */
    override fun onBindViewClick() {
        setOnclickNoRepeat(
            requireView().findViewById<ConstraintLayout>(R.id.click_update_nick),
            requireView().findViewById<AppCompatImageView>(R.id.img_user_head),
            requireView().findViewById<AppCompatImageView>(R.id.appCompatImageView5),
            requireView().findViewById<ConstraintLayout>(R.id.cl_sex),
            requireView().findViewById<ConstraintLayout>(R.id.cl_user_name),
            requireView().findViewById<ConstraintLayout>(R.id.cl_phone),
            requireView().findViewById<ConstraintLayout>(R.id.cl_teacher_card)
        ) {
            when (it.id) {
                R.id.click_update_nick -> {
                    MaterialDialog.Builder(mActivity)
                        .title("修改昵称")
                        .content("请在下方输入框输入新昵称")
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("请输入昵称", "", false) { _, _ ->
                        }
                        .inputRange(2, 8)
                        .cancelable(true)
                        .negativeText("取消")
                        .onPositive { dialog, _ ->
                            val inputEditText = dialog.inputEditText!!
                            // The text is sent as is under the key "nickName"; the dialog's
                            // inputRange of 2 to 8 bounds its length.
                            mViewModel.updateUserInfo("nickName", inputEditText.textString())
                        }
                        .cancelable(false)
                        .show()
                }
                // Tapping the avatar or appCompatImageView5 opens the same image flow.
                R.id.img_user_head, R.id.appCompatImageView5 -> {
                    // Both storage read and camera must be granted to skip the request; if either
                    // is missing, both are requested again.
                    if (PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA)) {
                        openAlbum()
                    } else {
                        PermissionUtils.permission(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
                            .callback(object : PermissionUtils.SimpleCallback {
                                override fun onGranted() {
                                    openAlbum()
                                }

                                // On denial a message offers a button that opens this app's system
                                // settings page, built from the host activity's package name.
                                override fun onDenied() {
                                    showDialogMessage(
                                        "当前应用缺少存储权限。\n请点击\"设置\"-\"权限\"开启所需权限。",
                                        "提示",
                                        block = {
                                            val intent =
                                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                            intent.data =
                                                Uri.parse("package:${lifecycleActivity?.packageName}")
                                            startActivity(intent)
                                        })
                                }
                            })
                            .request()
                    }


                }
                R.id.cl_sex -> {
                    showSexPickerView();
                }
                R.id.cl_user_name -> {
                    // When isEdit is not 0 the tap does nothing, with no message shown.
                    if (isEdit == 0) {
                        MaterialDialog.Builder(mActivity)
                            .title("修改姓名")
                            .content("请在下方输入框输入姓名")
                            .inputType(InputType.TYPE_CLASS_TEXT)
                            .input("请输入姓名", "", false) { _, _ ->
                            }
                            .inputRange(2, 8)
                            .cancelable(true)
                            .negativeText("取消")
                            .onPositive { dialog, _ ->
                                val inputEditText = dialog.inputEditText!!
                                mViewModel.updateUserInfo(
                                    "realName",
                                    inputEditText.textString()
                                )
                            }
                            .cancelable(false)
                            .show()
                    }
                }
                R.id.cl_phone -> {
                    // Until a profile has loaded, noDesMobile is empty and the tap is ignored.
                    if (noDesMobile.isNotEmpty()) {
                        val bundle = Bundle()
                        bundle.putString("mobile", noDesMobile)
                        // The full number travels under the key "mobile" in the navigation bundle.
                        nav().navigateAnim(R.id.action_MeUserInfoFragment_to_updatePhoneFragment, bundle)
                    }
                }
                R.id.cl_teacher_card -> {
                    MaterialDialog.Builder(mActivity)
                        .title("填写卡号")
                        .content("请在下方输入框输入卡号")
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .input("请输入卡号", "", false) { _, _ ->
                        }
                        .inputRange(6, 20)
                        .cancelable(true)
                        .negativeText("取消")
                        .onPositive { dialog, _ ->
                            val inputEditText = dialog.inputEditText!!
                            // Stored before the request so the result observer can display it; the
                            // number keyboard and the 6 to 20 range limit the input.
                            teacherCard = inputEditText.textString()
                            // Needs a current school that is a SchoolBean; a null value throws at
                            // the !! and another type throws at the cast.
                            mViewModel.teacherCard(teacherCard,(appViewModel.school.value!! as SchoolBean).value)
                        }
                        .cancelable(false)
                        .show()
                }
            }
        }
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    override fun initImmersionBar() {
        // The toolbar setup below reads the view, so this runs only once requireView can return
        // it.
        super.initImmersionBar()
        requireView().findViewById<CustomToolBar>(R.id.customToolbar).initBack("个人信息")
        requireView().findViewById<CustomToolBar>(R.id.customToolbar).setWhiteTheme(
            getColorExt(R.color.white),
            getDrawableExt(R.drawable.ic_svg_back_black)
        )
        requireView().findViewById<CustomToolBar>(R.id.customToolbar).setCenterTitleColor(getColorExt(R.color.colorGray))
        // The toolbar is passed as the title bar so ImmersionBar can offset it below the status
        // bar, and dark status text suits the white theme.
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .statusBarDarkFont(true)
            .titleBar(requireView().findViewById<CustomToolBar>(R.id.customToolbar)).init()
    }

    /**
     * 性别选择
     */
    private fun showSexPickerView() {
        // The first wheel's index is sent straight as the gender code: picking the third entry
        // gives options1 = 2, the request sends "2", and on reload the profile observer shows that
        // same label.
        val pvOptions =
            OptionsPickerBuilder(context) { v: View?, options1: Int, options2: Int, options3: Int ->
                mViewModel.updateUserInfo("gender", options1.toString())
                // Updated right away, so reopening the picker starts on this row even before the
                // reload arrives.
                gender = options1
                false
            }
                .setTitleText(getString(R.string.title_sex_select))
                .setSelectOptions(gender)
                .build<Any>()
        // The wheel rows come from mSexOption in order, which keeps index and code aligned.
        pvOptions.setPicker(mSexOption.toArray())
        pvOptions.show()
    }

    /**
     * Reached from both the already-granted path and the permission callback; one image only, in
     * single mode.
     */
    fun openAlbum(){
        // Camera output goes to the app's external pictures folder, or to an empty path when that
        // folder is unavailable.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setOutputCameraDir(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path?:"")
            .setImageEngine(GlideEngine.createGlideEngine())
            .setMaxSelectNum(1)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setCompressEngine(CompressFileEngine { context, source, call ->
                Luban.with(context).load(source)
                    .ignoreBy(100)
                    .setCompressListener(object : OnNewCompressListener {
                        // Luban's ignoreBy(100) skips files under 100 KB, so small images arrive
                        // here unchanged in size.
                        override fun onSuccess(source: String?, compressFile: File?) {
                            call?.onCallback(source, compressFile?.absolutePath)
                        }
                        override fun onError(source: String?, e: Throwable?) {
                            // On compression failure the callback gets a null compressed path for
                            // this source.
                            call?.onCallback(source, null)
                        }
                        override fun onStart() {}
                    }).launch()
            })
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: java.util.ArrayList<LocalMedia>) {
                    // An empty result list does nothing, so the avatar stays as it was.
                    if (result.isNotEmpty()) {
                        result[0].let {
                            // Uploads the chosen item; the callback's obj carries the stored key
                            // on success.
                            QiniuTools.uploadFile(it, { s, info, obj ->
                                if(info.isOK){
                                    try {
                                        // The stored key is appended to a fixed base address to
                                        // form the new head URL.
                                        val resResult : String = "https://img.school-app.example/"+obj.getString("key")
                                        mViewModel.updateUserInfo("headUrl",resResult)
                                        Log.d("TAG", "上传图片结果:" + resResult);


                                    } catch (e : JSONException) {
                                        // A reply with no "key" field is only logged: no update is
                                        // sent and no message is shown.
                                        Log.e("TAG", "onResult: ",e );

                                    }
                                }else{
                                    // Any failed upload shows this toast and leaves the avatar
                                    // unchanged.
                                    toast("图片上传失败")
                                }
                            }, 3)
                        }
                    }
                }
                // Closing the selector without a choice sends nothing.
                override fun onCancel() {

                }
            })
    }


}
