/*
 * Sends a letter between screens through a Parcel. Ids, anonymous and createTime go in as values,
 * the texts as strings, and the sender's UserBase as Gson JSON text that is parsed back on read,
 * so the letter and its sender arrive together. There are no setters, so a letter's fields are
 * never changed through this class after it is built.
 */
package com.xh.module.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * A letter to the headmaster's mailbox: title, content, when it was sent (createTime, in seconds),
 * who sent it (createUid, userBase) and whether the sender stays anonymous (1). Parcelable: the
 * mailbox list passes it to the letter's details screen.
 */
public class SchoolmasterMailbox implements Parcelable {

    private Long id;
    private Long schoolId;
    private Long createUid;
    private UserBase userBase;
    private String title;
    private String content;
    private Integer anonymous;
    private Long createTime;

    public SchoolmasterMailbox() {
    }

    /**
     * Must read in the order writeToParcel writes: id, schoolId, createUid, user JSON, title,
     * content, anonymous, createTime.
     */
    protected SchoolmasterMailbox(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        schoolId = (Long) in.readValue(Long.class.getClassLoader());
        createUid = (Long) in.readValue(Long.class.getClassLoader());
        String user = in.readString();
        // A null string means no sender was written. Otherwise Gson builds a new UserBase from the
        // JSON, so the reader gets a separate object from the one that was written.
        userBase = user == null ? null : new Gson().fromJson(user, UserBase.class);
        title = in.readString();
        content = in.readString();
        anonymous = (Integer) in.readValue(Integer.class.getClassLoader());
        createTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<SchoolmasterMailbox> CREATOR = new Creator<SchoolmasterMailbox>() {
        @Override
        public SchoolmasterMailbox createFromParcel(Parcel in) {
            return new SchoolmasterMailbox(in);
        }

        @Override
        public SchoolmasterMailbox[] newArray(int size) {
            return new SchoolmasterMailbox[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(schoolId);
        dest.writeValue(createUid);
        // UserBase implements Serializable rather than Parcelable, so it travels here as JSON
        // text; a null userBase is written as a null string, which the reader turns back into
        // null.
        dest.writeString(userBase == null ? null : new Gson().toJson(userBase));
        dest.writeString(title);
        dest.writeString(content);
        dest.writeValue(anonymous);
        dest.writeValue(createTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getId() {
        return id;
    }

    public Long getSchoolId() {
        return schoolId;
    }

    public Long getCreateUid() {
        return createUid;
    }

    public UserBase getUserBase() {
        return userBase;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Integer getAnonymous() {
        return anonymous;
    }

    public Long getCreateTime() {
        return createTime;
    }
}
