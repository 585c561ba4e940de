package com.xh.module.base.entity;

/**
 * A class as the headmaster's showcase banner shows it: the class (clasId, name), its grade's name
 * and the cover image of its latest showcase post.
 */
public class ClassFengcai {

    private Long clasId;
    private String name;
    private String gradeName;
    private String image;

    public Long getClasId() {
        return clasId;
    }

    public String getName() {
        return name;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getImage() {
        return image;
    }
}
