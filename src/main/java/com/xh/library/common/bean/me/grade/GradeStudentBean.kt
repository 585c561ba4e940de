/*
 * Holds one student row with guardian details, read from JSON through Gson's SerializedName keys
 * and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order, because a Parcel stores
 * no field names. The nested StudentParent list is written inline: a count, then each parent's
 * five strings, then the type field.
 */
package com.xh.library.common.bean.me.grade

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * isSelect is the only var, so selection can be flipped on an existing instance while every other
 * field stays fixed.
 */
data class GradeStudentBean(
    @SerializedName("auditId") val auditId: String = "",
    /**是否选中*/
    @SerializedName("isSelect") var isSelect: Boolean = false,
    /**与学生关系*/
    @SerializedName("relationshipName") val relationshipName: String = "",
    /**学生id*/
    @SerializedName("studentId") val studentId: String = "",
    /**学生姓名*/
    @SerializedName("studentName") val studentName: String = "",
    /**监护人姓名（中文）*/
    @SerializedName("parentName") val parentName: String = "",
    /**父母姓名（英文）*/
    @SerializedName("parentNameEn") val parentNameEn: String = "",
    /**监护人手机号*/
    @SerializedName("mobile") val mobile: String = "",
    /**英文手机号*/
    @SerializedName("mobileEn") val mobileEn: String = "",
    /**头像*/
    @SerializedName("headImage") val headImage: String = "",
    @SerializedName("headUrl") val headUrl: String = "",
    /**姓名首字*/
    @SerializedName("firstWord") val firstWord: String = "",
    /**流生原因*/
    @SerializedName("leaveSchoolReasonName") val leaveSchoolReasonName: String = "",
    /**学生家长*/
    @SerializedName("studentParents") val studentParents: List<StudentParent> = emptyList(),

    @SerializedName("type") val type: Int = 0
) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(auditId)
        // Parcel has no boolean slot used here, so true is written as 1 and false as 0.
        parcel.writeInt(if (isSelect) 1 else 0)
        parcel.writeString(relationshipName)
        parcel.writeString(studentId)
        parcel.writeString(studentName)
        parcel.writeString(parentName)
        parcel.writeString(parentNameEn)
        parcel.writeString(mobile)
        parcel.writeString(mobileEn)
        parcel.writeString(headImage)
        parcel.writeString(headUrl)
        parcel.writeString(firstWord)
        parcel.writeString(leaveSchoolReasonName)
        // The count comes first so the reader knows how many StudentParent records to read before
        // it reaches type.
        parcel.writeInt(studentParents.size)
        studentParents.forEach {
            it.writeToParcel(parcel, flags)
        }
        // Written last, so it must also be read last, after the parent records.
        parcel.writeInt(type)
    }

    data class StudentParent(
        /**手机号*/
        @SerializedName("mobile") val mobile: String = "",
        /**家长ID*/
        @SerializedName("parentId") val parentId: String = "",
        /**姓名*/
        @SerializedName("parentName") val parentName: String = "",
        /**家长关联id*/
        @SerializedName("relationshipId") val relationshipId: String = "",
        /**与客户关系*/
        @SerializedName("relationshipName") val relationshipName: String = "",
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(mobile)
            parcel.writeString(parentId)
            parcel.writeString(parentName)
            parcel.writeString(relationshipId)
            parcel.writeString(relationshipName)

        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Android's
         * Parcelable framework looks up.
         */
        companion object CREATOR : Parcelable.Creator<StudentParent> {
            override fun createFromParcel(parcel: Parcel): StudentParent {
                // The five strings are read back in the order writeToParcel wrote them; the !!
                // means a null read throws instead of yielding a StudentParent.
                return StudentParent(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                )
            }

            /**
             * Gives the framework an array of the requested size with every slot null.
             */
            override fun newArray(size: Int): Array<StudentParent?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<GradeStudentBean> {
        override fun createFromParcel(parcel: Parcel): GradeStudentBean {
            return GradeStudentBean(
                parcel.readString()!!,
                (parcel.readInt() == 0).not(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                mutableListOf<StudentParent>().apply {
                    // With a count of 0 the loop never runs and the list stays empty; with 2, two
                    // StudentParent records are read from the current Parcel position.
                    val parentSize = parcel.readInt()
                    for (i in 0 until (parentSize)) {
                        add(StudentParent.createFromParcel(parcel))
                    }
                },
                parcel.readInt()
            )
        }

        /**
         * Every slot starts null and is filled by the caller.
         */
        override fun newArray(size: Int): Array<GradeStudentBean?> {
            return arrayOfNulls(size)
        }
    }
}
