/*
 * Builds the "me" tab of the home screen: it adapts the layout to the current role, loads the
 * user's profile and menu permissions for the shared school selection, and routes taps to other
 * screens. initView sets role-specific visibility and background. initObserver ties school
 * changes, profile-change events and push-token responses to view-model requests. onRequestSuccess
 * copies each returned profile into observable fields and into schoolId, headImage and
 * noDesMobile, which ClickProxy reads at tap time, so its handlers only have real data once a
 * school has been emitted and a profile has arrived.
 */
package com.xh.school.modle_home.ui.fragment.me

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import com.blankj.utilcode.util.PermissionUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ktx.immersionBar
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import com.fenrevex.sdk.IPayResultCallback
import com.fenrevex.sdk.FenrevexSDK
import com.fenrevex.sdk.hexocr.IdCardActivity
import com.xh.library.common.CommonConstant
import com.xh.library.common.base.appViewModel
import com.xh.library.common.base.BaseDbFragment
import com.xh.library.common.base.eventViewModel
import com.xh.library.common.core.databinding.BooleanObservableField
import com.xh.library.common.core.databinding.bindAdapter.CustomBindAdapter
import com.xh.library.common.ext.getColorExt
import com.xh.library.common.ext.gone
import com.xh.library.common.ext.logD
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.showDialogMessage
import com.xh.library.common.ext.toStartActivity
import com.xh.library.common.ext.toast
import com.xh.library.common.ext.visible
import com.xh.library.common.util.GlideEngine
import com.xh.library.widget.toolbar.CustomToolBar
import com.xh.school.modle_home.R
import com.xh.school.modle_home.databinding.FragmentMeMainBinding
import com.xh.school.modle_home.vm.MeMainViewModel
import java.util.ArrayList

/**
 * @FileName: MeMainFragment
 */
class MeMainFragment : BaseDbFragment<MeMainViewModel, FragmentMeMainBinding>() {

    /**
     * Holds the value of the last school emitted by appViewModel; it stays empty until then, and
     * several click handlers refuse to navigate while it is empty.
     */
    private var schoolId = ""
    /**
     * Avatar URL from the latest profile, or a fixed default image when the profile has none; it
     * is empty only before the first profile, and then facePre opens no preview.
     */
    var headImage = ""
     /**
      * Mobile number copied from each profile and handed to the account security screen; it stays
      * empty before the first profile arrives.
      */
     private var noDesMobile = ""

    /**
     * Role type 2 gets the class view with a white background and the teacher-code icon shown.
     * Type 1 gets the student view, a grey background, and the divider lines and code icon hidden.
     * Any other value, including a null role, leaves the layout and the view-model flags
     * untouched.
     */
    override fun initView(savedInstanceState: Bundle?) {



        // The layout binds to the view model for its data and to ClickProxy for its tap handlers.
        mDataBind.vm = mViewModel
        mDataBind.click = ClickProxy()
        appViewModel.role.value?.type.let {
            when (appViewModel.role.value?.type) {
                2 -> {
                    mViewModel.showStudent = BooleanObservableField(false)
                    mViewModel.showClass = BooleanObservableField(true)
                    requireView().findViewById<NestedScrollView>(R.id.nsv_bg).setBackgroundColor(getColorExt(R.color.white))
                    requireView().findViewById<ImageView>(R.id.iv_teacher_code).visible()
                }
                1 -> {
                    mViewModel.showStudent = BooleanObservableField(true)
                    mViewModel.showClass = BooleanObservableField(false)
                    requireView().findViewById<NestedScrollView>(R.id.nsv_bg).setBackgroundColor(getColorExt(R.color.bg_f6))

                    requireView().findViewById<View>(R.id.view_line1).gone()
                    requireView().findViewById<View>(R.id.view_line2).gone()
                    requireView().findViewById<ImageView>(R.id.iv_teacher_code).gone()

                }
            }
        }
    }

    /**
     * Every school emission refreshes both the profile and the menu list for that school's value,
     * and also updates schoolId for later taps.
     */
    override fun initObserver() {
        appViewModel.school.observe(this) {
            schoolId = it.value
            mViewModel.getUserInfo(schoolId)
            mViewModel.getMenuList2(schoolId)
        }
        // A true change event reloads only the profile, using the last stored schoolId, which is
        // still empty if no school has arrived.
        eventViewModel.meInfoChangeEvent.observe(this) {
            if (it) mViewModel.getUserInfo(schoolId)
        }

        // For each push-token response, the token info is requested with the stored user id. The
        // SDK is then initialised with the response's service URL, its shared result callback is
        // replaced, and its result screen is launched. Init runs before showForResult, and both
        // outcomes are only logged.
        mViewModel.pushToken.observe(this) { tokenRes ->
            mViewModel.getTokenInfo(CommonConstant.USER_ID, tokenRes.txVldRelaid)
            FenrevexSDK.initPayNew(activity, 810, 2016, tokenRes.svcUrl) { id -> "------------------1>$id".logD() };
            FenrevexSDK.mIPayResultCallback = IPayResultCallback { id -> "------------------>mIPayResultCallback:$id".logD() }
            FenrevexSDK.showForResult(activity)
        }
        mViewModel.tokenInfo.observe(this) {
        }
    }


    /**
     * Only a RESULT_OK with request code 8008 is handled; its "result" string extra is read and
     * logged. Other codes and cancelled results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 8008) {
                val b = data!!.extras
                val res = b!!.getString("result")
                "---------------->$res".logD()
            }

        }
    }

    /**
     * For each profile, a null realName shows "未设置" and turns the role label into a prompt to
     * complete the profile. A null gender defaults to 1, so the field holds "1", while a gender of
     * 2 gives "2".
     */
    override fun onRequestSuccess() {
        mViewModel.userInfoData.observe(this) {
            if (it.realName != null) {
                mViewModel.realName.set(it.realName)
            } else {
                mViewModel.realName.set("未设置")
                requireView().findViewById<AppCompatTextView>(R.id.roleNameTv).text = "去完善个人资料"
            }

            val gender = if (it.gender == null) 1 else it.gender
            mViewModel.gender.set(gender.toString())
            // The avatar falls back to the default image both when headUrl is null and when it is
            // an empty string.
            headImage = if (it.headUrl != null && it.headUrl.isNotEmpty()) it.headUrl else "https://img.campus-portal.example/bg_head.png"
            noDesMobile = it.noDesMobile
            //年级班级管理
            if (it.isClassHeadmaster == 1) {
                // Grade and class management shows only when isClassHeadmaster is exactly 1; any
                // other value, including 0, hides it. Course management below follows the same
                // rule with isCourseTeacher.
                mViewModel.isShowGrade.set(true)
            } else {
                mViewModel.isShowGrade.set(false)
            }

            //学科课程管理
            if (it.isCourseTeacher == 1) {
                mViewModel.isShowCourse.set(true)
            } else {
                mViewModel.isShowCourse.set(false)
            }
            // headImage has just been resolved, so the round avatar always loads a non-empty URL.
            val faceImg = requireView().findViewById<AppCompatImageView>(R.id.faceImg)
            CustomBindAdapter.circleImageUrl(faceImg, headImage)
        }

        // The menu list is stored on appViewModel.userPermission, so every screen sharing that
        // view model sees the same permission list.
        mViewModel.menuListData2.observe(this) {
            //将权限存储
            appViewModel.userPermission.value = it
        }
    }


    /**
     * Inner class, so each handler reads the fragment's current schoolId, headImage and
     * noDesMobile at the moment of the tap.
     */
    inner class ClickProxy {

        fun facePre() {
            // The preview opens directly only when both entries are granted; otherwise they
            // are requested and the preview opens from onGranted.
            if (PermissionUtils.isGranted(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
            ) {
                // The preview holds a single media item pointing at headImage and opens at index
                // 0. Delete does nothing, and long-press download returns false.
                if (headImage.isNotEmpty()) {
                    val selectList: MutableList<LocalMedia> = ArrayList()
                    val media = LocalMedia()
                    media.path = headImage
                    selectList.add(media)
                    PictureSelector.create(mActivity)
                        .openPreview()
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setExternalPreviewEventListener(object : OnExternalPreviewEventListener {
                            override fun onPreviewDelete(position: Int) {}
                            override fun onLongPressDownload(media: LocalMedia): Boolean = false
                        })
                        .startActivityPreview(0, false, selectList as ArrayList<LocalMedia>);
                }
            } else {
                // The request path repeats the preview inside onGranted, so the preview opens
                // right after the user grants both entries.
                PermissionUtils.permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .callback(object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            if (headImage.isNotEmpty()) {
                                val selectList: MutableList<LocalMedia> = ArrayList()
                                val media = LocalMedia()
                                media.path = headImage
                                selectList.add(media)
                                PictureSelector.create(mActivity)
                                    .openPreview()
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .setExternalPreviewEventListener(
                                        object : OnExternalPreviewEventListener {
                                            override fun onPreviewDelete(position: Int) {}
                                            override fun onLongPressDownload(media: LocalMedia): Boolean = false
                                        }
                                    )
                                    .startActivityPreview(0, false, selectList as ArrayList<LocalMedia>);
                            }
                        }

                        // Denying either entry opens no preview; the dialog's positive action
                        // opens this app's system settings page.
                        override fun onDenied() {
                            showDialogMessage(
                                "当前应用缺少存储权限。\n请点击\"设置\"-\"权限\"开启所需权限。",
                                "提示",
                                positiveAction = {
                                    PermissionUtils.launchAppDetailsSettings()
                                },
                            )
                        }
                    }).request()
            }

        }

        /**
         * Opens the user info screen with schoolId. Without a school it shows the "no school
         * selected" toast; clickClass, clickTeach and clickAccountSecurity use the same guard.
         */
        fun clickUserInfo() {
            if (schoolId.isNotEmpty()) {
                val bundle = Bundle()
                bundle.putString("schoolId", schoolId)
                nav().navigateAnim(R.id.action_homeFragment_to_mainFragment, bundle)
            } else {
                toast("未选择学校")
            }
        }

        /**
         * 跳转邀请老师注册
         */
        fun teacherCode() {
            val bundle = Bundle()
            // The guard checks appViewModel.school directly rather than schoolId. The bundle
            // carries the school label, the real name, the avatar URL and schoolId.
            if (appViewModel.school.value == null) {
                toast("未选择学校")
            } else {
                appViewModel.school.value.let {
                    bundle.putString("schoolName", it?.label)
                }
                bundle.putString("userName", mViewModel.realName.get())
                bundle.putString("userHead", headImage)
                bundle.putString("schoolId", schoolId)
                nav().navigateAnim(R.id.action_homeFragment_to_meTeacherCodeFragment, bundle)
            }
        }

        /**
         * 年级班级管理
         */
        fun clickClass() {
            if (schoolId.isNotEmpty()) {
                val bundle = Bundle()
                bundle.putString("schoolId", schoolId)
                nav().navigateAnim(R.id.action_homeFragment_to_gradeFragment, bundle)

            } else {
                toast("未选择学校")
            }
        }

        /**
         * 教职工管理
         */
        fun clickTeach() {
            if (schoolId.isNotEmpty()) {
                val bundle = Bundle()
                bundle.putString("schoolId", schoolId)
                nav().navigateAnim(R.id.action_homeFragment_to_teachFragment, bundle)
            } else {
                toast("未选择学校")
            }
        }

        /**
         * 好友列表
         */
        fun friends() {
            nav().navigateAnim(R.id.action_homeFragment_to_friendFragment)
        }

        /**
         * 支付费用
         */
        fun clickPayMoney() {
            nav().navigateAnim(R.id.action_homeFragment_to_moneyFragment)
        }

        /**
         * 账号安全
         */
        fun clickAccountSecurity() {
            if (schoolId.isNotEmpty()) {
                val bundle = Bundle()
                bundle.putString("schoolId", schoolId)
                // noDesMobile is still empty if a school exists but no profile has arrived yet.
                bundle.putString("mobile", noDesMobile)
                nav().navigateAnim(R.id.action_homeFragment_to_meAccountSecurityFragment, bundle)
            } else {
                toast("未选择学校")
            }
        }

        /**
         * 学生管理
         */
        fun studentManagement() {
            val bundle = Bundle()
            // No school check is made here; the gender string is whatever the last profile set,
            // "1" when the profile had none.
            bundle.putString("gender", mViewModel.gender.get())
            nav().navigateAnim(R.id.action_homeFragment_to_listFragment3, bundle)
        }

        /**
         * 关于我们
         */
        fun aboutUs() {
            nav().navigateAnim(R.id.action_homeFragment_to_AboutUsFragment)
        }

        /**
         * 系统设置
         */
        fun appset() {
            nav().navigateAnim(R.id.action_homeFragment_to_meSetFragment)
        }

        /**
         * 帮助中心
         */
        fun help() {

            val bundle = Bundle()
            // Role 2 opens the teacher help page and role 1 the parent help page. Any other role
            // puts no "path" at all, and only the title "1" is passed.
            when (appViewModel.role.value?.type) {
                2 -> bundle.putString("path", "https://h5.campus-portal.example/#/public/help/teacher-help?orangeType=true")
                1 -> bundle.putString("path", "https://h5.campus-portal.example/#/public/help/parent-help")
            }
            bundle.putString("title", "1")
            nav().navigateAnim(R.id.action_homeFragment_to_webViewFragment, bundle)
        }

        /**
         * 咨询建议
         */
        fun advice() {
            nav().navigateAnim(R.id.action_homeFragment_to_meAdviceFragment)
        }

        fun push() {
            // Any exception from starting the activity is caught and printed to standard output,
            // so the tap shows nothing to the user.
            try {
                toStartActivity(IdCardActivity::class.java)
            } catch (e: Exception) {
                System.out.print("1234567890:" + e.message)
            }
        }

    }

    /**
     * Reads the Wi-Fi manager's current connection info and returns its MAC address string.
     */
    fun getMac_WIFI(context: Context): String? {
        val wifiMgr = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info = wifiMgr.connectionInfo
        return info.macAddress
    }

    /**
     * Dark status-bar text, bars kept visible and a transparent status bar. customToolbar is
     * registered as the title bar so it sits clear of the status bar.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        immersionBar {
            statusBarDarkFont(true)
            hideBar(BarHide.FLAG_SHOW_BAR)
            titleBar(requireView().findViewById<CustomToolBar>(R.id.customToolbar))
            transparentStatusBar()
        }
    }
    /**
     * The layout supplies its own customToolbar, which initImmersionBar positions as the title
     * bar.
     */
    override fun showToolBar()=false
}
