/*
 * Holds one payment order record that Gson fills from the keys in each SerializedName, keeping
 * amounts, statuses and times as strings.
 */
package com.xh.module.base.entity.pay

import com.google.gson.annotations.SerializedName

/**
 * Unlike the other entities here, it is not Parcelable, and only enterpriseName is nullable with a
 * default.
 */
data class Record(
    @SerializedName("amount")
    val amount: String,
    @SerializedName("buyerUid")
    val buyerUid: String,
    @SerializedName("orderId")
    val orderId: String,
    @SerializedName("payStatus")
    val payStatus: String,
    @SerializedName("payTime")
    val payTime: String,
    @SerializedName("refundAmount")
    val refundAmount: String,
    @SerializedName("refundStatus")
    val refundStatus: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("useType")
    val useType: String,
    @SerializedName("useUid")
    val useUid: String,
    @SerializedName("enterpriseName")
    val enterpriseName: String? = ""
)
