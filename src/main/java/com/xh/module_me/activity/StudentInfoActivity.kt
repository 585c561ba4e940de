/*
 * Displays and edits the first student in DataRepository.studentList. The editable fields are
 * name, student card number, photo, and, depending on server configuration, ID card number,
 * student number and face verification. onCreate fills the fixed fields and wires click handlers
 * that open edit dialogs. Each dialog's confirm action validates the input, calls SchoolApiClient
 * or FriendService, and on a response code of 1 updates the TextView and, for most fields, the
 * cached student in DataRepository. A getIconList response decides which optional rows become
 * visible and attaches their handlers; the face row also starts selectFace, which onStart repeats
 * once isShowFace is set. A photo change runs through PictureSelector, a Qiniu upload, then
 * updateHeadImage.
 */
package com.xh.module_me.activity

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.luck.picture.lib.entity.LocalMedia
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.FaceBean
import com.xh.module.base.entity.Teacher
import com.xh.module.base.entity.UIView
import com.xh.module.base.entity.XingHua
import com.xh.module.base.entity.request.StudentQueryByParentIdRequest
import com.xh.module.base.qiniu.QiniuTools
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.utils.IdentityUtils
import com.xh.module.base.utils.PathUtils
import com.xh.module.base.view.MyQMUIEditDialog
import com.xh.module_me.R
import de.hdodenhof.circleimageview.CircleImageView
import com.bumptech.glide.Glide
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.FriendService
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.utils.PermissionTipHelper
import com.xh.module.base.common.PictureConfig
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.tools.ToastUtils
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.tbruyelle.rxpermissions2.RxPermissions
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException

class StudentInfoActivity : BackActivity() {
    /**
     * Views of the agreement dialog. They stay null until initView inflates dialog_xieyi_pay, and
     * initClick reads them afterwards.
     */
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var tvSure: Button? = null
    private var scrollView: ScrollView? = null
    private var inflate: View? = null
    /**
     * Only the dismiss listener in initClick reads this timer. When it is non-null, dismissing the
     * agreement dialog calls its onFinish.
     */
    private var agreeCountDownTimer: CountDownTimer? = null
    /**
     * AlertDialog that wraps the inflated agreement layout. initView creates it but does not show
     * it.
     */
    private var dialog: Dialog? = null
    /**
     * Gate for the agreement dialog's confirm button: FaceWorkActivity opens only while this is
     * true. The cancel button resets it to false.
     */
    private var isCountEnd = false
    /**
     * Stateless singleton listener whose action only closes the dialog. Because it holds nothing,
     * it can be attached to any number of dialogs.
     */
    internal object CancelDialogListener:QMUIDialogAction.ActionListener{
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }
    /**
     * Opens the ID card editor. Its confirm action checks the number with IdentityUtils, sends it
     * through updateIdCard, and on success writes it to both idCardTv and the cached student.
     */
    private fun clickIdCard(){
        val builder = MyQMUIEditDialog.EditDialogBuilder(this)
        // TYPE_CLASS_NUMBER alone would allow digits only. The key listener "0123456789xX" also
        // admits x and X, so a trailing check letter can be typed. LengthFilter(18) stops input at
        // 18 characters.
        builder.setTitle("身份证号").setSkinManager(QMUISkinManager.defaultInstance(this))
                .setInputType(EditorInfo.TYPE_CLASS_NUMBER)
                .setKeyListener("0123456789xX")
                .setFilters(arrayOf<InputFilter.LengthFilter>(InputFilter.LengthFilter(18)))
                .addAction("取消", CancelDialogListener)
                .addAction("确定") { dialog, _ ->
                    val text = builder.editText
                    // The text is read when confirm is pressed, not when the dialog is built, so
                    // it holds what the user typed last.
                    val idCard = text.text.toString()
                    // On invalid input the dialog stays open, because return@addAction skips the dismiss,
                    // so the user can correct the text.
                    if (!IdentityUtils.isValidIdCard(idCard)){
                        ToastUtils.s(this@StudentInfoActivity, "请输入正确的身份证号")
                        return@addAction
                    }
                    // The input dialog closes before the request goes out. From here the result
                    // reaches the user only through the success or failure dialogs.
                    dialog.dismiss()
                    val studentService = SchoolApiClient.getInstance()
                    // Precondition: studentList must hold at least one entry, because index 0 is
                    // read directly. Every method in this class edits that first student.
                    val studentInfo = DataRepository.studentList[0]
                    studentService.updateIdCard(studentInfo.id, idCard,
                            object : ResponseCallback<SimpleResponse<*>>() {
                                override fun onSuccess(t: SimpleResponse<*>) {
                                    dismissDialog()
                                    // A code of 1 is the success value in every callback of this
                                    // class. Any other code shows the server's message through
                                    // showFailDialogAndDismiss.
                                    if (t.code == 1) {
                                        showSuccessDialogAndDismiss("修改成功")
                                        findViewById<TextView>(R.id.idCardTv).text = idCard
                                        // The cache is updated as well as the view, so the next
                                        // onCreate shows the new number from identityCard.
                                        DataRepository.studentList[0].identityCard=idCard
                                    } else {
                                        showFailDialogAndDismiss(t.message)
                                    }

                                }

                                // A transport failure is only logged. The user sees no message,
                                // and the field keeps its old value.
                                override fun onError(t: Throwable) {
                                    dismissDialog()
                                    Log.e(TAG, "onError: getHeadmasterInfoByClassID", t)
                                }
                            })
                }
                .create(R.style.QMUI_Dialog)
        builder.show()
    }
    /**
     * Opens the student number editor, modelled on clickIdCard. Validation only rejects blank
     * input, and updateStudentId also receives the role's school_id as a string. A successful save
     * updates idCardTv4 but no cached field.
     */
    private fun clickStudentId(){
        val builder = MyQMUIEditDialog.EditDialogBuilder(this)
        builder.setTitle("学号").setSkinManager(QMUISkinManager.defaultInstance(this))
                .setInputType(EditorInfo.TYPE_CLASS_NUMBER)
                .setFilters(arrayOf<InputFilter.LengthFilter>(InputFilter.LengthFilter(18)))
                .addAction("取消", CancelStudentIdDialogListener)
                .addAction("确定") { dialog, _ ->
                    val text = builder.editText
                    val studentNumber = text.text.toString()
                    // The trim is used only for the emptiness test, so "   " is rejected. A value
                    // like " 12 " passes and is sent with its spaces.
                    if (studentNumber.trim().isEmpty()){
                        ToastUtils.s(this@StudentInfoActivity, "请先输入学号")
                        return@addAction
                    }
                    dialog.dismiss()
                    val studentService = SchoolApiClient.getInstance()
                    val studentInfo = DataRepository.studentList[0]
                    studentService.updateStudentId(studentInfo.id, studentNumber,DataRepository.role.school_id.toString(),
                            object : ResponseCallback<SimpleResponse<*>>() {
                                override fun onSuccess(t: SimpleResponse<*>) {
                                    dismissDialog()
                                    if (t.code == 1) {
                                        showSuccessDialogAndDismiss("修改成功")
                                        // No DataRepository field is written here. The next load
                                        // of the screen reads the number again through
                                        // getStudentId.
                                        findViewById<TextView>(R.id.idCardTv4).text = studentNumber
                                    } else {
                                        showFailDialogAndDismiss(t.message)
                                    }

                                }

                                override fun onError(t: Throwable) {
                                    dismissDialog()
                                    Log.e(TAG, "onError: getHeadmasterInfoByClassID", t)
                                }
                            })
                }
                .create(R.style.QMUI_Dialog)
        builder.show()
    }
    /**
     * Fetches the stored student number into idCardTv4. The only caller is the getIconList
     * handler, and only when a "学号" icon is present. A code other than 1 leaves the view unchanged
     * without any message.
     */
    private fun getStudentId(){
        val studentService = SchoolApiClient.getInstance()
        val studentInfo = DataRepository.studentList[0]
        studentService.getStudentIdNumber(studentInfo.id,
            object : ResponseCallback<SimpleResponse<XingHua>>() {
                override fun onSuccess(t: SimpleResponse<XingHua>) {
                    dismissDialog()
                    if (t.code == 1) {
                        findViewById<TextView>(R.id.idCardTv4).text = t.data.number
                    }
                }

                override fun onError(t: Throwable) {
                    dismissDialog()
                    Log.e(TAG, "onError: getHeadmasterInfoByClassID", t)
                }
            })
    }
    /**
     * Same dismiss-only behaviour as CancelDialogListener. Each dialog gets its own object, but
     * all of them act the same way.
     */
    internal object CancelStudentIdDialogListener:QMUIDialogAction.ActionListener{
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }
    internal object CancelStudentNameDialogListener:QMUIDialogAction.ActionListener{
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }
    internal object CancelStudentNameEditListener:QMUIDialogAction.ActionListener{
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }
    internal object CancelCardNoDialogListener:QMUIDialogAction.ActionListener{
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }
    internal object CancelCardNoEditListener:QMUIDialogAction.ActionListener{
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }
    /**
     * The getIconList response sets these flags to true for each matching icon name. Only
     * isShowFace is read later, by onStart; the other two are only set.
     */
    var isShowIdCard = false
    var isShowStudentId = false
    var isShowFace = false
    /**
     * initView must run before initClick, which attaches listeners to the views found here. Each
     * `as` cast throws if the layout lacks the id.
     */
    private fun initView() {
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_xieyi_pay, null)
        tvTitle = inflate?.findViewById<View>(R.id.tv_title) as TextView
        tvContent = inflate?.findViewById<View>(R.id.tv_content) as TextView
        tvSure = inflate?.findViewById<View>(R.id.tv_sure) as Button
        scrollView = inflate?.findViewById<View>(R.id.scrollView) as ScrollView
        dialog = AlertDialog.Builder(this).setView(inflate).create()
    }
    /**
     * Queries the face certificate for the student, passing 2 as the second argument. On code 1 it
     * marks the row certified, relabels and selects the button, and caches faceId and faceUrl. Any
     * other code marks the row uncertified and deselects the button.
     */
    private fun selectFace() {
        val studentService = SchoolApiClient.getInstance()
        val studentInfo = DataRepository.studentList[0]
        studentService.getFaceCert(studentInfo.id,2,
            object : ResponseCallback<SimpleResponse<FaceBean>>() {
                override fun onSuccess(t: SimpleResponse<FaceBean>) {
                    dismissDialog()
                    if (t.code == 1) {
                        findViewById<TextView>(R.id.tv_face_cert).text="已认证"
                        findViewById<TextView>(R.id.tv_face_select).text="修改"
                        // The selected state follows the certificate result: true after success,
                        // false otherwise. The same property is set on the fixed action labels in
                        // onCreate.
                        findViewById<TextView>(R.id.tv_face_select).isSelected=true
                        Log.i("123456",t.data.faceUrl)
                        DataRepository.faceId = t.data.id
                        DataRepository.faceUrl = t.data.faceUrl
                    } else {
                        findViewById<TextView>(R.id.tv_face_cert).text="未认证"
                        findViewById<TextView>(R.id.tv_face_select).text="去认证"
                        findViewById<TextView>(R.id.tv_face_select).isSelected=false
                    }
                    // faceState takes t.code in both branches, so other code reading it sees 1
                    // only after a successful lookup.
                    DataRepository.faceState = t.code
                }
                override fun onError(t: Throwable) {
                    dismissDialog()
                    Log.e(TAG, "onError: getHeadmasterInfoByClassID", t)
                }
            })
    }
    /**
     * Reads the whole stream as UTF-8, line by line, ending each line with "\n". For example, the
     * input "a\r\nb" becomes "a\nb\n", and an empty stream gives "". If an IOException occurs
     * mid-read, the text read so far is returned. The stream is not closed here; initAssets closes
     * it through use.
     */
    fun getString(`in`: InputStream?): String {
        var inputReader: InputStreamReader? = null
        try {
            // The UnsupportedEncodingException catch covers the charset-name lookup that this
            // constructor performs.
            inputReader = InputStreamReader(`in`, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        val bufReader = BufferedReader(inputReader)
        var line: String
        val result = StringBuffer("")

        try {
            while (true) {
                // readLine strips the line terminator and returns null at end of stream. The elvis
                // operator turns that null into the loop exit, and the next two lines put a
                // uniform "\n" back.
                line = bufReader.readLine() ?: break
                result.append(line)
                result.append("\n")
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return result.toString()
    }
    //初始化assets目录下的txt转成的String
    fun initAssets(fileName: String?): String {
        // An empty string is returned if the asset cannot be opened or read. A null fileName
        // throws NullPointerException at `!!`, which the IOException catch does not handle.
        var txt = ""
        val inputStream: InputStream
        try {
            inputStream = assets.open(fileName!!)
            // use closes the asset stream even when getString throws.
            txt = inputStream.use { getString(it) }
        } catch (e1: IOException) {
            e1.printStackTrace()
        }
        return txt
    }
    /**
     * Must run after initView, because inflate, tvSure, dialog and scrollView are assigned there.
     * The `as Button` cast on tv_cancle throws if inflate is null.
     */
    fun initClick() {
        tvSure?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The agreement dialog's confirm button launches FaceWorkActivity with request
                // code 1000 only when isCountEnd is true. The dialog is dismissed in either case.
                if (isCountEnd) {
                    val intent = Intent(this@StudentInfoActivity, FaceWorkActivity::class.java)
                    startActivityForResult(intent, 1000)
                }
                dialog?.dismiss()
            }
        })
        (inflate?.findViewById<View>(R.id.tv_cancle) as Button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                isCountEnd = false
                dialog?.dismiss()
            }
        })
        // This listener runs on every dismissal, including those from the two buttons. It calls
        // the timer's onFinish directly, so its completion logic runs at that moment. It also
        // scrolls the content back to the top, so the next showing starts from the beginning.
        dialog?.setOnDismissListener(DialogInterface.OnDismissListener { dialog1: DialogInterface? ->
            if (agreeCountDownTimer != null) {
                agreeCountDownTimer!!.onFinish()
            }
            scrollView?.smoothScrollTo(0, 0)
        })
    }
    /**
     * The order in onCreate matters. setContentView comes before any findViewById, initView comes
     * before initClick, and initClick runs last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_student_info)
        initView()
        // The student is captured once here, and the photo sheet handler below keeps reading this
        // captured reference.
        val mStudent = DataRepository.studentList[0]
        findViewById<TextView>(R.id.studentNameTv).text = mStudent.name
        findViewById<TextView>(R.id.classNameTv).text = mStudent.className
        findViewById<TextView>(R.id.schoolNameTv).text = mStudent.schoolName

        // With no card number, the field shows only a hint and the action label reads "绑定".
        // Otherwise it shows the number and the label reads "修改".
        if (StringUtils.isNullOrEmpty(mStudent.cardNo)) {
            findViewById<TextView>(R.id.cardNoTv).hint = "请输入学生卡卡号"
            findViewById<TextView>(R.id.phoneTv2).text = "绑定"
        } else {
            findViewById<TextView>(R.id.cardNoTv).text = mStudent.cardNo
            findViewById<TextView>(R.id.phoneTv2).text = "修改"
        }
        findViewById<TextView>(R.id.studentName).isSelected = true
        findViewById<TextView>(R.id.phoneTv2).isSelected = true
        findViewById<TextView>(R.id.idCardTv2).isSelected = true
        findViewById<TextView>(R.id.idCardTv5).isSelected = true
        // Both the name label and the name value open the same edit dialog, each with its own
        // cancel object.
        findViewById<TextView>(R.id.studentName).setOnClickListener {
            val builder = QMUIDialog.EditTextDialogBuilder(this@StudentInfoActivity)
            builder.setTitle("学生姓名修改")
                    .setSkinManager(QMUISkinManager.defaultInstance(this))
                    .setInputType(InputType.TYPE_CLASS_TEXT)
                    .addAction("取消",CancelStudentNameDialogListener)
                    .addAction("确定") { dialog, _ ->
                        val text = builder.editText
                        val studentName = text.text.toString()
                        if (studentName.trim().isEmpty()) {
                            ToastUtils.s(
                                this@StudentInfoActivity,
                                "请先输入学生姓名"
                            )
                            return@addAction
                        }
                        // The dialog closes before updateStudentName runs, and the blank check
                        // above has already returned without closing it.
                        dialog.dismiss()
                        val friendService = FriendService.getInstance()
                        friendService.updateStudentName(
                            DataRepository.studentList[0].id,
                            studentName,
                            object : ResponseCallback<SimpleResponse<*>>() {
                                override fun onSuccess(t: SimpleResponse<*>) {
                                    if (t.code == 1) {
                                        showSuccessDialogAndDismiss("修改成功")
                                        findViewById<TextView>(R.id.studentNameTv).text = studentName
                                        // The cached name is updated before the event is posted.
                                        // Subscribers that react to "EVENT_UPDATE_STUDENT_NAME" by
                                        // reading DataRepository therefore see the new name.
                                        DataRepository.studentList[0].name = studentName
                                        EventBus.getDefault().post("EVENT_UPDATE_STUDENT_NAME")
                                        //发布事件
                                    } else {
                                        showFailDialogAndDismiss(t.message)
                                    }

                                }

                                override fun onError(t: Throwable) {
                                    dismissDialog()
                                    Log.e(TAG, "onError: getHeadmasterInfoByClassID", t)
                                }
                            })
                    }
                    .create(R.style.QMUI_Dialog)
                    .show()
        }
        findViewById<TextView>(R.id.studentNameTv).setOnClickListener {
            val builder = QMUIDialog.EditTextDialogBuilder(this@StudentInfoActivity)
            builder.setTitle("学生姓名修改")
                    .setSkinManager(QMUISkinManager.defaultInstance(this))
                    .setInputType(InputType.TYPE_CLASS_TEXT)
                    .addAction("取消",CancelStudentNameEditListener)
                    .addAction("确定") { dialog, index ->
                        val text = builder.editText
                        val studentName = text.text.toString()
                        if (studentName.trim().isEmpty()) {
                            ToastUtils.s(
                                this@StudentInfoActivity,
                                "请先输入学生姓名"
                            )
                            return@addAction
                        }
                        dialog.dismiss()
                        val friendService = FriendService.getInstance()
                        friendService.updateStudentName(
                            DataRepository.studentList[0].id,
                            studentName,
                            object : ResponseCallback<SimpleResponse<*>>() {
                                override fun onSuccess(t: SimpleResponse<*>) {
                                    if (t.code == 1) {
                                        showSuccessDialogAndDismiss("修改成功")
                                        findViewById<TextView>(R.id.studentNameTv).text = studentName
                                        DataRepository.studentList[0].name = studentName
                                        EventBus.getDefault().post("EVENT_UPDATE_STUDENT_NAME")
                                        //发布事件
                                    } else {
                                        showFailDialogAndDismiss(t.message)
                                    }

                                }

                                override fun onError(t: Throwable) {
                                    dismissDialog()
                                    Log.e(TAG, "onError: getHeadmasterInfoByClassID", t)
                                }
                            })
                    }
                    .create(R.style.QMUI_Dialog)
                    .show()
        }
        // Both phoneTv2 and cardNoTv open the card number dialog. A successful save also relabels
        // phoneTv2 to "修改", turning a first bind into a modify.
        findViewById<TextView>(R.id.phoneTv2).setOnClickListener {
            val builder = QMUIDialog.EditTextDialogBuilder(this@StudentInfoActivity)
            builder.setTitle("学生卡卡号")
                    .setSkinManager(QMUISkinManager.defaultInstance(this))
                    .setInputType(InputType.TYPE_CLASS_NUMBER)
                    .addAction("取消", CancelCardNoDialogListener)
                    .addAction("确定") { dialog, _ ->
                        val text = builder.editText
                        // Input is limited to numbers by TYPE_CLASS_NUMBER, and only blank input
                        // is rejected here. No length filter is set on this dialog.
                        val carNo = text.text.toString()
                        if (carNo.trim().isEmpty()) {
                            ToastUtils.s(
                                this@StudentInfoActivity,
                                "请先输入学生卡卡号"
                            )
                            return@addAction
                        }
                        dialog.dismiss()
                        val studentService = SchoolApiClient.getInstance()
                        val studentInfo = DataRepository.studentList[0]
                        studentService.updateCardNo(studentInfo.id, carNo,
                                object : ResponseCallback<SimpleResponse<*>>() {
                                    override fun onSuccess(t: SimpleResponse<*>) {
                                        dismissDialog()
                                        if (t.code == 1) {
                                            showSuccessDialogAndDismiss("修改成功")
                                            findViewById<TextView>(R.id.cardNoTv).text = carNo
                                            findViewById<TextView>(R.id.phoneTv2).text = "修改"
                                            // The cardNo cache is what onCreate reads to choose
                                            // between the bind and modify labels.
                                            DataRepository.studentList[0].cardNo = carNo
                                        } else {
                                            showFailDialogAndDismiss(t.message)
                                        }

                                    }

                                    override fun onError(t: Throwable) {
                                        dismissDialog()
                                        Log.e(TAG, "onError: getHeadmasterInfoByClassID", t)
                                    }
                                })
                    }
                    .create(R.style.QMUI_Dialog)
                    .show()
        }
        findViewById<TextView>(R.id.cardNoTv).setOnClickListener {
            val builder = QMUIDialog.EditTextDialogBuilder(this@StudentInfoActivity)
            builder.setTitle("学生卡卡号")
                    .setSkinManager(QMUISkinManager.defaultInstance(this))
                    .setInputType(InputType.TYPE_CLASS_NUMBER)
                    .addAction("取消",CancelCardNoEditListener)
                    .addAction("确定") { dialog, _ ->
                        val text = builder.editText
                        val carNo = text.text.toString()
                        if (carNo.trim().isEmpty()) {
                            ToastUtils.s(
                                this@StudentInfoActivity,
                                "请先输入学生卡卡号"
                            )
                            return@addAction
                        }
                        dialog.dismiss()
                        val studentService = SchoolApiClient.getInstance()
                        val studentInfo = DataRepository.studentList[0]
                        studentService.updateCardNo(
                            studentInfo.id, carNo,
                            object : ResponseCallback<SimpleResponse<*>>() {
                                override fun onSuccess(t: SimpleResponse<*>) {
                                    dismissDialog()
                                    if (t.code == 1) {
                                        showSuccessDialogAndDismiss("修改成功")
                                        findViewById<TextView>(R.id.cardNoTv).text = carNo
                                        findViewById<TextView>(R.id.phoneTv2).text = "修改"
                                        DataRepository.studentList[0].cardNo = carNo
                                    } else {
                                        showFailDialogAndDismiss(t.message)
                                    }

                                }

                                override fun onError(t: Throwable) {
                                    dismissDialog()
                                    Log.e(TAG, "onError: getHeadmasterInfoByClassID", t)
                                }
                            })
                    }
                    .create(R.style.QMUI_Dialog)
                    .show()
        }
        // The tip is shown when CALL_PHONE is missing, but the request is made in every case.
        // After the request completes, a grant opens the dialer and a refusal shows "授权失败".
        findViewById<TextView>(R.id.phoneTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val rxPermission = RxPermissions(this@StudentInfoActivity)
                val isGrant = rxPermission.isGranted(Manifest.permission.CALL_PHONE);
                if (!isGrant) {
                    Log.d(TAG, "pictureSelectSingle: 权限提醒")
                    PermissionTipHelper.show(
                        this@StudentInfoActivity,
                        findViewById<View>(R.id.phoneTv) as TextView,
                        "电话权限说明：",
                        "用于方便打电话"
                    )
                }
                rxPermission
                    .request(Manifest.permission.CALL_PHONE)
                    .subscribe { aBoolean ->
                        Log.e(TAG, "授权$aBoolean")
                        if (aBoolean) {
                            // ACTION_DIAL opens the dialer pre-filled with the number rather than
                            // placing the call. The number is the current text of phoneTv, which
                            // getTeacherInfo fills; for example, "12345" becomes "tel:12345".
                            val intent = Intent(Intent.ACTION_DIAL)
                            intent.data =
                                Uri.parse("tel:" + findViewById<TextView>(R.id.phoneTv).text)
                            this@StudentInfoActivity.startActivity(intent)
                        } else {
                            showFailDialogAndDismiss("授权失败")
                        }
                    }
            }
        })
        // The ID card text is filled only when the cache holds a value. Whether the row is visible
        // is decided later by getIconList.
        if (!TextUtils.isEmpty(DataRepository.studentList[0].identityCard)) {
            findViewById<TextView>(R.id.idCardTv).text = DataRepository.studentList[0].identityCard
        }

        Glide.with(this).load(PathUtils.composePath(mStudent.headimage))
            .into(findViewById<CircleImageView>(R.id.photoIv))

        // The sheet adds "查看原图" only when the captured student has a non-empty headimage, and
        // always adds "更换头像". The tags "Look" and "Update" are what the click listener dispatches
        // on.
        findViewById<LinearLayout>(R.id.photoLayout).setOnClickListener {
            //弹出底部弹框
            val builder = QMUIBottomSheet.BottomListSheetBuilder(this@StudentInfoActivity)
            builder
                    .setGravityCenter(false)
                    .setSkinManager(QMUISkinManager.defaultInstance(this@StudentInfoActivity))
                    .setAddCancelBtn(false)
                    .setAllowDrag(false)
                    .setNeedRightMark(false)
                    .setOnSheetItemClickListener { dialog, itemView, position, tag ->
                        dialog.dismiss()
                        // Items are dispatched by the tag passed to addItem. An untagged or unknown
                        // item only closes the sheet.
                        tag?.let {
                            when (it) {
                                "Update" -> {
                                    pictureSelectSingle()
                                }
                                "Look" -> {
                                    // The preview receives a one-item list and opens it at index
                                    // 0, using the full path that PathUtils.composePath builds.
                                    val selectList = ArrayList<LocalMedia>()
                                    val media = LocalMedia()
                                    media.setPath(PathUtils.composePath(mStudent.headimage))
                                    selectList.add(media)
                                    PictureSelector.create(this@StudentInfoActivity)
                                            .themeStyle(R.style.picture_default_style)
                                            .isNotPreviewDownload(true)
                                            .imageEngine(PictureConfig.getInstance())
                                            .openExternalPreview(0, selectList)
                                }
                                else -> {
                                }
                            }
                        }
                    }
            if (mStudent != null && !TextUtils.isEmpty(mStudent.headimage)) {
                builder.addItem("查看原图", "Look")
            }
            builder.addItem("更换头像", "Update")
            builder.build().show()
        }

        // This button launches FaceWorkActivity directly with request code 1000, without going
        // through the agreement dialog. onStart re-queries the face state when this screen
        // returns.
        findViewById<TextView>(R.id.tv_face_select).setOnClickListener {
            startActivityForResult(
                Intent(this, FaceWorkActivity::class.java),
                1000
            )
        }

        // Loads the class's teacher. Its name and mobile number fill teacherNameTv and phoneTv,
        // and the phone click handler dials that text.
        val studentService = SchoolApiClient.getInstance()
        val studentInfo = DataRepository.studentList[0]
        studentService.getTeacherInfo(studentInfo.clasId,
            object : ResponseCallback<SimpleResponse<Teacher>>() {
                override fun onSuccess(t: SimpleResponse<Teacher>) {
                    dismissDialog()
                    if (t.code == 1) {
                        findViewById<TextView>(R.id.teacherNameTv).text =
                            t.data.userBase.realName
                        findViewById<TextView>(R.id.phoneTv).text = t.data.userBase.mobile
                    }
                }

                override fun onError(t: Throwable) {
                    dismissDialog()
                    Log.e(TAG, "onError: getHeadmasterInfoByClassID", t)
                }
            })

        // Asks for the school's icon list with type 4 and walks every icon of every group,
        // matching names exactly. "身份证" reveals the ID card row and binds clickIdCard. "学号"
        // reveals the student number row and fetches its value. "人脸认证" reveals the face row and
        // calls selectFace. For example, data of [{icons:[{name:"学号"}]}] shows only the student
        // number row and calls getStudentId once.
        SchoolApiClient.getInstance().getIconList(DataRepository.role.school_id,4,object:
            ResponseCallback<SimpleResponse<MutableList<UIView>>>(){
            override fun onSuccess(t: SimpleResponse<MutableList<UIView>>) {
                dismissDialog()
                if (t.code==1){
                    t.data.forEach {
                        // A group whose icons list is null is skipped.
                        if (it.icons != null) {
                            for (icon in it.icons!!) {
                                if (icon.name == "身份证") {
                                    isShowIdCard = true
                                    // Five views make up each optional row, and all of them are
                                    // switched on together so that the row and its dividers appear
                                    // as one.
                                    findViewById<View>(R.id.unusedView10).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.unusedTv5).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.idCardTv2).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.idCardTv).visibility = View.VISIBLE
                                    findViewById<View>(R.id.unusedView11).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.idCardTv).setOnClickListener {
                                        clickIdCard()
                                    }
                                    findViewById<TextView>(R.id.idCardTv2).setOnClickListener {
                                        clickIdCard()
                                    }
                                }
                                if (icon.name == "学号") {
                                    isShowStudentId = true
                                    findViewById<View>(R.id.unusedView12).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.unusedTv6).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.idCardTv5).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.idCardTv4).visibility = View.VISIBLE
                                    findViewById<View>(R.id.unusedView13).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.idCardTv4).setOnClickListener {
                                        clickStudentId()
                                    }
                                    findViewById<TextView>(R.id.idCardTv5).setOnClickListener {
                                        clickStudentId()
                                    }
                                    // The same icon name appearing in several groups repeats this
                                    // work, including the network fetch.
                                    getStudentId()
                                }
                                if (icon.name == "人脸认证") {
                                    isShowFace = true
                                    selectFace()
                                    findViewById<LinearLayout>(R.id.ll_face).visibility = View.VISIBLE
                                    findViewById<View>(R.id.face_view).visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                    }
            }
            // On failure the optional rows keep the visibility set in the layout, and none of
            // their click handlers are attached.
            override fun onError(t: Throwable?) {
                dismissDialog()
                Log.e(TAG, "获取点击列表异常333:$t")
            }
        })
        initClick()
    }

    /**
     * onStart first runs before the icon list responds, while isShowFace is still false, so the
     * first face query comes from the getIconList callback instead. Later onStart calls, such as
     * on return from FaceWorkActivity, refresh the certification state.
     */
    override fun onStart() {
        super.onStart()
        if (isShowFace){
            selectFace()
        }

    }
    /**
     * 选择单个头像
     */
    fun pictureSelectSingle() {
        // When READ_EXTERNAL_STORAGE is missing, a tip is shown anchored to tv_face_cert. The
        // gallery is opened afterwards in every case.
        val rxPermission = RxPermissions(this@StudentInfoActivity)
        val isGrant = rxPermission.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (!isGrant) {
            Log.d(TAG, "pictureSelectSingle: 权限提醒")
            PermissionTipHelper.show(
                this@StudentInfoActivity,
                findViewById<TextView>(R.id.tv_face_cert),
                "相机权限说明：",
                "用于更换头像"
            )
        }
        // The picker takes a single image from the gallery or the camera. The image must be
        // cropped to a 1:1 square and is not compressed.
        PictureSelector.create(this@StudentInfoActivity)
            .openGallery(PictureMimeType.ofImage())
            .isCamera(true)
            .maxSelectNum(1)
            .imageEngine(PictureConfig.getInstance())
            .isEnableCrop(true)
            .withAspectRatio(1, 1)
            .isCompress(false)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: List<LocalMedia>) {
                    // maxSelectNum(1) means the first entry is the chosen image.
                    val media = result[0]
                    val file = File(QiniuTools.croppedOrRealPath(media))
                    val uploadManager = QiniuTools.getUploadManager()
                    // The upload uses the file name as the object key and the cached qiniuToken,
                    // with no extra options.
                    uploadManager.put(file.path, file.name, DataRepository.qiniuToken,
                            object : UpCompletionHandler {
                                override fun complete(key: String?, info: ResponseInfo, response: JSONObject) {
                                    if (info.isOK) {
                                        try {
                                            // getString throws JSONException when "key" or "hash"
                                            // is missing. In that case the head-image update is
                                            // skipped and the catch below discards the exception.
                                            val urlPath = response.getString("key")
                                            response.getString("hash")
                                            Log.i(TAG, "Qiniu response$response")
                                            Log.i(TAG, "Qiniu info" + gson.toJson(info))
                                            // The public image URL is a fixed prefix followed by
                                            // the key returned by the upload.
                                            val imgUrl = "http://img.media.example/" + urlPath
                                            FriendService.getInstance().updateHeadImage(DataRepository.studentList[0].id, imgUrl, object : ResponseCallback<SimpleResponse<*>>() {
                                                override fun onSuccess(response: SimpleResponse<*>) {
                                                    if (response.code == 1) {
                                                        // On success the photo view is reloaded through
                                                        // composePath, and the new URL is cached on the
                                                        // first student.
                                                        Glide.with(this@StudentInfoActivity).load(PathUtils.composePath(imgUrl)).into(findViewById<CircleImageView>(R.id.photoIv))
                                                        DataRepository.studentList[0].headimage = imgUrl
                                                        showSuccessDialogAndDismiss("学生头像修改成功")
                                                    } else {
                                                        showFailDialogAndDismiss(response.message)
                                                    }
                                                }

                                                override fun onError(t: Throwable) {
                                                    showFailDialogAndDismiss("学生头像修改失败")
                                                }
                                            })
                                        } catch (e: JSONException) {
                                        }
                                    } else {
                                        // A failed upload shows "图片上传失败" and never calls
                                        // updateHeadImage.
                                        showFailDialogAndDismiss("图片上传失败")
                                    }
                                }
                            }, null)
                }

                // Closing the picker without a selection does nothing.
                override fun onCancel() {}
            })
    }
}
