/*
 * Holds one bank card entry. Each SerializedName repeats its property name, so the JSON keys match
 * the fields.
 */
package com.xh.module.base.entity

import com.google.gson.annotations.SerializedName

data class BankCard(
        @SerializedName("bankCard")
        val bankCard: String,
        @SerializedName("bankName")
        val bankName: String,
        @SerializedName("userId")
        val userId: String
)
