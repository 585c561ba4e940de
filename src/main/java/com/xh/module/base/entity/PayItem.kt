/*
 * Holds one payment item as nullable strings, an optional list of ItemSubse entries and two
 * optional ints, and lets Android pass it between components as a Parcelable. writeToParcel writes
 * the fields in a fixed order, and the nested Creator reads them back in exactly that order.
 * Strings are written directly. The list and both ints get a leading 1/0 presence flag, so null
 * can be told apart from a value. The companion's CREATOR is the entry point Android uses to
 * rebuild instances.
 */
package com.xh.module.base.entity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class PayItem(
    val amount: String?,
    val clasId: String?,
    val content: String?,
    val createTime: String?,
    val createUid: String?,
    val endTime: String?,
    val foodEndTime: String?,
    val foodStartTime: String?,
    val id: String?,
    val itemSubses: List<ItemSubse>?,
    val schoolId: String?,
    val startTime: String?,
    val state: Int?,
    val title: String?,
    val type: Int?,
) : Parcelable {
    /**
     * Returning 0 reports that the parcel carries no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match createFromParcel step for step; moving or adding a field on
     * one side only shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(amount)
        dest.writeString(clasId)
        dest.writeString(content)
        dest.writeString(createTime)
        dest.writeString(createUid)
        dest.writeString(endTime)
        dest.writeString(foodEndTime)
        dest.writeString(foodStartTime)
        dest.writeString(id)
        // A list of two items is written as 1, 2, item, item, and null as a single 0. An empty
        // list is written as 1, 0, so it stays distinct from null.
        if (itemSubses != null) {
            dest.writeInt(1)
            dest.writeInt(itemSubses.size)
            for (i in itemSubses) {
                // Each element uses its own parcel format, which must match what ItemSubse's
                // creator reads back.
                i.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeString(schoolId)
        dest.writeString(startTime)
        // writeInt cannot carry null, so the flag is needed: state 3 becomes 1, 3, and null
        // becomes 0.
        if (state != null) {
            dest.writeInt(1)
            dest.writeInt(state)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(title)
        if (type != null) {
            dest.writeInt(1)
            dest.writeInt(type)
        } else {
            dest.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<PayItem> {
        override fun createFromParcel(source: Parcel): PayItem {
            val amount = source.readString()
            val clasId = source.readString()
            val content = source.readString()
            val createTime = source.readString()
            val createUid = source.readString()
            val endTime = source.readString()
            val foodEndTime = source.readString()
            val foodStartTime = source.readString()
            val id = source.readString()
            // A nonzero flag means a size and that many elements follow. A zero flag yields a null
            // list.
            val itemSubseList = if (source.readInt() != 0) {
                val size = source.readInt()
                val list = ArrayList<ItemSubse>(size)
                repeat(size) {
                    list.add(parcelableCreator<ItemSubse>().createFromParcel(source))
                }
                list
            } else null
            val schoolId = source.readString()
            val startTime = source.readString()
            // The second int is read only when the flag is nonzero, which keeps the read position
            // aligned with what was written.
            val state = if (source.readInt() != 0) source.readInt() else null
            val title = source.readString()
            val type = if (source.readInt() != 0) source.readInt() else null
            return PayItem(
                amount,
                clasId,
                content,
                createTime,
                createUid,
                endTime,
                foodEndTime,
                foodStartTime,
                id,
                itemSubseList,
                schoolId,
                startTime, state, title, type,)
        }

        override fun newArray(size: Int): Array<PayItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayItem> = Creator()
    }
}
