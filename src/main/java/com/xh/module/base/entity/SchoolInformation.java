/*
 * Carries a news item between screens by writing its eight fields into a Parcel and reading them
 * back in the same order through CREATOR. The setters let a screen change the title, content,
 * cover and read state of the copy it holds.
 */
package com.xh.module.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of school information (news and notices) as the server sends it: title, content, the
 * cover image (indexImage, else image), when it was published (createTime, in seconds) and
 * whether the current user has read it. Parcelable: screens pass it in intents.
 */
public class SchoolInformation implements Parcelable {

    private Long id;
    private Long schoolId;
    private String title;
    private String content;
    private String image;
    private String indexImage;
    private Long createTime;
    private boolean isRead;

    public SchoolInformation() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The boxed Longs go through
     * readValue, so a null id, schoolId or createTime survives the trip, and isRead comes back
     * from one byte where any non-zero value means true.
     */
    protected SchoolInformation(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        schoolId = (Long) in.readValue(Long.class.getClassLoader());
        title = in.readString();
        content = in.readString();
        image = in.readString();
        indexImage = in.readString();
        createTime = (Long) in.readValue(Long.class.getClassLoader());
        isRead = in.readByte() != 0;
    }

    /**
     * The platform uses this to rebuild items from a Parcel; newArray only allocates an array of
     * nulls of the given size.
     */
    public static final Creator<SchoolInformation> CREATOR = new Creator<SchoolInformation>() {
        @Override
        public SchoolInformation createFromParcel(Parcel in) {
            return new SchoolInformation(in);
        }

        @Override
        public SchoolInformation[] newArray(int size) {
            return new SchoolInformation[size];
        }
    };

    /**
     * Changing the order or number of writes here without the same change in the Parcel
     * constructor shifts every later field when it is read back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(schoolId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(image);
        dest.writeString(indexImage);
        dest.writeValue(createTime);
        // Stored as byte 1 for read and 0 for unread, matching the != 0 test in the Parcel
        // constructor.
        dest.writeByte((byte) (isRead ? 1 : 0));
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public String getIndexImage() {
        return indexImage;
    }

    public void setIndexImage(String indexImage) {
        this.indexImage = indexImage;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public boolean isRead() {
        return isRead;
    }

    /**
     * Returns the same flag as isRead(), so either getter gives the same answer.
     */
    public boolean getIsRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }
}
