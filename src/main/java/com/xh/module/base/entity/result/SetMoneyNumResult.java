/*
 * Holds an amount as a string together with parent, school and student ids as long values. The ids
 * default to 0 when never set, and money stays null; nothing here parses or checks the amount.
 */
package com.xh.module.base.entity.result;

public class SetMoneyNumResult {

    private String money;
    private long parentId;
    private long schoolId;
    private long studentId;

    public String getMoney() {
        return money;
    }

    public long getParentId() {
        return parentId;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }
}
