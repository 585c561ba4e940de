package com.xh.module.base.entity;

/** How many lessons of one course a school holds on a day. */
public class SchoolCourserNum {
    private String name;
    private String num;

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }
}
