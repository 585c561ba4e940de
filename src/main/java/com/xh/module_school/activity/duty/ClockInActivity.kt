/*
 * Lets the user clock in for a duty task. On creation it sets up a Baidu location client, looks up
 * the user's duty tasks to find one that is active now, and requests location permission so the
 * client can start. When a task is found, the temperature and two photo frames become interactive.
 * Each photo is picked with PictureSelector and uploaded through PictureSelectUploadCallback and
 * UploadCompletionCallback, which write the resulting URLs back into personalPhotoUrl and
 * scenePhotoUrl. The clock-in button then sends both URLs, the last received address and the
 * temperature choice to the server, and on success opens the record screen.
 */
package com.xh.module_school.activity.duty

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.tools.ToastUtils
import com.minminaya.widget.GeneralRoundFrameLayout
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.tamsiree.rxkit.RxLocationTool
import com.tamsiree.rxkit.RxTimeTool
import com.tbruyelle.rxpermissions2.RxPermissions
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.result.DutyTask
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.common.PictureConfig
import com.xh.module.base.utils.PermissionTipHelper

/**
 * 值班打卡类
 */
class ClockInActivity : BackActivity() {
    /**
     * Id of the active duty task found by checkIsHave; it stays 0 while none has matched, and 0
     * after the lookup is what selects the no-task view.
     */
    var dutyid: Long = 0

    // 定位用相关
    private val permissionsGroup = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    /**
     * Created in initializePosition, started from the permission callback, and stopped and cleared
     * in onDestroy.
     */
    private var mLocationClient: LocationClient? = null

    // 选择的类型索引
    private var selectTypeIndex = 0

    // 选择的体温类型索引
    private var selectHumIndex = 0

    // 个人照的网络连接
    var personalPhotoUrl = ""

    // 场景图片的网络连接
    var scenePhotoUrl = ""

    // 类型数据
    private val typeItems = arrayOf("校园执勤", "文明值岗")

    // 体温数据
    private val humItems = arrayOf("正常", "异常")

    // 当前地址
    var address: String = ""

    // 获取定位权限
    private fun checkPermissions() {
        val permissionRequester = RxPermissions(this)
        // 如果当前未被赋予权限则提示
        if (!permissionRequester.isGranted(permissionsGroup[0])) {
            // The rationale tip is shown only when the coarse-location permission is missing; the
            // fine-location permission is not checked here.
            PermissionTipHelper.show(this, findViewById<Button>(R.id.clockInBtn), "定位权限说明：", "用于打卡定位")
        }
        // requestEach emits one result per permission, so when both are granted the GPS check and
        // start() below run once for each.
        permissionRequester.requestEach(*permissionsGroup)
            .subscribe({ permission ->
                if (permission.granted) {
                    //用户已经同意该权限
                    Log.i(TAG, "accept: 用户已经同意该权限")
                    // Location starts only when both the GPS provider and location services are
                    // on; otherwise the user is sent to the system location settings.
                    if (RxLocationTool.isGpsEnabled(this@ClockInActivity) && RxLocationTool.isLocationEnabled(
                            this@ClockInActivity
                        )
                    ) {
                        // 开始获取定位信息
                        mLocationClient?.start()
                        Log.i(TAG, "accept: 启动定位监听")
                    } else {
                        ToastUtils.s(this@ClockInActivity, "请在设置页面打开定位")
                        //如果没有开启定位，打开设置中的定位界面
                        RxLocationTool.openGpsSettings(this@ClockInActivity)
                    }
                } else if (permission.shouldShowRequestPermissionRationale) {
                    //用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时。还会提示请求权限的对话框
                    Log.i(
                        TAG,
                        "accept: 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时。还会提示请求权限的对话框"
                    )
                } else {
                    //用户拒绝了该权限，而且选中『不再询问』那么下次启动时，就不会提示出来了
                    Log.i(
                        TAG,
                        "accept: 用户拒绝了该权限，而且选中『不再询问』那么下次启动时，就不会提示出来了"
                    )
                }
            })
    }

    // 确认打卡
    private fun clockIn() {
        // Both uploads must have completed, because a pending or failed upload leaves its URL
        // empty and stops the clock-in here.
        if (StringUtils.isNullOrEmpty(personalPhotoUrl) || StringUtils.isNullOrEmpty(scenePhotoUrl)) {
            showInfoDialogAndDismiss("请拍摄考勤图片")
            return
        }
        // Both URLs are sent as one comma-separated string with the personal photo first, e.g.
        // "u1,u2".
        val imgUrls = personalPhotoUrl + "," + scenePhotoUrl
        showLoadingDialog("正在打卡中...")
        // School comes from DataRepository.school, and class id and class name come from the first
        // entry of DataRepository.studentList. The temperature index is inverted into a flag, so
        // index 1 (abnormal) sends 0 and index 0 (normal) sends 1. address is whatever the
        // location listener last stored, or empty if no fix has arrived yet.
        SchoolApiClient.getInstance().submitClockIn(
            DataRepository.school.id, DataRepository.studentList[0].clasId, dutyid,
            if (selectHumIndex == 1) 0 else 1, DataRepository.userInfo.uid, imgUrls, address,
            DataRepository.studentList[0].className,
            object : ResponseCallback<SimpleResponse<*>>() {
                override fun onSuccess(simpleResponse: SimpleResponse<*>) {
                    dismissDialog()
                    // Only code 1 counts as success; any other code shows the server's message in
                    // a failure dialog.
                    if (simpleResponse.code == 1) {
                        showSuccessDialogAndFinish("打卡成功")
                        startActivity(Intent(this@ClockInActivity, ClockInRecordActivity::class.java))
                    } else {
                        showFailDialogAndDismiss(simpleResponse.message)
                    }
                }

                // An error closes the loading dialog and logs the throwable; no message is shown
                // to the user.
                override fun onError(throwable: Throwable) {
                    dismissDialog()
                    Log.e(TAG, "onError: getHeadmasterInfoByClassID", throwable)
                }
            })
    }

    /**
     * Fetches page 1 of up to 10 duty tasks for the user and takes the first task whose time
     * window contains the current time, then sets up either the task view or the no-task view.
     */
    private fun checkIsHave() {
        SchoolApiClient.getInstance().getDutyTaskList(
            DataRepository.userInfo.uid, 1, 10,
            object : ResponseCallback<SimpleResponse<MutableList<DutyTask>>>() {
                override fun onSuccess(response: SimpleResponse<MutableList<DutyTask>>) {
                    Log.e(TAG, gson.toJson(response))
                    if (response.code == 1) {
                        for (dutyTask in response.data) {
                            Log.d(
                                TAG,
                                "onSuccess: start: " + (dutyTask.startTime
                                    ?.let { it * 1000 }) + " end: " + (dutyTask.endTime?.let { it * 1000 }) + " RxTimeTool.getCurTimeMills() " + RxTimeTool.getCurTimeMills()
                            )
                            // 查找当前是否由任务
                            if (dutyTask.startTime!! * 1000 < RxTimeTool.getCurTimeMills() && dutyTask.endTime!! * 1000 > RxTimeTool.getCurTimeMills()) {
                                // startTime and endTime are in seconds and are scaled to
                                // milliseconds before comparing; e.g. start 100 and end 200 match
                                // only when current millis are strictly between 100000 and 200000.
                                dutyid = dutyTask.dutyId!!
                                val typeTv = findViewById<TextView>(R.id.typeTv)
                                typeTv.text = dutyTask.typeName
                                // Because of the break, initView runs only for the first matching
                                // task.
                                initView()
                                break
                            }
                        }
                        // dutyid is still 0 when no task matched, which includes an empty list.
                        // When the code is not 1, neither view is set up and the button keeps its
                        // layout text.
                        if (dutyid == 0L) {
                            initNoView()
                        }
                    }
                }

                // On error, neither initView nor initNoView runs.
                override fun onError(throwable: Throwable) {
                    Log.e(TAG, "获取执勤任务异常:$throwable")
                }
            })
    }

    /**
     * Replaces the clock-in action with a message, so clockIn cannot be reached without a task.
     */
    private fun initNoView() {
        val clockInBtn = findViewById<Button>(R.id.clockInBtn)
        clockInBtn.text = "暂无任务"
        clockInBtn.setOnClickListener { showInfoDialogAndDismiss("今天没有任务哦") }
    }

    /**
     * Enables the task controls. The type stays fixed to the found task, and the temperature
     * choice only updates selectHumIndex, which clockIn reads.
     */
    private fun initView() {
        val typeTv = findViewById<TextView>(R.id.typeTv)
        typeTv.setOnClickListener { showInfoDialogAndDismiss("不能切换到其他类型") }
        val typeHumTv = findViewById<TextView>(R.id.typeHumTv)
        typeHumTv.setOnClickListener {
            // The dialog pre-checks the current choice, and picking an item updates both the label
            // and selectHumIndex.
            QMUIDialog.CheckableDialogBuilder(this).setTitle("体温").setCheckedIndex(selectHumIndex)
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .addItems(humItems) { dialog, which ->
                    dialog.dismiss()
                    val typeTvHum = findViewById<TextView>(R.id.typeHumTv)
                    typeTvHum.text = humItems[which]
                    selectHumIndex = which
                }.create(R.style.QMUI_Dialog).show()
        }
        val personalPhotoFl = findViewById<GeneralRoundFrameLayout>(R.id.personalPhotoFl)
        personalPhotoFl.setOnClickListener {
            val imageView = findViewById<ImageView>(R.id.img)
            // photoType 1 fills personalPhotoUrl and 2 fills scenePhotoUrl once the upload completes.
            uploadPictures(imageView, 1)
        }
        val scenePhotosFl = findViewById<GeneralRoundFrameLayout>(R.id.scenePhotosFl)
        scenePhotosFl.setOnClickListener {
            val imageView = findViewById<ImageView>(R.id.img2)
            uploadPictures(imageView, 2)
        }
        val clockInBtn = findViewById<Button>(R.id.clockInBtn)
        clockInBtn.text = "打卡"
        clockInBtn.setOnClickListener { clockIn() }
    }

    /**
     * Must run before checkPermissions, so that mLocationClient exists when the permission
     * callback calls start().
     */
    private fun initializePosition() {
        //初始化地图定位
        mLocationClient = LocationClient(applicationContext)
        if (null != mLocationClient) {
            mLocationClient?.registerLocationListener(object : BDAbstractLocationListener() {
                override fun onReceiveLocation(bdLocation: BDLocation) {
                    // Each new fix replaces the previously stored address.
                    address = bdLocation.addrStr
                    Log.d(TAG, "onReceiveLocation: address:$address")
                }
            })
        }
        //创建定位参数
        val option = LocationClientOption()
        //设置是否开启Gps定位
        option.setOpenGps(true)
        mLocationClient?.setLocOption(option)
    }

    /**
     * Opens the gallery for a single image. The chosen file goes to PictureSelectUploadCallback,
     * which uploads it and later shows it in imageView.
     */
    private fun uploadPictures(imageView: ImageView, photoType: Int) {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .isWeChatStyle(true)
            .selectionMode(1)
            .imageEngine(PictureConfig.getInstance())
            .forResult(PictureSelectUploadCallback(this, imageView, photoType))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_duty_clock_in)
        // The location client is created first; the task lookup and the permission request then
        // both complete asynchronously.
        initializePosition()
        checkIsHave()
        checkPermissions()
    }

    override fun onDestroy() {
        // Stopping and clearing the client before super.onDestroy ends location updates for this
        // screen.
        mLocationClient?.stop()
        mLocationClient = null
        super.onDestroy()
    }
}
