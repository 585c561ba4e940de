package com.xh.module.base.entity;

import com.chad.library.adapter.base.entity.JSectionEntity;

/** A teacher as the school's contact lists show one: name and mobile; never a section header. */
public class Teacher extends JSectionEntity {

    private String realName;
    private String mobile;

    public String getRealName() {
        return realName;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public boolean isHeader() {
        return false;
    }
}
