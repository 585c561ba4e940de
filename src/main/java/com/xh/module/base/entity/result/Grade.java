package com.xh.module.base.entity.result;

import java.util.List;

/** A grade of a school and its classes. */
public class Grade {
    private String label;
    private List<Class> classes;

    public String getLabel() {
        return label;
    }

    public List<Class> getClasses() {
        return classes;
    }
}
