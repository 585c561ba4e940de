/*
 * Mutable record with nullable fields, whose equals and hashCode follow the current field values.
 */
package com.xh.module.base.entity

data class Fitness(
    var rank: Int?,
    var headimage: String?,
    var name: String?,
    var theyCount: Int?
)
