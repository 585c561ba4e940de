package com.xh.module.base.entity.result;

/**
 * A homework of the class teacher's class as the home list shows it: course, content and how many
 * students have not submitted it.
 */
public class HomeClassMasterWorkResult {
    private String courseName;
    private String content;
    private int unSubmitNumber;

    public String getCourseName() {
        return courseName;
    }

    public String getContent() {
        return content;
    }

    public int getUnSubmitNumber() {
        return unSubmitNumber;
    }
}
