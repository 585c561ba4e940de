/*
 * Switches the ID-card text in its row between the full number when checked and the
 * FileUtils.hindIdCard form when unchecked, using the holder and person captured when the listener
 * was created.
 */
package com.xh.module_school.activity.fitness.bodybuild.adapter

import android.widget.CompoundButton

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.module.base.entity.FitnessPersion2
import com.xh.module.base.utils.FileUtils
import com.xh.module_school.R

class IdCardToggleListener(
    private val holder:BaseViewHolder,
    private val person: FitnessPersion2
) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked){
            holder.setText(R.id.identityCard, person.identityCard)
        }else{
            holder.setText(R.id.identityCard, FileUtils.hindIdCard(person.identityCard))
        }
    }
}
