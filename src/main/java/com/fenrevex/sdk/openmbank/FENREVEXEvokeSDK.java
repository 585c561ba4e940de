/*
 * Validates launch parameters, gets a scheme URI from FENREVEXCreateScheme and fires an
 * ACTION_VIEW intent at it, so whichever installed app registered that scheme is opened. Each open
 * method checks its arguments in order and stops at the first empty one, showing a toast. The
 * ticket variants then wrap the ticket data with device environment data through getParData before
 * the URI is built. Exceptions from building or starting the launch are caught and reported with a
 * toast instead of being thrown. openApplicationMarket falls back to openLinkBySystem, so a failed
 * market launch opens the download URL in a browser.
 */
package com.fenrevex.sdk.openmbank;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fort.andJni.JniLib1722581082;

import org.json.JSONException;
import org.json.JSONObject;

public class FENREVEXEvokeSDK {

    // 全局Toast开关，默认开启
    public static boolean needToast = true;

    /**
     * Private so the only way to obtain the tool is getInstance.
     */
    private FENREVEXEvokeSDK() {
    };

    private static FENREVEXEvokeSDK instance;

    /**
     * 得到单例模式SDK工具类
     */
    public static FENREVEXEvokeSDK getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (FENREVEXEvokeSDK.class) {
                if (instance == null) {
                    instance = new FENREVEXEvokeSDK();
                }
            }
        }
        return instance;
    }
    
    /**
     * 使用sccba协议呼起目标APP
     * 
     * @param cxt
     *            Context
     * @param targetBank
     *            目标APP行号
     * @param serverName
     *            渠道标识
     * @param ticketData
     *            调用渠道认证数据
     * @param uniqueId
     *            唯一标识
     */
    public void openFenrevexBank(Context cxt, String targetBank,
            String serverName, String ticketData, String uniqueId) {
        try {
            // Checks run in a fixed order, so only the first missing value is reported. For
            // example, if both targetBank and uniqueId are empty, only the bank-number toast
            // appears.
            if (isEmptyOrNull(targetBank)) {
                showToast(cxt, "目标行号不可为空！");
                return;
            }
            if (isEmptyOrNull(serverName)) {
                showToast(cxt, "渠道标识不可为空！");
                return;
            }
            if (isEmptyOrNull(ticketData)) {
                showToast(cxt, "认证数据不可为空！");
                return;
            }
            if (isEmptyOrNull(uniqueId)) {
                showToast(cxt, "唯一标识不可为空！");
                return;
            }
            // The raw ticket is never sent alone. It is nested in JSON next to encoded environment
            // data, and that JSON string goes into the scheme.
            String data = getParData(cxt, ticketData);
            String fenrevexScheme = FENREVEXCreateScheme.getFenrevexScheme(targetBank,
                    serverName, data, uniqueId);
            // Throws if no installed app handles the fenrevex scheme, which lands in the catch below.
            cxt.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse(fenrevexScheme)));
        } catch (Exception e) {
            e.printStackTrace();
            showToast(cxt, "唤醒目标应用失败，请检查唤醒参数是否正确或者目标应用是否已安装！");
        }
    }
    
    /**
     * 使用sccba协议呼起目标APP
     * 
     * @param cxt
     *            Context
     * @param targetBank
     *            目标APP行号
     * @param serverName
     *            渠道标识
     * @param ticketData
     *            调用渠道认证数据
     * @param classname
     *            接收返回数据的目标页面（APP-页面类路径名）
     * @param uniqueId
     *            唯一标识
     */
    public void openFenrevexBankWithBack(Context cxt, String targetBank,
            String serverName, String ticketData, String classname,
            String uniqueId) {
        try {
            if (isEmptyOrNull(targetBank)) {
                showToast(cxt, "目标行号不可为空！");
                return;
            }
            if (isEmptyOrNull(serverName)) {
                showToast(cxt, "渠道标识不可为空！");
                return;
            }
            if (isEmptyOrNull(ticketData)) {
                showToast(cxt, "认证数据不可为空！");
                return;
            }
            // Unlike openFenrevexBank, this variant also requires the return page, because it is
            // written into the scheme.
            if (isEmptyOrNull(classname)) {
                showToast(cxt, "接收交易结果的目标页面地址不可为空！");
                return;
            }
            if (isEmptyOrNull(uniqueId)) {
                showToast(cxt, "唯一标识不可为空！");
                return;
            }
            // The caller's own package is paired with classname so the scheme names both the app
            // and the page that receive the result.
            String packagename = cxt.getPackageName();
            String data = getParData(cxt, ticketData);
            String fenrevexScheme = FENREVEXCreateScheme.getFenrevexScheme(targetBank,
                    serverName, data, packagename,
                    classname, uniqueId);
            cxt.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse(fenrevexScheme)));
        } catch (Exception e) {
            e.printStackTrace();
            showToast(cxt, "唤醒目标应用失败，请检查唤醒参数是否正确或者目标应用是否已安装！");
        }
    }
    
    /**
     * 使用sccba协议呼起目标APP--老版本
     * 
     * @param cxt
     *            Context
     * @param targetBank
     *            目标APP行号
     * @param serverName
     *            渠道标识
     * @param appid
     *            App目标菜单
     * @param startpage
     *            目标页面地址
     */
    public void openFenrevexBankWithOldScheme(Context cxt, String targetBank,
            String serverName, String appid, String startpage) {
        try {
            if (isEmptyOrNull(targetBank)) {
                showToast(cxt, "目标行号不可为空！");
                return;
            }
            if (isEmptyOrNull(serverName)) {
                showToast(cxt, "渠道标识不可为空！");
                return;
            }
            if (isEmptyOrNull(appid)) {
                showToast(cxt, "目标菜单码不可为空！");
                return;
            }
            if (isEmptyOrNull(startpage)) {
                showToast(cxt, "目标页面地址不可为空！");
                return;
            }
            // No getParData step here: the old scheme carries only the menu code and the page,
            // with no ticket or environment data.
            String fenrevexScheme = FENREVEXCreateScheme.getFenrevexOldScheme(
                    targetBank, serverName, appid, startpage);
            cxt.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse(fenrevexScheme)));
        } catch (Exception e) {
            e.printStackTrace();
            showToast(cxt, "唤醒目标应用失败，请检查唤醒参数是否正确或者目标应用是否已安装！");
        }
    }

    /**
     * 打开应用商店 packageName 应用包名，url 下载失败，打开网址下载apk
     */
    public void openApplicationMarket(Context context, String packagename,
            String url) {
        try {
            // The package name is concatenated without escaping, so a null packagename produces
            // the text "id=null".
            String str = "market://details?id=" + packagename;
            Intent localIntent = new Intent("android.intent.action.VIEW");
            localIntent.setData(Uri.parse(str));
            context.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(context, "打开应用商店失败");
            // openLinkBySystem catches its own failures, so a bad url only produces a second toast
            // and nothing propagates.
            openLinkBySystem(context, url);
        }
    }

    /**
     * 打开系统浏览器
     */
    public void openLinkBySystem(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
            showToast(context, "启动下载失败");
        }
    }

    // 以下方法由本地库实现
    private boolean isEmptyOrNull(String str) {
        // A true result triggers every early return in the open methods.
        return JniLib1722581082.cZ(this, str, 1098);
    }

    /**
     * Produces {"ticket_data": ticketData, "sdk_data": base64({"env_data": base64(envData)})}, so
     * the environment data is Base64-encoded twice: once alone and once as part of the inner
     * object.
     */
    private String getParData(Context cxt, String ticketData) {
        // 合并数据
        JSONObject object1 = new JSONObject();
        try {
            object1.put("ticket_data", ticketData);
            JSONObject object2 = new JSONObject();
            object2.put("env_data", encodeBase64(FENREVEXEvokeUtils.getEnvDataSdk(cxt)));
            object1.put("sdk_data", encodeBase64(object2.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object1.toString();
    }

    private String encodeBase64(String str) {
        return (String) JniLib1722581082.cL(this, str, 1097);
    }
    
    private void showToast(Context context, String task) {
        JniLib1722581082.cV(this, context, task, 1099);
    }

    /**
     * Public helper that callers can use to test for the target app before launching. The check
     * runs in native code.
     */
    public boolean isAppInstalled(Context context, String uri) {
        return JniLib1722581082.cZ(this, context, uri, 1096);
    }

    public String getVersion() {
        return (String) JniLib1722581082.cL(this, 1095);
    }

}
