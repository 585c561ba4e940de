/*
 * Holds app update details: package checksum and size, download location, version and status
 * codes.
 */
package com.xh.module.base.entity

data class MyUpdateEntity(
    val ApkMd5: String,
    val ApkSize: Int,
    val Code: Int,
    val DownloadUrl: String,
    val ModifyContent: String,
    val Msg: String,
    val UpdateStatus: Int,
    val VersionCode: Int,
    val VersionName: String
)
