/*
 * Shows the fitness home screen: the user's step ranking, buttons for booking, booking records and
 * the pass code, and the step count reported for the current enrolment. Steps come from a bound
 * StepService whose listener turns the raw sensor total into steps since a saved baseline and
 * reports them through onMeEvent. A successful report reloads the ranking through initData. Shared
 * preferences hold the enrolment id, school id and baseline; initState clears all three when the
 * server says the enrolment is no longer active. onStart runs initState and initData on every
 * return to the screen.
 */
package com.xh.module_school.activity.fitness

import android.Manifest
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.tbruyelle.rxpermissions2.RxPermissions
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.FitnessRank
import com.xh.module.base.entity.FitnessState
import com.xh.module.base.entity.SelectFitnessPersion
import com.xh.module.base.entity.StepRank
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.service.StepService
import com.xh.module.base.utils.SharedPreferencesUtil
import com.xh.module_school.R
import com.xh.module_school.activity.fitness.bodybuild.MakeAppointFitActivity
import com.xh.module_school.activity.fitness.bodybuild.PerfectInfoDetailActivity
import com.xh.module_school.adapter.FitnessMainAdapter
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/school/activity/fitness")
class MainActivity : BackActivity() {
    /**
     * Holds the result of bindService, so onDestroy only unbinds a connection that was actually
     * made.
     */
    private var isBind: Boolean = false
    lateinit var frtnessId: String
    lateinit var schoolId: String
    var step: Int = 0
    var dataList: MutableList<StepRank> = mutableListOf()
    var adapter: FitnessMainAdapter? = null
    /**
     * Step value from the previous listener call, used to skip reports when the count has not
     * changed.
     */
    var lastStep = 0
    /**
     * Original text color of the user's count view, captured in initView so initData can undo the
     * top-three highlight.
     */
    private var defaultCountColor: Int = 0
     /**
      * The listener runs on each reading from the service; the result is stored in the step field
      * that onMeEvent sends.
      */
     var conn: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            val stepService: StepService = (iBinder as StepService.StepBinder).getService();
            stepService.setStepListener { stepCount ->
                // The first reading is saved as the baseline; later steps are counted from it
                var saveStep = SharedPreferencesUtil.get(this@MainActivity, "SAVE_FITNESS_COUNT")
                if (StringUtils.isNullOrEmpty(saveStep)) {
                    SharedPreferencesUtil.save(this@MainActivity, "SAVE_FITNESS_COUNT", "${stepCount}")
                    step = 0
                } else {
                    // Steps are the raw total minus the saved baseline; a baseline of 1200 and a
                    // reading of 1350 give step = 150.
                    step = stepCount - saveStep.toInt()
                }
                // onMeEvent is called directly here, and only when step differs from the previous
                // reading, so repeated equal readings cause no network call.
                if (lastStep != step) {
                    onMeEvent("START_FITNESS_COUNT")
                }
                lastStep = step
                Log.d(TAG, "onServiceConnected: stepCount ---->$stepCount")
                Log.d(TAG, "onServiceConnected: step ---->$step")
            }
        }

        override fun onServiceDisconnected(componentName: ComponentName) {}
    };

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_fitness_main)
        initView()
        initRv()
        getPermission()
    }

    override fun onDestroy() {
        super.onDestroy()
        // bindService may have failed or never been called, and unbinding an unbound connection
        // throws.
        if (isBind) {
            unbindService(conn)
        }
    }

    /**
     * Also reached through EventBus when PassCodeActivity posts the same string after saving a new
     * enrolment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMeEvent(event: String) {
        if (event == "START_FITNESS_COUNT") {
            frtnessId = SharedPreferencesUtil.get(this@MainActivity, "SAVE_FITNESS_Id")
            // With no saved enrolment id there is nothing to report against, so step readings are
            // dropped.
            if (StringUtils.isNullOrEmpty(frtnessId)) return
            SchoolApiClient.getInstance().reportStepCount(frtnessId.toLong(), step, object : ResponseCallback<SimpleResponse<*>>() {
                override fun onSuccess(response: SimpleResponse<*>) {
                    Log.d(TAG, "onSuccess: 步数上报成功")
                    // Reloads the ranking so the user's own count reflects the value just sent.
                    initData()
                }

                override fun onError(throwable: Throwable) {
                    Log.d(TAG, "onError: 步数上报失败")
                }
            })
        }
    }

    /**
     * Running here rather than in onCreate refreshes the state and ranking each time the user
     * comes back, for example from PassCodeActivity.
     */
    override fun onStart() {
        super.onStart()
        initState()
        initData()
        // The flag may already be set by PassCodeActivity or an earlier initState; initState can
        // also start the service itself once the server confirms an active enrolment.
        if (DataRepository.isFitnessServiceOn) {
            setupService()
        }
    }

    private fun initView() {
        defaultCountColor = findViewById<TextView>(R.id.theyCount).currentTextColor
        findViewById<ConstraintLayout>(R.id.toMakeAnAppointmentToSignUpCl).setOnClickListener {
            showLoadingDialog("加载中...")
            // The server decides the next screen: code 1 with a nonzero type goes to booking, type
            // 0 goes to filling in personal details, and any other code shows the server's
            // message.
            SchoolApiClient.getInstance().fetchSelectFitnessPerson(
                    object : ResponseCallback<SimpleResponse<SelectFitnessPersion>>() {
                        @SuppressLint("ResourceAsColor")
                        override fun onSuccess(response: SimpleResponse<SelectFitnessPersion>) {
                            dismissDialog()
                            if (response.code == 1) {
                                if(response.data.type != 0){
                                    // MakeAppointFitActivity receives the person record through
                                    // DataRepository rather than through the intent.
                                    DataRepository.appointment = response.data.fitnessPersonDTO
                                    var intent = Intent(this@MainActivity, MakeAppointFitActivity::class.java)
                                    startActivity(intent)

                                }else{
                                    var intent = Intent(this@MainActivity, PerfectInfoDetailActivity::class.java)
                                    startActivity(intent)
                                }
                            } else {
                                showFailDialogAndDismiss(response.message)
                                Log.e(TAG, ":" + gson.toJson(response))
                            }
                        }

                        override fun onError(throwable: Throwable) {
                            dismissDialog()
                            Log.e(TAG, ":$throwable")
                        }
                    })
        }
        findViewById<ConstraintLayout>(R.id.reservationRecordCl).setOnClickListener {
            var intent = Intent(this, SignUpRecordActivity::class.java)
            startActivity(intent)
        }
        findViewById<ConstraintLayout>(R.id.codeCl).setOnClickListener {

            // A saved school means the user has already enrolled, so the pass code opens directly;
            // otherwise the scan route is opened to obtain a school.
            schoolId = SharedPreferencesUtil.get(this@MainActivity, "SAVE_FITNESS_SCHOOL")
            if (!StringUtils.isNullOrEmpty(schoolId)) {
                var intent = Intent(this, PassCodeActivity::class.java)
                intent.putExtra("result", schoolId)
                startActivity(intent)
            } else {
                ARouter.getInstance().build("/school/activity/scan").navigation()
            }
        }
    }

    private fun setupService() {

        val intent: Intent = Intent(this, StepService::class.java)
        isBind = bindService(intent, conn, Context.BIND_AUTO_CREATE)
        // Starting the service as well as binding it keeps it running after onDestroy unbinds it.
        startService(intent)
    }

    /**
     * Checks with the server whether the saved school enrolment is still active and starts or
     * stops step reporting to match.
     */
    private fun initState() {
        schoolId = SharedPreferencesUtil.get(this@MainActivity, "SAVE_FITNESS_SCHOOL")
        if (!StringUtils.isNullOrEmpty(schoolId)) {
            SchoolApiClient.getInstance().fetchFitnessState(DataRepository.userInfo.uid, schoolId.toLong(),
                    object : ResponseCallback<SimpleResponse<FitnessState>>() {
                        override fun onSuccess(response: SimpleResponse<FitnessState>) {
                            if (response.code == 1) {
                                Log.d(TAG, "onSuccess: ${response.data}")
                                if ((response.data.state) == 1) {
                                    // Avoids a second bind when onStart has already bound the
                                    // service because the flag was set.
                                    if (!DataRepository.isFitnessServiceOn) {
                                        Log.d(TAG, "onSuccess: 开启计步服务")
                                        setupService()
                                    }
                                    DataRepository.isFitnessServiceOn = true;
                                } else {
                                    DataRepository.isFitnessServiceOn = false;
                                    // Clearing the id makes onMeEvent ignore readings. Clearing
                                    // the baseline makes the next listener reading save a new one
                                    // and count from zero.
                                    SharedPreferencesUtil.save(this@MainActivity, "SAVE_FITNESS_Id", "")
                                    SharedPreferencesUtil.save(this@MainActivity, "SAVE_FITNESS_SCHOOL", "")
                                    SharedPreferencesUtil.save(this@MainActivity, "SAVE_FITNESS_COUNT", "")
                                }
                            } else {
                                Log.d(TAG, "获取全民见生学校列表失败:")
                            }
                        }

                        override fun onError(throwable: Throwable) {
                            Log.e(TAG, "获取全民见生学校列表失败:", throwable)
                        }
                    })

        }
    }

    /**
     * 权限申请
     */
    private fun getPermission() {
        // The outcome is only logged; nothing on this screen waits for the permissions to be
        // granted.
        RxPermissions(this)
                .request(Manifest.permission.BODY_SENSORS,
                        Manifest.permission.ACTIVITY_RECOGNITION,
                        Manifest.permission.CAMERA)
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(b: Boolean) {
                        if (b) {
                            Log.d(TAG, "onCreate: 权限申请成功")
                        } else {
                            Log.d(TAG, "onCreate: 权限申请失败")
                        }
                    }
                })

    }

    /**
     * Loads the ranking into dataList, which the adapter shares, and fills in the user's own rank
     * and step count.
     */
    private fun initData() {
        SchoolApiClient.getInstance().fetchFitnessRank(DataRepository.userInfo.uid,
                object : ResponseCallback<SimpleResponse<FitnessRank>>() {
                    override fun onSuccess(response: SimpleResponse<FitnessRank>) {
                        // Cleared before the code check, so a failed response leaves the list
                        // empty rather than stale.
                        dataList.clear()
                        if (response.code == 1) {
                            dataList.addAll(response.data.stepRank)
                            // Reset first because the view keeps the highlight from an earlier
                            // load when the rank drops out of the top three.
                            findViewById<TextView>(R.id.theyCount).setTextColor(defaultCountColor)
                            // A rank number of 0 means the user is not ranked, so a dash and a
                            // text are shown in place of the numbers.
                            if (response.data.userRak.rankNo == 0) {
                                findViewById<TextView>(R.id.noTv).text = "-"
                                findViewById<TextView>(R.id.theyCount).text = "未计入排名"
                            } else {
                                findViewById<TextView>(R.id.noTv).text = response.data.userRak.rankNo.toString()
                                findViewById<TextView>(R.id.theyCount).text = response.data.userRak.steps.toString() + ""
                                // Ranks 1 to 3 get the highlight color; rank 4 and above keep the
                                // default.
                                if (response.data.userRak.rankNo < 4) {
                                    findViewById<TextView>(R.id.theyCount).setTextColor(Color.parseColor("#ED6336"))
                                }
                            }
                            findViewById<TextView>(R.id.nameTv).text = DataRepository.userInfo.realName
                        } else {
                            Log.d(TAG, "获取全民健身学校列表失败:")
                        }
                        // initRv runs in onCreate before onStart calls this method, so the adapter
                        // is normally set by the time a response arrives.
                        if (adapter != null) {
                            adapter!!.notifyDataSetChanged()
                        }

                    }

                    override fun onError(throwable: Throwable) {
                        dismissDialog()
                    }
                })
    }

    private fun initRv() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        // The adapter gets the same list instance, so the clear and addAll in initData change what
        // it displays.
        adapter = FitnessMainAdapter(this, dataList)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }
}
