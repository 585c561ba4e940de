/*
 * Shows a paged list of related people in a swipe-enabled recycler view. initView sets up a
 * right-side swipe menu and binds each FriendBean's name, relationship, mobile and linked user
 * into a row. It hooks pull-to-refresh and load-more to the view model's userPage call and
 * requests the first page. Results come back through userPageData, are stamped with the current
 * page and size, and go to loadListSuccess together with the refresh layout. A bottom button
 * navigates to the add screen.
 */
package com.xh.school.modle_home.ui.fragment.me.friends

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xh.library.common.base.BaseAdapter
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.bean.me.friend.FriendBean
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.initVertical
import com.xh.library.common.ext.loadListSuccess
import com.xh.library.common.ext.loadMore
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.refresh
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.toast
import com.xh.library.widget.toolbar.CustomToolBar
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.me.FriendViewModel
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView

class FriendFragment : BaseVmFragment<FriendViewModel>() {
    /**
     * Lazy, so the adapter is first created when initView hands it to initVertical.
     */
    val adapter: BaseAdapter<FriendBean> by lazy { createAdapter() }

    /**
     * One-based page counter shared by refresh, load-more and the result observer; it always holds
     * the page most recently requested.
     */
    private var page = 1
    private var pageSize = 10

    override fun getLayoutId(): Int = R.layout.fragment_me_friends

    override fun initView(savedInstanceState: Bundle?) {
        // SwipeRecyclerView rejects a menu creator or item-menu listener once an adapter is set,
        // so these two calls must stay ahead of initVertical below.
        requireView().findViewById<SwipeRecyclerView>(R.id.recycler_view).setSwipeMenuCreator(swipeMenuCreator)
        requireView().findViewById<SwipeRecyclerView>(R.id.recycler_view)
            .setOnItemMenuClickListener(mMenuItemClickListener)

        requireView().findViewById<SwipeRecyclerView>(R.id.recycler_view).initVertical(adapter)
        // Runs for each visible row, writing four fields of the item into the row's text views
        // with fixed label prefixes.
        adapter.convert = { helper: BaseViewHolder, item: FriendBean ->
            helper.setText(R.id.tv_name, item.studentName)
            helper.setText(R.id.tv_relation, "亲友关系：${item.relationshipName}")
            helper.setText(R.id.tv_mobile, "手机号：${item.mobile}")
            helper.setText(R.id.tv_userName, "关联：${item.userName}")

        }
        //监听刷新加载
        requireView().findViewById<SmartRefreshLayout>(R.id.listSmartRefresh)?.refresh {
            // A refresh starts over from the first page.
            page = 1
            mViewModel.userPage(pageSize, page)
        }?.loadMore {
            // The counter is raised before the request, so with pageSize 10 successive load-mores
            // ask for pages 2, 3 and so on.
            page += 1
            mViewModel.userPage(pageSize, page)
        }
        // Fetches page 1 right away instead of waiting for a pull.
        mViewModel.userPage(pageSize, page)
        //设置空view
        adapter.setEmptyView("暂无数据", R.drawable.ic_svg_empty_list4)

    }

    override fun onRequestSuccess() {
        super.onRequestSuccess()
        // The refresh layout is force-unwrapped inside, so this layout must contain
        // listSmartRefresh or a result will crash the fragment.
        mViewModel.userPageData.observe(this) {
            // Page and limit on the response are replaced with this fragment's own values, so
            // loadListSuccess sees exactly the page and size that were requested.
            it.page = page
            it.limit = pageSize
            //请求成功
            adapter.loadListSuccess(it, requireView().findViewById<SmartRefreshLayout>(R.id.listSmartRefresh)!!)
        }
    }


    override fun onBindViewClick() {
        setOnclickNoRepeat(requireView().findViewById<LinearLayout>(R.id.ll_submit)) {
            when (it.id) {
                R.id.ll_submit -> {
                    // Opens the add-relative screen through the navigation graph action, with
                    // transition animation.
                    nav().navigateAnim(R.id.action_friendFragment_to_addFriendFragment)
                }
            }
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        requireView().findViewById<CustomToolBar>(R.id.customToolbar).initBack("亲友")
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .titleBar(requireView().findViewById<CustomToolBar>(R.id.customToolbar))
            .init()
    }


    /**
     * 菜单创建器，在Item要创建菜单的时候调用。
     */
    private val swipeMenuCreator =
        SwipeMenuCreator { _, swipeRightMenu, _ ->

            val width = resources.getDimensionPixelSize(R.dimen.dp_70)

            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            // Each row gets one right-side entry on a red selector, dp_70 wide and matching the
            // row's height.
            val deleteItem = SwipeMenuItem(context)
                .setBackground(R.drawable.menu_selector_red)
                .setText("解绑") // 文字，还可以设置文字颜色，大小等。。
                .setTextColor(Color.WHITE)
                .setTextSize(16)
                .setWidth(width)
                .setHeight(height)
            swipeRightMenu.addMenuItem(deleteItem) // 在Item右侧添加一个菜单。

        }

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private val mMenuItemClickListener = OnItemMenuClickListener { menuBridge, _ ->
        menuBridge.closeMenu()

        val direction = menuBridge.direction // 左侧还是右侧菜单。
        val menuPosition = menuBridge.position // 菜单在RecyclerView的Item中的Position。

        // swipeMenuCreator adds entries only to the right menu, so this branch handles every menu
        // click the list can produce.
        if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
            toast("暂未开放,敬请期待")
        }

    }
}
