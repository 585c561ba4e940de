/*
 * One reservation row for a multi-type list; itemType, the only non-null field, picks the row's
 * layout.
 */
package com.xh.module.base.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.math.BigDecimal

data class ReservationTitleList(
    var postition: Int?,
    val title:String?,
    val food:String?,
    val addFood:String?,
    val backFood:String?,
    val healthTips:String?,
    val price:BigDecimal?,
    override val itemType: Int,
) : MultiItemEntity
