/*
 * Drives the login screen. It restores the cached user into the view model and tries a silent
 * login when a cached session and password exist. Otherwise it validates manual input before
 * calling the view model's login. onRequestSuccess observes the results: it caches the
 * credentials, sets the global token and user id, registers the push alias and tag, and navigates
 * by role. The mark flag links the agreement click handlers to the protocol observer, and
 * onRequestError rolls back a failed silent login.
 */
package com.xh.school.modle_home.ui.fragment.login

import android.os.Bundle
import android.widget.CompoundButton
import com.blankj.utilcode.util.RegexUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.umeng.message.PushAgent
import com.xh.library.common.CommonConstant
import com.xh.library.common.base.BaseDbFragment
import com.xh.library.common.base.appViewModel
import com.xh.library.common.bean.UserBean
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.toast
import com.xh.library.common.util.ApkUtil
import com.xh.library.common.util.CacheUtil
import com.xh.library.common.util.FileUtils
import com.xh.library.net.entity.base.LoadStatusEntity
import com.xh.school.modle_home.R
import com.xh.school.modle_home.databinding.FragmentLoginBinding
import com.xh.school.modle_home.vm.LoginRegisterViewModel
import kotlinx.android.synthetic.main.fragment_login.*

class LoginFragment : BaseDbFragment<LoginRegisterViewModel, FragmentLoginBinding>() {

    // Set only when initView starts a silent login, so onRequestError knows whether to reset the
    // agreement box.
    private var isAvoidLogin = false

    //true协议  false隐私政策
    private var mark = true

    override fun showToolBar(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDataBind.viewModel = mViewModel
        mDataBind.click = ClickProxy()
        val userInfo = CacheUtil.getUser()
        appViewModel.userinfo.value = userInfo
        mViewModel.appVersion.set(ApkUtil.getCurrentVersion(mActivity)) //APP版本号
        // A silent login needs three things: a cached mobile, CacheUtil reporting logged in, and a
        // non-empty cached password. When the user is logged out, the password field is cleared
        // instead.
        if (null != userInfo && !userInfo.mobile.isNullOrEmpty()) {
            mViewModel.userName.set(userInfo.mobile)
            if (CacheUtil.isLogin()) {
                if (!userInfo.pwd.isNullOrEmpty()) {
                    isAvoidLogin = true
                    // Ticked so the agreement shows as accepted during the silent login;
                    // onRequestError unticks it if that login fails.
                    agreeCb.isChecked = true
                    mViewModel.password.set(userInfo.pwd)
                    mViewModel.avoidLogin()
                }
            } else {
                mViewModel.password.set("")
            }
        }
        // Runs after the cache restore, so a userName passed in the arguments replaces the cached
        // mobile.
        arguments?.let {
            if (!it.getString("userName").isNullOrEmpty()) {
                mViewModel.userName.set(it.getString("userName"))
            }
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).statusBarDarkFont(true)
            .init()
    }

    override fun onRequestSuccess() {
        mViewModel.loginData.observe(this) {
            var userInfo = CacheUtil.getUser()
            if (null == userInfo) {
                userInfo = UserBean()
            }
            // The input is copied to both the cached user and the live appViewModel user; the safe
            // call skips the second when its value is null.
            userInfo.mobile = mViewModel.userName.get()
            userInfo.pwd = mViewModel.password.get()
            appViewModel.userinfo.value?.mobile = mViewModel.userName.get()
            appViewModel.userinfo.value?.pwd = mViewModel.password.get()
            // The !! calls throw if the response lacks a token or user id, before any navigation
            // or caching happens.
            CommonConstant.TOKEN = it.token!!
            CommonConstant.USER_ID = it.userId!!
            PushAgent.getInstance(context).addAlias(
                it.userId!!, "userId"
            ) { _, _ ->

            }
            PushAgent.getInstance(context).tagManager.addTags({ _, _ ->

            }, "abc")
            // Role 2 enters home only when teacherHasSchool is "1"; otherwise a toast is shown and
            // the screen stays. Role 1 goes to the tourists screen when visitor is "1", and home
            // otherwise. Any other role navigates nowhere.
            val role = appViewModel.role.value?.type
            if (role == 2) {
                if (it.teacherHasSchool == "1") {
                    nav().navigate(R.id.action_loginFragment_to_homeFragment)
                } else {
                    "当前您还未绑定学校,无法登录".toast()
                }
            } else if (role == 1) {
                if (it.visitor == "1") {
                    nav().navigate(R.id.action_loginFragment_to_loginTouristsFragment)
                } else nav().navigate(R.id.action_loginFragment_to_homeFragment)
            }
            // Written after every branch, so credentials are cached even when role 2 is refused.
            CacheUtil.setUser(userInfo)
        }
        mViewModel.getProtocolData.observe(this) {
            if (mark) {
                FileUtils.showAgreement1(mActivity, "用户协议", it.content)
            } else FileUtils.showAgreement1(mActivity, "用户信息隐私协议", it.content)
        }
    }

    override fun onRequestError(loadStatus: LoadStatusEntity) {
        super.onRequestError(loadStatus)
        // Only a failed silent login is rolled back; a failed manual login keeps the user's tick.
        if (isAvoidLogin) {
            isAvoidLogin = false
            agreeCb.isChecked = false
        }
    }

    /**
     * 点击事件
     */
    inner class ClickProxy {
        //切换显示密码
        var onCheckedChangeListener =
            CompoundButton.OnCheckedChangeListener { _, isChecked ->
                mViewModel.isShowPwd.set(isChecked)
            }

        /**
         * 清空用户账号
         */
        fun clear() {
            mViewModel.userName.set("")
        }

        /**
         * 登录事件
         */
        fun login() {
            // Checks run in order: username, then password, then agreement. The first failure
            // shows its toast and stops. The !! assumes both fields hold a non-null string.
            if (mViewModel.userName.get()!!.isEmpty()) {
                "手机号不能为空".toast()
                return
            }
            if (mViewModel.password.get()!!.isEmpty()) {
                "密码不能为空".toast()
                return
            }
            if (!agreeCb.isChecked) {
                "请先阅读并勾选用户协议".toast()
                return;
            }
            mViewModel.login()
        }

        /**
         * 跳转注册页面
         */
        fun jumpRegister() {
            nav().navigateAnim(R.id.action_loginFragment_to_registerFragment)
        }

        /**
         * 跳转 忘记密码 页面
         */
        fun jumpForgotPwd() {
            if (!RegexUtils.isMobileSimple(mViewModel.userName.get())) {
                "请输入正确的手机号".toast()
                return
            }
            var bundle = Bundle()
            bundle.putString("userName", mViewModel.userName.get())
            nav().navigateAnim(R.id.action_loginFragment_to_forgetPwdFragment, bundle)
        }

        /**
         * 微信登录
         */
        fun wechatLogin() {
            "暂未开放,敬请期待".toast()
        }

        fun userAgreement() {
            // Set before the request so the getProtocolData observer shows the matching title: "1"
            // pairs with the user agreement title and "2" with the privacy one.
            mark = true
            mViewModel.getProtocol("1")
        }

        fun privateAgreement() {
            mark = false
            mViewModel.getProtocol("2")
        }

        fun jumpServer() {
        }
    }
}
