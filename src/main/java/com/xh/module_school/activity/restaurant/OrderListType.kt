/*
 * Captures the generic list type that Gson needs to read the order list.
 */
package com.xh.module_school.activity.restaurant

import com.google.gson.reflect.TypeToken
import com.xh.module.base.entity.DiningRoomFoodDTO

class OrderListType : TypeToken<MutableList<DiningRoomFoodDTO?>?>()
