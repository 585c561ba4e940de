/*
 * Mirrors the bank's JSON answer in three nested Serializable beans, so the whole answer can be
 * passed as one Serializable value.
 */
package com.xh.module.base.entity.pay;

import java.io.Serializable;

/**
 * The pay request's answer from the bank ("yanqian" of {@link BankMainResult}, a JSON string):
 * encryptedData.code "000000" means the cashier token is ready at encryptedData.data.tokenUrl,
 * and extra.appChaId names the payment channel.
 */
public class BankResult implements Serializable {

    /**
     * Either level can be null when the bank leaves it out, so check getEncryptedData() and then
     * getData() for null before taking the token URL.
     */
    private EncryptedDataBean encryptedData;
    private ExtraBean extra;

    public EncryptedDataBean getEncryptedData() {
        return encryptedData;
    }

    public void setEncryptedData(EncryptedDataBean encryptedData) {
        this.encryptedData = encryptedData;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    public static class EncryptedDataBean implements Serializable {
        /**
         * The code is a string, so compare it with equals rather than ==, and compare it as text;
         * a numeric compare would also accept "0" or "000".
         */
        private String code;
        private String msg;
        private DataBean data;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }
    }

    public static class DataBean implements Serializable {
        private String tokenUrl;

        public String getTokenUrl() {
            return tokenUrl;
        }

        public void setTokenUrl(String tokenUrl) {
            this.tokenUrl = tokenUrl;
        }
    }

    public static class ExtraBean implements Serializable {
        private String appChaId;

        public String getAppChaId() {
            return appChaId;
        }

        public void setAppChaId(String appChaId) {
            this.appChaId = appChaId;
        }
    }
}
