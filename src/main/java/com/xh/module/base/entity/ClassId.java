/*
 * Wraps a single class id as a Long, null until set.
 */
package com.xh.module.base.entity;

public class ClassId {

    private Long clasId ;

    public Long getClasId() {
        return clasId;
    }

    public void setClasId(Long clasId) {
        this.clasId = clasId;
    }
}
