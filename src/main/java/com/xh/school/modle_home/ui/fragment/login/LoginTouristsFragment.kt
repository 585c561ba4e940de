/*
 * Lets a visitor pick between two entry paths. The student button opens the list screen with
 * pageType 1. The school button opens school selection, but only once both coarse and fine
 * location permissions are granted, requesting them first if needed. A denied request ends in a
 * dialog whose positive action opens the app's settings page.
 */
package com.xh.school.modle_home.ui.fragment.login

import android.Manifest
import android.os.Bundle
import com.blankj.utilcode.util.PermissionUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.showDialogMessage
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.me.StudentViewModel
import kotlinx.android.synthetic.main.fragment_login_tourists.*

class LoginTouristsFragment : BaseVmFragment<StudentViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_login_tourists
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun onBindViewClick() {
        // setOnclickNoRepeat wires both buttons to one handler, which dispatches on the clicked
        // view's id.
        setOnclickNoRepeat(btn_student, btn_school) {
            when (it.id) {
                R.id.btn_student -> {
                    val bundle = Bundle()
                    bundle.putInt("pageType", 1) //1游客进入
                    nav().navigateAnim(R.id.action_loginTouristsFragment_to_listFragment3, bundle)
                }
                R.id.btn_school -> {
                    // If both permissions are already granted, navigation happens straight away;
                    // otherwise the request below decides.
                    if (PermissionUtils.isGranted(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        nav().navigateAnim(R.id.action_loginTouristsFragment_to_schoolSelectFragment)
                    } else {
                        PermissionUtils.permission(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                            .callback(object : PermissionUtils.SimpleCallback {

                                // Navigation happens in the callback, only after the user grants
                                // the request.
                                override fun onGranted() {
                                    nav().navigateAnim(R.id.action_loginTouristsFragment_to_schoolSelectFragment)
                                }

                                // Shown on denial, while the fragment stays put. The positive
                                // action sends the user to the system app details page to grant
                                // location by hand.
                                override fun onDenied() {
                                    showDialogMessage(
                                        "当前应用缺少定位权限。\n请点击\"设置\"-\"权限\"开启所需权限。",
                                        "提示", positiveAction = {
                                            PermissionUtils.launchAppDetailsSettings()
                                        }
                                    )
                                }
                            })
                            .request()
                    }
                }
            }
        }
    }

    // Dark status bar text with the bars kept visible, the same setup as the login screen.
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).statusBarDarkFont(true).hideBar(BarHide.FLAG_SHOW_BAR)
            .init()
    }

}
