/*
 * Sets the restaurant evaluation feedback list layout as content and adds no logic beyond what
 * BackActivity provides.
 */
package com.xh.module_school.activity.restaurant.evaluation

import android.os.Bundle
import com.xh.module.base.BackActivity
import com.xh.module_school.R

class FeedbackListActivity : BackActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_evaluation_feedback_list)
    }
}
