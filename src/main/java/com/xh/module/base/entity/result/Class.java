package com.xh.module.base.entity.result;

/** A class in a grade list: label and class id (value; -1 for an entry that is no class). */
public class Class {
    private String label;
    private Long value;

    public String getLabel() {
        return label;
    }

    public Long getValue() {
        return value;
    }
}
