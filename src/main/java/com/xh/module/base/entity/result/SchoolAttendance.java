/*
 * Holds three int attendance totals, into, leave and not-into, each 0 until set. The class does no
 * arithmetic on them and never checks that they are non-negative.
 */
package com.xh.module.base.entity.result;

public class SchoolAttendance {

    private int intoSum;
    private int leaveSum;
    private int notIntoSum;

    public int getIntoSum() {
        return intoSum;
    }

    public int getLeaveSum() {
        return leaveSum;
    }

    public int getNotIntoSum() {
        return notIntoSum;
    }

    public void setIntoSum(int intoSum) {
        this.intoSum = intoSum;
    }

    public void setLeaveSum(int leaveSum) {
        this.leaveSum = leaveSum;
    }

    public void setNotIntoSum(int notIntoSum) {
        this.notIntoSum = notIntoSum;
    }
}
