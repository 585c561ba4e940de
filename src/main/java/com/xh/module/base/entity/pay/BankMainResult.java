/*
 * Holds three strings, orderId, paySerial and yanqian, each null until its setter runs. Nothing
 * here checks or parses them, so any text, including empty, is stored as given.
 */
package com.xh.module.base.entity.pay;

public class BankMainResult {

    private String orderId;
    private String paySerial;
    private String yanqian;



    public String getOrderId() {
        return orderId;
    }


    public String getPaySerial() {
        return paySerial;
    }


    public String getYanqian() {
        return yanqian;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPaySerial(String paySerial) {
        this.paySerial = paySerial;
    }

    public void setYanqian(String yanqian) {
        this.yanqian = yanqian;
    }
}
