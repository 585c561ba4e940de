package com.xh.module_school.activity.restaurant

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.luck.picture.lib.entity.LocalMedia
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.tamsiree.rxkit.RxTimeTool
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.StudentEvaluation
import com.xh.module.base.common.PictureConfig
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.repository.DataRepository
import com.xh.module_school.R
import com.xingliuhua.xlhratingbar.XLHRatingBar
import f.c.a.b_2
import f.v.a.a.a1.j_2
import f.v.a.a.l0
import f.y.a.l.g_2
import f.y.a.o.f.d_2
import java.io.File

/**
 * The three flags start false and are flipped by their tag views. On publish, each true flag adds
 * its unit name.
 */
class StudentEvaluationPushActivity : BackActivity() {

    var isEducation = false
    var isSchool = false
    var isSupplier = false

    /**
     * Stays empty until an image is picked. An evaluation published without picking one carries an
     * empty img.
     */
    var path = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_student_evaluation_push)
        initClick()
    }

    private fun initClick() {
        findViewById<ConstraintLayout>(R.id.upload).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                l0.a(this@StudentEvaluationPushActivity)
                    .l(f.v.a.a.t0.b_2.v())
                    .j0(true)
                    .I0(1)
                    .n0(PictureConfig.getInstance())
                    .forResult(object : j_2<LocalMedia> {
                        override fun a(result: List<LocalMedia>) {
                            // Only the first picked item is used. An empty result list throws
                            // here.
                            val result1 = result[0]
                            // 在 API 29 及以上优先使用 a() 返回的路径
                            val localMedias: MutableList<File> = ArrayList()
                            // Falls back to o() below API 29, or when a() is null or empty.
                            if (Build.VERSION.SDK_INT >= 29 && !StringUtils.isNullOrEmpty(result1.a())) {
                                localMedias.add(File(result1.a()))
                            } else {
                                localMedias.add(File(result1.o()))
                            }
                            val file = localMedias.get(0)
                            // Kept for publishing. Picking again replaces the previous path.
                            path = file.getPath()
                            Log.d(TAG, "onResult: path$path")
                            b_2.G(this@StudentEvaluationPushActivity)
                                .q(file.getPath())
                                .i1(findViewById<ImageView>(R.id.img))
                        }

                        override fun onCancel() {}
                    })
            }
        })

        findViewById<TextView>(R.id.textView84).setOnClickListener {

            // The background is chosen from the old flag value, and the flag flips afterwards.
            // Grey means the tag was just turned off.
            if (isSchool == true) {
                findViewById<TextView>(R.id.textView84).setBackgroundResource(R.drawable.search_bg_hui)
            } else {
                findViewById<TextView>(R.id.textView84).setBackgroundResource(R.drawable.search_bg_tem)
            }
            isSchool = !isSchool
        }

        findViewById<TextView>(R.id.textView83).setOnClickListener {
            if (isEducation == true) {
                findViewById<TextView>(R.id.textView83).setBackgroundResource(R.drawable.search_bg_hui)
            } else {
                findViewById<TextView>(R.id.textView83).setBackgroundResource(R.drawable.search_bg_tem)
            }
            isEducation = !isEducation
        }

        findViewById<TextView>(R.id.textView85).setOnClickListener {
            if (isSupplier == true) {
                findViewById<TextView>(R.id.textView85).setBackgroundResource(R.drawable.search_bg_hui)
            } else {
                findViewById<TextView>(R.id.textView85).setBackgroundResource(R.drawable.search_bg_tem)
            }
            isSupplier = !isSupplier
        }
    }

    /**
     * Shared by dialog actions that only close the dialog.
     */
    object DismissClickListener : d_2.b_2 {
        override fun a(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_publish, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.publish -> {
                QMUIDialog.h_2(this)
                    .O("提示")
                    .W("确认发布评价吗？")
                    .M(g_2.i(this))
                    .h(
                        "取消",
                        DismissClickListener
                    )
                    .e(
                        0,
                        "确定",
                        2,
                     object : d_2.b_2 {
                         override fun a(dialog: QMUIDialog, index: Int) {
                             try {
                                 // Units are appended in a fixed order: school, education bureau,
                                 // supplier. Each ends with two spaces. With school and supplier
                                 // selected this gives "@示例学校  @示例供应商  ". It stays empty if none
                                 // is selected.
                                 var unitName = ""
                                 if (isSchool==true) {
                                     unitName ="$unitName@示例学校  "
                                 }
                                 if (isEducation==true) {
                                     unitName ="$unitName@教育局  "
                                 }
                                 if (isSupplier==true) {
                                     unitName ="$unitName@示例供应商  "
                                 }
                                 val studentEvaluations =
                                     DataRepository.evalutionList
                                 val userName = DataRepository.userInfo.realName
                                 val userImg = DataRepository.userInfo.face
                                 // The rating is widened to Double to fit the StudentEvaluation
                                 // field.
                                 val score: Double =
                                     findViewById<XLHRatingBar>(R.id.ratingBar).rating.toDouble()
                                 val evaluation: String =
                                     findViewById<EditText>(R.id.editText2).text.toString()
                                 val time = RxTimeTool.getCurrentDateTime("yyyy-MM-dd HH:mm:ss")
                                 val img: String = path
                                 // A new evaluation has no reply yet, so the reply fields start as
                                 // empty strings.
                                 val replyUser = ""
                                 val replyUserImg = ""
                                 val replyTime = ""
                                 // Appended to the list held by DataRepository.evalutionList.
                                 studentEvaluations.add(
                                     StudentEvaluation(
                                         userName,
                                         userImg,
                                         score,
                                         evaluation,
                                         unitName,
                                         replyUser,
                                         time,
                                         img,
                                         replyUserImg,
                                         replyTime,null))
                                 // The dialog is dismissed first. The success dialog is posted 200
                                 // ms later through mHandler.
                                 dialog.dismiss()
                                 mHandler.postDelayed(object : Runnable {
                                     override fun run() {
                                         showSuccessDialogAndFinish("发布成功")
                                     }
                                 }, 200)
                             }catch (e:Exception){
                                 e.printStackTrace()
                             }
                         }

                     })
                    .l(R.style.QMUI_Dialog)
                    .show()

            }
        }

        // The super result is returned even after handling publish.
        return super.onOptionsItemSelected(item)
    }
}
