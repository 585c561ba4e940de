package com.xh.module.base.utils

import android.util.Log
import com.xh.module.base.db.DatabaseManager
import com.xh.module.base.entity.pay.OrderPayResult

/**
 * Keeps order status updates that the school server did not take (network error or a reply
 * other than code 1) in the local database (OrderStatusDao), one row per update, so they are
 * not lost.
 */
class OrderUtils {

    object StaticParams {

        private const val TAG = "OrderUtils"

        /** Stores one status update. */
        @JvmStatic
        fun insertOrderStatus2DB(result: OrderPayResult) {
            try {
                DatabaseManager.getInstance().session.orderStatusDao.insert(result)
            } catch (e: Exception) {
                Log.e(TAG, "insertOrderStatus2DB", e)
            }
        }
    }
}
