/*
 * Dismisses the wrapped bottom sheet dialog on any click, whatever view triggered it.
 */
package com.xh.module_school.activity.payorcode

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialog

class DismissClickListener(
	val dialog: BottomSheetDialog
) : View.OnClickListener {
	override fun onClick(v: View?) {
		dialog.dismiss()
	}
}
