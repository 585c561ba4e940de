/*
 * Drives a school home screen: it loads the user's schools, picks one to show, and fills a banner,
 * a five-cell shortcut grid, and to-do, notice, news and campus lists for that school, with a
 * dropdown popup for switching schools. Control runs from getSchoolList in initView to the
 * schoolListData observer, which merges any school passed in the arguments, chooses an index and
 * calls loadingSchoolInfo. That writes appViewModel.school, whose observer requests home data,
 * unread state and the user menu, and their observers fill the adapters. schoolId, mSchools and
 * isTourist are shared by all these callbacks, and role type 1 or 2 picks layout styles and which
 * requests run.
 */
package com.xh.school.modle_home.ui.fragment.school

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.getStatusBarHeight
import com.xh.library.common.base.BaseAdapter
import com.xh.library.common.base.appViewModel
import com.xh.library.common.base.eventViewModel
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.bean.controller.MenuType
import com.xh.library.common.bean.notice.NoticeBean
import com.xh.library.common.bean.school.HomeBannerBean
import com.xh.library.common.bean.school.HomeInfoBean
import com.xh.library.common.bean.school.SchoolBean
import com.xh.library.common.ext.dp
import com.xh.library.common.ext.initGird
import com.xh.library.common.ext.initHorizontal
import com.xh.library.common.ext.initVertical
import com.xh.library.common.ext.gone
import com.xh.library.common.ext.visible
import com.xh.library.common.ext.loadListFixData
import com.xh.library.common.ext.logD
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.screenWidth
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.showDialogMessage
import com.xh.library.common.util.CacheUtil
import com.xh.library.common.util.SpaceItemDecoration
import com.xh.school.modle_home.R
import com.xh.school.modle_home.ui.adapter.CampusStyleAdapter
import com.xh.school.modle_home.ui.adapter.LatestInformationAdapter
import com.xh.school.modle_home.ui.adapter.school.HomeBannerAdapter
import com.xh.school.modle_home.ui.adapter.school.SchoolMainMsgAdapter
import com.xh.school.modle_home.ui.adapter.school.SchoolMainTodoAdapter
import com.xh.school.modle_home.vm.school.SchoolMainViewModel
import com.xuexiang.xui.widget.popupwindow.easypopup.EasyPopup
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.indicator.IndicatorView

class SchoolMainFragment1 : BaseVmFragment<SchoolMainViewModel>() {

    /**
     * Value of the school now shown; it is set by every selection path, read by the unread-notice
     * and to-do refreshes, and passed to the info list screen.
     */
    private var schoolId: String = ""

    /**
     * Backing list for the school popup, shared by reference with schoolAdapter, so a clear or add
     * here needs notifyDataSetChanged before it shows. Its head may hold the school passed in the
     * arguments before the server list is appended.
     */
    private val mSchools = ArrayList<SchoolBean>()

    private lateinit var schoolDialog: EasyPopup
    private val schoolAdapter: BaseAdapter<SchoolBean> by lazy { BaseAdapter<SchoolBean>(mSchools,R.layout.item_home_school) }

    /**
     * True when the shown school has status "0" or is the argument school; while true,
     * LastShowSchoolId is not written or used for selection, and the menu grid gets only the more
     * entry.
     */
    private var isTourist = false

    /**
     * Cells fed to commonAdapter; rebuilt in full on each menu result, ending with the more entry.
     */
    var userMenu =  mutableListOf<MenuType.Menu>()
    private val commonAdapter: BaseAdapter<MenuType.Menu> by lazy { commonAdapter() }

    private val todoAdapter by lazy { todoAdapter() }
    private val msgAdapter by lazy { msgAdapter() }
    private val informationAdapter by lazy { informationAdapter() }
    private val campusStyleAdapter by lazy { campusStyleAdapter() }

    /**
     * Assigned in setupViewPager during initView; the home info observer calls refreshData on it,
     * so it must be set before home data arrives.
     */
    private lateinit var mViewPager : BannerViewPager<HomeBannerBean>

    override fun getLayoutId(): Int {
        return R.layout.fragment_school_main
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Role type 1 gets light status bar text and role type 2 dark text; any other role leaves
        // the font setting untouched.
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .apply {
                when(appViewModel.role.value?.type){
                    1 ->{
                        statusBarDarkFont(false)
                    }
                    2 -> {
                        statusBarDarkFont(true)
                    }
                }
            }.init()
        // setDialogView runs before getSchoolList at the end of this method because it seeds
        // mSchools with the argument school that the list observer then merges.
        setDialogView()
        setupViewPager()
        initRoleView()
        // Header height is the status bar height plus 44dp; for example a 72px status bar at
        // density 3 gives 72 + 132 = 204px.
        val layoutParams = requireView().findViewById<ConstraintLayout>(R.id.cl_school_name).layoutParams
        layoutParams.height = getStatusBarHeight() + ConvertUtils.dp2px(44f)
        requireView().findViewById<ConstraintLayout>(R.id.cl_school_name).layoutParams = layoutParams
        // The view_title spacer is sized to the status bar height alone.
        val layoutParams1 = requireView().findViewById<View>(R.id.view_title).layoutParams
        layoutParams1.height = getStatusBarHeight()
        requireView().findViewById<View>(R.id.view_title).layoutParams = layoutParams1
        // Fades view_bg in over the first half of cl_bg: with cl_bg measured at 400px the
        // threshold is 200px, so scrollY 50 gives alpha 0.25. Once scrollY reaches the threshold
        // no update happens, so alpha keeps the last value set.
        requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).setOnScrollChangeListener(View.OnScrollChangeListener { _, scrollX, scrollY, oldScrollX, oldScrollY ->
            val i = requireView().findViewById<ConstraintLayout>(R.id.cl_bg).measuredHeight/2
            if (scrollY < i){
                val f =  scrollY.toFloat() / i
                Log.i("123456789scale:",f.toString())
                requireView().findViewById<View>(R.id.view_bg).alpha = f
            }
        })


        val view = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Five columns, matching the menu observer, which keeps at most four entries plus the more
        // entry.
        view.initGird(commonAdapter, 5)
        commonAdapter.setConvert { helper, item ->
            helper.setText(R.id.itemNameTv,item.name)
            val img = helper.getView<ImageView>(R.id.itemImg)
            // The more entry built in the menu observer carries the marker "more" in imgUrl, so it
            // loads a local drawable instead of a remote image.
            if (item.imgUrl == "more"){
                Glide.with(mActivity as FragmentActivity).load(R.drawable.ic_server_more).into(img)
            }else{
                Glide.with(mActivity as FragmentActivity).load(item.imgUrl).into(img)
            }
        }
        commonAdapter.setOnItemClickListener { adapter,view,position ->
            if ((adapter.data.size-1) == position){
                eventViewModel.homeBottom.value = 2
            }else{
                // Every other cell opens the web view with the menu's url as the path argument.
                val bundle = Bundle()
                bundle.putString("path",(adapter.getItem(position) as MenuType.Menu).url)
                nav(this).navigateAnim(R.id.action_homeFragment_to_webViewFragment,bundle)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rv_school_msg).
            initVertical(msgAdapter).
                addItemDecoration(SpaceItemDecoration(0.dp, 10.dp))

        requireView().findViewById<RecyclerView>(R.id.rv_school_todo).
            initVertical(todoAdapter).
                addItemDecoration(SpaceItemDecoration(0.dp, 10.dp))

        // To-do items open a notice detail page whose path is built from the clicked NoticeBean
        // id.
        todoAdapter.setOnItemClickListener {adapter, view, position ->
            val bundle = Bundle()
            bundle.putString("path",
                "https://h5v2.school-portal.example/#/public/new/new-details?id=" + (adapter.data[position] as NoticeBean).id)
            nav(this).navigateAnim(R.id.action_homeFragment_to_webViewFragment,bundle)
        }

        // Opening a notice also marks it read when readState is 0; the readNoticeData observer
        // then re-queries the unread badge for the current role.
        msgAdapter.setOnItemClickListener { adapter, view, position ->
            val bundle = Bundle()
            bundle.putString("path",
                "https://h5v2.school-portal.example/#/public/new/new-details?id=" + (adapter.data[position] as HomeInfoBean.SchoolNotice).id)
            nav(this).navigateAnim(R.id.action_homeFragment_to_webViewFragment,bundle)
            if ((adapter.data[position] as HomeInfoBean.SchoolNotice).readState == 0){
                mViewModel.readNotice(1,(adapter.data[position] as HomeInfoBean.SchoolNotice).id)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rv_information).initVertical(informationAdapter)
        // News items open an info page built from the clicked item's id.
        informationAdapter.setOnItemClickListener { adapter, view, position ->
            val bundle = Bundle()
            bundle.putString("path",
                "https://h5v2.school-portal.example/#/info-index?id=" + (adapter.data[position] as HomeInfoBean.Information).id)
            nav(this).navigateAnim(R.id.action_homeFragment_to_webViewFragment,bundle)
        }

        requireView().findViewById<RecyclerView>(R.id.rv_style).
            initHorizontal(campusStyleAdapter)

        // Campus style items, shown in a horizontal list, open a campus detail page for the
        // clicked item's id.
        campusStyleAdapter.setOnItemClickListener { adapter, view, position ->
            val bundle = Bundle()
            bundle.putString("path",
                "https://h5v2.school-portal.example/#/campus-details?id=" + (adapter.data[position] as HomeInfoBean.SchoolLook).id)
            nav(this).navigateAnim(R.id.action_homeFragment_to_webViewFragment,bundle)
        }

        // Starts the data chain: the list result reaches the schoolListData observer, which
        // selects a school and so sets off every other home request.
        mViewModel.getSchoolList()
    }



    private fun setDialogView() {
        // The popup spans the full screen width, wraps its content height and can be dismissed by
        // outside touches.
        schoolDialog = EasyPopup(context)
                .setContentView(R.layout.dialog_school_list, screenWidth, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                .setFocusAndOutsideEnable(true)
                .setAnimationStyle(R.style.pop_anim)
                .createPopup<EasyPopup>()
        // Dim amount is zero while background dimming is enabled on API 18 and up; the grey bg_hui
        // overlay shown by the ll_school click is hidden again here on dismiss.
        schoolDialog.setDimValue(0f)
        if (Build.VERSION.SDK_INT >= 18) schoolDialog.setBackgroundDimEnable(true)

        schoolDialog.setOnDismissListener {
            requireView().findViewById<View>(R.id.bg_hui).gone()
        }

        schoolDialog.getView<View>(R.id.view_line).gone()


        // The more action needs both coarse and fine location before opening school selection; if
        // either is missing it requests them, and a denial shows a message whose positive action
        // opens this app's system settings page.
        schoolDialog.getView<TextView>(R.id.tv_more).setOnClickListener {
            schoolDialog.dismiss()

            if (PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                nav(this).navigateAnim(R.id.action_homeFragment_to_schoolSelectFragment)
            } else {
                PermissionUtils.permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .callback(object : PermissionUtils.SimpleCallback {
                            override fun onGranted() {
                                nav(this@SchoolMainFragment1).navigateAnim(R.id.action_homeFragment_to_schoolSelectFragment)
                            }

                            override fun onDenied() {
                                showDialogMessage("当前应用缺少定位权限。\n请点击\"设置\"-\"权限\"开启所需权限。", "提示", positiveAction = {
                                    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", requireContext().packageName, null)))
                                })
                            }
                        })
                        .request()
            }

        }

        // The more action is shown for role type 1 and hidden for role type 2; other roles keep
        // the layout default.
        when (appViewModel.role.value?.type) {
            1 -> {
                schoolDialog.getView<TextView>(R.id.tv_more).visibility = View.VISIBLE

            }
            2 -> {
                schoolDialog.getView<TextView>(R.id.tv_more).visibility = View.GONE

            }

        }

        val recyclerView = schoolDialog.getView<RecyclerView>(R.id.recycler_dialog)
        recyclerView.initVertical(schoolAdapter)
        schoolAdapter.loadListFixData(mSchools)
        // Rows for schools with status "0" show the tv_type label. The check mark and orange text
        // go to the row equal to selectPosition and other rows get black text; while
        // selectPosition is -1 the selection styling is not touched.
        schoolAdapter.setConvert { holder, item ->
            val textView = holder.getView<TextView>(R.id.tv_name)
            textView.text = item.label
            if (item.status == "0") {
                holder.getView<TextView>(R.id.tv_type).visibility = View.VISIBLE
            } else {
                holder.getView<TextView>(R.id.tv_type).visibility = View.GONE
            }
            if (schoolAdapter.selectPosition != -1) {
                if (schoolAdapter.selectPosition == holder.position) {
                    holder.getView<ImageView>(R.id.iv_select).visibility = View.VISIBLE
                    textView.setTextColor(ContextCompat.getColor(mActivity, R.color.my_orange))
                } else {
                    holder.getView<ImageView>(R.id.iv_select).visibility = View.GONE
                    textView.setTextColor(ContextCompat.getColor(mActivity, R.color.colorBlack333))
                }
            }

            // The divider under the last row is hidden for role type 2 and shown for role type 1;
            // every other row shows it.
            if (holder.adapterPosition == mSchools.size - 1) {

                when (appViewModel.role.value?.type) {
                    1 -> {
                        holder.setGone(R.id.view_line,false)
                    }
                    2 -> {
                        holder.setGone(R.id.view_line,true)
                    }
                }
            } else {
                holder.setGone(R.id.view_line,false)
            }


        }

        // Picking a school recomputes isTourist from its status, moves the selection, closes the
        // popup and publishes the school to appViewModel, whose observer reloads all home data for
        // it.
        schoolAdapter.setOnItemClickListener { adapter, view, position ->
            isTourist = mSchools[position].status == "0"
            schoolAdapter.selectPosition = position

            requireView().findViewById<TextView>(R.id.tv_school_name).text = mSchools[position].label
            schoolId = mSchools[position].value
            schoolAdapter.notifyDataSetChanged()
            appViewModel.school.value = mSchools[position]
            schoolDialog.dismiss()
        }

        // Resets mSchools, then seeds it with the school passed under the "school" argument, if
        // any, marking the screen as tourist; the list observer later decides whether that head
        // entry survives.
        mSchools.clear()
        arguments?.also { bundle ->
            bundle.getParcelable<SchoolBean>("school")?.also { school ->
                isTourist = true
                mSchools.add(school)
            }
        }
    }

    private fun initRoleView() {
        // Role type 1 uses a white arrow, a 150dp banner and hides the to-do block; role type 2
        // uses dark text and arrow, a 110dp banner and shows the to-do block, though the home info
        // observer later sets that block from waitCount.
        when(appViewModel.role.value?.type){
            1 ->{
                requireView().findViewById<ImageView>(R.id.iv_down).setImageResource(R.drawable.ic_svg_down_white16)
                val layoutParams = requireView().findViewById<BannerViewPager<HomeBannerBean>>(R.id.banner_view).layoutParams
                layoutParams.height = ConvertUtils.dp2px(150f)
                requireView().findViewById<BannerViewPager<HomeBannerBean>>(R.id.banner_view).layoutParams = layoutParams
                requireView().findViewById<LinearLayout>(R.id.ll_home_todo).gone()
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.tv_school_name).setTextColor(ContextCompat.getColor(mActivity,
                    R.color.colorBlack333))
                requireView().findViewById<ImageView>(R.id.iv_down).setImageResource(R.drawable.ic_svg_down_black16)
                val layoutParams = requireView().findViewById<BannerViewPager<HomeBannerBean>>(R.id.banner_view).layoutParams
                layoutParams.height = ConvertUtils.dp2px(110f)
                requireView().findViewById<BannerViewPager<HomeBannerBean>>(R.id.banner_view).layoutParams = layoutParams
                requireView().findViewById<LinearLayout>(R.id.ll_home_todo).visible()
            }

        }

    }

    override fun initObserver() {
        super.initObserver()
        // A true refresh event reloads the school list, which reruns the merge and selection logic
        // in the list observer.
        eventViewModel.refreshSchoolListEvent.observe(this,{isAdd ->
            if (isAdd){
                mViewModel.getSchoolList()
            }
        })

        // Central reaction to a school change, fired by loadingSchoolInfo and popup clicks: role
        // type 1 requests getHomeAllInfo and unreadNotice, role type 2 the teacher-named requests,
        // and the menu list is requested for every role.
        appViewModel.school.observe(this,{ school ->
            when(appViewModel.role.value?.type){
                1 ->{
                    mViewModel.getHomeAllInfo(school.value)
                    mViewModel.unreadNotice(school.value)
                }
                2 -> {
                    mViewModel.getHomeInfoTeacher(school.value);
                    mViewModel.unreadTeacherNotice(school.value)
                }
            }


            requireView().findViewById<TextView>(R.id.tv_school_name).text = school.label
            schoolId = school.value
            // Status "0" or matching the argument school counts as tourist; only non-tourist
            // schools are stored as LastShowSchoolId, which the list observer uses as a fallback
            // selection.
            isTourist = school.status == "0" || isArgumentSchool(school)
            if (!isTourist){
                CacheUtil.setData("LastShowSchoolId",school.value)
            }
            // Syncs the popup highlight to the new school; with duplicate values the last matching
            // index wins.
            for ((index,value) in mSchools.withIndex()){
                if (value.value == school.value){
                    schoolAdapter.selectPosition = index
                }
            }
            schoolAdapter.notifyDataSetChanged()
            mViewModel.menuUserList(school.value)
        })

        // When all notices are reported read, the badge is re-queried for the current schoolId by
        // role.
        eventViewModel.isAllReadNotice().observe(this,{
            if (it){
                when(appViewModel.role.value?.type){
                    1 ->{
                        mViewModel.unreadNotice(schoolId)
                    }
                    2 ->{
                        mViewModel.unreadTeacherNotice(schoolId)
                    }
                }

            }
        })

        // Menu refresh events carry a school value that is passed straight to menuUserList.
        eventViewModel.refreshMenuUser.observe(this,{
            mViewModel.menuUserList(it)
        })

        // A to-do refresh reloads home info and unread state for the current schoolId by role,
        // without touching the menu.
        eventViewModel.refreshTodoInfo.observe(this,{

            when(appViewModel.role.value?.type){
                1 -> {
                    mViewModel.getHomeAllInfo(schoolId)
                    mViewModel.unreadNotice(schoolId)
                }
                2 -> {
                    mViewModel.getHomeInfoTeacher(schoolId)
                    mViewModel.unreadTeacherNotice(schoolId)
                }
            }

        })

    }

    /**
     * 请求成功
     */
    override fun onRequestSuccess() {
        super.onRequestSuccess()
        //学校列表数据
        mViewModel.schoolListData.observe(this,{ list ->
            var schoolId = ""

            // Merges a seeded head school with the fresh list. Without a pending tempSchollId: if
            // the list already holds the head's value, that value becomes the school to select and
            // mSchools is cleared so it is not listed twice; otherwise the head is kept only when
            // its status is "0" or it is the argument school. With a pending tempSchollId the head
            // survives only for status "0".
            if (mSchools.size>0){
                if (eventViewModel.tempSchollId == null
                    || "" == eventViewModel.tempSchollId!!.value){
                    for (bean in list){
                        if (mSchools.isNotEmpty() && bean.value == mSchools[0].value){
                            // This local schoolId shadows the field and is set only when the head
                            // is found; clearing mSchools stops further matches because the
                            // isNotEmpty check then fails.
                            schoolId = bean.value
                            mSchools.clear()
                        }
                    }
                    if (schoolId.isEmpty() && mSchools.isNotEmpty()){
                        val head = mSchools[0]
                        mSchools.clear()
                        if ("0" == head.status || isArgumentSchool(head)){
                            mSchools.add(head)
                        }
                    }
                }else{
                    "-------------6".logD()
                    if ("0" == mSchools[0].status){
                        val bean = mSchools[0]
                        mSchools.clear()
                        mSchools.add(bean)
                    }else{
                        mSchools.clear()
                    }
                }
            }
            // The server list follows any surviving head, so a kept head sits at index 0.
            mSchools.addAll(list)
            // Selection priority: the matched head value, then a pending tempSchollId, then the
            // cached LastShowSchoolId when not a tourist, else index 0. For example a list [A, B]
            // with cached B and no seed selects index 1. Each match calls loadingSchoolInfo, so
            // duplicates end on the last match.
            if (mSchools.size > 0){
                var isSelect = false
                if (schoolId.length>0){
                    for ((index,value) in mSchools.withIndex()){
                        if (value.value == schoolId){
                            loadingSchoolInfo(index)
                            isSelect = true
                        }
                    }
                }else if(eventViewModel.tempSchollId != null
                    && "" != eventViewModel.tempSchollId!!.value){
                    for ((index,value ) in mSchools.withIndex()){
                        if (value.value == eventViewModel.tempSchollId!!.value){
                            loadingSchoolInfo(index)
                            isSelect = true
                        }
                    }
                }else if(CacheUtil.getData("LastShowSchoolId", String) != "" && !isTourist){
                    //回显上次显示的学校
                    for ((index,value) in mSchools.withIndex()){
                        if (value.value == CacheUtil.getData("LastShowSchoolId", String)){
                            loadingSchoolInfo(index)
                            isSelect = true
                        }
                    }

                }
                if (!isSelect){
                    loadingSchoolInfo(0)
                }
            }else{
                // An empty result clears the cached school, so no stale value is matched on a
                // later load.
                CacheUtil.setData("LastShowSchoolId","")
            }

            schoolAdapter.notifyDataSetChanged()
            // Publishes the raw server list, without any seeded head, to appViewModel.
            appViewModel.schoolList.value = list
        })

        //学校首页数据
        mViewModel.homeInfoData.observe(this,{homeInfo ->
            //轮播图
            val bannerList = homeInfo.bannerList
            // The indicator shows only for two or more banners; a null list also hides it.
            if (homeInfo.bannerList.isNullOrEmpty() || homeInfo.bannerList.size<2){
                requireView().findViewById<IndicatorView>(R.id.indicator_view).gone()
            }else{
                requireView().findViewById<IndicatorView>(R.id.indicator_view).visible()
            }
            mViewPager.refreshData(bannerList)
            //待处理
            requireView().findViewById<TextView>(R.id.tv_num).text = "您有 ${homeInfo.waitCount} 项待处理"
            todoAdapter.loadListFixData(homeInfo.userWartNoticeList.list)
            if (homeInfo.waitCount == 0){
                requireView().findViewById<LinearLayout>(R.id.ll_home_todo).gone()
            }else{
                requireView().findViewById<LinearLayout>(R.id.ll_home_todo).visible()
            }

            //消息推送
            if (homeInfo.schoolNoticeList.isNullOrEmpty() || homeInfo.schoolNoticeList.size == 0){
                requireView().findViewById<LinearLayout>(R.id.ll_school_msg).gone()
            }else{
                requireView().findViewById<LinearLayout>(R.id.ll_school_msg).visible()
            }
            msgAdapter.loadListFixData(homeInfo.schoolNoticeList)
            //最新报道
            if (homeInfo.informationList!=null){
                informationAdapter.loadListFixData(homeInfo.informationList!!)
            }else{
                informationAdapter.loadListFixData(ArrayList())
            }

            campusStyleAdapter.loadListFixData(homeInfo.schoolLookList)
        })

        // Unread state drives the view_round badge.
        mViewModel.unreadNoticeData.observe(this,{
            if (it){
                requireView().findViewById<View>(R.id.view_round).visible()

            }else{
                requireView().findViewById<View>(R.id.view_round).gone()

            }
        })

        // After a notice is marked read, the badge is re-queried for the current schoolId by role.
        mViewModel.readNoticeData.observe(this,{
            when(appViewModel.role.value?.type){
                1 ->{
                    mViewModel.unreadNotice(schoolId)
                }
                2 ->{
                    mViewModel.unreadTeacherNotice(schoolId)
                }
            }
        })

        // Builds the shortcut grid. A tourist gets only the more entry. Otherwise lists of five or
        // more keep their first four, as the loop breaks once size exceeds three, and shorter
        // lists are kept whole; 7 menus give 4 + more = 5 cells, and 3 menus give 3 + more = 4.
        mViewModel.menuUserListData.observe(this,{
            userMenu.clear()
            if (!isTourist){
                if(it.isNotEmpty()){
                    if (it.size >= 5){
                        for (menu in it){
                            userMenu.add(menu)
                            if (userMenu.size > 3){
                                break
                            }
                        }
                    }else{
                        userMenu.addAll(it)
                    }
                }
            }



            // The more entry carries the marker checked in commonAdapter's convert and is added
            // last, which the grid click's last-position check relies on.
            userMenu.add(MenuType.Menu("更多","more"))
            commonAdapter.loadListFixData(userMenu)
            commonAdapter.notifyDataSetChanged()
        })
    }


    /**
     * Applies a selection from mSchools: it updates the title, the schoolId field and the popup
     * highlight, then sets appViewModel.school, which triggers the school observer's requests.
     * index must lie within mSchools.
     */
    private fun loadingSchoolInfo(index :Int){
        requireView().findViewById<TextView>(R.id.tv_school_name).text = mSchools[index].label
        schoolId = mSchools[index].value
        schoolAdapter.selectPosition = index
        appViewModel.school.value = mSchools[index]
    }

    private fun isArgumentSchool(school: SchoolBean): Boolean {
        // Matches the given school against the one passed under the "school" argument by value.
        return arguments?.getParcelable<SchoolBean>("school")?.value == school.value
    }


    override fun initImmersionBar() {
        super.initImmersionBar()
        // Same role-based font choice as initView, adding a transparent status bar for both roles.
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .apply {
                    when(appViewModel.role.value?.type){
                        1 ->{
                            statusBarDarkFont(false)
                            transparentStatusBar()
                        }
                        2 -> {
                            statusBarDarkFont(true)
                            transparentStatusBar()
                        }
                    }
                }
                .init()
    }
    override fun onBindViewClick() {

        // All six views share one click handler that dispatches on view id.
        setOnclickNoRepeat(
            requireView().findViewById<ImageView>(R.id.img_info),
            requireView().findViewById<LinearLayout>(R.id.ll_message_todo_more),
            requireView().findViewById<TextView>(R.id.tv_campus_more),
            requireView().findViewById<TextView>(R.id.tv_news_more),
            requireView().findViewById<TextView>(R.id.tv_info_more),
            requireView().findViewById<LinearLayout>(R.id.ll_school)
        ) {
            when (it.id) {
                // Both the info icon and the message/to-do more link switch the home bottom tab to
                // 1 through eventViewModel.
                R.id.img_info -> {
                    eventViewModel.homeBottom.value = 1

                }
                R.id.ll_message_todo_more -> {
                    eventViewModel.homeBottom.value = 1
                }

                // The campus and news more links pick their web path by role; for a role other
                // than 1 or 2 the bundle gets no path.
                R.id.tv_campus_more -> {
                    val bundle = Bundle()
                    when(appViewModel.role.value?.type){
                        2 -> {
                            bundle.putString("path","https://h5v2.school-portal.example/#/educational/edu-campus/edu-campus-index")
                        }
                        1 -> {
                            bundle.putString("path","https://h5v2.school-portal.example/#/campus-index")
                        }
                    }
                    nav(this).navigateAnim(R.id.action_homeFragment_to_webViewFragment,bundle)
                }

                R.id.tv_news_more -> {
                    val bundle = Bundle()
                    when(appViewModel.role.value?.type){
                        2 -> {
                            bundle.putString("path","https://h5v2.school-portal.example/#/educational/edu-info/edu-info-index")
                        }
                        1 -> {
                            bundle.putString("path","https://h5v2.school-portal.example/#/news-index")
                        }
                    }
                    nav(this).navigateAnim(R.id.action_homeFragment_to_webViewFragment,bundle)

                }

                // The info list screen receives type 1 and the current schoolId.
                R.id.tv_info_more -> {
                    val bundle = Bundle()
                    bundle.putInt("type",1)
                    bundle.putString("schoolId",schoolId)
                    nav(this).navigateAnim(R.id.action_homeFragment_to_listFragment2,bundle)
                }

                // Shows the grey overlay and drops the school popup below the header; the popup's
                // dismiss listener hides the overlay again.
                R.id.ll_school -> {
                    requireView().findViewById<View>(R.id.bg_hui).visible()
                    schoolDialog.showAsDropDown(requireView().findViewById(R.id.cl_school_name)
                        ,0,0)
                }
            }
        }


    }

    private fun setupViewPager() {
        // Configures the banner with its adapter, this fragment's lifecycle, a 6dp indicator
        // height, a 6dp to 12dp slider width, a corner radius of 16 and the indicator view; create
        // is called after all settings.
        mViewPager = requireView().findViewById<BannerViewPager<HomeBannerBean>>(R.id.banner_view).apply {
            setAdapter(HomeBannerAdapter())
            setLifecycleRegistry(lifecycle)
            setIndicatorHeight(resources.getDimensionPixelOffset(R.dimen.dp_6))
            setIndicatorSliderWidth(resources.getDimensionPixelOffset(R.dimen.dp_6), resources.getDimensionPixelOffset(R.dimen.dp_12))
            setIndicatorView(requireView().findViewById<IndicatorView>(R.id.indicator_view))
            setRoundCorner(16)
            create()
        }
    }

    /**
     * commonAdapter
     */
     private fun commonAdapter() :BaseAdapter<MenuType.Menu>{
        // Each factory starts its adapter on an empty list; the observers fill them through
        // loadListFixData.
        return BaseAdapter<MenuType.Menu>(ArrayList(),R.layout.item_server_list)
     }

    /**
     * todoAdapter
     */
    private fun todoAdapter(): SchoolMainTodoAdapter{
        // Backs the to-do list, filled from userWartNoticeList.
        return SchoolMainTodoAdapter(ArrayList<NoticeBean>())
    }

    /**
     * msgAdapter
     */
    private fun msgAdapter(): SchoolMainMsgAdapter{
        // School notice rows use item_school_main_message.
        return SchoolMainMsgAdapter(R.layout.item_school_main_message,
            ArrayList<HomeInfoBean.SchoolNotice>())
    }

    /**
     * informationAdapter
     */
    private fun informationAdapter(): LatestInformationAdapter{
        // Backs the news list, filled from informationList.
        return LatestInformationAdapter(ArrayList<HomeInfoBean.Information>())
    }

    /**
     * campusStyleAdapter
     */
    private fun campusStyleAdapter(): CampusStyleAdapter{
        // Backs the horizontal campus style list, filled from schoolLookList.
        return  CampusStyleAdapter(ArrayList<HomeInfoBean.SchoolLook>())
    }


}
