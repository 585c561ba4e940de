/*
 * Groups three nullable string lists: subjects, and finished and unfinished numbers kept as
 * strings.
 */
package com.xh.module.base.entity

data class HomeworkYesterday(
    val finishNumber: List<String>?,
    val subjects: List<String>?,
    val unfinishedNumber: List<String>?
)
