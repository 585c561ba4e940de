/*
 * Read-only value object: each of its eight fields has a getter and none has a setter, so every
 * value stays as it was when the object was filled from the server's data.
 */
package com.xh.module.base.entity;

/** A student as the server sends it inside other records (an attendance, a leave request). */
public class Student {
    private Long id;
    private String name;
    private String headimage;
    private Long clasId;
    private String className;
    private Long schoolId;
    private String mac;
    private String cardNo;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadimage() {
        return headimage;
    }

    public Long getClasId() {
        return clasId;
    }

    public String getClassName() {
        return className;
    }

    public Long getSchoolId() {
        return schoolId;
    }

    public String getMac() {
        return mac;
    }

    public String getCardNo() {
        return cardNo;
    }
}
