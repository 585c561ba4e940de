package com.xh.module.base.entity;

/**
 * A teacher of a class: the course taught and the teacher's account.
 */
public class Teacher {
    private Course course;
    private UserBase userBase;

    public Course getCourse() {
        return course;
    }

    public UserBase getUserBase() {
        return userBase;
    }
}
