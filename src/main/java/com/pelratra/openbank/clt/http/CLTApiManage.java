/*
 * Client calls to the account gateway, each run behind a key check. Request methods first go
 * through synchronizationKey, which reads the master, work and HMAC keys from preferences and
 * fetches whatever is missing, always the master key before the work key. Only then do they build
 * a BaseParams with a code matching the endpoint's file name, add their fields, and post it with
 * HttpUtil.postJson to the matching UrlConfig URL, handing the caller's HttpCallBack straight
 * through. The keys live in preferences shared by every call, so once they are stored, later
 * requests skip straight to the post.
 */
package com.pelratra.openbank.clt.http;

import android.text.TextUtils;

import com.pelratra.openbank.clt.OpenBankCLT;
import com.pelratra.openbank.clt.constant.Constants;
import com.pelratra.openbank.clt.constant.UrlConfig;
import com.pelratra.openbank.clt.http.callback.HttpCallBack;
import com.pelratra.openbank.clt.http.request.BaseParams;
import com.pelratra.openbank.clt.http.util.HttpUtil;
import com.pelratra.openbank.clt.utils.JSON;
import com.pelratra.openbank.clt.utils.PreferencesUtils;

public class CLTApiManage {

    /**
     * Works out how many key fetches must come before the request from what preferences hold. An
     * empty master key means the master and then the work key are fetched. A stored master key
     * with an empty work or HMAC key means only the work key is fetched. With all three present,
     * callBack.onSuccess runs at once on the calling thread. So on a fresh install a request costs
     * three posts (master, work, the request itself), and later requests cost one.
     */
    private static void synchronizationKey(final SynKeyCallBack callBack) {
        String masterKey = PreferencesUtils.getString(OpenBankCLT.getApp(), Constants.MASTER_KEY);
        String workKey = PreferencesUtils.getString(OpenBankCLT.getApp(), Constants.WORK_KEY);
        String hmacKey = PreferencesUtils.getString(OpenBankCLT.getApp(), Constants.HMAC_KEY);

        if (TextUtils.isEmpty(masterKey)) {
            masterKeySyn(null, new HttpCallBack.Text() {
                @Override
                public void onResponse(String result) {
                    // The IV and master key are stored before the work-key fetch starts. If that
                    // fetch then fails, the next call finds the master key present and repeats
                    // only the work-key step.
                    PreferencesUtils.putString(Constants.IV, new JSON(result).key("base_iv").stringValue());
                    PreferencesUtils.putString(Constants.MASTER_KEY, new JSON(result).key("base_key").stringValue());
                    workKeySyn(null, callBack);
                }

                // A failed master fetch ends the chain: no work-key fetch is made, and only
                // callBack.onFailure is told.
                @Override
                public void onFailure(String errorCode, String msg) {
                    callBack.onFailure(errorCode, msg);
                }

                // SynKeyCallBack has no finish step, so nothing is forwarded here; the request
                // methods' own onFailure handlers call the caller's onFinish.
                @Override
                public void onFinish() {

                }
            });
        } else if (TextUtils.isEmpty(workKey) || TextUtils.isEmpty(hmacKey)) {
            // The IV is not fetched on this path; only the master-key response sets it.
            workKeySyn(null, callBack);
        } else {
            callBack.onSuccess();
        }
    }

    /**
     * Continuation run once the needed keys are in preferences, or told of a failed key fetch.
     */
    private interface SynKeyCallBack {
        void onSuccess();

        void onFailure(String errorCode, String msg);
    }

    /**
     * 发送短信验证码
     *
     * @param type
     * @param phone
     * @param callBack
     */
    public static void sendSmsCode(final String type, final String phone, final HttpCallBack callBack) {
        synchronizationKey(new SynKeyCallBack() {
            @Override
            public void onSuccess() {
                BaseParams params = new BaseParams("112008");
                params.putItem("phone", phone);
                params.putItem("type", type);
                // The caller's callBack sees this request's outcome, or the failure of the key
                // sync before it.
                HttpUtil.postJson(UrlConfig.SEND_SMS_CODE, params.toString(), callBack);
            }

            // A key-sync failure never reaches HttpUtil, so this branch reports both onFailure and
            // then onFinish to the caller itself; every request method below handles it the same
            // way.
            @Override
            public void onFailure(String errorCode, String msg) {
                callBack.onFailure(errorCode, msg);
                callBack.onFinish();
            }
        });
    }

    /**
     * 支持银行查询
     *
     * @param bankName
     */
    public static void supporBank(final String bankName, final HttpCallBack callBack) {
        synchronizationKey(new SynKeyCallBack() {
            @Override
            public void onSuccess() {
                // The bank name goes in as given; no check is made on this side, so an empty name
                // is sent unchanged.
                BaseParams params = new BaseParams("112014");
                params.putItem("bank_name", bankName);
                HttpUtil.postJson(UrlConfig.SUPPORT_BANK, params.toString(), callBack);
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                callBack.onFailure(errorCode, msg);
                callBack.onFinish();
            }
        });
    }

    /**
     * 银行卡信息查询
     *
     * @param cardNo
     * @param callBack
     */
    public static void bankInquiry(final String cardNo, final HttpCallBack callBack) {
        synchronizationKey(new SynKeyCallBack() {
            @Override
            public void onSuccess() {
                BaseParams params = new BaseParams("112015");
                // The card number is sent as given, with no length or digit check on this side.
                params.putItem("card_no", cardNo);
                HttpUtil.postJson(UrlConfig.BANK_INQUIRY, params.toString(), callBack);
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                callBack.onFailure(errorCode, msg);
                callBack.onFinish();
            }
        });
    }

    /**
     * 金融联验证
     *
     * @param idCode   证件号码
     * @param custName 客户姓名
     * @param idType   证件类型
     * @param idImg    身份证正面图像
     * @param faceImg  人脸识别图像
     */
    public static void networkCheck(final String idCode, final String custName, final String idType, final String idImg, final String faceImg, final HttpCallBack back) {
        synchronizationKey(new SynKeyCallBack() {
            @Override
            public void onSuccess() {
                // All five values, both images included, go into a single request body; the image
                // strings are put in as given, so their encoding is whatever the caller produced.
                BaseParams params = new BaseParams("119013");
                params.putItem("id_code", idCode);
                params.putItem("cust_name", custName);
                params.putItem("id_type", idType);
                params.putItem("id_img", idImg);
                params.putItem("face_img", faceImg);
                HttpUtil.postJson(UrlConfig.NETWORK_CHECK, params.toString(), back);
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                back.onFailure(errorCode, msg);
                back.onFinish();
            }
        });
    }

    /**
     * 开户
     *
     * @param openId          外部渠道开户id
     * @param custName        客户姓名
     * @param idType          证件类型			目前只开放身份证 10
     * @param idCode          证件号码
     * @param phone           手机号码
     * @param transPwd        交易密码
     * @param smsChecNo       短信验证ID		获取短信验证码的返回值
     * @param smsCode         短信验证码
     * @param cardNo          银行卡号
     * @param bankName        银行名称
     * @param professionType  职业类型			参考职业类型定义
     * @param checkNo         风险评估结果
     * @param occurDate       证件生效日期
     * @param expiredDate     证件失效日期
     * @param regAddr         注册地址
     * @param callBack        返回结果
     */
    public static void openElectronicAccount(final String openId, final String custName, final String idType,
                                             final String idCode, final String phone, final String transPwd,
                                             final String smsChecNo, final String smsCode, final String cardNo,
                                             final String bankName, final String professionType, final String checkNo,
                                             final String occurDate, final String expiredDate, final String regAddr,
                                             final HttpCallBack callBack) {
        synchronizationKey(new SynKeyCallBack() {
            @Override
            public void onSuccess() {
                // Fifteen parameters become fifteen items. Several keys differ from the parameter
                // names, for example occurDate becomes id_occur_date and smsChecNo becomes
                // sms_checno.
                BaseParams params = new BaseParams("112003");
                params.putItem("open_id", openId);
                params.putItem("cust_name", custName);
                params.putItem("id_type", idType);
                params.putItem("id_code", idCode);
                params.putItem("phone", phone);
                params.putItem("trans_pwd", transPwd);
                params.putItem("sms_checno", smsChecNo);
                params.putItem("sms_code", smsCode);
                params.putItem("card_no", cardNo);
                params.putItem("bank_name", bankName);
                params.putItem("profession_type", professionType);
                params.putItem("check_no", checkNo);
                params.putItem("id_occur_date", occurDate);
                params.putItem("id_expired_date", expiredDate);
                params.putItem("id_reg_addr", regAddr);
                HttpUtil.postJson(UrlConfig.OPEN_ELECTRONIC_ACCOUNT, params.toString(), callBack);
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                callBack.onFailure(errorCode, msg);
                callBack.onFinish();
            }
        });
    }


    /**
     * Public entry point for both card operations, with type choosing the endpoint.
     * Constants.UPDATE_BIND_CARD (1) goes to updateBankCard and Constants.BIND_BANK_CARD (2) goes
     * to the private bindBankCard. Any other type matches no case, so nothing is posted and back
     * is never called.
     */
    public static void bindBankCard(int type, String jsessionId, final String phone, final String transPwd,
                                    final String smsChecNo, final String smsCode, final String cardNo,
                                    HttpCallBack back) {
        switch (type) {
            case Constants.UPDATE_BIND_CARD:
                updateBankCard(jsessionId, phone, transPwd, smsChecNo, smsCode, cardNo, back);
                break;
            case Constants.BIND_BANK_CARD:
                // Resolves to the private overload below because its first argument is a String,
                // not an int, so this is not a recursive call.
                bindBankCard(jsessionId, phone, transPwd, smsChecNo, smsCode, cardNo, back);
                break;
        }
    }

    /**
     * 绑卡
     *
     * @param jsessionId 用户token
     * @param phone      手机号码
     * @param transPwd   交易密码
     * @param smsChecno  短信校验序号
     * @param smsCode    短信验证码
     * @param cardNo     银行卡号
     */
    private static void bindBankCard(final String jsessionId, final String phone, final String transPwd,
                                     final String smsChecno, final String smsCode, final String cardNo,
                                     final HttpCallBack callBack) {
        synchronizationKey(new SynKeyCallBack() {
            @Override
            public void onSuccess() {
                BaseParams params = new BaseParams("112011");
                // The session id goes in through setJsessionId rather than as a putItem entry.
                params.setJsessionId(jsessionId);
                params.putItem("phone", phone);
                params.putItem("trans_pwd", transPwd);
                params.putItem("sms_checno", smsChecno);
                params.putItem("sms_code", smsCode);
                params.putItem("card_no", cardNo);
                HttpUtil.postJson(UrlConfig.BIND_BANK_CARD, params.toString(), callBack);
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                callBack.onFailure(errorCode, msg);
                callBack.onFinish();
            }
        });
    }

    /**
     * 变更绑卡
     *
     * @param jsessionId
     * @param phone
     * @param transPwd
     * @param smsChecNo
     * @param smsCode
     * @param cardNo
     * @param callBack
     */
    private static void updateBankCard(final String jsessionId, final String phone, final String transPwd,
                                       final String smsChecNo, final String smsCode, final String cardNo, final HttpCallBack callBack) {
        synchronizationKey(new SynKeyCallBack() {
            @Override
            public void onSuccess() {
                // Same fields as the bind call, but with code "112016" and the UPDATE_BANK_CARD
                // endpoint.
                BaseParams params = new BaseParams("112016");
                params.setJsessionId(jsessionId);
                params.putItem("phone", phone);
                params.putItem("trans_pwd", transPwd);
                params.putItem("sms_checno", smsChecNo);
                params.putItem("sms_code", smsCode);
                params.putItem("sms_code", smsCode);
                params.putItem("card_no", cardNo);
                HttpUtil.postJson(UrlConfig.UPDATE_BANK_CARD, params.toString(), callBack);
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                callBack.onFailure(errorCode, msg);
                callBack.onFinish();
            }
        });
    }

    /**
     * 更新交易密码
     *
     * @param jsessionId 用户token
     * @param oldPwd     原密码
     * @param newPwd     新交易密码
     */
    public static void updateTransPwd(final String jsessionId, final String oldPwd,
                                      final String newPwd, final HttpCallBack callBack) {
        synchronizationKey(new SynKeyCallBack() {
            @Override
            public void onSuccess() {
                BaseParams params = new BaseParams("112021");
                params.setJsessionId(jsessionId);
                // Old and new passwords go in as given; they are not compared with each other
                // here.
                params.putItem("old_trans_pwd", oldPwd);
                params.putItem("new_trans_pwd", newPwd);
                HttpUtil.postJson(UrlConfig.UPDATE_TRANS_PWD, params.toString(), callBack);
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                callBack.onFailure(errorCode, msg);
                callBack.onFinish();
            }
        });
    }

    /**
     * 重置交易密码
     *
     * @param jsessionId   用户token
     * @param phone        手机号码
     * @param custName     客户姓名
     * @param idCode       证件号码
     * @param smsChecNo    短信验证ID
     * @param smsCode      短信验证码
     * @param newTransPwd  新交易密码
     * @param transPwd     交易密码
     * @param callBack     返回
     */
    public static void restTransPwd(final String jsessionId, final String transPwd, final String phone,
                                    final String custName, final String idCode, final String smsChecNo,
                                    final String smsCode, final String newTransPwd, final HttpCallBack callBack) {
        // The documented parameter list above puts transPwd last, but the signature takes it
        // second, right after jsessionId. All the parameters are Strings, so the compiler cannot
        // catch a caller that follows the documented order.
        synchronizationKey(new SynKeyCallBack() {
            @Override
            public void onSuccess() {
                BaseParams params = new BaseParams("112022");
                params.setJsessionId(jsessionId);
                params.putItem("phone", phone);
                params.putItem("cust_name", custName);
                params.putItem("id_code", idCode);
                params.putItem("sms_checno", smsChecNo);
                params.putItem("sms_code", smsCode);
                params.putItem("new_trans_pwd", newTransPwd);
                HttpUtil.postJson(UrlConfig.RESET_TRANS_PWD, params.toString(), callBack);
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                callBack.onFailure(errorCode, msg);
                callBack.onFinish();
            }
        });
    }

    /**
     * 解绑银行卡
     *
     * @param phone     手机号码
     * @param transPwd  交易密码
     * @param smsChecNo 短信验证ID
     * @param smsCode   短信验证码
     * @param cardNo    银行卡号
     * @param callBack  返回结果
     */
    public static void untiedBankCard(final String phone, final String transPwd, final String smsChecNo,
                                      final String smsCode, final String cardNo, final HttpCallBack callBack) {
        synchronizationKey(new SynKeyCallBack() {
            @Override
            public void onSuccess() {
                // This method takes no session id and makes no setJsessionId call, unlike the bind
                // and change operations.
                BaseParams params = new BaseParams("112012");
                params.putItem("phone", phone);
                params.putItem("trans_pwd", transPwd);
                params.putItem("sms_checno", smsChecNo);
                params.putItem("sms_code", smsCode);
                params.putItem("sms_code", smsCode);
                params.putItem("card_no", cardNo);
                HttpUtil.postJson(UrlConfig.UNTIED_BANK_CARD, params.toString(), callBack);
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                callBack.onFailure(errorCode, msg);
                callBack.onFinish();
            }
        });
    }

    /**
     * 获取职业类型
     *
     * @param callBack
     */
    public static void getJobList(final HttpCallBack callBack) {
        synchronizationKey(new SynKeyCallBack() {
            @Override
            public void onSuccess() {
                // Carries no items of its own beyond what BaseParams builds from the code.
                BaseParams baseParams = new BaseParams("112009");
                HttpUtil.postJson(UrlConfig.GET_JOB_LIST, baseParams.toString(), callBack);
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                callBack.onFailure(errorCode, msg);
                callBack.onFinish();
            }
        });
    }

    /**
     * 主密钥同步
     *
     * @param expireTime
     */
    public static void masterKeySyn(String expireTime, HttpCallBack callBack) {
        // Posts with no key check, since this call is what supplies the master key;
        // synchronizationKey passes null as expireTime.
        BaseParams params = new BaseParams("000001");
        params.putItem("expire_time", expireTime);
        HttpUtil.postJson(UrlConfig.MASTER_KEY_SYN, params.toString(), callBack);
    }

    /**
     * 工作密钥同步
     *
     * @param expireTime
     * @param callBack
     */
    public static void workKeySyn(final String expireTime, final SynKeyCallBack callBack) {
        // Also posts with no key check. In this class it is called only from synchronizationKey,
        // once a master key is stored or already present.
        BaseParams params = new BaseParams("000002");
        params.putItem("expire_time", expireTime);
        HttpUtil.postJson(UrlConfig.WORK_KEY_SYN, params.toString(), new HttpCallBack.Text() {
            @Override
            public void onResponse(String result) {
                JSON json = new JSON(result);
                // aes_key is stored as the work key and hmd5_key as the HMAC key, both before
                // onSuccess, so the next synchronizationKey call finds all three keys and goes
                // straight to its request.
                PreferencesUtils.putString(Constants.WORK_KEY, json.key("aes_key").stringValue());
                PreferencesUtils.putString(Constants.HMAC_KEY, json.key("hmd5_key").stringValue());
                callBack.onSuccess();
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                // Failure goes to SynKeyCallBack.onFailure; the request methods' implementations
                // of it also call the caller's onFinish.
                callBack.onFailure(errorCode, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
