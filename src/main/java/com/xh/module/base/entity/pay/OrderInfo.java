/*
 * Every field has a getter and a setter. payStatus is an Integer but refundStatus is a String, so
 * a check must compare payStatus with numbers and refundStatus with "1" or "2".
 */
package com.xh.module.base.entity.pay;

import java.io.Serializable;

/**
 * A payment order of the user: amount, pay status (0 unpaid, 1 paid, 2 failed, 3 paying,
 * 4 expired), refund state ("1" full, "2" partial) and the pay item it is for.
 */
public class OrderInfo implements Serializable {

    private Long id;
    /**
     * amount and refundAmount are Doubles, so they may be null and carry binary rounding: 0.1 +
     * 0.2 gives 0.30000000000000004, so sums over several orders need rounding before they are
     * shown.
     */
    private Double amount;
    private Integer payStatus;
    /**
     * These primitive longs read 0 when never set, so a missing payTime is 0, not null; the item's
     * startTime and endTime are boxed and stay null instead.
     */
    private long createTime;
    private long payTime;
    private String refundStatus;
    private Double refundAmount;
    private PayItemBean payItem;
    /** Chosen in a list; not sent by the server. */
    private transient boolean selected;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public Double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(Double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public PayItemBean getPayItem() {
        return payItem;
    }

    public void setPayItem(PayItemBean payItem) {
        this.payItem = payItem;
    }

    /**
     * selected is transient, so Java serialization drops it and a copy passed as Serializable
     * reads false here; Gson also skips transient fields by default.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The fee item an order pays; timeState 1 = shown with its pay period. */
    public static class PayItemBean implements Serializable {
        private String title;
        private String content;
        /**
         * A boxed Integer: compare it with equals or after a null check, because unboxing a
         * missing value throws NullPointerException.
         */
        private Integer timeState;
        private Long startTime;
        private Long endTime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Integer getTimeState() {
            return timeState;
        }

        public void setTimeState(Integer timeState) {
            this.timeState = timeState;
        }

        public Long getStartTime() {
            return startTime;
        }

        public void setStartTime(Long startTime) {
            this.startTime = startTime;
        }

        public Long getEndTime() {
            return endTime;
        }

        public void setEndTime(Long endTime) {
            this.endTime = endTime;
        }
    }
}
