/*
 * Builds the cashier requests. pay posts a device code, environment data and order ids as JSON and
 * parses a CashierPayBean. payCallback posts an order number and parses a CashierPayCallbackBean.
 * Both pass TYPE to RxHttp as the argument after the URL.
 */
package com.xh.library.common.data.repository

import com.xh.library.common.bean.controller.CashierPayBean
import com.xh.library.common.bean.controller.CashierPayCallbackBean
import com.xh.library.net.api.NetUrl
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toResponse

object CashierRepository {

    const val TYPE = "rz/cashier/"

    /**
     * 智能收银台收款
     */
    fun pay(deviceCode: String, envData: String, orderIds: List<String>) =
        RxHttp.postJson(NetUrl.CASHIER_PAY, TYPE)
            .add("deviceCode", deviceCode)
            .add("envData", envData)
            .add("orderIds", orderIds)
            .toResponse<CashierPayBean>()

    /**
     * 智能收银台收款结果查询
     */
    fun payCallback(orderNo: String) =
        RxHttp.postJson(NetUrl.CASHIER_PAY_CALLBACK, TYPE)
            .add("orderNo", orderNo)
            .toResponse<CashierPayCallbackBean>()


}
