/*
 * Pairs a nullable FitnessPersion with a nullable type; both can be reassigned.
 */
package com.xh.module.base.entity

data class SelectFitnessPersion(
    var  fitnessPersonDTO:FitnessPersion?,
var type:Int?
)
