/*
 * Holds a text value and a boolean flag that travel through an Android Parcel: writeToParcel
 * stores them, and the nested Creator rebuilds them in the same order.
 */
package com.xh.module.base.entity.pay

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class SelectPassBean(var content: String, var flag: Boolean) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        dest.writeInt(if (flag) 1 else 0)
    }

    class Creator : Parcelable.Creator<SelectPassBean> {
        override fun createFromParcel(source: Parcel): SelectPassBean {
            // Fields are read in the order writeToParcel wrote them, and any nonzero int becomes
            // true.
            return SelectPassBean(source.readString()!!,source.readInt()!=0)
        }

        override fun newArray(size: Int): Array<SelectPassBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, where Android's Parcelable lookup expects
         * it.
         */
        @JvmField
        val CREATOR=Creator()
    }
}
