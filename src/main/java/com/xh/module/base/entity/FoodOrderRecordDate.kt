package com.xh.module.base.entity

//订餐时间
data class FoodOrderRecordDate (
    val startDate : String?
    )
