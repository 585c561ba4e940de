/*
 * DeYuan holds one order record whose fields map to JSON keys through Gson's SerializedName, and
 * it can be passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor form a matched pair: one writes every property in a fixed order and the other reads
 * the same slots back in that order. BigDecimal amounts travel as Serializable values. The nested
 * payItem is written and read by PayItem1's own parcel methods. Nullable Ints carry a flag slot in
 * front of the value.
 */
package com.xh.module.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * 订单
 */
data class DeYuan(

    @SerializedName("amount")
    val amount: BigDecimal?,

    @SerializedName("buyerUid")
    val buyerUid: String? = "",

    @SerializedName("clasId")
    val clasId: String? = "",

    @SerializedName("create_time")
    val createTime: String? = "",

    @SerializedName("diningOrder")
    val diningOrder: String? = "",

    @SerializedName("id")
    val id: String? = "",

    @SerializedName("itemId")
    val itemId: String? = "",

    @SerializedName("orderInfoContent")
    val orderInfoContent: String? = "",

    @SerializedName("payItem")
    val payItem: PayItem1 = PayItem1(),

    @SerializedName("payOrder")
    val payOrder: String? = "",

    @SerializedName("payStatus")
    val payStatus: Int? = 0,

    @SerializedName("pay_time")
    val pay_time: String? = "",

    @SerializedName("payTime")
    val payTime: String? = "",

    @SerializedName("orderId")
    val orderId: String? = "",

    @SerializedName("payType")
    val payType: Int? = 0,

    @SerializedName("refundStatus")
    val refundStatus: Int? = 0,

    @SerializedName("schoolId")
    val schoolId: String? = "",

    @SerializedName("serialId")
    val serialId: String? = "",

    @SerializedName("studentId")
    val studentId: String? = "",

    @SerializedName("title")
    val title: String? = "",

    @SerializedName("refundAmount")
    val refundAmount: BigDecimal?,

    @SerializedName("refundPayTime")
    val refundPayTime: String? = "",

    @SerializedName("type")
    val type: Int? = 0,

    @SerializedName("enterpriseName")
    val enterpriseName: String? = "",

    ) : Parcelable {
    // Nullable Ints are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as BigDecimal?,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        PayItem1.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as BigDecimal?,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString()
    ) {
    }

    // Writes every property in the same sequence the Parcel constructor reads them; adding,
    // removing or reordering a field here without the same change there shifts every later read
    // onto the wrong value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // amount and refundAmount go through Java serialization, so a null BigDecimal comes back
        // as null and a value keeps its scale, e.g. 12.50 stays 12.50 rather than 12.5.
        parcel.writeSerializable(amount)
        parcel.writeString(buyerUid)
        parcel.writeString(clasId)
        parcel.writeString(createTime)
        parcel.writeString(diningOrder)
        parcel.writeString(id)
        parcel.writeString(itemId)
        parcel.writeString(orderInfoContent)
        // payItem is non-null, so it is written inline with no presence flag; the constructor
        // reads it back through PayItem1.createFromParcel at this same position, between
        // orderInfoContent and payOrder.
        payItem.writeToParcel(parcel, 0)
        parcel.writeString(payOrder)
        // Example: payStatus = 2 writes 1 then 2, while null writes a single 0, so a null takes
        // one int slot and a value takes two.
        if (payStatus != null) {
            parcel.writeInt(1)
            parcel.writeInt(payStatus)
        }else{
            parcel.writeInt(0)
        }
        // pay_time and payTime are separate properties mapped from different JSON keys, and both
        // are written so each survives the round trip.
        parcel.writeString(pay_time)
        parcel.writeString(payTime)
        parcel.writeString(orderId)
        if (payType != null) {
            parcel.writeInt(1)
            parcel.writeInt(payType)
        }else{
            parcel.writeInt(0)
        }
        // refundStatus follows payType directly, so the reader consumes two flag/value groups back
        // to back here.
        if (refundStatus != null) {
            parcel.writeInt(1)
            parcel.writeInt(refundStatus)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(schoolId)
        parcel.writeString(serialId)
        parcel.writeString(studentId)
        parcel.writeString(title)
        parcel.writeSerializable(refundAmount)
        parcel.writeString(refundPayTime)
        // When the flag is 0, the reader passes null for type, not the constructor default of 0.
        if (type != null) {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }else{
            parcel.writeInt(0)
        }
        // enterpriseName is the last field, so it must also stay last in the constructor's
        // argument list.
        parcel.writeString(enterpriseName)
    }

    override fun describeContents(): Int {
        return 0
    }

    // The companion object is named CREATOR, the field Android looks up to rebuild instances from
    // a Parcel.
    companion object CREATOR : Parcelable.Creator<DeYuan> {
        override fun createFromParcel(parcel: Parcel): DeYuan {
            return DeYuan(parcel)
        }

        /**
         * Gives the platform an array of nulls of the requested size when it unparcels arrays of
         * orders.
         */
        override fun newArray(size: Int): Array<DeYuan?> {
            return arrayOfNulls(size)
        }
    }
}
