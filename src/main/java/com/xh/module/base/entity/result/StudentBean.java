package com.xh.module.base.entity.result;

import java.io.Serializable;

/** A student of a class, as the class lists give it, with a parent's name and mobile (passed between screens as an extra). */
public class StudentBean implements Serializable {
    private Long id;
    private String name;
    private String headimage;
    private String parentName;
    private String parentMobile;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadimage() {
        return headimage;
    }

    public String getParentName() {
        return parentName;
    }

    public String getParentMobile() {
        return parentMobile;
    }
}
