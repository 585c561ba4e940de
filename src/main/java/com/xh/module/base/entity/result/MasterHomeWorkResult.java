/*
 * Holds one homework entry: course and teacher names, a face string, content, an id, a submit date
 * and an unsubmitted count. Getters and setters store values as given, and toString joins them all
 * into one line.
 */
package com.xh.module.base.entity.result;

public class MasterHomeWorkResult {

    private String courseName;
    private String face;
    private String teacherName;
    /**
     * An int that defaults to 0; nothing here converts it to a date.
     */
    private int submitDate;
    private Long id;
    private String content;
    private int unSubmitNumber;

    public String getContent() {
        return content;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getFace() {
        return face;
    }

    public Long getId() {
        return id;
    }

    public int getSubmitDate() {
        return submitDate;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public int getUnSubmitNumber() {
        return unSubmitNumber;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSubmitDate(int submitDate) {
        this.submitDate = submitDate;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setUnSubmitNumber(int unSubmitNumber) {
        this.unSubmitNumber = unSubmitNumber;
    }

    /**
     * Wraps the Long id in single quotes like the string fields, so a null id prints as 'null' and
     * 7 prints as '7'. submitDate and unSubmitNumber print without quotes.
     */
    @Override
    public String toString() {
        return "MasterHomeWorkResult{" +
                "courseName='" + courseName + '\'' +
                ", face='" + face + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", submitDate=" + submitDate +
                ", id='" + id + '\'' +
                ", content='" + content + '\'' +
                ", unSubmitNumber=" + unSubmitNumber +
                '}';
    }
}
