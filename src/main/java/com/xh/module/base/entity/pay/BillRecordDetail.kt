/*
 * Holds a bill record detail that Gson fills from the JSON keys in each SerializedName, including
 * its list of Item rows.
 */
package com.xh.module.base.entity.pay

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Every property defaults to empty, so an absent key leaves an empty value; createTime and
 * create_time bind two separate keys.
 */
@Parcelize
data class BillRecordDetail(
    @SerializedName("attendanceNum")
    val attendanceNum: String = "",
    @SerializedName("balanceAmount")
    val balanceAmount: String = "",
    @SerializedName("clasName")
    val clasName: String = "",
    @SerializedName("createTime")
    val createTime: String = "",
    @SerializedName("create_time")
    val create_time: String = "",
    @SerializedName("id")
    val id: String = "",
    @SerializedName("items")
    val items: List<Item> = emptyList(),
    @SerializedName("schoolPayDetailsId")
    val schoolPayDetailsId: String = "",
    @SerializedName("studentName")
    val studentName: String = ""
):Parcelable
