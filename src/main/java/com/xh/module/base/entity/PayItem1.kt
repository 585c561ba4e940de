package com.xh.module.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The fee item an order (DeYuan) pays: its title and description. Written into a Parcel inline
 * by DeYuan and read back with createFromParcel at the same position.
 */
data class PayItem1(

    @SerializedName("id")
    val id: String? = "",

    @SerializedName("title")
    val title: String? = "",

    @SerializedName("content")
    val content: String? = ""

) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PayItem1> {
        override fun createFromParcel(parcel: Parcel): PayItem1 {
            return PayItem1(parcel)
        }

        override fun newArray(size: Int): Array<PayItem1?> {
            return arrayOfNulls(size)
        }
    }
}
