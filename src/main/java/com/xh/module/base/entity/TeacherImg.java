package com.xh.module.base.entity;

/**
 * The teacher's photo (the true photo beside the avatar).
 */
public class TeacherImg {
    private String headimage;

    public String getHeadimage() {
        return headimage;
    }
}
