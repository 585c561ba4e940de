/*
 * Runs a launch screen that can sign the user in again and then opens either the main screen or
 * the login screen. onCreate picks one of two paths. If the intent extra isMaster is not 1,
 * jumpStudent logs in with a role and navigates. Otherwise an update check runs first; when no
 * update is reported, a first-run agreement dialog (startDialog) or the countdown (start) follows.
 * When the countdown ends, onFinish replays the saved credentials. getLogin and getMain share the
 * navigated flag, so only one of the overlapping callbacks can navigate.
 */
package com.xh.school;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.xh.module.base.entity.Role;
import com.xh.module.base.entity.UserBase;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.net.TokenManager;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.FriendService;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module.base.utils.SharedPreferencesUtil;
import com.xh.school.ui.login.LoginActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.proxy.impl.DefaultUpdateChecker;
import com.xuexiang.xupdate.proxy.IUpdateProxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

@Route(path = "/app/activity/switch/student")
public class SwichStudentActivity extends AppCompatActivity {
    /**
     * Countdown length in seconds; initCount multiplies it by 1000, so 3 gives a 3000 ms timer.
     */
    private int countTime = 3;

    public Gson gson = new Gson();
    /**
     * Holds the running countdown, or null once it has finished, been skipped or been cancelled;
     * the skip button and onDestroy test this for null.
     */
    public CountDownTimer countDownTimer = null;
    /**
     * Set by the first call to getLogin or getMain; later calls return early, so the two parallel
     * network callbacks cannot start two screens.
     */
    private boolean navigated = false;

    /**
     * Reads the stream as UTF-8, one line at a time, and adds "\n" after every line. The result
     * always ends with a newline unless the stream is empty, in which case it is "". If an
     * IOException occurs partway, the lines read so far are returned.
     */
    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * The timer ticks every second but onTick does nothing; all the work happens in onFinish,
     * which also runs directly when the skip button is tapped.
     */
    private void initCount() {
        countDownTimer = new CountDownTimer(countTime * 1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Clearing the field first means a later skip tap finds null and cannot run
                // onFinish a second time.
                countDownTimer = null;
                String username = SharedPreferencesUtil.get(SwichStudentActivity.this, "SAVE_LOGIN_USERNAME");
                String password = SharedPreferencesUtil.get(SwichStudentActivity.this, "SAVE_LOGIN_PASSWORD");
                // With either saved value missing, no request is made and the login screen opens.
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                    // login and fetchToken are sent together and their callbacks may arrive in any
                    // order. If either one fails, getLogin runs; the navigated flag keeps a later
                    // success from also opening the main screen.
                    FriendService.getInstance().login(username, password, 1, new ResponseCallback<SimpleResponse<UserBase>>() {
                        @Override
                        public void onSuccess(SimpleResponse<UserBase> simpleResponse) {
                            if (simpleResponse.getCode() == 1) {
                                // A successful response with an empty role list is treated like a
                                // failure.
                                if (simpleResponse.getData().getRoles().size() > 0) {
                                    UserBase userBase = simpleResponse.getData();
                                    String o = "自动登陆成功simpleResponse22222:" + gson.toJson(simpleResponse);
                                    String s = "自动登陆成功333:" + gson.toJson(userBase);
                                    SharedPreferencesUtil.saveLogin(SwichStudentActivity.this, userBase);
                                    DataRepository.userInfo = userBase;
                                    // The first returned role is used only when no role was chosen
                                    // earlier in the process.
                                    if (DataRepository.role == null) {
                                        DataRepository.role = DataRepository.userInfo.getRoles().get(0);
                                    }
                                    getMain();
                                } else {
                                    getLogin();
                                }
                            } else {
                                getLogin();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            String s = "自动登陆异常:" + throwable.toString();
                            getLogin();
                        }
                    });
                    // Stores the returned token and applies it through TokenManager. A code other
                    // than 1 is ignored here, and navigation is left to the login callback.
                    FriendService.getInstance().fetchToken(username, password, new ResponseCallback<SimpleResponse<UserBase>>() {

                        @Override
                        public void onSuccess(SimpleResponse<UserBase> simpleResponse) {
                            if (simpleResponse.getCode() == 1) {
                                DataRepository.token = simpleResponse.getToken();

                                TokenManager.getInstance().applyToken();

                                Log.d("token", "onSuccess: settoken");

                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            String s = "自动登陆异常:" + throwable.toString();
                            getLogin();
                        }
                    });
                } else {
                    getLogin();
                }
            }
        }.start();
    }

    private void initView() {
        // Skip button: cancels the timer and runs onFinish at once, so auto-login starts without
        // waiting. After the first tap the field is null and further taps do nothing.
        findViewById(R.id.jumpV).setOnClickListener(v -> {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer.onFinish();
                countDownTimer = null;
            }
        });
    }

    /**
     * Both steps run on the UI thread; the timer starts only after the skip listener is attached.
     */
    private void start() {
        initView();
        initCount();
    }

    /**
     * Shown on first launch only. The dialog cannot be dismissed with the back button, so the user
     * must pick agree or cancel.
     */
    private void startDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(SwichStudentActivity.this).create();
        dialog.show();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_initmate);
            window.setGravity(Gravity.CENTER);
            TextView tvContent = window.findViewById(R.id.tv_content);
            TextView tvCancel = window.findViewById(R.id.tv_cancel);
            TextView tvAgree = window.findViewById(R.id.tv_agree);
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append("    感谢您对本公司的支持!本公司非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，尤其是:\n" +
                    " 1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款;\n" +
                    " 2. 约定我们的限制责任、免责条款;\n" +
                    " 3.其他以颜色或加粗进行标识的重要条款。\n"
                    + "如您对以上协议有任何疑问，可通过人工客服或发邮件至service@company.example与我们联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务!");
            // 《隐私政策》可点击，弹出隐私政策内容
            sb.setSpan(new ClickableSpan() {
                // Loads the asset text when the link is tapped, renders it as HTML, and shows it
                // in a second dialog on top of the agreement dialog.
                @Override
                public void onClick(@NonNull View widget) {
                    final String yszc = initAssets("yszc.txt");
                    final View inflate = LayoutInflater.from(SwichStudentActivity.this).inflate(R.layout.dialog_xieyi_yinsi_style, null);
                    TextView title = inflate.findViewById(R.id.tv_title);
                    title.setText("隐私政策");
                    TextView content = inflate.findViewById(R.id.tv_content);
                    content.setText(Html.fromHtml(yszc));
                    Dialog dialog2 = new AlertDialog.Builder(SwichStudentActivity.this)
                            .setView(inflate)
                            .show();
                    // 设置弹窗的宽度和高度
                    WindowManager.LayoutParams layoutParams = dialog2.getWindow().getAttributes();
                    // Fixed size in pixels, not dp, so the visible size depends on screen density.
                    layoutParams.width = 800;
                    layoutParams.height = 1200;

                    dialog2.getWindow().setAttributes(layoutParams);

                    // 背景设为透明
                    dialog2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.darkgreen));    //设置文字颜色
                    ds.setUnderlineText(false);      //去掉下划线
                }
            }, 66, 72, 0);
            // The span covers fixed character offsets 66 to 72 of the text appended above. Editing
            // the text before those offsets moves the link onto other characters.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());//必须设置才能点击
            tvContent.setText(sb, TextView.BufferType.SPANNABLE);
            // Declining stores "2" and closes the activity. Because isFirstEnterApp checks only
            // for "1", the dialog appears again on the next launch.
            tvCancel.setOnClickListener(v -> {
                saveFirstEnterApp("2");
                dialog.cancel();
                finish();
            });
            // Agreeing stores "1", which suppresses the dialog on later launches, and then starts
            // the countdown.
            tvAgree.setOnClickListener(v -> {
                saveFirstEnterApp("1");
                start();
                dialog.cancel();
            });
        }
    }

    public void getLogin() {
        if (navigated) {
            return;
        }
        navigated = true;
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    public void getMain() {
        if (navigated) {
            return;
        }
        navigated = true;
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Returns null when the asset cannot be opened; the text read so far when a read error occurs.
     */
    public String initAssets(String fileName){

        String s = null;
        try {
            InputStream open = getAssets().open(fileName);
            s = getString(open);
            open.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }


    /**
     * Returns true for any stored value other than "1", including a missing value and the "2"
     * saved on decline.
     */
    public boolean isFirstEnterApp(){
        String  s = SharedPreferencesUtil.get(this,"SAVE_IS_FIRST");
        if (!"1".equals(s)){
            return true;
        }
        return false;
    }

    /**
     * Logs in with the given credentials, the constant 2 and the given id. On success, the role
     * with id 3 becomes the current role and the role selection is cleared. If several roles have
     * id 3, the last one wins. If none does, the previous role stays in place, but the main screen
     * still opens.
     */
    public void jumpStudent(String identifier, String certificate, final Long id) {
        FriendService.getInstance().loginWithRole(identifier, certificate, 2, id, new ResponseCallback<SimpleResponse<UserBase>>() {
            @Override
            public void onSuccess(SimpleResponse<UserBase> simpleResponse) {
                if (simpleResponse.getCode() == 1) {
                    List<Role> roles = simpleResponse.getData().getRoles();
                    if (roles.size() > 0) {
                        UserBase userBase = simpleResponse.getData();
                        String s = "自动登陆成功333:" + gson.toJson(userBase);
                        SharedPreferencesUtil.saveLogin(SwichStudentActivity.this, userBase);
                        DataRepository.userInfo = userBase;

                        for (Role role : roles) {
                            if (role.getId() == 3) {
                                DataRepository.role = role;
                                DataRepository.roleSelection = null;
                            }
                        }
                        getMain();
                    } else {
                        getLogin();
                    }
                } else {
                    getLogin();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                String s = "自动登陆异常:" + throwable.toString();
                getLogin();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_start);
        // A missing extra defaults to 1, which takes the update-check path; any other value skips
        // the update check and the agreement dialog.
        int isMaster = getIntent().getIntExtra("isMaster",1);
        if(isMaster!=1){
            // Credentials come from string resources; a missing id extra becomes 1.
            jumpStudent(getString(R.string.client_identifier),getString(R.string.client_certificate),getIntent().getLongExtra("id",1));
            // Returning here means no update check and no countdown run for this path.
            return;
        }

        XUpdate.newBuild(this)
                .updateUrl("http://api.school.example/appUpdate.json")
                .updateChecker(new DefaultUpdateChecker() {

                    @Override
                    public void onBeforeCheck() {

                        super.onBeforeCheck();
                    }

                    @Override
                    public void onAfterCheck() {
                        super.onAfterCheck();
                    }

                    @Override
                    public void processCheckResult(@NonNull String json, @NonNull IUpdateProxy updateProxy) {
                        super.processCheckResult(json, updateProxy);
                        try {
                            // When the update data reports a new version, nothing more happens in
                            // this activity: no dialog, no countdown and no navigation.
                            if (updateProxy.parseJson(json).isHasUpdate()) {
                                return;
                            } else {
                                if(isFirstEnterApp()){
                                    startDialog();
                                }else{
                                    start();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if(isFirstEnterApp()){
                                startDialog();
                            }else{
                                start();
                            }
                        }
                    }

                }).update();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onFinish from firing after the activity is gone, so no login
        // request or navigation starts from a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    /**
     * Stores "1" after agreement and "2" after decline, under the key read by isFirstEnterApp.
     */
    public void saveFirstEnterApp(String status){

        SharedPreferencesUtil.save(SwichStudentActivity.this,"SAVE_IS_FIRST",status);
    }
}
