/*
 * Mutable group of IndexItem entries under a nullable title, with a selection flag defaulting to
 * true.
 */
package com.xh.module.base.entity

data class Index(
    var select: Boolean = true,
    var title: String?,
    var list: List<IndexItem>
)
