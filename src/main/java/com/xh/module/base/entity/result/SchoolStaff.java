package com.xh.module.base.entity.result;

/** A member of a school's staff: name, post and mobile. */
public class SchoolStaff {

    private String teacherName;
    private String position;
    private String mobile;

    public String getTeacherName() {
        return teacherName;
    }

    public String getPosition() {
        return position;
    }

    public String getMobile() {
        return mobile;
    }
}
