/*
 * Shows the fitness pass for the school id passed in the "result" extra, which comes from
 * MainActivity or the scan screen. It asks the server for the user's fitness state at that school.
 * An active state (1) fills in the pass details and sets the shared service flag. If no school has
 * been saved yet, it also stores the enrolment id and school id and posts the start event so
 * MainActivity begins reporting steps. Any other state shows an info dialog instead.
 */
package com.xh.module_school.activity.fitness

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.bumptech.glide.Glide
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.FitnessState
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.utils.SharedPreferencesUtil
import com.xh.module_school.R
import org.greenrobot.eventbus.EventBus

@Route(path = "/school/activity/fitness/code")
class PassCodeActivity : BackActivity() {
    lateinit var schoolId: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fitness_pass_code)
        // The launching screen must provide the "result" extra; the !! throws if it is absent.
        schoolId = intent.getStringExtra("result")!!
        if (!StringUtils.isNullOrEmpty(schoolId)) {
            initView()
        }
    }

    private fun initView() {
        // Any response code other than 1 is only logged, so the pass stays in its layout defaults.
        SchoolApiClient.getInstance().fetchFitnessState(DataRepository.userInfo.uid, schoolId.toLong(),
                object : ResponseCallback<SimpleResponse<FitnessState>>() {
                    @SuppressLint("ResourceAsColor")
                    override fun onSuccess(response: SimpleResponse<FitnessState>) {
                        if (response.code == 1) {
                            Log.d(TAG, "onSuccess: ${response.data}")
                            if ((response.data.state) == 1) {
                                // Lets MainActivity.onStart bind the step service when the user
                                // returns.
                                DataRepository.isFitnessServiceOn = true;
                                findViewById<ConstraintLayout>(R.id.bgCl).setBackgroundColor(Color.parseColor("#008000"))
                                // The response can arrive after the activity is finished, and
                                // Glide rejects loads for a destroyed activity.
                                if (!isDestroyed) Glide.with(this@PassCodeActivity).load(R.drawable.fitness_pass_code_green).into(findViewById<ImageView>(R.id.imageView11))
                                findViewById<TextView>(R.id.timeTv).text = response.data.startTime + "-" + response.data.endTime
                                findViewById<TextView>(R.id.projectIdTv).text = response.data.typeName

                                // Combines the school name with the entry count, for example a
                                // school "A" with enterNum 12 reads "A  12人".
                                findViewById<TextView>(R.id.addressTv).text = response.data.schoolName + "  " + response.data.enterNum + "人"

                                val saveSchool = SharedPreferencesUtil.get(this@PassCodeActivity, "SAVE_FITNESS_SCHOOL")
                                // Only the first active pass records an enrolment, so reopening
                                // the pass does not replace the id that reports are sent against.
                                if (StringUtils.isNullOrEmpty(saveSchool)) {
                                    SharedPreferencesUtil.save(this@PassCodeActivity, "SAVE_FITNESS_Id", response.data.enterId.toString())
                                    SharedPreferencesUtil.save(this@PassCodeActivity, "SAVE_FITNESS_SCHOOL", "$schoolId")
                                    // No baseline is written here; MainActivity saves one from its
                                    // next step reading and counts from there.
                                    EventBus.getDefault().post("START_FITNESS_COUNT")
                                }

                            } else {
                                showInfoDialogAndDismiss("不在报名时间范围内")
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
