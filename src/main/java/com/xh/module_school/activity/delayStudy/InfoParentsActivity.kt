/*
 * Shows one delay-study course passed in through the intent and lets a parent enroll or cancel
 * enrollment for the first student in DataRepository.studentList. onCreate reads the course, shows
 * a loading dialog, fills the views in initView, then initData asks the server whether that
 * student is already enrolled and dismisses the dialog on either outcome. The sign-up button's
 * label doubles as the enrollment state: initData and signUp set it to 取消报名 when enrolled, and the
 * click handler reads it back to choose a cancel (-1) or enroll (1) request. After a successful
 * request, signUp also changes the locally held registration count by one and redraws it.
 */
package com.xh.module_school.activity.delayStudy

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.xh.module.base.BaseActivity
import com.xh.module.base.entity.result.DelayStudyResult
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.utils.TimeUtils
import com.xh.module_school.R
import com.bumptech.glide.Glide
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.zzhoujay.richtext.RichText
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.callback.ResponseCallback

class InfoParentsActivity: BaseActivity() {
    /**
     * Course read from the "DelayStudy" extra; when the extra is missing it stays null, and the
     * first !! in initView throws into its catch block.
     */
    private var delayStudy: DelayStudyResult? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_details_parents)
        delayStudy = intent.getParcelableExtra("DelayStudy")
        // Closed by dismissDialog in both the onSuccess and onError callbacks of initData.
        showLoadingDialog("加载中...")
        initView()
        initData()
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // Uses the first student's id and this course's id; only code 1 with data 1 switches the
        // button to the enrolled look, and any other reply leaves it unchanged.
        SchoolApiClient.getInstance().findReportIfStatus(
            DataRepository.studentList[0].id.toString(),
            delayStudy?.courseId,
            object :
                ResponseCallback<SimpleResponse<Int>>() {
                override fun onSuccess(response: SimpleResponse<Int>?) {
                    dismissDialog()
                    response?.let {
                        // Code 1 means the request succeeded, and data 1 means the student is
                        // already enrolled.
                        if (it.code == 1) {
                            if (it.data == 1){
                                findViewById<Button>(R.id.signUpBtn).setText("取消报名")
                                findViewById<Button>(R.id.signUpBtn).setBackgroundResource(R.drawable.corners_hui_bg_75)
                                findViewById<Button>(R.id.signUpBtn).setTextColor(Color.WHITE)
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    dismissDialog()
                    Log.e(TAG, "获取是否报名延学状态异常:$e")
                }
            })
    }

    private fun initView() {
        findViewById<ImageView>(R.id.backImg).setOnClickListener { v ->
            finish()
        }
        // The current label decides the action, so the text set in initData and signUp must stay
        // exactly 取消报名 for cancelling to be offered.
        findViewById<Button>(R.id.signUpBtn).setOnClickListener { v ->
            if (findViewById<Button>(R.id.signUpBtn).text.toString() == "取消报名") {
                QMUIDialog.MessageDialogBuilder(this)
                        .setTitle("提示")
                        .setMessage("是否取消报名？")
                        .setSkinManager(QMUISkinManager.defaultInstance(this))
                        .addAction("否") { dialog, index ->
                            dialog.dismiss()
                        }
                        .addAction("是") { dialog, index ->
                            dialog.dismiss()
                            // A confirmed cancel sends isAccess -1.
                            signUp(-1)
                        }
                        .create(R.style.QMUI_Dialog)
                        .show()
            } else {
                QMUIDialog.MessageDialogBuilder(this)
                        .setTitle("提示")
                        .setMessage("是否确认报名？")
                        .setSkinManager(QMUISkinManager.defaultInstance(this))
                        .addAction("否") { dialog, index ->
                            dialog.dismiss()
                        }
                        .addAction("是") { dialog, index ->
                            dialog.dismiss()
                            // A confirmed enroll sends isAccess 1.
                            signUp(1)
                        }
                        .create(R.style.QMUI_Dialog)
                        .show()
            }
        }
        // Any exception, including a NullPointerException from the !! checks, is logged here, and
        // views after the failing line keep their layout values.
        try {
            findViewById<TextView>(R.id.scopeApplicationTv).text = delayStudy?.applyClass
            Glide.with(this).load(delayStudy?.picture)
                    .into(findViewById<ImageView>(R.id.pictureImg))
            findViewById<TextView>(R.id.courseNameTv).text = delayStudy?.courseName
            if (delayStudy?.courseIntroduction != null) {
                RichText.from(delayStudy?.courseIntroduction).into(findViewById<TextView>(R.id.courseIntroductionTv))
            }
            // Shows the count against the maximum while places remain, e.g. 12 and 30 give
            // "12/30人"; at 30 of 30 it shows 已满员.
            findViewById<TextView>(R.id.registrationPopulationTv).text = if (delayStudy?.registrationPopulation!! < delayStudy?.maxRegistrationPopulation!!) {
                "${delayStudy?.registrationPopulation.toString()}/${delayStudy?.maxRegistrationPopulation.toString()}人"
            } else {
                "已满员"
            }
            findViewById<TextView>(R.id.teachNameTv).text = delayStudy?.teachName
            findViewById<TextView>(R.id.classRoomTv).text = delayStudy?.classRoom
            // Joins the getWeek result for startTime, a space, then start and end times formatted
            // as HH:mm with a hyphen between them.
            val timeStr = "${TimeUtils.getWeek(delayStudy?.startTime!!) + " "}" +
                    "${TimeUtils.getTimeString(delayStudy?.startTime!!, "HH:mm")}-" +
                    TimeUtils.getTimeString(delayStudy?.endTime!!, "HH:mm")
            findViewById<TextView>(R.id.timeTv).text = timeStr
        } catch (e: Exception) {
            Log.e(TAG, "onCreate: ", e)
        }
    }

    /**
     * 报名或取消报名
     * @param isAccess -1 取消  1 报名
     */

    private fun signUp(isAccess: Int) {
        // Sends the student id, course id, isAccess flag, school id and course name; the button
        // and count change only in onSuccess.
        SchoolApiClient.getInstance().enterReport(
            DataRepository.studentList[0].id.toString(),
            delayStudy?.courseId, isAccess,
            DataRepository.school.id, delayStudy?.courseName,
            object :
                ResponseCallback<SimpleResponse<*>>() {
                override fun onSuccess(response: SimpleResponse<*>?) {
                    // Only code 1 counts as success; a null response or any other code falls
                    // through to the failure dialog.
                    if (response != null && response.code == 1) {
                        if (isAccess == 1) {
                            showSuccessDialogAndDismiss("报名成功")
                            findViewById<Button>(R.id.signUpBtn).setText("取消报名")
                            findViewById<Button>(R.id.signUpBtn).setBackgroundResource(R.drawable.corners_hui_bg_75)
                            findViewById<Button>(R.id.signUpBtn).setTextColor(Color.WHITE)
                            // The count changes only on this screen and is not fetched again, e.g.
                            // 29 becomes 30 and with a maximum of 30 the text turns to 已满员.
                            delayStudy?.registrationPopulation = delayStudy?.registrationPopulation?.plus(1)
                            findViewById<TextView>(R.id.registrationPopulationTv).text = if (delayStudy?.registrationPopulation!! < delayStudy?.maxRegistrationPopulation!!) {
                                "${delayStudy?.registrationPopulation.toString()}人"
                            } else {
                                "已满员"
                            }
                        } else {
                            showSuccessDialogAndDismiss("取消成功")
                            findViewById<Button>(R.id.signUpBtn).setText("我要报名")
                            findViewById<Button>(R.id.signUpBtn).setBackgroundResource(R.drawable.corners_theme_bg_75)
                            findViewById<Button>(R.id.signUpBtn).setTextColor(Color.parseColor("#446D9B"))
                            // Cancelling lowers the local count by one and puts back the
                            // theme-coloured 我要报名 button, so the next click offers enrollment
                            // again.
                            delayStudy?.registrationPopulation = delayStudy?.registrationPopulation?.minus(1)
                            findViewById<TextView>(R.id.registrationPopulationTv).text = if (delayStudy?.registrationPopulation!! < delayStudy?.maxRegistrationPopulation!!) {
                                "${delayStudy?.registrationPopulation.toString()}人"
                            } else {
                                "已满员"
                            }
                        }
                    } else {
                        // Shows the server's message, or null when the response itself was null.
                        showFailDialogAndDismiss(response?.message)
                    }
                }

                // Only logs the error, so the button label and count keep their previous values.
                override fun onError(e: Throwable) {
                    Log.e(TAG, "Student 请假信息异常:$e")
                }
            })
    }
}
