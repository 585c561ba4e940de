/*
 * Holds four lists: one of date strings and three of integer counts named into, leave and
 * not-into. Each list starts empty and is public, and its getter returns the live list, so callers
 * fill it in place. Setters swap in a whole list, and nothing here keeps the four lengths equal.
 */
package com.xh.module.base.entity;

import java.util.ArrayList;
import java.util.List;

public class AttendanceTenDayBrief {
    public List<String> date = new ArrayList<>();
    public List<Integer> intoSum= new ArrayList<>();
    public List<Integer> leaveSum= new ArrayList<>();
    public List<Integer> notIntoSum= new ArrayList<>();

    public List<String> getDate() {
        return date;
    }

    public List<Integer> getIntoSum() {
        return intoSum;
    }

    public List<Integer> getLeaveSum() {
        return leaveSum;
    }

    public List<Integer> getNotIntoSum() {
        return notIntoSum;
    }

    public void setDate(List<String> date) {
        this.date = date;
    }

    public void setIntoSum(List<Integer> intoSum) {
        this.intoSum = intoSum;
    }

    public void setLeaveSum(List<Integer> leaveSum) {
        this.leaveSum = leaveSum;
    }

    public void setNotIntoSum(List<Integer> notIntoSum) {
        this.notIntoSum = notIntoSum;
    }
}
