package com.xh.module.base.entity;

/** A class of a school. */
public class Clas implements java.io.Serializable {
    private Long id;
    private String name;
    private String gradeName;
    private Long schoolId;
    private java.util.List<Teacher> teachers;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGradeName() {
        return gradeName;
    }

    public Long getSchoolId() {
        return schoolId;
    }

    /** The teachers of the class (with getClassById). */
    public java.util.List<Teacher> getTeachers() {
        return teachers;
    }

    // set by fastjson when the attendance screens hand their class list on as JSON

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }
}
