/*
 * Mutable entry pairing optional text, icon and jump URL with a required, non-null Class
 * reference.
 */
package com.xh.module.base.entity

data class IndexItem(
    var name: String?,
    var icon: String?,
    var activity: Class<*>,
    var desc: String?,
    var jumpUrl: String?
)
