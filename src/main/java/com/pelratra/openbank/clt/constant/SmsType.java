/*
 * SMS purpose codes as strings: account opening "1", bound-card change "2", password reset "3".
 */
package com.pelratra.openbank.clt.constant;

public class SmsType {
    /**
     * 开户
     */
    public static final String OPEN = "1";
    /**
     * 绑卡变更
     */
    public static final String UPDATE_BIND_CARD = "2";
    /**
     * 重置开户密码
     */
    public static final String RESET_PWD = "3";
}
