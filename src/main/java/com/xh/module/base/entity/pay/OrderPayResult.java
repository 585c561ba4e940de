package com.xh.module.base.entity.pay;

import java.io.Serializable;

/**
 * Outcome of one payment: what the payment service reports to {@link com.xh.module.base.core.PayCallback}
 * (Gson-mapped from its JSON) and what the app sends with updateOrderStatus. A status update the
 * server did not take is kept locally with its timeStamp (OrderUtils).
 */
public class OrderPayResult implements Serializable {

    /** Pay serial number of the order. */
    private String paySerial;
    /** Amount paid, "0" when nothing was paid. */
    private String payAmount;
    /** Order status code; "04" = not paid. */
    private String orderStatus;
    /** When the status was stored locally (ms), 0 until then. */
    private long timeStamp;
    private Integer type;
    private Long orderId;

    public OrderPayResult(String paySerial, String payAmount, String orderStatus, long timeStamp) {
        this.paySerial = paySerial;
        this.payAmount = payAmount;
        this.orderStatus = orderStatus;
        this.timeStamp = timeStamp;
    }

    public String getPaySerial() {
        return paySerial;
    }

    public void setPaySerial(String paySerial) {
        this.paySerial = paySerial;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }
}
