/*
 * Sets up the app's main screen: it starts push tracking, takes over the back button and checks
 * for an app update. The steps run in a fixed order: initView calls continueInit, which runs
 * initUpush, then registers the back callback, then calls versionDetail. On the login and home
 * destinations, back must be pressed twice within 2000 ms to finish the activity; on any other
 * destination it navigates up one level. isForeground follows onResume and onPause. When the
 * app-install permission screen returns, the download is restarted with the stored versionBean.
 */
package com.xh.school.modle_home.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.PermissionUtils.OnRationaleListener.ShouldRequest
import com.blankj.utilcode.util.ScreenUtils
import com.umeng.commonsdk.utils.UMUtils
import com.umeng.message.PushAgent
import com.xh.library.common.base.BaseVmActivity
import com.xh.library.common.base.appContext
import com.xh.library.common.base.appViewModel
import com.xh.library.common.download.DownloadService
import com.xh.library.common.download.VersionBean
import com.xh.library.common.ext.showDialogMessage
import com.xh.library.common.ext.toast
import com.xh.library.common.util.ApkUtil
import com.xh.library.common.util.CacheUtil
import com.xh.library.net.api.NetUrl
import com.xh.school.modle_home.R
import com.xh.school.modle_home.upush.PushHelper
import com.xh.school.modle_home.vm.MainViewModel
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate.entity.PromptEntity
import com.xuexiang.xupdate.entity.UpdateEntity
import com.xuexiang.xupdate.proxy.IUpdateProxy
import com.xuexiang.xupdate.widget.UpdateDialog

/**
 * Since layoutId has a default value, Kotlin also generates a no-argument constructor, which the
 * framework needs to create the activity.
 */
class MainActivity(
    private val layoutId: Int = R.layout.activity_main
) : BaseVmActivity<MainViewModel>() {
    override fun showToolBar(): Boolean = false
    override fun getLayoutId(): Int = layoutId

    companion object {
        @JvmField
        var isForeground = false
    }
    override fun onResume() {
        super.onResume()
        isForeground = true
    }

    override fun onPause() {
        super.onPause()
        isForeground = false
    }

    /**
     * Time in milliseconds of the last "press again to exit" toast. It starts at 0, so the first
     * press always gives a difference above 2000 and shows the toast.
     */
    var exitTime: Long = 0

    /**
     * APK文件下载参数实体类
     */
    var versionBean: VersionBean? = null

    override fun initView(savedInstanceState: Bundle?) {
        continueInit()
    }

    private fun continueInit() {
        initUpush()
        // Registered with this activity as lifecycle owner and enabled from the start, so while
        // the activity is started every back press goes through this callback.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val navController = Navigation.findNavController(this@MainActivity, R.id.host_fragment)
                // A null destination is treated the same as the login screen.
                if (navController.currentDestination == null || navController.currentDestination?.id == R.id.loginFragment ) {
                    // Example: a press at 10000 ms shows the toast and stores 10000. A second
                    // press at 11500 gives 1500, which is not above 2000, so the activity
                    // finishes. A press at 12500 instead shows the toast again and resets
                    // exitTime.
                    if (System.currentTimeMillis() - exitTime > 2000) {
                        toast(resources.getString(R.string.main_exit))
                        exitTime = System.currentTimeMillis()
                    } else {
                        finish()
                    }
                }else if (navController.currentDestination?.id == R.id.homeFragment) {
                    if (System.currentTimeMillis() - exitTime > 2000) {
                        toast(resources.getString(R.string.main_exit))
                        exitTime = System.currentTimeMillis()
                    } else {
                        finish()
                    }
                } else {
                    // On any destination other than login or home, back pops one level instead of
                    // exiting.
                    navController.navigateUp()
                }
            }

        })
        versionDetail()
    }

    private fun versionDetail() {
        var url = "https://apiv2.update-server.example/api/app/update/" + NetUrl.UPDATE_INFO
        // 按角色类型选择对应的应用更新参数
        when (appViewModel.role.value?.type) {
            2 -> {
                url += "?appId=2&status=4"
            }
            1 -> {
                url += "?appId=1&status=4"
            }
        }
        // The custom prompter replaces the default update dialog. It sets the theme colour and the
        // header image, then builds an UpdateDialog bound to the given update proxy.
        XUpdate.newBuild(this)
            .updateUrl(url)
            .updatePrompter { updateEntity: UpdateEntity, updateProxy: IUpdateProxy, promptEntity: PromptEntity ->
                promptEntity.themeColor = Color.parseColor("#3b6ce4")
                promptEntity.topResId = R.drawable.update_img_title
                val dialog = UpdateDialog.newInstance(updateEntity, updateProxy, promptEntity)
                // The close icon only dismisses the dialog; it makes no call on updateProxy.
                val iv_close: View = dialog.findViewById(R.id.iv_close)
                iv_close.setOnClickListener(View.OnClickListener {
                    dialog.dismiss()
                })
                dialog.show()
            }
            .update()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // Any result carrying this request code restarts the download with versionBean,
            // whatever resultCode is. An exception thrown here becomes a toast instead of a crash.
            if (requestCode == ApkUtil.REQUEST_CODE_APP_INSTALL) {
                DownloadService.start(this, versionBean)
            }
        } catch (e: Exception) {
            toast("下载失败,请检查权限")
        }

    }


    /**
     * Refilled on each initPermission call with the entries of permissions that are not yet
     * granted.
     */
    var mPermissionList: MutableList<String> = ArrayList()

    var permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission_group.STORAGE,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.WRITE_SECURE_SETTINGS,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA,
    )
    private fun initPermission() {
        // Cleared first so that repeated calls do not pile up duplicate entries.
        mPermissionList.clear() //清空没有通过的权限
        //逐个判断你要的权限是否已经通过
        for (i in permissions.indices) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]) //添加还未授予的权限
            }
        }
        if (mPermissionList.size > 0) {//有权限没有通过，需要申请
            // The request lists the same nine entries as permissions. The rationale handler shows
            // a dialog that opens this app's system settings page.
            PermissionUtils.permission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission_group.STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_SECURE_SETTINGS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
            ).rationale { shouldRequest: ShouldRequest? ->
                showDialogMessage(
                    "当前应用缺少必要权限。\n请点击\"设置\"-\"权限\"打开所需权限。",
                    "提示",
                    positiveAction = {
                        startActivity(
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
                        )
                    }
                )
            }.callback(object : PermissionUtils.FullCallback {
                // Nothing extra is done when permissions are granted.
                override fun onGranted(permissionsGranted: List<String>) {}
                // Both denied lists are logged. The settings dialog is shown only when no
                // permission was denied permanently.
                override fun onDenied(permissionsDeniedForever: List<String>, permissionsDenied: List<String>) {
                    LogUtils.d(permissionsDeniedForever, permissionsDenied)
                    if (permissionsDeniedForever.isEmpty()) { // 没有永久拒绝的权限时弹框提示前往设置页开启
                        this@MainActivity.showDialogMessage(
                            "当前应用缺少必要权限。\n请点击\"设置\"-\"权限\"打开所需权限。",
                            "提示",
                            positiveAction = {
                                startActivity(
                                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
                                )
                            }
                        )
                    }
                }
            }).theme { activity: Activity? -> ScreenUtils.setFullScreen(activity) }.request()
        }

    }

    private fun initUpush() {
        // onAppStart runs on every initUpush call, before the process check.
        PushAgent.getInstance(this).onAppStart()
        // PushHelper is set up only in the main process and only after the user has agreed to the
        // agreement. Both the agreement check and the setup run on a new background thread.
        if (UMUtils.isMainProgress(appContext)) {
            Thread{
                if (CacheUtil.isAgreeAgreement()){
                    PushHelper.init(appContext)
                }
            }.start()
        }

    }
}
