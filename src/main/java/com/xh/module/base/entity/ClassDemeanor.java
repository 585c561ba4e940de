/*
 * Carries one class showcase post between screens as a Parcelable. writeToParcel and the Parcel
 * constructor must use the same field order: id, clasId, title, content, indexImage, createTime.
 * CREATOR rebuilds the object on the receiving side. Only title, content and indexImage have
 * setters.
 */
package com.xh.module.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One post of a class's showcase (班级风采): title, content, cover image and when it was published
 * (createTime, in seconds). Parcelable: the list screens pass it to the details screen.
 */
public class ClassDemeanor implements Parcelable {

    private Long id;
    private Long clasId;
    private String title;
    private String content;
    private String indexImage;
    private Long createTime;

    public ClassDemeanor() {
    }

    protected ClassDemeanor(Parcel in) {
        // readValue pairs with writeValue, which writes a type tag, so null ids and times survive
        // the round trip where readLong could not.
        id = (Long) in.readValue(Long.class.getClassLoader());
        clasId = (Long) in.readValue(Long.class.getClassLoader());
        // The read order must match writeToParcel exactly; swapping two strings would, for
        // example, put the content into title without any error.
        title = in.readString();
        content = in.readString();
        indexImage = in.readString();
        createTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the object from a parcel.
     */
    public static final Creator<ClassDemeanor> CREATOR = new Creator<ClassDemeanor>() {
        @Override
        public ClassDemeanor createFromParcel(Parcel in) {
            return new ClassDemeanor(in);
        }

        @Override
        public ClassDemeanor[] newArray(int size) {
            return new ClassDemeanor[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(clasId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(indexImage);
        dest.writeValue(createTime);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public Long getId() {
        return id;
    }

    public Long getClasId() {
        return clasId;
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

    public String getIndexImage() {
        return indexImage;
    }

    public void setIndexImage(String indexImage) {
        this.indexImage = indexImage;
    }

    public Long getCreateTime() {
        return createTime;
    }
}
