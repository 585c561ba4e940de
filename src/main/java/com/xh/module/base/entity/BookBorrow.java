/*
 * Carries one book-borrow record as private fields with getters only. The class has no setters and
 * no constructor that takes values, so its own methods never fill the fields. They keep their
 * defaults (null for the strings, 0 for state and type) unless assigned by something outside these
 * methods. Every time field is plain text, so no date parsing or checking happens here.
 */
package com.xh.module.base.entity;

public class BookBorrow {

    private String bookName;
    private String cardNo;
    private String code;
    private String createTime;
    private String id;
    private String libraryId;
    private String libraryName;
    private String name;
    private String returnTime;
    private String rsTime;
    private String schoolId;
    private int state;
    private int type;
    private String uid;

    public String getBookName() {
        return bookName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCode() {
        return code;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getLibraryId() {
        return libraryId;
    }

    public String getLibraryName() {
        return libraryName;
    }

    public String getName() {
        return name;
    }

    public String getReturnTime() {
        return returnTime;
    }

    public String getRsTime() {
        return rsTime;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }
}
