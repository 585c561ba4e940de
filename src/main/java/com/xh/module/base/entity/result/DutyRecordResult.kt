/*
 * Describes one check-in record: where and when it was made, its picture, status code and type
 * name.
 */
package com.xh.module.base.entity.result

data class DutyRecordResult(
        /**打卡地址*/
        val address: String?,
        /**创建时间*/
        val createTime: Long?,
        /**打卡图片*/
        val pic: String?,
        /**打卡记录id*/
        val recordId: String?,
        /**打卡状态*/
        val tempStatus: Int?,
        /**打卡类型*/
        val typeName: String?
)
