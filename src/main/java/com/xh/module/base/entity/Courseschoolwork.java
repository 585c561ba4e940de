/*
 * Holds a string-to-integer count map; the getter returns the live map, and an absent key reads as
 * null.
 */
package com.xh.module.base.entity;

import java.util.HashMap;

public  class Courseschoolwork {
    public HashMap<String,Integer> CoursesNum = new HashMap<>();

    public HashMap<String, Integer> getCoursesNum() {
        return CoursesNum;
    }

    public void setCoursesNum(HashMap<String, Integer> coursesNum) {
        CoursesNum = coursesNum;
    }
}
