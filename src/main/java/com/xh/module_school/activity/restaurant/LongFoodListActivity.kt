/*
 * Shows a student's meal for the next order date: its picture, its price and whether it is
 * ordered. The data comes from getStudentReport, called with the current school, the first student
 * in DataRepository.studentList and the user's uid. The order date is tomorrow, or the day after
 * tomorrow from 15:00 local time on. The back icon finishes the activity, and the record icon
 * opens BoredMeetRecordActivity.
 */
package com.xh.module_school.activity.restaurant

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.xh.module.base.BaseActivity
import com.xh.module.base.entity.result.BoredMeetMain
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R

import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.api.BoredMeetApi
import com.xh.module.base.callback.ResponseCallback

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class LongFoodListActivity : BaseActivity() {

    var calendar: Calendar = Calendar.getInstance(Locale.CHINA)
    /**
     * These are read when the activity is constructed. mmonth is zero-based, so January is 0.
     */
    val myear = calendar.get(Calendar.YEAR)
    val mmonth = calendar.get(Calendar.MONTH)
    /**
     * This is a plain day number and does not roll into the next month: on the 31st it gives 32,
     * and initData can raise it to 33.
     */
    var mday = calendar.get(Calendar.DAY_OF_MONTH) + 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_long_food_list)
        initData()
        findViewById<ImageView>(R.id.iv_finish).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })

    }

    private fun initData() {
        // from 15:00 on, the order date moves one more day ahead
        if (calendar.get(Calendar.HOUR_OF_DAY) >= 15) {
            Log.d(TAG, "onSuccess: 当前超过15点")
            mday = calendar.get(Calendar.DAY_OF_MONTH) + 2
        }
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        // Calendar.add rolls over the month and year, so on the last day of a month at 16:00 the
        // formatted date is the 2nd of the next month.
        val c = Calendar.getInstance()
        if (c.get(Calendar.HOUR_OF_DAY) >= 15) {
            c.add(Calendar.DAY_OF_MONTH, 2)
        } else {
            c.add(Calendar.DAY_OF_MONTH, 1)
        }
        val formatdate = simpleDateFormat.format(c.time)
        // studentList[0] needs at least one student in the list; if it is empty, it throws before
        // any request is sent.
        BoredMeetApi.getInstance().getStudentReport(
            DataRepository.school.id,
            DataRepository.studentList[0].id,
            DataRepository.userInfo.uid,
            formatdate,
            object : ResponseCallback<SimpleResponse<BoredMeetMain>>() {
                override fun onSuccess(response: SimpleResponse<BoredMeetMain>) {
                    Log.d(TAG, gson.toJson(response))
                    if (response.code == 0){
                        Glide.with(this@LongFoodListActivity)
                            .load(response.data.footUrl)
                            .into(findViewById<ImageView>(R.id.imageView13))
                        // Shows "-" when the price is null or empty.
                        findViewById<TextView>(R.id.priceTv22).text = if(StringUtils.isNullOrEmpty(response.data.price)) "-" else response.data.price
                        val isOrderMeal = response.data.isOrderMeal
                        // Only the value 1 counts as ordered, and any other value, null included,
                        // shows "未订".
                        findViewById<TextView>(R.id.registrationStatusTv).text = when (isOrderMeal) {
                            1 -> "已订"
                            else -> "未订"
                        }
                    }else{
                        // A non-zero code shows the server's message, and the views keep their
                        // layout defaults.
                        showFailDialogAndDismiss(response.message)
                    }
                }

                override fun onError(throwable: Throwable) {
                    // On a failed request the code only dismisses the dialog, and the views keep
                    // their defaults.
                    dismissDialog()
                }

            })


        findViewById<ImageView>(R.id.recordImg).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@LongFoodListActivity,BoredMeetRecordActivity::class.java))
            }

        })
    }
}
