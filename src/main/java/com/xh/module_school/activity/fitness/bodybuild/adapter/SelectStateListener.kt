/*
 * Copies a checkbox's checked state into the person's isSelect flag on every change, so the
 * selection is kept on the item and not on the view.
 */
package com.xh.module_school.activity.fitness.bodybuild.adapter

import android.widget.CompoundButton

import com.xh.module.base.entity.FitnessPersion2

class SelectStateListener(private val person: FitnessPersion2) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        person.isSelect = isChecked
    }
}
