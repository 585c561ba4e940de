/*
 * Defines only the TYPE string for app update calls, with no request methods.
 */
package com.xh.library.common.data.repository

object AppUpdateRepository {

    const val TYPE = "app/update/"

}
