/*
 * Drives a bank keyboard shown as a full-screen, bottom-aligned dialog with digit, letter and
 * symbol layouts, collecting keystrokes in inputBuffer and reporting them to a
 * FenrevexKeyPadListener on dismissal. Callers obtain the singleton, call initKeypad once to bind
 * the activity, bank and environment, then call show. show rebuilds the dialog from those stored
 * values, resets the session, and calls setStyle, which inflates a fresh layout and rewires every
 * key. Session values such as dId, randomNo, timeStamp and lastInputBuffer are static, so every
 * instance shares them. The access$ methods let the listener classes read and write private state.
 */
package com.fenrevex.keyboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fort.andJni.JniLib1722581082;
import com.fenrevex.keyboard.utils.KBStringUtils;
import com.fenrevex.sdk.R;
import com.third.tooltip.SimpleTooltip;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FenrevexKeyPad implements BankConfigInterface{


    /**
     * Set by initKeypad; comparing it with 2016 decides isManufacture.
     */
    public static int environment;
    private static final String TAG = "FenrevexKeyPad";
    /**
     * Only when true does loadKeypadLayout consider adding FLAG_SECURE to the dialog window.
     */
    public static boolean isManufacture = false;
    /** 随机数应答解析成功（KBHttpClient 置位） */
    public static boolean isOk;

    /**
     * 输入状态：正常
     **/
    public static final int INPUT_STATE_NORMAL = 0;
    /**
     * 输入状态：设置新密码
     **/
    public static final int INPUT_STATE_NEWPSW = 8009;
    /**
     * 输入状态：确认密码
     **/
    public static final int INPUT_STATE_CONFIRM = 9009;
    public static boolean isKeyboardSDK;
    private static boolean isSDK = true;
    /**
     * 行域名
     */
    public static String domainName = "";
    /**
     * 检测比较值,设置新密码,确认密码时使用
     */
    private static boolean checkEqualLast = false;
    /**
     * 银行ID
     */
    public static int bankID;
    public static String bankId;
    private static String dId = "";
    /**
     * These three are cleared by show, written through access$2702, access$2502 and access$2602,
     * and passed to the listener on a full dismiss.
     */
    private static String randomNo = "";
    private static String timeStamp = "";
    /**
     * 保存输入前面数据，设置新密码,确认密码时使用
     */
    private static StringBuffer lastInputBuffer = new StringBuffer();
    /** 当前控制器，单例 */
    private static FenrevexKeyPad instance;
    /**
     * Stored by initKeypad; show re-runs initKeypad with false, so this flag reads false after
     * every show.
     */
    public static boolean isPayChannel;
    /** 键盘显示区域的高度 */
    private int keyPadHeight;
    private boolean hasScroll;
    // ---密码键盘---
    LinearLayout keypad_123, keypad_abc, keypad_special;
    private LinearLayout layoutNull;
    private ImageButton ibtn_shutdown;
    private Button btn_keypad_hide;
    private TextView tv_title_tip;

    private LinearLayout layoutInputTip, layoutLogo;
    private TextView tvInputTipViews[];
    private TextView tv_tip_1, tv_tip_2, tv_tip_3, tv_tip_4, tv_tip_5, tv_tip_6;
    private WebView webview_tip;
    private TextView showInputValue;
    private String platform;
    // ---数字键盘---
    // --数字键盘按键的显示顺序---
    private Integer intRandom[];
    // 定义按钮与数据数组
    private Button numpad_0, numpad_1, numpad_2, numpad_3, numpad_4, numpad_5, numpad_6, numpad_7, numpad_8, numpad_9;
    private ImageButton numpad_del_btn;
    private Button numpad_done_btn;
    private String textOfNextBtn;
    // ---字母自定义键盘控件---
    private Button btn_char_A, btn_char_B, btn_char_C, btn_char_D, btn_char_E, btn_char_F, btn_char_G, btn_char_H,
            btn_char_I, btn_char_J, btn_char_K, btn_char_L, btn_char_M, btn_char_N, btn_char_O,
            btn_char_R, btn_char_S, btn_char_T, btn_char_U, btn_char_V, btn_char_W, btn_char_X, btn_char_Y, btn_char_Z,
            btn_char_space, btn_char_to_123, btn_char_to_special, btn_char_next;
    Button btn_char_P, btn_char_Q;
    private ImageButton ibtn_char_upper_lower, ibtn_char_del;
    // ---特殊符号键盘控件---
    private Button btn_special_01, btn_special_02, btn_special_03, btn_special_04, btn_special_05,
            btn_special_06, btn_special_07, btn_special_08, btn_special_11,
            btn_special_12, btn_special_13, btn_special_14, btn_special_15, btn_special_16, btn_special_17,
            btn_special_18, btn_special_20, btn_special_21, btn_special_22, btn_special_23,
            btn_special_24, btn_special_25, btn_special_26, btn_special_27, btn_special_30, btn_special_31,
            btn_special_32, btn_special_33, btn_special_to_123, btn_special_to_abc, btn_special_next;
    Button btn_special_00, btn_special_09, btn_special_10, btn_special_19;
    private ImageButton ibtn_special_del;
    /** 输入框当前输入状态 */
    private int inputState;
    /** 随机数字键盘按键数量 */
    private int shuffleCount = 0;
    /**
     * Replaced, not emptied, by clearInputBuffer; every read goes through getInputValue.
     */
    private StringBuffer inputBuffer;
    private String firstInput;
    private Dialog mDialog;
    private AlertDialog.Builder mBuilder;
    private Window mContainer;
    private View keypadView;
    private Handler handler;
    Vibrator vibrator;
    private boolean isHideCover, isRandomNum, isCheckSimple;
    private NumPadStyle mNumPadStyle = NumPadStyle.NumPadStyle_PSW;
    private KeyPadStyle mKeyPadStyle;
    /**
     * show forces maxPswNumLength to 12; the amount limits come only from their setters and are
     * checked by inputNum and showAmountValue.
     */
    private int maxPswNumLength, maxAccountDegreee, maxAccountIntergerLength;
    /**
     * Reset to false by initKeypad and set through access$2802; while false, inputNum applies no
     * password length limit.
     */
    private boolean getRandomNoSuccess;
    private boolean getNewRandomNo;
    private View.OnClickListener numDoneBtnCilckListener;
    /**
     * Set by show to the wall-clock milliseconds at which the session started.
     */
    public long showTime;

    private String PswFromatRegex;
    private String PswFromatError;

    FenrevexKeyPadListener keyPadListener;
    Activity mAct;

    // 供 native 实现的监听器访问私有成员
    static int access$2100(FenrevexKeyPad pad) {
        return pad.keyPadHeight;
    }

    /**
     * Returns the value it stores, so the caller can use it as an expression.
     */
    static int access$2102(FenrevexKeyPad pad, int keyPadHeight) {
        pad.keyPadHeight = keyPadHeight;
        return keyPadHeight;
    }

    static boolean access$2200(FenrevexKeyPad pad) {
        return pad.hasScroll;
    }

    static boolean access$2202(FenrevexKeyPad pad, boolean hasScroll) {
        pad.hasScroll = hasScroll;
        return hasScroll;
    }

    static NumPadStyle access$2300(FenrevexKeyPad pad) {
        return pad.mNumPadStyle;
    }

    /**
     * Routes a digit through inputNum so the style-specific limits and display refresh apply.
     */
    static void access$2400(FenrevexKeyPad pad, String value) {
        pad.inputNum(value);
    }

    static String access$2502(String randomNo) {
        FenrevexKeyPad.randomNo = randomNo;
        return randomNo;
    }

    static String access$2602(String timeStamp) {
        FenrevexKeyPad.timeStamp = timeStamp;
        return timeStamp;
    }

    static String access$2702(String dId) {
        FenrevexKeyPad.dId = dId;
        return dId;
    }

    static boolean access$2802(FenrevexKeyPad pad, boolean getRandomNoSuccess) {
        pad.getRandomNoSuccess = getRandomNoSuccess;
        return getRandomNoSuccess;
    }

    // 初始化控件
    public Dialog initKeypad(Activity act, int mBankID, String pkgName, int env, boolean isPayChannel) {
        mAct = act;
        this.pkgName = pkgName;
        bankID = mBankID;
        FenrevexKeyPad.isPayChannel = isPayChannel;
        getRandomNoSuccess = false;
        getNewRandomNo = false;
        FenrevexKeyPad.environment = env;
        isManufacture = FenrevexKeyPad.environment == 2016;
        
        domainName = KBCommon.getDomainName(bankID);
        
        if (KBStringUtils.isEmptyOrNull(domainName)) {

            Toast.makeText(mAct, "尚未配置该行域名信息!", Toast.LENGTH_SHORT).show();
        }
        
        bankId = String.valueOf(bankID);
        // Resets the digit order to 1..9 then 0, matching the numpad_1..numpad_0 order of
        // arrayNums.
        intRandom = new Integer[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 0 };
        inputState = INPUT_STATE_NORMAL;
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        mDialog = new Dialog(act, R.style.Dialog_Fullscreen);
        mDialog.setCancelable(false);

        vibrator = (Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE);
        handler = new Myhandler(this);
        return mDialog;
    }

    /**
     * Binds the ten digit buttons in the order numpad_1..numpad_9, numpad_0 and labels them from
     * intRandom, sharing one OnNumClickListener. The done key's text and listener depend on
     * mNumPadStyle, and the labels are then set again by initNumPadValue. Amount style never
     * shuffles, so its digits stay in order.
     */
    private void initKeypad123(View v) {// 包含0-9按键，完成按键
        // 找到每一个按钮控件
        numpad_1 = (Button) v.findViewById(R.id.numpad_1);
        numpad_2 = (Button) v.findViewById(R.id.numpad_2);
        numpad_3 = (Button) v.findViewById(R.id.numpad_3);
        numpad_4 = (Button) v.findViewById(R.id.numpad_4);
        numpad_5 = (Button) v.findViewById(R.id.numpad_5);
        numpad_6 = (Button) v.findViewById(R.id.numpad_6);
        numpad_7 = (Button) v.findViewById(R.id.numpad_7);
        numpad_8 = (Button) v.findViewById(R.id.numpad_8);
        numpad_9 = (Button) v.findViewById(R.id.numpad_9);
        numpad_0 = (Button) v.findViewById(R.id.numpad_0);
        numpad_del_btn = (ImageButton) v.findViewById(R.id.numpad_del);
        numpad_done_btn = (Button) v.findViewById(R.id.numpad_ok);
        arrayNums.clear();
        arrayNums.add(numpad_1);
        arrayNums.add(numpad_2);
        arrayNums.add(numpad_3);
        arrayNums.add(numpad_4);
        arrayNums.add(numpad_5);
        arrayNums.add(numpad_6);
        arrayNums.add(numpad_7);
        arrayNums.add(numpad_8);
        arrayNums.add(numpad_9);
        arrayNums.add(numpad_0);
        OnNumClickListener numClickListener = new OnNumClickListener();
        for (int i = 0; i < 10; i++) {
            arrayNums.get(i).setText(intRandom[i] + "");
            arrayNums.get(i).setOnClickListener(numClickListener);
        }
        OnNumDelClickListener numDelClickListener = new OnNumDelClickListener();
        numpad_del_btn.setOnClickListener(numDelClickListener);
        numpad_del_btn.setOnLongClickListener(new FenrevexKeyPad$2(this));
        // In password style the done key gets empty text and no click listener from this method.
        if (mNumPadStyle == NumPadStyle.NumPadStyle_PSW) {
            numpad_done_btn.setText("");
        } else if (mNumPadStyle == NumPadStyle.NumPadStyle_Amount) {
            numpad_done_btn.setText(".");
            numpad_done_btn.setOnClickListener(numDoneBtnCilckListener);
        } else if (mNumPadStyle == NumPadStyle.NumPadStyle_Done) {
            numpad_done_btn.setText("完成");
            numpad_done_btn.setOnClickListener(numDoneBtnCilckListener);
        } else if (mNumPadStyle == NumPadStyle.NumPadStyle_Abc) {
            numpad_done_btn.setText("abc");
            numpad_done_btn.setOnClickListener(numDoneBtnCilckListener);
        }
        if (mNumPadStyle == NumPadStyle.NumPadStyle_Amount) {
            initNumPadValue(false);
        } else {
            initNumPadValue(isRandomNum);
        }

    }

    public void setNumPadStyle(NumPadStyle style) {
        mNumPadStyle = style;
    }

    private void initKeypadABC(View v) {
        btn_char_A = (Button) v.findViewById(R.id.char_a);
        btn_char_B = (Button) v.findViewById(R.id.char_b);
        btn_char_C = (Button) v.findViewById(R.id.char_c);
        btn_char_D = (Button) v.findViewById(R.id.char_d);
        btn_char_E = (Button) v.findViewById(R.id.char_e);
        btn_char_F = (Button) v.findViewById(R.id.char_f);
        btn_char_G = (Button) v.findViewById(R.id.char_g);
        btn_char_H = (Button) v.findViewById(R.id.char_h);
        btn_char_I = (Button) v.findViewById(R.id.char_i);
        btn_char_J = (Button) v.findViewById(R.id.char_j);
        btn_char_K = (Button) v.findViewById(R.id.char_k);
        btn_char_L = (Button) v.findViewById(R.id.char_l);
        btn_char_M = (Button) v.findViewById(R.id.char_m);
        btn_char_N = (Button) v.findViewById(R.id.char_n);
        btn_char_O = (Button) v.findViewById(R.id.char_o);
        btn_char_P = (Button) v.findViewById(R.id.char_p);
        btn_char_Q = (Button) v.findViewById(R.id.char_q);
        btn_char_R = (Button) v.findViewById(R.id.char_r);
        btn_char_S = (Button) v.findViewById(R.id.char_s);
        btn_char_T = (Button) v.findViewById(R.id.char_t);
        btn_char_U = (Button) v.findViewById(R.id.char_u);
        btn_char_V = (Button) v.findViewById(R.id.char_v);
        btn_char_W = (Button) v.findViewById(R.id.char_w);
        btn_char_X = (Button) v.findViewById(R.id.char_x);
        btn_char_Y = (Button) v.findViewById(R.id.char_y);
        btn_char_Z = (Button) v.findViewById(R.id.char_z);
        btn_char_space = (Button) v.findViewById(R.id.char_space);
        btn_char_to_123 = (Button) v.findViewById(R.id.btn_char_to_123);
        btn_char_to_special = (Button) v.findViewById(R.id.btn_char_to_special);
        btn_char_next = (Button) v.findViewById(R.id.btn_char_next);
        // Next key text comes from setNextBtnText; it is reapplied on each inflation.
        btn_char_next.setText(textOfNextBtn);
        ibtn_char_upper_lower = (ImageButton) v.findViewById(R.id.ibtn_char_upper_lower);
        ibtn_char_del = (ImageButton) v.findViewById(R.id.ibtn_char_del);
        array26Chars.clear();
        array26Chars.add(btn_char_A);
        array26Chars.add(btn_char_B);
        array26Chars.add(btn_char_C);
        array26Chars.add(btn_char_D);
        array26Chars.add(btn_char_E);
        array26Chars.add(btn_char_F);
        array26Chars.add(btn_char_G);
        array26Chars.add(btn_char_H);
        array26Chars.add(btn_char_I);
        array26Chars.add(btn_char_J);
        array26Chars.add(btn_char_K);
        array26Chars.add(btn_char_L);
        array26Chars.add(btn_char_M);
        array26Chars.add(btn_char_N);
        array26Chars.add(btn_char_O);
        array26Chars.add(btn_char_P);
        array26Chars.add(btn_char_Q);
        array26Chars.add(btn_char_R);
        array26Chars.add(btn_char_S);
        array26Chars.add(btn_char_T);
        array26Chars.add(btn_char_U);
        array26Chars.add(btn_char_V);
        array26Chars.add(btn_char_W);
        array26Chars.add(btn_char_X);
        array26Chars.add(btn_char_Y);
        array26Chars.add(btn_char_Z);

        // Each letter gets the shared touch listener, which shows the tooltip and appends the
        // label, plus its own click listener.
        for (Button btn : array26Chars) {
            btn.setOnTouchListener(onCharTouchListener);
            btn.setOnClickListener(new FenrevexKeyPad$3(this));
        }
        // Reset because the freshly inflated layout shows its default labels, so the flag must
        // match them again.
        isUpperCaseState = false;
        btn_char_space.setOnClickListener(onCharFunctionClickListener);
        btn_char_to_123.setOnClickListener(onCharFunctionClickListener);
        btn_char_to_special.setOnClickListener(onCharFunctionClickListener);
        btn_char_next.setOnClickListener(onCharFunctionClickListener);
        ibtn_char_upper_lower.setOnClickListener(onCharFunctionClickListener);
        ibtn_char_del.setOnClickListener(onCharFunctionClickListener);
        ibtn_char_del.setOnLongClickListener(new FenrevexKeyPad$4(this));
    }

    /**
     * Binds 32 symbol keys and labels them by list position from the special array, which must
     * stay the same length as the list or the loop overruns it. The ids skip 28 and 29, so the
     * position differs from the id. Example: btn_special_10 is index 10 and shows '-',
     * btn_special_30 is index 28 and shows '<'.
     */
    private void initKeypadSpecial(View v) {

        btn_special_00 = (Button) v.findViewById(R.id.special_00);
        btn_special_01 = (Button) v.findViewById(R.id.special_01);
        btn_special_02 = (Button) v.findViewById(R.id.special_02);
        btn_special_03 = (Button) v.findViewById(R.id.special_03);
        btn_special_04 = (Button) v.findViewById(R.id.special_04);
        btn_special_05 = (Button) v.findViewById(R.id.special_05);
        btn_special_06 = (Button) v.findViewById(R.id.special_06);
        btn_special_07 = (Button) v.findViewById(R.id.special_07);
        btn_special_08 = (Button) v.findViewById(R.id.special_08);
        btn_special_09 = (Button) v.findViewById(R.id.special_09);
        btn_special_10 = (Button) v.findViewById(R.id.special_10);
        btn_special_11 = (Button) v.findViewById(R.id.special_11);
        btn_special_12 = (Button) v.findViewById(R.id.special_12);
        btn_special_13 = (Button) v.findViewById(R.id.special_13);
        btn_special_14 = (Button) v.findViewById(R.id.special_14);
        btn_special_15 = (Button) v.findViewById(R.id.special_15);
        btn_special_16 = (Button) v.findViewById(R.id.special_16);
        btn_special_17 = (Button) v.findViewById(R.id.special_17);
        btn_special_18 = (Button) v.findViewById(R.id.special_18);
        btn_special_19 = (Button) v.findViewById(R.id.special_19);
        btn_special_20 = (Button) v.findViewById(R.id.special_20);
        btn_special_21 = (Button) v.findViewById(R.id.special_21);
        btn_special_22 = (Button) v.findViewById(R.id.special_22);
        btn_special_23 = (Button) v.findViewById(R.id.special_23);
        btn_special_24 = (Button) v.findViewById(R.id.special_24);
        btn_special_25 = (Button) v.findViewById(R.id.special_25);
        btn_special_26 = (Button) v.findViewById(R.id.special_26);
        btn_special_27 = (Button) v.findViewById(R.id.special_27);
        btn_special_30 = (Button) v.findViewById(R.id.special_30);
        btn_special_31 = (Button) v.findViewById(R.id.special_31);
        btn_special_32 = (Button) v.findViewById(R.id.special_32);
        btn_special_33 = (Button) v.findViewById(R.id.special_33);

        btn_special_to_123 = (Button) v.findViewById(R.id.btn_special_to_123);
        btn_special_to_abc = (Button) v.findViewById(R.id.btn_special_to_abc);
        btn_special_next = (Button) v.findViewById(R.id.btn_special_next);
        btn_special_next.setText(textOfNextBtn);
        ibtn_special_del = (ImageButton) v.findViewById(R.id.ibtn_special_del);

        array32SpecialChars.clear();
        array32SpecialChars.add(btn_special_00);
        array32SpecialChars.add(btn_special_01);
        array32SpecialChars.add(btn_special_02);
        array32SpecialChars.add(btn_special_03);
        array32SpecialChars.add(btn_special_04);
        array32SpecialChars.add(btn_special_05);
        array32SpecialChars.add(btn_special_06);
        array32SpecialChars.add(btn_special_07);
        array32SpecialChars.add(btn_special_08);
        array32SpecialChars.add(btn_special_09);
        array32SpecialChars.add(btn_special_10);
        array32SpecialChars.add(btn_special_11);
        array32SpecialChars.add(btn_special_12);
        array32SpecialChars.add(btn_special_13);
        array32SpecialChars.add(btn_special_14);
        array32SpecialChars.add(btn_special_15);
        array32SpecialChars.add(btn_special_16);
        array32SpecialChars.add(btn_special_17);
        array32SpecialChars.add(btn_special_18);
        array32SpecialChars.add(btn_special_19);
        array32SpecialChars.add(btn_special_20);
        array32SpecialChars.add(btn_special_21);
        array32SpecialChars.add(btn_special_22);
        array32SpecialChars.add(btn_special_23);
        array32SpecialChars.add(btn_special_24);
        array32SpecialChars.add(btn_special_25);
        array32SpecialChars.add(btn_special_26);
        array32SpecialChars.add(btn_special_27);
        array32SpecialChars.add(btn_special_30);
        array32SpecialChars.add(btn_special_31);
        array32SpecialChars.add(btn_special_32);
        array32SpecialChars.add(btn_special_33);

        char[] special = {'!','@','#','$','%','^','&','*','(',')','-','_','+','=','[',']','{','}','/','\\','|',';',':','\'','"',',','.','?','<','>','`','~'};
        for(int i = 0;i<array32SpecialChars.size();i++){
            char c = special[i];
            array32SpecialChars.get(i).setText(c+"");
            array32SpecialChars.get(i).setOnTouchListener(onSpecialCharTouchListener);
            array32SpecialChars.get(i).setOnClickListener(new FenrevexKeyPad$5(this));
        }
        btn_special_to_123.setOnClickListener(onSpecialFunctionClickListener);
        btn_special_to_abc.setOnClickListener(onSpecialFunctionClickListener);
        btn_special_next.setOnClickListener(onSpecialFunctionClickListener);
        ibtn_special_del.setOnClickListener(onSpecialFunctionClickListener);
        ibtn_special_del.setOnLongClickListener(new FenrevexKeyPad$6(this));
    }

    // 加载布局
    private View loadLayout_special() {
        loadKeypadLayout();
        keypad_123 = (LinearLayout) keypadView.findViewById(R.id.keypad_123);
        keypad_123.setVisibility(View.GONE);
        keypad_abc = (LinearLayout) keypadView.findViewById(R.id.keypad_abc);
        keypad_abc.setVisibility(View.GONE);
        keypad_special = (LinearLayout) keypadView.findViewById(R.id.keypad_special);
        keypad_special.setVisibility(View.VISIBLE);
        final LinearLayout container = (LinearLayout) keypadView.findViewById(R.id.keypad_container);
        // The layout listener is registered on each newly inflated container, so it fires for that
        // container's layouts.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new FenrevexKeyPad$11(this, container));
        container.setOnTouchListener(new FenrevexKeyPad$12(this));
        layoutInputTip = (LinearLayout) keypadView.findViewById(R.id.layout_input_tip);
        layoutLogo = (LinearLayout) keypadView.findViewById(R.id.layout_logo);
        layoutLogo.setVisibility(View.VISIBLE);
        layoutInputTip.setVisibility(View.GONE);
        showInputValue = (TextView) keypadView.findViewById(R.id.text_input_value);

        webview_tip = (WebView) keypadView.findViewById(R.id.webview_tip);
        btn_keypad_hide = (Button) keypadView.findViewById(R.id.btn_keypad_hide);
        btn_keypad_hide.setOnTouchListener(topHideBtnToucher);
        layoutNull = (LinearLayout) keypadView.findViewById(R.id.layout_null);
        layoutNull.setOnTouchListener(touchNull);
        initKeypadSpecial(keypadView);
        return keypadView;
    }

    /**
     * Same flow as loadLayout_special, with only the letter panel visible.
     */
    private View loadLayout_abc() {
        loadKeypadLayout();
        keypad_123 = (LinearLayout) keypadView.findViewById(R.id.keypad_123);
        keypad_123.setVisibility(View.GONE);
        keypad_abc = (LinearLayout) keypadView.findViewById(R.id.keypad_abc);
        keypad_abc.setVisibility(View.VISIBLE);
        keypad_special = (LinearLayout) keypadView.findViewById(R.id.keypad_special);
        keypad_special.setVisibility(View.GONE);
        final LinearLayout container = (LinearLayout) keypadView.findViewById(R.id.keypad_container);
        container.getViewTreeObserver().addOnGlobalLayoutListener(new FenrevexKeyPad$13(this, container));
        container.setOnTouchListener(new FenrevexKeyPad$14(this));
        layoutInputTip = (LinearLayout) keypadView.findViewById(R.id.layout_input_tip);
        layoutLogo = (LinearLayout) keypadView.findViewById(R.id.layout_logo);
        layoutLogo.setVisibility(View.VISIBLE);
        layoutInputTip.setVisibility(View.GONE);
        webview_tip = (WebView) keypadView.findViewById(R.id.webview_tip);
        showInputValue = (TextView) keypadView.findViewById(R.id.text_input_value);
        btn_keypad_hide = (Button) keypadView.findViewById(R.id.btn_keypad_hide);
        btn_keypad_hide.setOnTouchListener(topHideBtnToucher);
        layoutNull = (LinearLayout) keypadView.findViewById(R.id.layout_null);
        layoutNull.setOnTouchListener(touchNull);
        initKeypadABC(keypadView);
        return keypadView;
    }

    /**
     * Same flow as the other loaders with only the digit panel visible. This is the only loader
     * that binds tv_title_tip, ibtn_shutdown and the six star cells, so setPswTitle and
     * appendTipstar rely on it having run.
     */
    private View loadLayout_123() {
        loadKeypadLayout();
        keypad_123 = (LinearLayout) keypadView.findViewById(R.id.keypad_123);
        keypad_123.setVisibility(View.VISIBLE);
        keypad_abc = (LinearLayout) keypadView.findViewById(R.id.keypad_abc);
        keypad_abc.setVisibility(View.GONE);
        keypad_special = (LinearLayout) keypadView.findViewById(R.id.keypad_special);
        keypad_special.setVisibility(View.GONE);
        final LinearLayout container = (LinearLayout) keypadView.findViewById(R.id.keypad_container);
        container.getViewTreeObserver().addOnGlobalLayoutListener(new FenrevexKeyPad$15(this, container));
        container.setOnTouchListener(new FenrevexKeyPad$16(this));
        layoutInputTip = (LinearLayout) keypadView.findViewById(R.id.layout_input_tip);
        layoutLogo = (LinearLayout) keypadView.findViewById(R.id.layout_logo);
        layoutLogo.setVisibility(View.VISIBLE);
        layoutInputTip.setVisibility(View.GONE);
        showInputValue = (TextView) keypadView.findViewById(R.id.text_input_value);
        tv_title_tip = (TextView) keypadView.findViewById(R.id.tv_title_tip);
        ibtn_shutdown = (ImageButton) keypadView.findViewById(R.id.ibtn_shutdown);
        webview_tip = (WebView) keypadView.findViewById(R.id.webview_tip);
        tv_tip_1 = (TextView) keypadView.findViewById(R.id.tv_tip_1);
        tv_tip_2 = (TextView) keypadView.findViewById(R.id.tv_tip_2);
        tv_tip_3 = (TextView) keypadView.findViewById(R.id.tv_tip_3);
        tv_tip_4 = (TextView) keypadView.findViewById(R.id.tv_tip_4);
        tv_tip_5 = (TextView) keypadView.findViewById(R.id.tv_tip_5);
        tv_tip_6 = (TextView) keypadView.findViewById(R.id.tv_tip_6);
        // Six cells, so appendTipstar can show at most six stars.
        tvInputTipViews = new TextView[]{tv_tip_1, tv_tip_2, tv_tip_3, tv_tip_4, tv_tip_5, tv_tip_6};
        ibtn_shutdown.setOnClickListener(new FenrevexKeyPad$17(this));
        btn_keypad_hide = (Button) keypadView.findViewById(R.id.btn_keypad_hide);
        btn_keypad_hide.setOnTouchListener(topHideBtnToucher);
        layoutNull = (LinearLayout) keypadView.findViewById(R.id.layout_null);
        layoutNull.setOnTouchListener(touchNull);
        initKeypad123(keypadView);
        return keypadView;
    }

    /**
     * Shared touch handler attached to layout_null in every loader; whether it is visible also
     * decides, in dismiss, if isCheckSimple is reported.
     */
    private View.OnTouchListener touchNull;

    public int getKeyPadHeight() {
        return keyPadHeight;
    }

    /** 加载密码框布局文件 */
    private void loadKeypadLayout() {
        // Needs mDialog from initKeypad, since its window receives the content. The new view has
        // no parent until setContentView.
        keypadView = LayoutInflater.from(mAct).inflate(R.layout.fenrevex_psw_keypad, null);
        mContainer = mDialog.getWindow();
        setStatusBarTransparent(true, 0);
        // Reads the public static field enableScreenshot of a class found by name. FLAG_SECURE is
        // added only when isManufacture holds and the field's string form is contained in "false",
        // which also matches the empty string. Any failure, such as a missing class or field, is
        // printed and the window stays without the flag.
        try {
            Class clazz = Class.forName("fenrevex.ebank.base.utils.Switch");
            Field field = clazz.getField("enableScreenshot");
            if (isManufacture && "false".contains(field.get(clazz).toString())) {
                mContainer.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mContainer.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Display d = mAct.getWindowManager().getDefaultDisplay();
        // 屏幕宽度
        int screenWidth = d.getWidth();
        // 屏幕高度
        int screenHeight = d.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // 绑定密码框布局文件到密码框控件中
        mContainer.setContentView(keypadView, layoutParams);
        // Places the full-screen window's content at the bottom of the screen.
        mContainer.setGravity(Gravity.BOTTOM);
        ImageView img = (ImageView) keypadView.findViewById(R.id.bank_logo);
        img.setImageResource(R.drawable.keypad_bank_logo);

    }

    /**
     * 设置键盘窗口的系统 UI 布局标志（Android 5.0 及以上），color 参数未使用。
     */
    public void setStatusBarTransparent(boolean isTransparent, int color) {
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0
            if (isTransparent) {
                mContainer.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                mContainer.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    // 初始化数字键盘的值
    private void initNumPadValue(boolean isShuffle) {
        if (isShuffle) {
            numList.clear();
            Random rnd00 = new SecureRandom();
            int candidate = 0, index = 0;
            shuffleCount = 0;
            while (shuffleCount < 10) {
                candidate = rnd00.nextInt(10);
                index = 0;
                boolean isExist = false; // -- 判断是否存在已经生成的随机数据中
                for (index = 0; index < numList.size(); index++) {
                    if (candidate == numList.get(index)) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    numList.add(candidate);
                    shuffleCount++;
                }
            }
            // A fresh array is allocated on both paths before setNumPadRandomValue relabels the
            // buttons.
            intRandom = null;
            intRandom = new Integer[10];
            for (int i = 0; i < numList.size(); i++) {
                intRandom[i] = numList.get(i);
            }
        } else {
            intRandom = null;
            intRandom = new Integer[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 0 };
        }
        setNumPadRandomValue();
    }

    /**
     * Needs arrayNums filled by initKeypad123. Example with the default order: index 0, numpad_1,
     * shows "1", and index 9, numpad_0, shows "0".
     */
    private void setNumPadRandomValue() {
        for (int i = 0; i < 10; i++) {
            arrayNums.get(i).setText(intRandom[i] + "");
        }
    }

    /**
     * Reused by each shuffle and cleared at its start.
     */
    List<Integer> numList;
    private ArrayList<Button> arrayNums;
    ArrayList<Button> array26Chars;
    private ArrayList<Button> array32SpecialChars;
    /**
     * Only runs while the tip layout is visible. It marks the first n of the six cells, where n is
     * the input length. Example: four characters give four stars and two blanks, and anything
     * longer than six fills all six.
     */
    private void appendTipstar() {
        if (isShowingPswTipView()) {
            String value = getInputValue();
            int number = value.length();
            for (int i = 0; i < 6; i++) {
                if (i < number) {
                    tvInputTipViews[i].setText("*");
                } else {
                    tvInputTipViews[i].setText("");
                }
            }
        }


    }

    /**
     * Same as the two-argument dismiss with no after-dismiss listener.
     */
    public void dismiss(DismissType dismissType) {
        dismiss(dismissType, null);
    }

    public void setNumRandom(boolean is) {
        isRandomNum = is;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setMaxPswNumLength(int length) {
        maxPswNumLength = length;
    }

    public void setNextBtnText(String text) {
        textOfNextBtn = text;
    }


    public void setMaxAccountDegreee(int max) {
        maxAccountDegreee = max;
    }

    public void setMaxAccountIntergerLength(int max) {
        maxAccountIntergerLength = max;
    }

    public void setCompareSimple(boolean mIsCompareSimple) {
        this.isCheckSimple = mIsCompareSimple;
    }

    /**
     * Removes one character, then refreshes both the text view and the star cells; on empty input
     * it only shows a toast. Myhandler calls it once per message during a long press.
     */
    public void removeInputTail() {
        int length = inputBuffer.length();
        if (length > 0) {
            inputBuffer.deleteCharAt(length - 1);
            showInputValue();
            appendTipstar();
        } else {
            Toast.makeText(this.mAct.getApplicationContext(), "未输入任何内容", Toast.LENGTH_SHORT).show();
        }
    }

    // 隐藏顶部键盘按钮
    private View.OnTouchListener topHideBtnToucher;

    // 删除响应
    private class OnNumDelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.numpad_del) {
                removeInputTail();
                vibrator();
            }
        }

    }

    // 键盘数值点击事件监听
    private class OnNumClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            JniLib1722581082.cV(this, view, 775);
        }
    }

    // 长按删除线程
    private class numpadLongClickThread implements Runnable {
        @Override
        public void run() {
            while (numpad_del_btn.isPressed()) {
                handler.sendEmptyMessage(1);
                SystemClock.sleep(400);
            }
        }
    }

    /**
     * Same 400 ms repeat, driven by whether ibtn_char_del is pressed.
     */
    private class charpadLongClickThread implements Runnable {
        @Override
        public void run() {
            while (ibtn_char_del.isPressed()) {
                handler.sendEmptyMessage(1);
                SystemClock.sleep(400);
            }
        }
    }

    /**
     * Same 400 ms repeat, driven by whether ibtn_special_del is pressed.
     */
    private class specialLongClickThread implements Runnable {
        @Override
        public void run() {
            while (ibtn_special_del.isPressed()) {
                handler.sendEmptyMessage(1);
                SystemClock.sleep(400);
            }
        }
    }

    // 长按监听
    private class OnLongClickListener implements android.view.View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            return false;
        }
    }

    // 键盘消息接收
    private static class Myhandler extends Handler {

        private WeakReference<FenrevexKeyPad> ref;

        Myhandler(FenrevexKeyPad keyPad) {
            ref = new WeakReference<FenrevexKeyPad>(keyPad);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                ref.get().removeInputTail();
                break;
            default:
                break;
            }

        }
    }

    private View.OnClickListener onCharFunctionClickListener;
    private View.OnClickListener onSpecialFunctionClickListener;

    private void getRandomNo(boolean payChannel) {
        JniLib1722581082.cV(this, payChannel, 792);
    }

    /**
     * 同样的密码，密码输入键盘的密码，可能来自新设置密码或修改密码界面， 需要判断重复输入的密码是否与上次输入的相同
     */
    private boolean checkEqualBetweenLastPsw(String currentPsw) {
        checkEqualLast = false;
        boolean checkState = false;
        int length = currentPsw.length();
        if (length == 0) {
            return checkState;
        }
        checkState = lastInputBuffer.toString().equals(currentPsw);

        if (checkState) {
            checkEqualLast = true;
        }
        lastInputBuffer.setLength(0);
        return checkState;

    }



    /**
     * Lazily creates one shared instance without locking, so calls should come from a single
     * thread.
     */
    public static FenrevexKeyPad getInstance() {
        return instance == null ? instance = new FenrevexKeyPad() : instance;
    }



    /**
     * Amount style: a leading "0" is refused, and input that is exactly "0" accepts nothing more.
     * Without a ".", the integer part is capped by maxAccountIntergerLength; with one, the
     * fractional part is capped by maxAccountDegreee. Example: with a degree of 2, "12.34" refuses
     * a third decimal, while "12." splits to one part and accepts the first. Password style is
     * capped at maxPswNumLength only once getRandomNoSuccess is true, and the remaining styles are
     * capped at six characters.
     */
    private void inputNum(String value) {
        // 金额输入：限制前导0、整数位数及小数位数
        if (mNumPadStyle == NumPadStyle.NumPadStyle_Amount) {
            String mInputValue = getInputValue();
            if (mInputValue.equals("")) {
                if (value.equals("0")) {
                    return;
                }
            } else {
                if (mInputValue.equals("0")) {
                    if (value.equals("0") && !mInputValue.contains(".")) {
                        return;
                    } else if (!mInputValue.contains(".")) {
                        return;
                    }
                }
            }
            if (mInputValue.contains(".")) {
                String[] mSplit = mInputValue.split("\\.");
                if (mSplit.length > 1) {
                    if (mSplit[1].length() >= maxAccountDegreee) {
                        return;
                    }
                }
            } else {
                if (mInputValue.length() >= maxAccountIntergerLength) {
                    return;
                }
            }
        } else if (mNumPadStyle == NumPadStyle.NumPadStyle_PSW && getRandomNoSuccess) {
            String mInputValue = getInputValue();
            if (mInputValue.length() >= maxPswNumLength) {
                return;
            }
        } else if (mNumPadStyle != NumPadStyle.NumPadStyle_PSW && getInputValue().length() >= 6) {
            return;
        }
        appendInput(value);
        showInputValue();
        // Star cells reflect only password-style input.
        if (mNumPadStyle == NumPadStyle.NumPadStyle_PSW) {
            appendTipstar();
        }
    }

    /**
     * Needs the Vibrator obtained in initKeypad; each call vibrates for 30 ms.
     */
    final void vibrator() {
        vibrator.vibrate(30);
    }

    private View.OnTouchListener onCharTouchListener;
    boolean isUpperCaseState;
    /**
     * Records the style that dismiss later checks, then inflates a whole new layout; other values
     * leave the current view unchanged.
     */
    final void setStyle(KeyPadStyle style) {
        mKeyPadStyle = style;
        if (style == KeyPadStyle.KeyPadStyle_123)
            keypadView = loadLayout_123();
        else if (style == KeyPadStyle.KeyPadStyle_Char) {
            keypadView = loadLayout_abc();
        } else if (style == KeyPadStyle.KeyPadStyle_Special) {
            keypadView = loadLayout_special();
        }
    }

    /**
     * Shows the raw buffer contents in text_input_value.
     */
    private void showInputValue() {
        String value = getInputValue();
        showInputValue.setText(value);
    }

    /**
     * Each constant's string form equals its own name.
     */
    public enum NumPadStyle {
        NumPadStyle_PSW("NumPadStyle_PSW"), NumPadStyle_Amount("NumPadStyle_Amount"),
        NumPadStyle_Done("NumPadStyle_Done"), NumPadStyle_Abc("NumPadStyle_Abc");
        private String style;

        NumPadStyle(String text) {
            style = text;
        }

        @Override
        public String toString() {
            return style;
        }
    }

    public enum KeyPadStyle {
        KeyPadStyle_123("KeyPadStyle_123"), KeyPadStyle_Char("KeyPadStyle_Char"),
        KeyPadStyle_Special("KeyPadStyle_Special");

        private String style;

        KeyPadStyle(String text) {
            style = text;
        }

        @Override
        public String toString() {
            return style;
        }
    }

    private String pkgName;

    /**
     * One tooltip shared by the letter and symbol touch listeners, so a new key press replaces the
     * previous one.
     */
    SimpleTooltip tooltip;
    private View.OnTouchListener onSpecialCharTouchListener;

    public FenrevexKeyPad() {
        JniLib1722581082.cV(this, 787);
    }

    /** 添加输入内容 参数：需要添加的内容 */
    final void appendInput(String addValue) {
        inputBuffer.append(addValue);
        if (INPUT_STATE_NEWPSW == inputState) {
            showInputValue();
            // 保存新设置的密码
            lastInputBuffer.append(addValue);
        }
        // 密码键盘的密码，可能来自新设置密码或修改密码界面， 需要判断重复输入的密码是否与上次输入的相同
        if (INPUT_STATE_CONFIRM == inputState) {
            showInputValue();
        }
    }

    /** 清除输入内容 */
    private void clearInputBuffer() {
        inputBuffer = new StringBuffer();
    }


    private String getInputValue() {
        String value = inputBuffer.toString();
        return value;
    }

    /**
     * Receiver of keyboard results; dismiss on the key pad passes the input, state and the session
     * values to it.
     */
    public interface FenrevexKeyPadListener {
        /**
         * 点击完成按钮事件回调； data 数据
         */
        void dismiss(DismissType type, String where, int mInputState, String insideDid, String insideRandomNo,
                     boolean insideIsCompareLast, boolean insideIsCompareSimple,
                     String insideTimeStamp);

        /**
         * 点击字符键盘事件回调； c 字符
         */
        void inputChar(String c, int inputState);

    }

    /**
     * Notified after the key pad has finished its dismiss handling.
     */
    @FunctionalInterface
    public interface FenrevexKeyPadDismissListener{
        void hadDismissed();
    }

    public enum DismissType {
        Dismiss_Type_Next("Dismiss_Type_Next"), Dismiss_Type_Hide("Dismiss_Type_Hide"),
        Dismiss_Type_Other("Dismiss_Type_Other");
        private String dismissType;

        DismissType(String text) {
            dismissType = text;
        }

        @Override
        public String toString() {
            return dismissType;
        }
    }



    /**
     * 参密码提示界面 展示
     */
    private void showPswTipView(boolean isShow) {
        if (isShow) {
            layoutInputTip.setVisibility(View.VISIBLE);
            layoutLogo.setVisibility(View.GONE);
            showInputValue.setVisibility(View.GONE);
            webview_tip.setVisibility(View.GONE);
        } else {
            layoutInputTip.setVisibility(View.GONE);
            layoutLogo.setVisibility(View.VISIBLE);
            showInputValue.setVisibility(View.VISIBLE);
            webview_tip.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 参密码提示界面 是否展示
     */
    private boolean isShowingPswTipView() {
        return layoutInputTip.getVisibility() == View.VISIBLE;
    }

    private void setWebViewTip(String msg) {
        JniLib1722581082.cV(this, msg, 798);
    }

    /**
     * 设置顶部提示框文字
     */
    private void setPswTitle(String str) {
        tv_title_tip.setText(str);
    }

    private void showSDKStyle() {
        JniLib1722581082.cV(this, 800);
    }

    /**
     * 安全键盘调用接口，针对账户
     */
    public Dialog showSDK(int mBankID, boolean isCompareLastPsw, boolean isCompareSimplePsw, String msg,
                          FenrevexKeyPadListener listener) {
        return (Dialog) JniLib1722581082.cL(this, mBankID, isCompareLastPsw, isCompareSimplePsw, msg, listener, 786);
    }

    /**
     * Does nothing if the activity is finishing or no dialog exists. In letter or symbol style,
     * Dismiss_Type_Other only hides the dialog and reports the input with empty session values and
     * no comparisons; in digit style it is ignored. Every other type dismisses the dialog and
     * reports the input, dId, randomNo and timeStamp. The state is always INPUT_STATE_NORMAL. The
     * second parameter is the after-dismiss listener, called last.
     */
    public void dismiss(DismissType type, FenrevexKeyPadDismissListener hashMap) {
        if (this.mAct.isFinishing() || mDialog == null) {
            return;
        }
        final FenrevexKeyPadDismissListener listener = hashMap;
        // 点击超出范围自动消失
        if (!KeyPadStyle.KeyPadStyle_123.equals(mKeyPadStyle) && type == DismissType.Dismiss_Type_Other) {
            mDialog.hide();//为了保证DismissListener回调后可以干相应的事情
            // 关闭窗口
            if (this.keyPadListener != null) {
                this.keyPadListener.dismiss(type, getInputValue(),
                        this.INPUT_STATE_NORMAL, "", "", false,
                        false, "");
            }
            if(listener!=null){
                listener.hadDismissed();
            }
            return;
        }
        if (type == DismissType.Dismiss_Type_Other) {
            return;
        }
        // 关闭窗口
        keyPadHeight = 0;
        // Read before mDialog.dismiss, because once the window is removed the view no longer
        // counts as shown.
        boolean nullShown = this.keyPadListener != null && layoutNull.isShown();
        mDialog.dismiss();
        if (this.keyPadListener != null) {
            // 账户的回调
            String data = getInputValue();
            if(!nullShown){
                // checkEqualBetweenLastPsw also clears lastInputBuffer for non-empty input.
                // isCheckSimple is reported only when layoutNull was visible.
                keyPadListener.dismiss(type, data, INPUT_STATE_NORMAL, dId, randomNo, checkEqualBetweenLastPsw(data),
                        false,
                        timeStamp);
            }else{
                keyPadListener.dismiss(type, data, INPUT_STATE_NORMAL, dId, randomNo, checkEqualBetweenLastPsw(data),
                        isCheckSimple,
                        timeStamp);
            }
        }
        if(listener!=null){
            listener.hadDismissed();
        }

    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * Trims and displays amount input. A lone "." is shown as "0." while the buffer keeps ".".
     * With no decimal places allowed, input longer than maxAccountIntergerLength loses its last
     * character; otherwise a fractional part longer than maxAccountDegreee is cut to that many
     * places. Example: "1.234" with 2 places gives a point at 1, 1+2+1 = 4 < 5, so the buffer
     * becomes "1.23". Both trims return before setText.
     */
    public void showAmountValue() {
        String mInputValue = getInputValue();
        String[] mSplit = mInputValue.split("\\.");
        // 当小数点为第一个输入的时候默认添加0
        if (mInputValue.equals(".")) {
            mInputValue = "0.";
        }
        if (this.maxAccountDegreee <= 0) {
            if (mInputValue.length() > maxAccountIntergerLength) {
                mInputValue = mInputValue.substring(0, mInputValue.length() - 1);
                setInputValue(mInputValue);
                return;
            }
        } else {
            if (mSplit.length > 1 && mSplit[1].length() > this.maxAccountDegreee) {
                int mPosition = 0;
                if (mInputValue.contains(".")) {
                    mPosition = mInputValue.indexOf(".");
                }
                if (mPosition + maxAccountDegreee + 1 < mInputValue.length()) {
                    mInputValue = mInputValue.substring(0, mPosition + maxAccountDegreee + 1);
                    setInputValue(mInputValue);
                    return;
                }
            }
        }

        showInputValue.setText(mInputValue);
    }

    /**
     * Replaces the buffer through appendInput, so that method's state-dependent side effects also
     * apply.
     */
    private void setInputValue(String value) {
        clearInputBuffer();
        appendInput(value);
    }



    /**
     * 安全键盘调用接口，针对psw
     *
     * @param numStyle 数字键盘样式
     * @param keyStyle 键盘样式 数字键盘、字母键盘、符号键盘
     * @param numRandom 数字键盘是否乱序
     * @param psw_regex 密码正则
     * @param psw_regex_tip 密码正则提示（比如大于8位大写字母小写字母组合）
     * @param isCompareSimple 弱口令判断开关
     */
    public Dialog show(NumPadStyle numStyle, KeyPadStyle keyStyle, boolean numRandom, String psw_regex,
                       String psw_regex_tip, boolean isCompareSimple, FenrevexKeyPadListener listener) {
        // While a dialog is showing, the call changes nothing and returns it.
        if(mDialog!=null&&mDialog.isShowing()) return mDialog;
        // Rebuilds the dialog and Vibrator, resets the random-number flags and forces the pay
        // channel to false.
        mDialog = initKeypad(mAct,bankID,pkgName,environment,false);
        mDialog.hide();
        keyPadListener = listener;
        if (mAct.isFinishing()) {
            return null;
        }
        this.showTime = System.currentTimeMillis();
        clearInputBuffer();
        setNumPadStyle(numStyle);
        setNumRandom(numRandom);
        setCompareSimple(isCompareSimple);
        setPswRegex(psw_regex, psw_regex_tip);
        // The password length cap is fixed at 12 for every session started here.
        this.setMaxPswNumLength(12);
        timeStamp = "";
        dId = "";
        randomNo = "";
        inputState = INPUT_STATE_NORMAL;

        // Inflates and wires the requested layout last, after the input style, shuffle flag and
        // cap are set, because initKeypad123 reads them.
        setStyle(keyStyle);
        return mDialog;


    }

    private void setPswRegex(String psw_regex, String psw_regex_tip) {
        PswFromatRegex = psw_regex;
        PswFromatError = psw_regex_tip;
    }

    /**
     * Returns the boolean from JniLib1722581082.cZ for the given text.
     */
    private boolean isSimplePsw(String psw) {
        return JniLib1722581082.cZ(this, psw, 795);
    }
}
