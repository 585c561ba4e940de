package com.xh.module.base.entity;

/** One teacher on a day of the headmaster's teacher attendance: who, the class or post, and isLeave (0 = not on leave). */
public class TeacherAttendanceInfo {

    private String realName;
    private String className;
    private String mobile;
    private int isLeave;

    public String getRealName() {
        return realName;
    }

    public String getClassName() {
        return className;
    }

    public String getMobile() {
        return mobile;
    }

    public int getIsLeave() {
        return isLeave;
    }
}
