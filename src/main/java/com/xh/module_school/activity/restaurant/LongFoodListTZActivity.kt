/*
 * Shows the food picture for one student on one date and lets the user pick another date. The date
 * lives in the dataTv text as yyyy-MM-dd. onCreate writes the current date there before the first
 * request, and each pick rewrites it and requests again. initData reads that text as the query
 * date, loads either the returned image or a placeholder into imageView13, and swaps that view's
 * click listener to match. The year, month and day fields only seed the picker when the text is
 * empty or a single dash.
 */
package com.xh.module_school.activity.restaurant

import android.app.DatePickerDialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.common.PictureConfig
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.FoodWeekStudent
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.utils.PathUtils
import com.xh.module_school.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class LongFoodListTZActivity : BackActivity() {
    /**
     * Read once at construction to seed the three picker fields below.
     */
    var calendar: Calendar = Calendar.getInstance(Locale.CHINA)
    var myear = calendar[Calendar.YEAR]
    var mmonth = calendar[Calendar.MONTH]
    /**
     * The day is the current day of month plus one; mmonth starts as Calendar's 0-based month, but
     * onDateSet later stores a 1-based month here.
     */
    var mday = calendar[Calendar.DATE] + 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_long_food_tz_list)
        findViewById<ImageView>(R.id.iv_finish).setOnClickListener { finish() }
        // Uses the device default locale; this yyyy-MM-dd pattern is also what the click handler
        // splits and what initData sends as the date.
        val format = SimpleDateFormat("yyyy-MM-dd")
        val c = Calendar.getInstance()
        val date = format.format(c.time)
        findViewById<TextView>(R.id.dataTv).text = date
        // Must follow the text assignment, since initData reads the query date from dataTv.
        initData()
        findViewById<TextView>(R.id.dataTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                var myears = myear
                // These values are used only when dataTv is empty or a single dash; subtracting
                // one turns the 1-based month stored by onDateSet into the picker's 0-based month.
                var mmonths = mmonth - 1
                var mdays = mday
                if (!StringUtils.isNullOrEmpty(findViewById<TextView>(R.id.dataTv).text.toString())) {
                    if (findViewById<TextView>(R.id.dataTv).text.toString() != "-") {
                        // Splits the shown text on dashes, so text such as year-03-15 gives month
                        // index 2 and day 15; text that is not three numeric parts throws here.
                        myears = findViewById<TextView>(R.id.dataTv).text.toString()
                            .split("-".toRegex()).toTypedArray()[0].toInt()
                        mmonths =
                            findViewById<TextView>(R.id.dataTv).text.toString().split("-".toRegex())
                                .toTypedArray()[1].toInt() - 1
                        mdays =
                            findViewById<TextView>(R.id.dataTv).text.toString().split("-".toRegex())
                                .toTypedArray()[2].toInt()
                    }
                }
                val datePickerDialog = DatePickerDialog(
                    this@LongFoodListTZActivity,
                    DatePickerDialog.THEME_HOLO_LIGHT,
                    object : DatePickerDialog.OnDateSetListener {
                        override fun onDateSet(
                            view: DatePicker,
                            year: Int,
                            month: Int,
                            dayOfMonth: Int
                        ) {
                            // The picker month is 0-based, so month 2 and day 5 are shown as
                            // -03-05 after the zero-padded four-digit year.
                            findViewById<TextView>(R.id.dataTv).text = String.format(
                                "%04d-%02d-%02d",
                                year,
                                month + 1,
                                dayOfMonth
                            )
                            // Stored 1-based to match the minus one in the fallback path of the
                            // click handler.
                            mmonth = month + 1
                            myear = year
                            mday = dayOfMonth
                            // Re-queries using the text just written, so the text must be set
                            // first.
                            initData()
                        }
                    },
                    myears,
                    mmonths,
                    mdays
                )
                datePickerDialog.show()
            }
        })
    }

    private fun initData() {
        val studentId = DataRepository.studentList[0].id
        SchoolApiClient.getInstance()
            .getFoodWeekStudent(studentId, findViewById<TextView>(R.id.dataTv).text.toString(), object :
                ResponseCallback<SimpleResponse<FoodWeekStudent>>() {
                override fun onSuccess(b: SimpleResponse<FoodWeekStudent>) {
                    // Logs the whole response as JSON under TAG.
                    Log.d(TAG, gson.toJson(b))
                    // This endpoint signals success with code 1, whereas the week-list request in
                    // the other activity checks for 0.
                    if (b.code == 1) {
                        Glide.with(this@LongFoodListTZActivity)
                            .load(b.data.foodUrl)
                            .into(findViewById<ImageView>(R.id.imageView13))
                        // The listener is replaced on every successful load, so it always previews
                        // the URL from the latest response.
                        findViewById<ImageView>(R.id.imageView13).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                val selectList: MutableList<LocalMedia> = ArrayList()
                                val selectBean = LocalMedia()
                                // The preview list holds a single LocalMedia built from the
                                // composed path, and openExternalPreview starts at index 0, that
                                // only item.
                                selectBean.path = PathUtils.composePath(
                                    b.data.foodUrl
                                )
                                selectList.add(selectBean)
                                PictureSelector.create(this@LongFoodListTZActivity)
                                    .themeStyle(R.style.picture_default_style)
                                    .isNotPreviewDownload(true)
                                    .imageEngine(PictureConfig.getInstance())
                                    .openExternalPreview(0, selectList)
                            }
                        })

                    } else {
                        // A reply with a code other than 1 whose message contains 查询成功 shows no
                        // dialog, but it still switches to the placeholder below.
                        if (!b.message.contains("查询成功")) {
                            showFailDialogAndDismiss(b.message)
                        }
                        Glide.with(this@LongFoodListTZActivity)
                            .load(R.drawable.bg_food_no)
                            .into(findViewById<ImageView>(R.id.imageView13))
                        // An empty listener replaces any earlier preview listener, so tapping the
                        // placeholder does nothing.
                        findViewById<ImageView>(R.id.imageView13).setOnClickListener {
                            //无法点击
                        }
                    }
                }

                // Errors show the placeholder and clear any preview listener from an earlier date.
                override fun onError(e: Throwable) {
                    dismissDialog()
                    // e.message can be null, so the exception's string form serves as the fallback
                    // text.
                    showFailDialogAndDismiss(e.message ?: e.toString())
                    Glide.with(this@LongFoodListTZActivity)
                        .load(R.drawable.bg_food_no)
                        .into(findViewById<ImageView>(R.id.imageView13))
                    findViewById<ImageView>(R.id.imageView13).setOnClickListener {
                        //无法点击
                    }
                }

            })

    }
}
