/*
 * A generic page of results: a non-null list of T and a nullable total.
 */
package com.xh.module.base.entity

data class DiningPageResponse<T>(
        var list: MutableList<T>,
        var total: Int?
)
