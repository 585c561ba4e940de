/*
 * Loads relationship options from the view model as soon as the view is created, and once that
 * data arrives builds a picker over it. Tapping the relatives row opens the picker, and choosing
 * an entry writes its label into the relationship text view and remembers the chosen index. The
 * picker exists only after the first data arrives. Setup also gives the toolbar a back title and
 * sets immersive status-bar styling.
 */
package com.xh.school.modle_home.ui.fragment.me.friends

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.bean.KeyValueBean
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.toast
import com.xh.library.widget.toolbar.CustomToolBar
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.me.FriendViewModel
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder

class AddFragment : BaseVmFragment<FriendViewModel>() {
    override fun getLayoutId(): Int = R.layout.fragment_me_friends_add

    private lateinit var pvRelationOptions: OptionsPickerView<Any>
    /**
     * Index of the last choice, starting at 0; it feeds setSelectOptions, so a picker rebuilt
     * after new data opens on the previous selection.
     */
    private var nativeSelectOption: Int = 0
    private lateinit var mRelationshipOption: List<KeyValueBean>


    override fun initView(savedInstanceState: Bundle?) {
        mViewModel.relationshipCombox("")
    }

    override fun onRequestSuccess() {
        super.onRequestSuccess()
        // Each emission replaces both the option list and the picker, so the stored list and the
        // list shown always match.
        mViewModel.relationshipComboxData.observe(this) {
            val response = it
            mRelationshipOption = response
            pvRelationOptions = OptionsPickerBuilder(context) { _, options1, _, _ ->
                nativeSelectOption = options1
                // options1 indexes the same list passed to setPicker below, so for a list of 3
                // entries it is 0, 1 or 2.
                view!!.findViewById<TextView>(R.id.tv_relationshipName).text = mRelationshipOption[options1].label
                false
            }
                .setTitleText(getString(R.string.title_relationship_select))
                .setSelectOptions(nativeSelectOption)
                .build()
            pvRelationOptions.setPicker(mRelationshipOption)
        }
    }

    override fun onBindViewClick() {
        setOnclickNoRepeat(
            requireView().findViewById<Button>(R.id.btn_submit),
            requireView().findViewById<LinearLayout>(R.id.ll_relatives)
        ) {
            when (it.id) {
                R.id.btn_submit -> {
                    toast("暂未开放,敬请期待")
                }
                R.id.ll_relatives -> {
                    // Before the first relationship data arrives the picker is uninitialized, so a
                    // tap here does nothing.
                    if (::pvRelationOptions.isInitialized) pvRelationOptions.show()
                }
            }
        }

    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        requireView().findViewById<CustomToolBar>(R.id.customToolbar).initBack("亲友")
        // FLAG_SHOW_BAR keeps the system bars visible, and titleBar pads the toolbar so it sits
        // below the status bar.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .titleBar(requireView().findViewById<CustomToolBar>(R.id.customToolbar))
            .init()
    }
}
