/*
 * A Gson TypeToken subclass that keeps the nullable list-of-DiningRoomFoodDTO type so the cart
 * JSON can be parsed.
 */
package com.xh.module_school.activity.restaurant

import com.google.gson.reflect.TypeToken
import com.xh.module.base.entity.DiningRoomFoodDTO

class DiningFoodListType : TypeToken<List<DiningRoomFoodDTO?>?>() {

}
