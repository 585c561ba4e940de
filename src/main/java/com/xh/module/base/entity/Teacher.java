package com.xh.module.base.entity;

import com.chad.library.adapter.base.entity.JSectionEntity;

/**
 * A teacher as the school's lists show one: name and mobile in the contact lists (never a section
 * header there), the course taught and the teacher's account in a class's teacher list.
 */
public class Teacher extends JSectionEntity {

    private Long id;
    private String realName;
    private String mobile;
    private Course course;
    private UserBase userBase;

    public Long getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    public String getMobile() {
        return mobile;
    }

    public Course getCourse() {
        return course;
    }

    public UserBase getUserBase() {
        return userBase;
    }

    @Override
    public boolean isHeader() {
        return false;
    }
}
