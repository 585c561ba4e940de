package com.xh.module.base.entity

import android.widget.CheckBox

/** A list row's item that keeps the row's select box, so that its screen reads the tick from the item. */
interface SelectBoxItem {
    var checkBox: CheckBox?
}
