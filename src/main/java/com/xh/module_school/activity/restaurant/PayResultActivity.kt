/*
 * Shows a payment-success screen for the order id passed in the launching intent. One button shows
 * that id in a dialog, and the other closes the screen.
 */
package com.xh.module_school.activity.restaurant

import android.os.Bundle
import android.view.View
import android.widget.Button

import com.xh.module.base.BackActivity
import com.xh.module_school.R

class PayResultActivity : BackActivity() {
    
    private var orderId = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_payresult)
    
        // Requires the "orderId" extra; the !! throws if the launching intent does not carry it.
        orderId = intent.getStringExtra("orderId")!!
        setTitle("支付成功")
        findViewById<Button>(R.id.lookOrderBtn).setOnClickListener {
            showInfoDialogAndDismiss("查看订单$orderId")
        }
        findViewById<Button>(R.id.orderBtn).setOnClickListener {
            finish()
        }
    }
}
