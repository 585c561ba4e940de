/*
 * Holds one friend record that Gson maps from the JSON keys in the annotations, and passes it
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must use
 * the same field order. A field left out of the constructor defaults to an empty string.
 */
package com.xh.library.common.bean.me.friend

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FriendBean(
    @SerializedName("mobile")  val mobile: String = "",
    @SerializedName("relationshipId") val relationshipId: String = "",
    @SerializedName("relationshipName") val relationshipName: String = "",
    @SerializedName("studentId")  val studentId: String = "",
    @SerializedName("studentName") val studentName: String = "",
    @SerializedName("userId")  val userId: String = "",
    @SerializedName("userName") val userName: String = ""
) : Parcelable {

    /**
     * Writes the seven strings in constructor order. createFromParcel reads them back by position,
     * so reordering either side swaps values between fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mobile)
        parcel.writeString(relationshipId)
        parcel.writeString(relationshipName)
        parcel.writeString(studentId)
        parcel.writeString(studentName)
        parcel.writeString(userId)
        parcel.writeString(userName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FriendBean> {
        /**
         * Each !! throws if the parcel yields a null string, so every slot read here must have
         * been written non-null.
         */
        override fun createFromParcel(parcel: Parcel): FriendBean {
            return FriendBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<FriendBean?> {
            return arrayOfNulls(size)
        }
    }

}
