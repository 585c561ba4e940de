package com.xh.module_school.activity.pay

import com.xh.module.base.repository.DataRepository

import com.google.gson.Gson
import com.xh.module_school.entity.GetInfoRst

import f.l.c.a.a_2
import f.l.c.a.d_2

object GetInfoHandler : a_2 {
    override fun a(data: String?, function: d_2?) {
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
        function?.a(Gson().toJson(getInfoRst))
    }
}
