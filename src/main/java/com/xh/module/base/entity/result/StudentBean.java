package com.xh.module.base.entity.result;

/** A student of a class with a parent's name and mobile, as the class lists show it. */
public class StudentBean {

    private Long id;
    private String name;
    private String parentName;
    private String parentMobile;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParentName() {
        return parentName;
    }

    public String getParentMobile() {
        return parentMobile;
    }
}
