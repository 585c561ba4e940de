package com.xh.module.base.entity;

/**
 * The teacher's pay code: the id the QR code and barcode carry.
 */
public class TeacherClass {
    private String teacherId;

    public String getTeacherId() {
        return teacherId;
    }
}
