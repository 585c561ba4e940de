/*
 * Pairs a class name with its QR code string; either may be null.
 */
package com.xh.module.base.entity.result

data class QrCodeResult(
    val className: String?,
    val qrCode: String?
)
