package com.xh.module.base.entity;

/** A teacher, as the school server names one: the user's id (a class's class teacher, for leave). */
public class Teacher {
    private Long id;

    public Long getId() {
        return id;
    }
}
