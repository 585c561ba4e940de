package com.xh.module.base.entity

import java.math.BigDecimal

/**
 * @description 食堂套餐的类
 */
data class RestaurantFood(
    /**创建时间*/
    val creatTime: Long,
    /**就餐类型*/
    val diningtype: Int?,
    /**员工编号(id)*/
    val employeeId: Long,
    /**套餐介绍*/
    val foodIntroduce: String,
    /**套餐名称*/
    val foodName: String,
    /**档口名称*/
    val foodWindow: String,
    /**编号*/
    val id: Long,
    /**指定图片*/
    val indexImage: String,
    /**是否被选中*/
    val isSelected: Boolean,
    /**就餐时间*/
    val mealTime: Long,
    /**营养含量*/
    val nutrientContent: String,
    /**出售金额*/
    val price: BigDecimal,
    /**学校id*/
    val schoolId: Long,
    /**销售状态*/
    val state: Int,
    /**供应商编号(id)*/
    val supplierId: Long,
    val type: Long,
    /**餐类名称*/
    val typeName: String
)
