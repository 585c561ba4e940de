package com.xh.module.base.entity;

/** A kind of relative (father, mother, ...). */
public class Relationship {
    private String name;

    public String getName() {
        return name;
    }
}
