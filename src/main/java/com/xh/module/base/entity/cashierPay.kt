package com.xh.module.base.entity

import java.io.Serializable

/**
 * The server's answer when a cashier payment is opened or confirmed: the cashier page url that
 * the bank SDK loads, and the serial number that confirms the order once the cashier returns.
 */
data class cashierPay(
    val url: String? = null,
    val serialId: String? = null
) : Serializable
