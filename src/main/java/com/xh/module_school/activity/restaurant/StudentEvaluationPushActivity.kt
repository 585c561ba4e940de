/*
 * Lets a user compose a restaurant student evaluation: pick one gallery image, toggle three unit
 * tags, set a rating, type text, then publish from the options menu. The click handlers wired in
 * initClick store the chosen image path and the tag flags in activity fields. Those fields are
 * read only when the publish confirmation's confirm action runs. That action builds a
 * StudentEvaluation, appends it to DataRepository.evalutionList and shows a success message after
 * a short delay.
 */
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
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import java.io.File

class StudentEvaluationPushActivity : BackActivity() {

    /**
     * Selection flags for the three unit tags; all start false, each tap flips one, and publishing
     * turns the true ones into the unitName text.
     */
    var isEducation = false
    var isSchool = false
    var isSupplier = false

    /**
     * Stays empty until an image is picked, so an evaluation published without a pick carries an
     * empty img.
     */
    var path = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_student_evaluation_push)
        initClick()
    }

    private fun initClick() {
        // Opens the image gallery; only the first returned item is used, and picking again
        // replaces the previous image.
        findViewById<ConstraintLayout>(R.id.upload).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                PictureSelector.create(this@StudentEvaluationPushActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .isWeChatStyle(true)
                    .selectionMode(1)
                    .imageEngine(PictureConfig.getInstance())
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: List<LocalMedia>) {
                            val result1 = result[0]
                            // 在 API 29 及以上优先使用 androidQToPath
                            val localMedias: MutableList<File> = ArrayList()
                            // Falls back to path below API 29, or when androidQToPath is null or empty.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !StringUtils.isNullOrEmpty(result1.androidQToPath)) {
                                localMedias.add(File(result1.androidQToPath))
                            } else {
                                localMedias.add(File(result1.path))
                            }
                            // localMedias always holds exactly one file here, so index 0 is the
                            // chosen image.
                            val file = localMedias.get(0)
                            // Overwritten on each pick, so the latest pick is what publishing
                            // stores.
                            path = file.getPath()
                            Log.d(TAG, "onResult: path$path")
                            // Previews the picked file in the img view from the same path that is
                            // stored.
                            Glide.with(this@StudentEvaluationPushActivity)
                                .load(file.getPath())
                                .into(findViewById<ImageView>(R.id.img))
                        }

                        // Cancelling leaves path and the preview as they were.
                        override fun onCancel() {}
                    })
            }
        })

        findViewById<TextView>(R.id.textView84).setOnClickListener {

            // The check reads the state before the flip: true means already selected, so it gets
            // the search_bg_hui background and becomes false. First tap: false, so search_bg_tem
            // and isSchool becomes true.
            if (isSchool == true) {
                findViewById<TextView>(R.id.textView84).setBackgroundResource(R.drawable.search_bg_hui)
            } else {
                findViewById<TextView>(R.id.textView84).setBackgroundResource(R.drawable.search_bg_tem)
            }
            isSchool = !isSchool
        }

        findViewById<TextView>(R.id.textView83).setOnClickListener {
            // Same toggle as the school tag: search_bg_tem marks selected, search_bg_hui
            // unselected.
            if (isEducation == true) {
                findViewById<TextView>(R.id.textView83).setBackgroundResource(R.drawable.search_bg_hui)
            } else {
                findViewById<TextView>(R.id.textView83).setBackgroundResource(R.drawable.search_bg_tem)
            }
            isEducation = !isEducation
        }

        findViewById<TextView>(R.id.textView85).setOnClickListener {
            // Same toggle for the supplier tag.
            if (isSupplier == true) {
                findViewById<TextView>(R.id.textView85).setBackgroundResource(R.drawable.search_bg_hui)
            } else {
                findViewById<TextView>(R.id.textView85).setBackgroundResource(R.drawable.search_bg_tem)
            }
            isSupplier = !isSupplier
        }
    }

    /**
     * Shared listener that only closes the dialog; used for the cancel action.
     */
    object DismissClickListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Supplies the publish item handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.menu_publish, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // Publishing waits for confirmation; only the confirm action saves anything.
            R.id.publish -> {
                QMUIDialog.MessageDialogBuilder(this)
                    .setTitle("提示")
                    .setMessage("确认发布评价吗？")
                    .setSkinManager(QMUISkinManager.defaultInstance(this))
                    .addAction(
                        "取消",
                        DismissClickListener
                    )
                    .addAction(
                        0,
                        "确定",
                        QMUIDialogAction.ACTION_PROP_NEGATIVE,
                     object : QMUIDialogAction.ActionListener {
                         // Builds the new evaluation from current field and view values at confirm
                         // time, not at pick or toggle time.
                         override fun onClick(dialog: QMUIDialog, index: Int) {
                             try {
                                 // Tags are appended in a fixed order (school, education,
                                 // supplier), each followed by two spaces. With school and
                                 // supplier selected: "@示例学校  @示例供应商  ". With none selected it
                                 // stays empty.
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
                                 // Reads the rating bar's current rating, converted to Double.
                                 val score: Double =
                                     findViewById<XLHRatingBar>(R.id.ratingBar).rating.toDouble()
                                 val evaluation: String =
                                     findViewById<EditText>(R.id.editText2).text.toString()
                                 // Publish time as a formatted string, e.g. "2000-01-01 12:00:00"
                                 // in the yyyy-MM-dd HH:mm:ss pattern.
                                 val time = RxTimeTool.getCurrentDateTime("yyyy-MM-dd HH:mm:ss")
                                 val img: String = path
                                 // A new evaluation has no reply yet, so the reply fields are
                                 // empty and the last argument is null.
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
                                 // Dismissed only after the add succeeds; if an exception is
                                 // thrown first, the dialog stays open.
                                 dialog.dismiss()
                                 // Shows the success message 200 ms after the confirm dialog
                                 // closes, through the inherited mHandler.
                                 mHandler.postDelayed(object : Runnable {
                                     override fun run() {
                                         showSuccessDialogAndFinish("发布成功")
                                     }
                                 }, 200)
                             }catch (e:Exception){
                                 // Any exception while building or adding the entry is only
                                 // printed, and no success message is posted.
                                 e.printStackTrace()
                             }
                         }

                     })
                    .create(R.style.QMUI_Dialog)
                    .show()

            }
        }

        // Every item, publish included, also returns the superclass result.
        return super.onOptionsItemSelected(item)
    }
}
