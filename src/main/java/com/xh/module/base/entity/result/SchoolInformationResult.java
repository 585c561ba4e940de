/*
 * Carries one school news item from the list to its details screen by parcelling. The Parcel
 * constructor and writeToParcel must handle the same eight fields in the same order: id, title,
 * content, image, indexImage, createTime, loveNumber, viewNumber. indexImage is the only field
 * with a setter, so a screen can put a cover in after the item arrives.
 */
package com.xh.module.base.entity.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One school news item with its counts: title, content, the cover image (indexImage, else image),
 * when it was published (createTime, in seconds), its likes (loveNumber) and views (viewNumber).
 * Parcelable: the list passes it to the details screen.
 */
public class SchoolInformationResult implements Parcelable {

    private Long id;
    private String title;
    private String content;
    private String image;
    private String indexImage;
    private Long createTime;
    private String loveNumber;
    private String viewNumber;

    public SchoolInformationResult() {
    }

    protected SchoolInformationResult(Parcel in) {
        // readValue pairs with writeValue so that a null id or createTime comes back as null; a
        // plain readLong could not carry null.
        id = (Long) in.readValue(Long.class.getClassLoader());
        title = in.readString();
        content = in.readString();
        image = in.readString();
        indexImage = in.readString();
        createTime = (Long) in.readValue(Long.class.getClassLoader());
        loveNumber = in.readString();
        // Swapping two of these reads against the order in writeToParcel would not fail, but would
        // put each value in the other's field.
        viewNumber = in.readString();
    }

    public static final Creator<SchoolInformationResult> CREATOR = new Creator<SchoolInformationResult>() {
        @Override
        public SchoolInformationResult createFromParcel(Parcel in) {
            return new SchoolInformationResult(in);
        }

        @Override
        public SchoolInformationResult[] newArray(int size) {
            // newArray only sizes the array; its slots start null.
            return new SchoolInformationResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(image);
        dest.writeString(indexImage);
        dest.writeValue(createTime);
        dest.writeString(loveNumber);
        dest.writeString(viewNumber);
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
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

    public String getLoveNumber() {
        return loveNumber;
    }

    public String getViewNumber() {
        return viewNumber;
    }
}
