package com.xh.module.base.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * One student's state on a homework (type 0 unread, 1 read, 2 finished), or a section header of the
 * status lists, whose title is kept in studentId.
 */
public class SchoolWorkStatus implements SectionEntity {
    private boolean header;
    private Long itemId;
    private Long workId;
    private String studentId;
    private int type;
    private StudentBean student;

    public SchoolWorkStatus() {
    }

    /** A header row (isHeader true) with its title. */
    public SchoolWorkStatus(boolean isHeader, String title) {
        this.header = isHeader;
        this.studentId = title;
    }

    @Override
    public boolean isHeader() {
        return header;
    }

    public Long getItemId() {
        return itemId;
    }

    public Long getWorkId() {
        return workId;
    }

    public String getStudentId() {
        return studentId;
    }

    public int getType() {
        return type;
    }

    public StudentBean getStudent() {
        return student;
    }

    /** The student of a status row. */
    public static class StudentBean {
        private Long id;
        private String name;
        private String headimage;

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHeadimage() {
            return headimage;
        }
    }
}
