/*
 * Collects a mailing address for a replacement card and pays for it. The name and mobile fields
 * are prefilled from the stored user info, and a three-level picker fills the province, city and
 * county codes and names. Pressing submit checks the inputs and sends a card order. A successful
 * reply carries payment data that is handed to PayManager. When the payment callback fires, or the
 * screen resumes after payment has started, updateStatus reports the order's serial number to the
 * server and closes the screen. Two flags hold the flow state: isPay and submitState.
 */
package com.xh.module_school.activity.card

import com.xh.module.base.core.PayCallback
import com.xh.module.base.core.PayManager
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.pay.BankMainResult
import com.xh.module.base.entity.pay.BankResult
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.callback.ResponseCallback
import com.github.gzuliyujiang.wheelpicker.AddressPicker
import org.json.JSONObject

/**
 * 补卡邮寄界面
 */
class AddressManageActivity : BackActivity() {

    /**
     * Holds the Long "goodsId" extra as text. An extra of 15 gives "15", and a missing extra gives
     * "0".
     */
    var goodsId = "0"
    var provinceId = ""
    var provinceName = ""
    var cityId = ""
    var cityName = ""
    var areaId = ""
    var areaName = ""
    /**
     * Set to 1 once the order is created and back to -1 in the payment callbacks. onResume reads
     * it to decide whether to call updateStatus.
     */
    private var isPay = -1
    /**
     * 1 means a submit may go out and 2 means a request is in flight or already succeeded. It is
     * reset to 1 only when the request fails or returns a code other than 1.
     */
    private var submitState = 1//防止多寄
    /**
     * Comes from the order reply's paySerial and is the only key updateStatus sends to the server.
     */
    private var serialNumber = ""
    private var orderId = 0L


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address_manage)
        goodsId = intent?.getLongExtra("goodsId",0L).toString()
        initView()
        initClick()
    }

    //填充姓名和手机号码
    private fun initView() {
        findViewById<EditText>(R.id.name).setText(DataRepository.userInfo.realName)
        findViewById<EditText>(R.id.mobile).setText(DataRepository.userInfo.mobile)
    }

    //初始化点击事件
    private fun initClick(){
      findViewById<TextView>(R.id.city).setOnClickListener{
          val picker = AddressPicker(this)
          picker.setAddressMode(AddressPicker.PROVINCE_CITY_COUNTY)
          // Each pick overwrites all six id and name fields, and the joined names become the city
          // text that checkInput tests.
          picker.setOnAddressPickedListener { province, city, county ->
              provinceId = province.getCode()
              provinceName = province.getName()
              cityId = city.getCode()
              cityName = city.getName()
              areaId = county.getCode()
              areaName = county.getName()
              findViewById<TextView>(R.id.city).text = "${province.getName()}${city.getName()}${county.getName()}"
          }
          picker.show()
      }

        findViewById<Button>(R.id.upload).setOnClickListener{
            if(checkInput()){
                if(submitState == 1){
                    showLoadingDialog("加载中...")
                    // Set before the network call, so later taps are ignored until a failure
                    // resets it.
                    submitState = 2
                    SchoolApiClient.getInstance().createCardOrder(goodsId,provinceId,provinceName,cityId,cityName,areaId,areaName,findViewById<EditText>(R.id.address).text.toString(),findViewById<EditText>(R.id.mobile).text.toString(),object : ResponseCallback<SimpleResponse<BankMainResult?>>(){
                        override fun onSuccess(sResponse: SimpleResponse<BankMainResult?>) {
                            dismissDialog()
                            if (sResponse.code == 1) {
                                isPay = 1
                                Log.e("TAG", "请求支付接口:${gson.toJson(sResponse)}" )
                                // The yanqian field is a JSON string that is parsed again into
                                // BankResult. The !! on the next line throws if data is null.
                                val result: BankResult = gson.fromJson(sResponse.data?.yanqian,BankResult::class.java)
                                serialNumber = sResponse.data!!.paySerial
                                Log.e("TAG", "请求支付接口toJson:${gson.toJson(result)}" )
                                // Payment only starts when the nested code equals "000000".
                                // Otherwise nothing further happens here, but isPay is already 1,
                                // so the next onResume calls updateStatus.
                                if(result?.encryptedData?.code == "000000"){
                                    val url = result.encryptedData.data.tokenUrl
                                    PayManager.getInstance().startPay(this@AddressManageActivity,url,
                                        result.extra.appChaId, object : PayCallback{
                                            override fun onSuccess(result: JSONObject?) {
                                                try {
                                                    Log.i(TAG, "success:支付成功回调 $result")
                                                    // Cleared before updateStatus so that onResume does
                                                    // not send a second status update.
                                                    isPay = -1
                                                    updateStatus()
                                                } catch (e: Exception) {
                                                    Log.e(TAG, "支付成功回调异常：", e)
                                                }
                                            }

                                            override fun onFail(error: JSONObject?) {
                                                Log.i(TAG, "fail:失败回调 " + gson.toJson(error))
                                                try {
                                                    isPay = -1
                                                    updateStatus()
                                                } catch (e: Exception) {
                                                    Log.e(TAG, "支付成功回调异常：", e)
                                                }
                                            }
                                        })
                                }
                            }else{
                                submitState = 1
                                showFailDialogAndDismiss(sResponse.message)
                            }
                        }

                        override fun onError(e: Throwable) {
                            dismissDialog()
                            submitState = 1
                            Log.e(TAG, "onError: getHeadmasterInfoByClassID", e)
                        }
                    })
                }
            }
        }
    }

    /**
     * Covers the case where the user comes back from the payment flow without either PayCallback
     * method having run.
     */
    override fun onResume() {
        super.onResume()
        Log.d(TAG, "refreshView: 刷新界面 状态$isPay")
        if(isPay != -1) {//已发起支付时更新订单状态
            updateStatus()
        }
    }

      /**
       * Reports the order status by serial number. finish() runs as soon as the request is sent,
       * not when the reply arrives, so the screen closes whatever the result is. Any failure
       * dialog is shown from the callback after that.
       */
      fun updateStatus() {
          SchoolApiClient.getInstance().updateOrderStatus(serialNumber, object : ResponseCallback<SimpleResponse<*>>() {
              override fun onSuccess(sResponse: SimpleResponse<*>) {
                  Log.e("PAY", "更新订单状态：${gson.toJson(sResponse)}")
                  if(sResponse.code != 1){
                      showFailDialogAndDismiss(sResponse.message)
                  }
              }

              override fun onError(e: Throwable) {
                  showFailDialogAndDismiss(e.message)
              }
          })
          finish()
    }

      /**
       * Checks the mobile, the picked region text and the detailed address, in that order. The
       * first empty one shows its message and returns false. The name field is not checked.
       */
      private fun checkInput() :Boolean{
          if(StringUtils.isNullOrEmpty(findViewById<EditText>(R.id.mobile).text.toString())){
              showFailDialogAndDismiss("请输入手机号")
              return false
          }
          if(StringUtils.isNullOrEmpty(findViewById<TextView>(R.id.city).text.toString())){
              showFailDialogAndDismiss("请选择省市区")
              return false
          }
          if(StringUtils.isNullOrEmpty(findViewById<EditText>(R.id.address).text.toString())){
              showFailDialogAndDismiss("请输入详细地址")
              return false
          }
          return true
      }
}
