package com.xh.module.base.entity

/**
 * A stored face photo of a user or a student.
 */
data class FaceBean(
    val id: Long?,
    val faceUrl: String?
)
