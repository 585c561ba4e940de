/*
 * Loads a fixed registration page into the layout's webView as soon as the activity is created; it
 * handles nothing else.
 */
package com.xh.module_me.activity

import android.os.Bundle

import com.xh.module.base.BackActivity
import com.xh.module_me.R

import kotlinx.android.synthetic.main.activity_test_register.*

class WebRegisterActivity : BackActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_register)
        webView.loadUrl("http://register.example/register_school/index_.php?school_id=815212906785275905")
    }
}
