/*
 * The entry screen of the pay section. The purse image and text both open PayMoneyActivity. The
 * points image and text both show a "not yet open" notice. The two duty texts use the shared
 * singleton listeners, which open the same duty-task route, and the back icon closes the screen.
 * Each view gets its listener once in onCreate, and there is no other state.
 */
package com.xh.module_me.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.xh.module.base.BaseActivity
import com.xh.module_me.R

class PayMainActivity : BaseActivity() {
    private fun toPurse() {
        startActivity(Intent(this@PayMainActivity, PayMoneyActivity::class.java));
    }

    /**
     * Points are not available; both points views only show an info dialog that closes on its own.
     */
    private fun toIntegral() {//积分
        showInfoDialogAndDismiss("暂未开放")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_main)

        findViewById<ImageView>(R.id.purseImg).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                toPurse()
            }
        })
        findViewById<TextView>(R.id.purseTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                toPurse()
            }
        })
        findViewById<ImageView>(R.id.integralImg).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                toIntegral()
            }
        })
        findViewById<TextView>(R.id.integralTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                toIntegral()
            }
        })
        // Both listeners are objects, so every screen shares the same instance, and both open the
        // same route.
        findViewById<TextView>(R.id.campusDutyTv).setOnClickListener(CampusDutyClickListener)
        findViewById<TextView>(R.id.civilizedValuesDutyTv).setOnClickListener(CivilizedValuesDutyClickListener)
        findViewById<ImageView>(R.id.backIv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

    }
}
