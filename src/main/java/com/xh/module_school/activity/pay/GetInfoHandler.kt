/*
 * Answers the JS bridge with the signed-in context from DataRepository. The reply holds the school
 * id and the user uid, then the first student's id, or an empty string when studentList is null.
 * It then holds the uid again and the token. Last comes a role flag of 1 when the role id is 3 and
 * 2 otherwise. The reply is sent as GetInfoRst JSON.
 */
package com.xh.module_school.activity.pay

import com.xh.module.base.repository.DataRepository

import com.google.gson.Gson
import com.xh.module_school.entity.GetInfoRst

import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction

object GetInfoHandler : BridgeHandler {
    override fun handler(data: String?, function: CallBackFunction?) {
        println("12345677" + ":" + DataRepository.school.id.toString() + "----" + DataRepository.userInfo.uid.toString() + "------" + (DataRepository.studentList?.let { it[0].id } ?: ""))
        val getInfoRst = GetInfoRst(
            DataRepository.school.id.toString(),
            DataRepository.userInfo.uid.toString(),
            (DataRepository.studentList?.let { it[0].id.toString() } ?: ""),
            DataRepository.userInfo.uid.toString(),
            DataRepository.token,
            if(DataRepository.role!!.id.toInt() == 3){
                1
            }else {
                2
            }
        )
        function?.onCallBack(Gson().toJson(getInfoRst))
    }
}
