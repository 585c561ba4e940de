package com.xh.module.base.entity;

/** A course a teacher gives. */
public class Course {
    private Long id;
    private String courseName;

    public Long getId() {
        return id;
    }

    public String getCourseName() {
        return courseName;
    }
}
