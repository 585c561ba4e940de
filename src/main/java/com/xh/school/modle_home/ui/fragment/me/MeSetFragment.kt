/*
 * Builds the settings screen, which shows the app version, turns push notifications on or off,
 * shows the user or privacy agreement, checks for updates, clears cached files and logs out. Most
 * actions come from clicks routed through onBindViewClick. Agreement text arrives later through
 * the view model's getProtocolData observer. That observer relies on the shared mark field, which
 * each agreement click sets before it sends its request. Logging out clears the stored password
 * and hands control to the login destination.
 */
package com.xh.school.modle_home.ui.fragment.me

import android.os.Bundle
import anet.channel.util.Utils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.utils.PictureFileUtils
import com.umeng.message.PushAgent
import com.umeng.message.api.UPushSettingCallback
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.base.appViewModel
import com.xh.library.common.ext.getAppVersion
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.showDialogMessage
import com.xh.library.common.ext.toast
import com.xh.library.common.util.CacheUtil
import com.xh.library.common.util.FileUtils
import com.xh.library.net.api.NetUrl
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.MeMainViewModel
import com.xuexiang.xupdate.XUpdate
import kotlinx.android.synthetic.main.fragment_me_set.*

class MeSetFragment: BaseVmFragment<MeMainViewModel>() {


    // The switch gets its cached state before the listener is attached, so this first assignment
    // does not fire the listener or call the push SDK.
    override fun initView(savedInstanceState: Bundle?) {
        tv_version.text = "当前版本 V"+getAppVersion(mActivity)
        switchBtn.isChecked = CacheUtil.isReceiveNotifications
        switchBtn.setOnCheckedChangeListener { _, isChecked ->
            CacheUtil.isReceiveNotifications = isChecked
            if (isChecked) {
                //接受推送
                PushAgent.getInstance(Utils.context).enable(object :
                    UPushSettingCallback {
                    override fun onSuccess() {
                    }

                    override fun onFailure(errCode: String, errDesc: String) {
                    }
                })
            } else {
                //不接受推送
                PushAgent.getInstance(Utils.context).disable(object : UPushSettingCallback {
                    override fun onSuccess() {
                    }

                    override fun onFailure(errCode: String, errDesc: String) {
                    }

                })
            }
        }

    }

    //是否是用户协议（true）还是隐私协议（false）
    private var mark:Boolean = true

    // mark is read only when content arrives, so the title follows the most recent agreement
    // click. For example, tapping ll_agreement2 sets mark to false and requests "2", and the
    // returned content is shown under the privacy title.
    override fun onRequestSuccess() {
        super.onRequestSuccess()
        mViewModel.getProtocolData.observe(this,{
            if(mark){
                FileUtils.showAgreement1(mActivity,"用户协议",it.content)
            }else{
                FileUtils.showAgreement1(mActivity,"用户信息隐私协议",it.content)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_me_set
    }

    override fun onBindViewClick() {
        setOnclickNoRepeat(btn_submit, ll_clear, ll_agreement1, ll_agreement2, ll_version) {
            when (it.id) {
                R.id.ll_version -> {
                    // 要检查的app版本更新的地址

                    var updateUrl = "https://apiv2.app.example/api/app/update/${NetUrl.UPDATE_INFO}"

                    // Role type 1 or 2 adds an appId query of the same number. Any other type, or
                    // no role, leaves the base URL with no query.
                    appViewModel.role.value?.let {
                        when(it.type){
                            1 ->{
                                updateUrl = "${updateUrl}?appId=1"
                            }
                            2 ->{
                                updateUrl = "${updateUrl}?appId=2"
                            }
                        }
                    }

                    // XUpdate requests the version info from updateUrl, and MeSetUpdateChecker
                    // decides how the result is handled and prompted.
                    XUpdate.newBuild(mActivity)
                        .updateUrl(
                            updateUrl
                        ) // 获取最新版本的请求地址
                        .updateChecker(MeSetUpdateChecker()) // 实现更新提示
                        .update()
                }
                R.id.ll_agreement1 -> {
                    // mark must be set before the request so that the observer in onRequestSuccess
                    // picks the user agreement title.
                    mark = true
                    mViewModel.getProtocol("1")
                }
                R.id.ll_agreement2 -> {
                    mark = false
                    mViewModel.getProtocol("2")
                }
                R.id.ll_clear -> {
                    // Nothing is deleted until the user confirms. Then the picture library's cache
                    // directories and everything inside the "audio" disk directory are removed.
                    showDialogMessage("确认清理缓存?", okText = "确定", okListener = {
                        PictureFileUtils.deleteAllCacheDirFile(mActivity)
                        val audioPath = FileUtils.getDiskFileDir(mActivity, "audio")
                        com.blankj.utilcode.util.FileUtils.deleteAllInDir(audioPath)
                        toast("已清理")
                    }, cancelText = "取消", cancelListener = {})
                }
                R.id.btn_submit -> {
                    // On confirm, the login flag is cleared and the user is written back without a
                    // password. The app then navigates to the login screen, with
                    // R.id.loginFragment passed as the third argument.
                    showDialogMessage("确认退出", okText = "确定", okListener = {
                        CacheUtil.setIsLogin(false)
                        val user = CacheUtil.user
                        user?.let {
                            // The password is cleared in both the cached copy and the in-memory
                            // userinfo, but only when a cached user exists.
                            it.pwd = null
                            appViewModel.userinfo.value?.pwd = null
                        }
                        CacheUtil.user = user
                        nav().navigateAnim(R.id.action_meSetFragment_to_loginFragment, null, R.id.loginFragment)
                    }, cancelText = "取消", cancelListener = {})
                }
            }
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        customToolbar.initBack("设置")
        // Sets dark status-bar icons, keeps the bars visible and places customToolbar as the title
        // bar, then init applies these settings.
        with(ImmersionBar.with(this)) {
            statusBarDarkFont(true)
            hideBar(BarHide.FLAG_SHOW_BAR)
            titleBar(customToolbar)
            init()
        }
    }
}
