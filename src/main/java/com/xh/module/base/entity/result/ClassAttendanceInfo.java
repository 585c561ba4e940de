/*
 * Holds one class's attendance figures: grade and class names, a nullable Long clasId and three
 * int counts for into, leave and not-into. It has the same data fields as AttendanceGrade, without
 * the header flag or showType, so values can be copied across field by field. Counts default to 0
 * and strings to null.
 */
package com.xh.module.base.entity.result;

public class ClassAttendanceInfo {

    private String gradeName;
    private String className;
    private Long clasId;
    private int intoSum;
    private int leaveSum;
    private int notIntoSum;

    public Long getClasId() {
        return clasId;
    }

    public String getClassName() {
        return className;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int getIntoSum() {
        return intoSum;
    }

    public int getLeaveSum() {
        return leaveSum;
    }

    public int getNotIntoSum() {
        return notIntoSum;
    }

    public void setClasId(Long clasId) {
        this.clasId = clasId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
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
