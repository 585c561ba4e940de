/*
 * Shows a class screen whose tabs depend on the current role: role id 2 gets a single class-info
 * page, and any other role gets class info, teachers and student approval pages. The pages sit in
 * a ViewPager kept in step with a tab strip. An options menu, inflated only for role id 1, can
 * fetch a school QR code and show it in a dialog, or open the pay-record list. Tapping the QR
 * image asks for storage permissions, then asks the user to confirm before handing the image URL
 * to SaveUtil for download. Slide animations are applied when the screen opens and when it closes.
 */
package com.xh.module_me.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.tbruyelle.rxpermissions2.RxPermissions
import com.xh.module.base.BackActivity
import com.xh.module.base.adapter.TabFragmentPagerAdapter
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.utils.SaveUtil
import com.xh.module_me.R
import com.xh.module_me.fragment.ClassInfoFragment
import com.xh.module_me.fragment.RegisterAuthFragment
import com.xh.module_me.fragment.TeacherInfoFragment
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_class.*
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.api.ClassApiClient
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.utils.PermissionTipHelper
import com.xh.module.base.tab.TabEntity

@Route(path = "/me/main/notify")
class ClassActivity : BackActivity() {
    /**
     * Tab entries for the tab strip, filled by initContentLayout and passed to setTabData, so
     * their count and order match the pager's fragments.
     */
    private val mContentTabEntities = ArrayList<CustomTabEntity>()


    private fun initContentLayout() {
        // 获取职位
        if (DataRepository.role.id.toInt() == 2) {
            val mContentTitles = arrayOf("班级信息")
            for (title in mContentTitles) {
                mContentTabEntities.add(TabEntity(title, 0, 0))
            }
            val fragments = ArrayList<Fragment>()
            fragments.add(ClassInfoFragment())
            vp.adapter = TabFragmentPagerAdapter(supportFragmentManager, fragments, mContentTitles)
            // Listeners are attached before the first page is selected, and setTabData runs last,
            // once the pager already has its adapter.
            initPager()
            vp.currentItem = 0
            contentLayout.setTabData(mContentTabEntities)
        } else {
            val mContentTitles = arrayOf("班级信息", "授课教师", "学生审批")
            for (title in mContentTitles) {
                mContentTabEntities.add(TabEntity(title, 0, 0))
            }
            val fragments = ArrayList<Fragment>()
            fragments.add(ClassInfoFragment())
            fragments.add(TeacherInfoFragment())
            fragments.add(RegisterAuthFragment())
            vp.adapter = TabFragmentPagerAdapter(supportFragmentManager, fragments, mContentTitles)
            initPager()
            vp.currentItem = 0
            contentLayout.setTabData(mContentTabEntities)
        }

    }

    /**
     * Links the tab strip and the pager both ways: a tab tap moves the pager, and a swipe or
     * programmatic page change moves the selected tab.
     */
    private fun initPager() {
        contentLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                vp.currentItem = position
            }

            override fun onTabReselect(position: Int) {

            }
        })
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                contentLayout.currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    /**
     * Runs after initContentLayout so the pager already holds its pages; without the extra the
     * default page 0 set earlier stays selected.
     */
    private fun initView() {
        // source 1 opens the student approval tab
        val source = intent.getIntExtra("source", 0)
        if (source == 1) {
            vp.currentItem = 2
            contentLayout.setCurrentTab(2)
        }
    }

    /**
     * Builds a plain AlertDialog and replaces its window content with the QR layout. show() comes
     * first because the dialog sets up its own content when shown, which would otherwise replace
     * the custom layout.
     */
    private fun showQrCode(data: String) {
        val dialog = AlertDialog.Builder(this).create()
        dialog.show()
        val window = dialog.window
        if (window != null) {
            window.setContentView(R.layout.dialog_qr_code)
            window.setGravity(Gravity.CENTER)
            val qrCodeImg = window.findViewById<ImageView>(R.id.qrCodeImg)
            // The click handler keeps the same URL that Glide displays, so the save flow downloads
            // exactly the picture on screen; the placeholder shows until loading finishes.
            qrCodeImg?.setOnClickListener(SaveQrCodeClickListener(this, qrCodeImg, data))
            Glide.with(this).load(data)
                .placeholder(R.drawable.common_empty).into(qrCodeImg)
            val cancelImg = window.findViewById<ImageView>(R.id.closeImg)
            cancelImg.setOnClickListener(QrCodeCancelClickListener(dialog))
        }
    }

    /**
     * Closes the QR dialog it was built with; a new instance is created for each shown dialog.
     */
    class QrCodeCancelClickListener(val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(view: View?) {
            dialog.cancel()
        }
    }

    /**
     * Save flow, step one: if read access is not yet granted, a tip is shown by the image first;
     * both storage permissions are then requested either way. RxPermissions.request emits one
     * Boolean that is true only when all requested permissions are granted.
     */
    class SaveQrCodeClickListener(val activity: ClassActivity, val view: ImageView, val data: String) : View.OnClickListener {
        override fun onClick(clickedView: View?) {
            if (!RxPermissions(activity).isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                PermissionTipHelper.show(activity, view, "相机权限说明：", "用于扫二维码操作")
            }
            RxPermissions(activity)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(PermissionResultConsumer(this))
        }

        /**
         * Step two: a true result asks the user to confirm saving, and a false one shows a failure
         * message. A null result would throw at t!!.
         */
        class PermissionResultConsumer(val listener: SaveQrCodeClickListener) : Consumer<Boolean> {
            override fun accept(t: Boolean?) {
                Log.e(listener.activity.TAG, "授权$t")
                if (t!!) {
                    QMUIDialog.MessageDialogBuilder(listener.activity)
                        .setTitle("提示")
                        .setMessage("确定要保存吗？")
                        .setSkinManager(QMUISkinManager.defaultInstance(listener.activity))
                        .addAction("取消", DialogDismissListener.instance)
                        .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE,  SaveImageDialogListener(this))
                        .create(R.style.QMUI_Dialog)
                        .show()
                } else {
                    listener.activity.showFailDialogAndDismiss("授权失败")
                }
            }

            /**
             * Stateless cancel action, shared through one companion instance so every confirm
             * dialog reuses it.
             */
            class DialogDismissListener : QMUIDialogAction.ActionListener {
                companion object {
                    val instance = DialogDismissListener()
                }

                override fun onClick(dialog: QMUIDialog?, index: Int) {
                    dialog!!.dismiss()
                }
            }

            /**
             * Step three: downloads the image from the stored URL through SaveUtil. Any exception
             * is printed and swallowed, so the dialog still closes afterwards.
             */
            class SaveImageDialogListener(val permissionConsumer: PermissionResultConsumer) : QMUIDialogAction.ActionListener {
                override fun onClick(dialog: QMUIDialog?, index: Int) {
                    try {
                        SaveUtil.donwloadImg(permissionConsumer.listener.activity,
                            permissionConsumer.listener.data)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    dialog!!.dismiss()
                }
            }
        }
    }

    /**
     * The exit animation is set right after super.finish() so the system applies it to this
     * closing transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out)
    }

    /**
     * The entry animation is set before any setup. Setup then runs in a fixed order: content view,
     * then tabs and pager, then the optional jump to another tab, because each step needs the
     * views or pages from the one before.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_class)
        initContentLayout()
        initView()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Menu items are inflated only for role id 1; other roles get none from here.
        if (DataRepository.role.id.toInt() == 1) {
            menuInflater.inflate(R.menu.menu_code, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.switcher) {
            // Requests the QR code for the current school. Code 200 opens the QR dialog with the
            // returned data string, any other code shows the server message, and a transport error
            // shows a generic failure. t!! throws if the callback receives a null response.
            ClassApiClient.getInstance().getQrCode(DataRepository.role.school_id, object :
                ResponseCallback<SimpleResponse<String>>() {
                override fun onSuccess(t: SimpleResponse<String>?) {
                    Log.e(TAG, gson.toJson(t))
                    if (t!!.code == 200) {
                        showQrCode(t.data)
                    } else {
                        Log.e(TAG, "获取班级基本信息:$t")
                         showInfoDialogAndDismiss(t.message)
                    }
                }

                override fun onError(t: Throwable?) {
                    Log.e(TAG, "获取班级基本信息:$t")
                    showFailDialogAndDismiss("获取二维码失败")
                }

            })
        }
        // A separate if rather than else-if, so each selected item is checked against both ids;
        // the record item opens the pay-record list.
        if (item.itemId == R.id.record) {
            startActivity(Intent(this, ClassStudentPayRecordActivity::class.java))
        }
        return super.onOptionsItemSelected(item)
    }
}
