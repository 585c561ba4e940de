/*
 * Holds a named group of menus, filled from JSON through the Gson field names and passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor (reached through
 * CREATOR) must write and read the same fields in the same order. The nested Menu type follows the
 * same pattern. MenuType writes each Menu inline after a count, so its reader can call Menu's
 * creator once per entry. A field added to either type must be written and read at the same
 * position in both methods.
 */
package com.xh.library.common.bean.controller

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class MenuType(
    /**
     * 功能模块类型名称
     */
    @SerializedName("typeName")
    val typeName: String = "",
    /**
     * 分类下属的菜单列表
     */
    @SerializedName("menuList")
    val menuList: ArrayList<Menu> = ArrayList(),
    /**
     * 功能模块类型ID
     */
    @SerializedName("typeId")
    val typeId: String = ""
) : Parcelable {
    /**
     * Reads typeName, then the menu count and that many Menu records, then typeId, mirroring
     * writeToParcel; for example, a group with 2 menus reads a string, the int 2, two Menu records
     * and a string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        // 菜单数量后紧跟各菜单的数据，无类型标记
        parcel.readInt().let { size ->
            ArrayList<Menu>(size).apply {
                for (i in 0 until size) {
                    // Each call consumes exactly the values one Menu.writeToParcel wrote, which
                    // leaves the parcel at the next menu or at typeId.
                    add(Menu.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(typeName)
        // The count tells the reader how many Menu records follow; an empty list writes 0 and no
        // records.
        parcel.writeInt(menuList.size)
        for (menu in menuList) {
            menu.writeToParcel(parcel, flags)
        }
        parcel.writeString(typeId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MenuType> {
        override fun createFromParcel(parcel: Parcel): MenuType {
            return MenuType(parcel)
        }

        override fun newArray(size: Int): Array<MenuType?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * 菜单
     */
    data class Menu(
        /**
         * 菜单名称
         */
        @SerializedName("name")
        val name: String = "",
        /**
         * 菜单对应的图片url
         */
        @SerializedName("imgUrl")
        val imgUrl: String = "",
        /**
         * 图标二进制图片url
         */
        @SerializedName("url")
        val url: String? = "",
        /**
         * 用户图标
         */
        @SerializedName("userIcon")
        var userIcon: String = "",
        @SerializedName("iconType")
        val iconType: Int = 0,
        @SerializedName("iconId")
        val iconId: String = "",
        @SerializedName("schoolIconId")
        val schoolIconId: String = "",
        @SerializedName("typeId")
        val typeId: String = "",
        @SerializedName("typeName")
        val typeName: String = "",
        @SerializedName("imgId")
        val imgId: String = ""
    ) : Parcelable {
        /**
         * Reads ten values in the order writeToParcel writes them: four strings, the int iconType,
         * then five strings; only url is read without a non-null assertion.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(imgUrl)
            // url is the one nullable field; writeString accepts null, so a null url comes back as
            // null.
            parcel.writeString(url)
            parcel.writeString(userIcon)
            parcel.writeInt(iconType)
            parcel.writeString(iconId)
            parcel.writeString(schoolIconId)
            parcel.writeString(typeId)
            parcel.writeString(typeName)
            parcel.writeString(imgId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Menu> {
            override fun createFromParcel(parcel: Parcel): Menu {
                return Menu(parcel)
            }

            override fun newArray(size: Int): Array<Menu?> {
                return arrayOfNulls(size)
            }
        }
    }


}
