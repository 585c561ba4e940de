/*
 * An Android screen for booking a fitness session at a school. On start it loads the list of
 * schools. Picking a school fetches that school's opening rules and test items, which fill the
 * date list, the project list and the info labels. Each picker is a single-choice dialog that
 * stores the chosen position in an index field, and -1 means nothing is chosen. The sign-up button
 * checks all five indexes, then sends the fitness id, the user uid, the headcount, the chosen day
 * in seconds, the time slot and the item id. The date and project lists are only filled after a
 * school loads, so the school must be picked first.
 */
package com.xh.module_school.activity.fitness

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.tamsiree.rxkit.RxTimeTool
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.FitnessSchools
import com.xh.module.base.entity.FitnessType
import com.xh.module.base.entity.UserBase
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SignUpActivity : BackActivity() {

    // 选择日期相关变量
    private var dateItems: MutableList<String> = ArrayList()
    /**
     * Position in dateItems. It is reset to -1 whenever a new school's data arrives, so it never
     * points into an old list.
     */
    private var dateIndex = -1

    // 选择时间相关变量
    private var timeItems = arrayOf("全天", "上午", "下午")
    /**
     * Sent to the server unchanged as the time slot: 0 for 全天, 1 for 上午, 2 for 下午.
     */
    private var timeIndex = -1

    // 选择项目相关变量
    private var projectTypeItems: MutableList<String> = ArrayList()
    private var projectTypeIndex = -1

    // 选择人数相关变量
    private var joinNumberItems = arrayOf("1人", "2人", "3人", "4人")
    /**
     * The headcount sent is this index plus one. For example, picking "3人" stores 2 and sends 3.
     */
    private var joinNumberIndex = -1

    /**
     * Starts at 1 and is replaced by the id of the first record returned for the chosen school.
     * That record's id is what signUp sends.
     */
    private var fitnessId: Long = 1L
    /**
     * Used twice: to build the date entries and to parse the chosen entry back into milliseconds
     * in signUp. Changing the pattern changes both sides at once.
     */
    var format = SimpleDateFormat("y年M月d日 (E)", Locale.CHINA)


    /**
     * Fills schoolItems (names) and schools (objects) in the same order. This keeps a dialog
     * position valid as an index into both lists. It also closes the loading dialog shown in
     * onCreate. A non-1 code only logs, so the school picker stays empty.
     */
    private fun initSchools() {

        SchoolApiClient.getInstance().getFitnessSchools(object :
            ResponseCallback<SimpleResponse<List<FitnessSchools>>>() {
            override fun onSuccess(response: SimpleResponse<List<FitnessSchools>>) {
                Log.d(TAG, gson.toJson(response))
                dismissDialog()
                if (response.code == 1) {
                    // The lists are appended to, not cleared. This is only correct because
                    // onCreate is the only caller.
                    for (schools in response.data) {
                        schoolItems.add(schools.name)
                    }
                    schools.addAll(response.data)
                } else {
                    Log.d(TAG, "获取全民见生学校列表失败:")
                }
            }

            override fun onError(throwable: Throwable) {
                dismissDialog()
                showInfoDialogAndDismiss("获取学校列表失败")
            }
        })
    }

    /*
     * 选择的学校
     * */
    var schoolItems: MutableList<String> = ArrayList()
    /*
     * 学校对象
     * */
    var schools: MutableList<FitnessSchools> = ArrayList()
    /*选择的学校的测试项目*/
    var fitnessTypes: MutableList<FitnessSchools> = ArrayList()

    /**
     * Index into both schoolItems and schools. It is set in the school dialog before the type
     * request, so the request reads the new school's id.
     */
    private var schoolIndex = -1

    // 初始化控件
    private fun initView() {

        findViewById<TextView>(R.id.schoolNameTv).text = "请选择学校"
        findViewById<TextView>(R.id.projectTypeTv).text = "请选择项目"

        // 选择学校
        findViewById<TextView>(R.id.schoolNameTv).setOnClickListener({
            // The dialog pre-checks the current schoolIndex, so reopening it shows the previous
            // choice.
            QMUIDialog.CheckableDialogBuilder(this)
                .setTitle("选择学校")
                .setCheckedIndex(schoolIndex)
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .addItems(schoolItems.toTypedArray(),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(p0: DialogInterface?, p1: Int) {
                            p0!!.dismiss()
                            findViewById<TextView>(R.id.schoolNameTv).text = schoolItems[p1]
                            // The index is updated even if the request below fails. In that case
                            // the date and project lists stay as they were.
                            schoolIndex = p1
                            showLoadingDialog("加载中...")
                            // Loads the opening rules and test items for the chosen school. The
                            // loading dialog shown just above is closed in both callbacks.
                            SchoolApiClient.getInstance().getFitnessTypesOfSchool(
                                schools.get(schoolIndex).id,
                                object :
                                    ResponseCallback<SimpleResponse<List<FitnessType>>>() {
                                    override fun onSuccess(response: SimpleResponse<List<FitnessType>>) {
                                        Log.d(TAG, "请求子项成功")
                                        dismissDialog()
                                        if (response.code == 1) {

                                            // Clears the date and project choices and their
                                            // labels. Without this, stale indexes from the
                                            // previous school could point past the end of the new
                                            // lists. This reset only runs when the code is 1.
                                            dateItems.clear()
                                            dateIndex = -1
                                            findViewById<TextView>(R.id.dateTv).text = ""
                                            fitnessTypes.clear()
                                            projectTypeItems.clear()
                                            projectTypeIndex = -1
                                            findViewById<TextView>(R.id.projectTypeTv).text = "请选择项目"
                                            // Only the first record of the response is used. An
                                            // empty list leaves the pickers empty, so signUp stops
                                            // at the project check.
                                            if (response.data.size > 0) {
                                                fitnessId = response.data[0].id
                                                // The calendar starts at the current moment. The
                                                // cases below move it by setting the weekday or
                                                // adding days, and these changes build on each
                                                // other.
                                                var calendar = Calendar.getInstance(Locale.CHINA)
                                                // 获取当前日期
                                                var day = calendar[Calendar.DAY_OF_WEEK]

                                                // 设置初始化日期类型
                                                dateItems.clear()
                                                var opstStr = ""
                                                // openType picks which days can be booked. 0 gives a
                                                // Saturday and a Sunday, 1 gives a Saturday, 2 gives
                                                // a Sunday, and 3 or any other value gives no dates.
                                                // For example, with openType 3 dateItems stays
                                                // empty, so the date dialog has no entries and
                                                // signUp stops with "请选择日期".
                                                when (response.data[0].openType) {
                                                    // If today is Sunday, the Saturday is skipped.
                                                    // Otherwise the Saturday of the calendar's current
                                                    // week is added. Then 7 days are added and the
                                                    // weekday is set to Sunday, so opening on a
                                                    // Wednesday gives two entries and opening on a
                                                    // Sunday gives one.
                                                    0 -> { // 周六，周日
                                                        // 周六
                                                        if (day != Calendar.SUNDAY) {
                                                            // 不是周日，显示当前星期的周六
                                                            calendar[Calendar.DAY_OF_WEEK] =
                                                                Calendar.SATURDAY
                                                            dateItems.add(
                                                                format.format(
                                                                    calendar
                                                                        .getTime()
                                                                )
                                                            )
                                                            System.out.println(
                                                                "周六时间:"
                                                                        + format.format(calendar.getTime())
                                                            )
                                                        }
                                                        // This moves the same calendar that the Saturday
                                                        // step may have changed. The Sunday is taken from
                                                        // the week after the calendar's current week, using
                                                        // the calendar's own week rules.
                                                        calendar.add(Calendar.DAY_OF_MONTH, 7)
                                                        // 周日
                                                        calendar[Calendar.DAY_OF_WEEK] =
                                                            Calendar.SUNDAY
                                                        dateItems.add(format.format(calendar.time))
                                                        System.out.println("周日时间:" + format.format(calendar.time))
                                                        opstStr = "周六周日开放"
                                                    }
                                                    // Sets the weekday of the current week to Saturday
                                                    // without adding days. The entry is that week's
                                                    // Saturday, whatever today is.
                                                    1 -> { // 周六
                                                        calendar[Calendar.DAY_OF_WEEK] =
                                                            Calendar.SATURDAY
                                                        dateItems.add(format.format(calendar.time))
                                                        System.out.println("周六时间:" + format.format(calendar.time))
                                                        opstStr = "周六开放"
                                                    }
                                                    // Adds a week before setting the weekday, so the
                                                    // entry is the Sunday of the following calendar
                                                    // week.
                                                    2 -> { // 周日
                                                        calendar.add(Calendar.DAY_OF_MONTH, 7)
                                                        calendar[Calendar.DAY_OF_WEEK] =
                                                            Calendar.SUNDAY
                                                        dateItems.add(format.format(calendar.time))
                                                        System.out.println("周日时间:" + format.format(calendar.time))
                                                        opstStr = "周日开放"
                                                    }
                                                    // opstStr gets a label but no date is added.
                                                    3 -> { // 不开放
                                                        opstStr = "不开放"
                                                    }
                                                    else -> {
                                                    }
                                                }

                                                // Shows the opening label followed by the start and
                                                // end times, for example "周六开放 " plus startTime, "-"
                                                // and endTime. An unknown openType leaves only a
                                                // leading space before the times.
                                                findViewById<TextView>(R.id.timeTv).text =
                                                    opstStr + " " + response.data[0].startTime + "-" + response.data[0].endTime

                                                // The address field of the record goes into the view
                                                // with id phoneTv.
                                                findViewById<TextView>(R.id.phoneTv).text =
                                                    response.data[0].address
                                                // Shows the record's maxnumber with "人" after it,
                                                // for example 20 becomes "20人".
                                                findViewById<TextView>(R.id.numberTv).text =
                                                    response.data[0].maxnumber.toString() + "人"

                                                fitnessTypes.clear()
                                                // fitnessTypes and projectTypeItems are filled from
                                                // the same list in the same order. This lets
                                                // projectTypeIndex pick the item id in signUp.
                                                fitnessTypes.addAll(response.data[0].fitnessTypes)

                                                // 添加信息
                                                projectTypeItems.clear()
                                                for (schools in response.data[0].fitnessTypes) {
                                                    projectTypeItems.add(schools.name)
                                                }
                                            }
                                        } else {
                                            // A non-1 code skips the reset above, so the previous
                                            // school's lists and choices stay in place.
                                            Log.d(TAG, "获取全民见生学校列表失败:")
                                        }
                                    }

                                    // Only closes the loading dialog. The lists, labels and
                                    // fitnessId stay as they were before the request.
                                    override fun onError(throwable: Throwable) {
                                        dismissDialog()
                                    }
                                })
                        }
                    })
                .create(R.style.QMUI_Dialog)
                .show()
        })

        // 选择项目
        findViewById<TextView>(R.id.projectTypeTv).setOnClickListener({
            // Lists projectTypeItems, which is empty until a school's data has loaded.
            QMUIDialog.CheckableDialogBuilder(this)
                .setTitle("项目选择")
                .setCheckedIndex(projectTypeIndex)
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .addItems(projectTypeItems.toTypedArray(),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(p0: DialogInterface?, p1: Int) {
                            p0!!.dismiss()
                            findViewById<TextView>(R.id.projectTypeTv).text =
                                projectTypeItems[p1]
                            projectTypeIndex = p1
                        }
                    })
                .create(R.style.QMUI_Dialog)
                .show()
        })

        // 选择日期
        findViewById<TextView>(R.id.dateTv).setOnClickListener({
            // Lists dateItems as built by the openType cases. It can hold zero, one or two
            // entries.
            QMUIDialog.CheckableDialogBuilder(this)
                .setTitle("选择日期")
                .setCheckedIndex(dateIndex)
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .addItems(dateItems.toTypedArray(), object : DialogInterface.OnClickListener {
                    override fun onClick(p0: DialogInterface?, p1: Int) {
                        p0!!.dismiss()
                        findViewById<TextView>(R.id.dateTv).text = dateItems[p1]
                        dateIndex = p1
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show()
        })

        // 选择预约时间
        findViewById<TextView>(R.id.appointmentTimeTv).setOnClickListener({
            // timeItems is fixed, so this picker works before any school is chosen.
            QMUIDialog.CheckableDialogBuilder(this)
                .setTitle("选择时间")
                .setCheckedIndex(timeIndex)
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .addItems(timeItems, object : DialogInterface.OnClickListener {
                    override fun onClick(p0: DialogInterface?, p1: Int) {
                        p0!!.dismiss()
                        findViewById<TextView>(R.id.appointmentTimeTv).text = timeItems[p1]
                        timeIndex = p1
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show()
        })

        // 选择参加人数
        findViewById<TextView>(R.id.joinNumberTv).setOnClickListener({
            // joinNumberItems is fixed. The stored index is turned into a headcount in signUp.
            QMUIDialog.CheckableDialogBuilder(this)
                .setTitle("人数选择")
                .setCheckedIndex(joinNumberIndex)
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .addItems(joinNumberItems, object : DialogInterface.OnClickListener {
                    override fun onClick(p0: DialogInterface?, p1: Int) {
                        p0!!.dismiss()
                        findViewById<TextView>(R.id.joinNumberTv).text = joinNumberItems[p1]
                        joinNumberIndex = p1
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show()
        })


        // 点击报名时
        findViewById<Button>(R.id.signUpBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                signUp()
            }
        })
    }

    /**
     * Checks the indexes in a fixed order: school, project, date, time, headcount. Only the first
     * missing one is reported, and nothing is sent until all are set.
     */
    private fun signUp() {
        // 第一步,判断选择的日期，时间，报名人数，报名项目
        var userBase: UserBase = DataRepository.userInfo
        Log.d(
            TAG,
            "signUp: uid:" + userBase.uid + " dateIndex:" + dateIndex + " projectTypeIndex:" + projectTypeIndex + " "
        )

        if (schoolIndex == -1) {
            showInfoDialogAndDismiss("请先选择学校")
            return
        }
        if (projectTypeIndex == -1) {
            showInfoDialogAndDismiss("请先选择一个项目")
            return
        }
        if (dateIndex == -1) {
            showInfoDialogAndDismiss("请选择日期")
            return
        }
        if (timeIndex == -1) {
            showInfoDialogAndDismiss("请选择时间")
            return
        }
        if (joinNumberIndex == -1) {
            showInfoDialogAndDismiss("请选择参加人数")
            return
        }

        // The date string is parsed with the same format that built it. The pattern has no time of
        // day, so the parsed value is midnight of that day; dividing by 1000 turns milliseconds
        // into seconds. The item id is taken from fitnessTypes at projectTypeIndex.
        SchoolApiClient.getInstance().signUpFitness(
            fitnessId,
            DataRepository.userInfo.uid,
            joinNumberIndex + 1,
            RxTimeTool.string2Milliseconds(dateItems[dateIndex], format) / 1000,
            timeIndex, fitnessTypes[projectTypeIndex].id,
            object : ResponseCallback<SimpleResponse<*>>() {
                // On code 1 the success dialog also closes the screen. Any other code shows a
                // failure message and keeps the choices, so the user can try again.
                override fun onSuccess(response: SimpleResponse<*>) {
                    if (response.code == 1) {
                        // 创建成功
                        showSuccessDialogAndFinish("报名成功")
                    } else {
                        Log.d(TAG, "获取全民见生学校列表失败:")
                        showInfoDialogAndDismiss("报名失败")
                    }
                }

                // On a network failure the dialog is closed and the same failure message is shown.
                // The chosen values are kept.
                override fun onError(throwable: Throwable) {
                    dismissDialog()
                    showInfoDialogAndDismiss("报名失败")
                }
            })
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because initView looks up its views by id.
        setContentView(R.layout.layout_fitness_sign_up)
        initView()

        // The loading dialog is shown before the school request starts. Both of initSchools'
        // callbacks close it.
        showLoadingDialog("加载中...")


        initSchools()
    }
}
