package com.xh.module.base.entity.pay

/**
 * A user's real-name check: state 0 = under review, 1 = verified; the verified name and ID number.
 */
data class UserRealauth(
    val state: Int?,
    val realName: String?,
    val identityCard: String?
)
