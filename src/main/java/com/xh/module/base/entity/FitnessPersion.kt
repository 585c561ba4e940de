/*
 * Models a person record with nullable text, identity, health-status and scheduling fields, plus a
 * nested list of FitnessPersion2 entries, and lets it cross an Android Parcel. writeToParcel
 * writes the fields in constructor order, and CREATOR.createFromParcel reads them back in that
 * same order, so the two must always change together. Each nullable number, the Boolean and the
 * list are preceded by an int flag, 1 when present and 0 when null. Strings are written directly
 * because Parcel's string methods carry null themselves.
 */
package com.xh.module.base.entity

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class FitnessPersion(
    var content: String?,
    var createTime: String?,
    var id: Long?,
    var identityCard: String?,
    var isContact: Int?,
    var isHealth: Int?,
    var isPatient: Int?,
    var mobile: String?,
    var name: String?,
    var plateNumber: String?,
    var type: Int?,
    var uid: Long?,
    var updateTime: String?,
    var workUnit: String?,
    var parentId: Long?,
    var isSelect: Boolean? = false,
    var schoolId: Long?,
    var startTime: String?,
    var endTime: String?,
    var fitnessPersons: List<FitnessPersion2>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FitnessPersion> = object : Parcelable.Creator<FitnessPersion> {
            override fun createFromParcel(parcel: Parcel): FitnessPersion {
                // Arguments are positional and consume the parcel in exactly the order
                // writeToParcel produced it; for example, id's flag int comes right after the
                // createTime string.
                return FitnessPersion(
                    parcel.readString(), parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readLong() else null, parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(), parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    parcel.readString(), parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    parcel.readString(), parcel.readString(),
                    if (parcel.readInt() != 0) {
                        // The size is read only when the list flag was nonzero; a written size of
                        // 3 makes three FitnessPersion2 objects decode one after another from the
                        // current parcel position.
                        val fitnessPersonsSize = parcel.readInt()
                        ArrayList<FitnessPersion2>(fitnessPersonsSize).apply {
                            repeat(fitnessPersonsSize) {
                                add(FitnessPersion2.CREATOR.createFromParcel(parcel))
                            }
                        }
                    } else null
                )
            }
            // Supplies the framework with a null-filled array of the requested length.
            override fun newArray(size: Int): Array<FitnessPersion?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**
     * Returns 0, so no special contents such as file descriptors are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(createTime)
        // Presence-flag pattern: an id of 42 writes 1 and then 42L, while a null id writes only 0,
        // so the reader skips readLong.
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeLong(id!!)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(identityCard)
        if (isContact != null) {
            parcel.writeInt(1)
            parcel.writeInt(isContact!!)
        }else{
            parcel.writeInt(0)
        }
        if (isHealth != null) {
            parcel.writeInt(1)
            parcel.writeInt(isHealth!!)
        }else{
            parcel.writeInt(0)
        }
        if (isPatient != null) {
            parcel.writeInt(1)
            parcel.writeInt(isPatient!!)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(mobile)
        parcel.writeString(name)
        parcel.writeString(plateNumber)
        if (type != null) {
            parcel.writeInt(1)
            parcel.writeInt(type!!)
        }else{
            parcel.writeInt(0)
        }
        if (uid != null) {
            parcel.writeInt(1)
            parcel.writeLong(uid!!)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(updateTime)
        parcel.writeString(workUnit)
        if (parentId != null) {
            parcel.writeInt(1)
            parcel.writeLong(parentId!!)
        }else{
            parcel.writeInt(0)
        }
        // The Boolean is stored as an int: true becomes 1,1, false becomes 1,0 and null becomes 0.
        if (isSelect != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isSelect!!)1 else 0)
        }else{
            parcel.writeInt(0)
        }
        if (schoolId != null) {
            parcel.writeInt(1)
            parcel.writeLong(schoolId!!)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        // An empty list writes 1 and then 0, and it is read back as an empty list rather than
        // null.
        if (fitnessPersons != null) {
            parcel.writeInt(1)
            parcel.writeInt(fitnessPersons!!.size)
            fitnessPersons!!.forEach {
                // Each element is written with flags 0, whatever flags this call received.
                it.writeToParcel(parcel,0)
            }
        }else{
            parcel.writeInt(0)
        }
    }
}
