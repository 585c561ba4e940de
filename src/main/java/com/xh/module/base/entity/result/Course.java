package com.xh.module.base.entity.result;

/**
 * One lesson of a timetable: the course, the class it is given to (null in a class's own
 * timetable), the weekday x (1 Monday .. 5 Friday) and the period y (1 ..).
 */
public class Course {
    private Long id;
    private com.xh.module.base.entity.Course course;
    private String clasName;
    private Integer x;
    private Integer y;

    public Long getId() {
        return id;
    }

    public com.xh.module.base.entity.Course getCourse() {
        return course;
    }

    public String getClasName() {
        return clasName;
    }

    public Integer getX() {
        return x;
    }

    public Integer getY() {
        return y;
    }
}
