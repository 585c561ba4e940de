/*
 * Hosts the app's main tabbed screen, whose tabs are built from a server-side layout chosen by the
 * current role's school. onCreate resolves the role from DataRepository or preferences and calls
 * initTabLayout, which fetches the school. Only a successful school fetch calls initUI, which
 * requests the layout and rebuilds the fragments, titles, tab entities and adapter. A Role posted
 * on EventBus reruns the class, course and tab loading for that role, and String events switch
 * pages or start MQTT. Shared state lives in DataRepository, and callbacks compare the role by
 * identity so replies for a role that has since been replaced are dropped.
 */
package com.xh.school

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.tab.TabEntity
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.xh.module.base.BaseActivity
import com.xh.module.base.adapter.TabFragmentPagerAdapter
import com.xh.module.base.entity.Clas
import com.xh.module.base.entity.Course
import com.xh.module.base.entity.MourningEntity
import com.xh.module.base.entity.Role
import com.xh.module.base.entity.School
import com.xh.module.base.entity.UIView
import com.xh.module.base.entity.UserBase
import com.xh.module.base.qiniu.QiniuTools
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.utils.FragmentUtils
import com.xh.module.base.utils.SharedPreferencesUtil
import com.jaeger.library.StatusBarUtil
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity() {
    /**
     * Assigned in onCreate after initTabLayout has started its requests, and read by getSeceltRole
     * from initUI's success callback.
     */
    lateinit var loginInfo: UserBase

    /**
     * Time in milliseconds of the last back press that showed the toast; starting at 0 makes the
     * first press always show it.
     */
    private var clickTime: Long = 0

    /**
     * Rebuilt from tabTitle on each successful initUI, one entry per title.
     */
    private val mTabEntities = ArrayList<CustomTabEntity>()
    /**
     * Indexed by tab position in initUI, so with four entries at most four tabs can get icons; the
     * selected and unselected sets are identical, so tabs don't change icon on selection.
     */
    private val mIconUnselectIds = intArrayOf(
        R.mipmap.school_blue,
        R.mipmap.teacher_blue,
        R.mipmap.comm_blue,
        R.mipmap.me_blue
    )
    private val mIconSelectIds = intArrayOf(
        R.mipmap.school_blue,
        R.mipmap.teacher_blue,
        R.mipmap.comm_blue,
        R.mipmap.me_blue
    )


    /**
     * Passed to initUI as `fragments` and handed to the adapter, so the pager and this list share
     * one instance.
     */
    var fragmentList: ArrayList<Fragment> = ArrayList<Fragment>()
    var tabTitle: ArrayList<String> = ArrayList()
    /**
     * Replaced by a new adapter on every successful initUI, for example after a role switch.
     */
    lateinit var adapter: TabFragmentPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        QiniuTools.init()
        val display = windowManager.defaultDisplay
        val dm = DisplayMetrics()
        display.getMetrics(dm)
        val width = dm.widthPixels
        // Stores the display width in pixels for other screens to read; commit writes
        // synchronously before the method continues.
        val sp = getSharedPreferences("xiheh", Context.MODE_PRIVATE)
        val ed = sp.edit()
        ed.putInt("screenwidth", width)
        ed.commit()

        // The dialog is dismissed by whichever initUI request answers first, success or error.
        showLoadingDialog("加载中...")
        // Falls back to the role saved in preferences when DataRepository.role is not set.
        if (DataRepository.role == null) {
            DataRepository.role = SharedPreferencesUtil.getRole(this)
        }
        System.out.println("123456789:" + DataRepository.role?.school_id)
        // This one school skips the permission request
        if (DataRepository.role?.school_id == null || DataRepository.role!!.school_id != 715153984603553792) {
            // requestPermissions also checks its own preference flag, so the system prompt is
            // shown at most once per install.
            requestPermissions()
        }
        initTabLayout()
        initPager()
        loginInfo = SharedPreferencesUtil.loadLogin(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            QMUIStatusBarHelper.translucent(this)
        }
        // Runs the mourning-day request on a new thread, so onCreate doesn't wait for it.
        Thread {
            SchoolApiClient.getInstance()
                .getMourningDay(1, object : ResponseCallback<SimpleResponse<MourningEntity>>() {
                    override fun onSuccess(response: SimpleResponse<MourningEntity>) {
                        Log.e(TAG, "获取首页哀悼日:$response")
                        if (response.code == 1) {
                            // Only a success (code 1) with status 2 switches on the mourning
                            // display. Errors are only logged.
                            if (response.data.status == 2) {
                                setMourningDay()
                            }
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        Log.e(TAG, "获取首页哀悼日:$throwable")
                    }
                })
        }.start()


    }

    /**
     * Overrides BaseActivity's status-bar setup, making the bar translucent with no view to
     * offset.
     */
    override fun setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, null)
    }

    /**
     * Returns true until "SAVE_IS_APPLICATION" holds "1"; a missing or any other value still
     * allows the request.
     */
    private fun checkPer(): Boolean {
        val isApplication = SharedPreferencesUtil.get(this, "SAVE_IS_APPLICATION")
        return "1" != isApplication
    }

    @SuppressLint("CheckResult")
    private fun requestPermissions() {
        if (checkPer()) {
            // The result is ignored, and the flag below is written as soon as the request is
            // issued, whatever the user answers.
            RxPermissions(this)
                .request(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE
                )
                .subscribe { }
            SharedPreferencesUtil.save(this, "SAVE_IS_APPLICATION", "1")
        }
    }

    /**
     * Prefers DataRepository.role, then the saved role. If that role is not among loginInfo.roles,
     * the first login role is used instead and saved. A user with no roles throws at roles[0].
     */
    private fun getSeceltRole(): Role? {
        var role: Role? = null
        if (DataRepository.role == null) {
            role = SharedPreferencesUtil.getRole(this)
        }
        val current = DataRepository.role
        if (current != null) {
            role = current
        }
        val roles = loginInfo.roles
        var selectFlag = false
        val userRoles = loginInfo.roles
        // A null role skips every item, so selectFlag stays false. Example: a stored role with id
        // 3 and login roles with ids [1, 2] find no match, so the role with id 1 is returned and
        // saved.
        for (roleItem in userRoles) {
            if (role == null) {
                continue
            }
            if (role.id == roleItem.id) {
                selectFlag = true
                break
            }
        }
        if (!selectFlag) {
            role = roles[0]
            SharedPreferencesUtil.saveRole(this, role)
        }
        return role
    }

    /**
     * Selecting a tab moves the pager and marks the tab current; reselecting the current tab does
     * nothing.
     */
    private fun initPager() {
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                Log.i("1234tab", "-----$position")
                vp.setCurrentItem(position)
                tabLayout.setCurrentTab(position)
                tabLayout.postInvalidate()
                vp.postInvalidate()
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }


    /**
     * Sends two independent requests for the role's school: type 1 rebuilds the tabs and type 2
     * refreshes DataRepository.uiViews. DataRepository.role must be set when this is called.
     */
    private fun initUI(fragments: ArrayList<Fragment>) {
        SchoolApiClient.getInstance().getUiViews(
            DataRepository.role!!.school_id,
            1,
            object : ResponseCallback<SimpleResponse<List<UIView>>>() {
                override fun onSuccess(response: SimpleResponse<List<UIView>>) {
                    dismissDialog()
                    // This endpoint reports success as code 1. Any other code leaves the current
                    // tabs and the adapter untouched.
                    if (response.code == 1) {
                        // Clearing first keeps repeated calls, such as after a role switch, from
                        // stacking duplicate tabs.
                        fragments?.clear()
                        tabTitle?.clear()
                        mTabEntities?.clear()
                        DataRepository.UI_TABLE!!.clear()

                        // Only the first UIView's icons are used, so an empty data list throws
                        // here.
                        DataRepository.UI_TABLE!!.addAll(response.data[0].icons!!)
                        for (item in DataRepository.UI_TABLE!!) {
                            // classNum 1 inserts the school page at position 0, while 2 (teach), 3
                            // (bbs) and 4 (me) append in layout order. Any other value adds
                            // neither a page nor a title.
                            when (item.classNum) {
                                1 -> {
                                    val role = getSeceltRole()
                                    if (role != null) {
                                        // Role id 3 gets the school index fragment and any other
                                        // role the school fragment; if the other variant is
                                        // already in the list, it is replaced.
                                        if (role.id!!.toInt() == 3) {
                                            if (fragments.contains(FragmentUtils.getSchoolFragment())) {
                                                fragments.remove(FragmentUtils.getSchoolFragment())
                                                fragments.add(0, FragmentUtils.getSchoolIndexFragment())
                                            } else {
                                                fragments.add(
                                                    0,
                                                    FragmentUtils.getSchoolIndexFragment()
                                                )
                                            }
                                            tabTitle.add(item.name)
                                        } else {
                                            if (fragments.contains(FragmentUtils.getSchoolIndexFragment())) {
                                                fragments.remove(FragmentUtils.getSchoolIndexFragment())
                                                fragments.add(0, FragmentUtils.getSchoolFragment())
                                            } else {
                                                fragments.add(0, FragmentUtils.getSchoolFragment())
                                            }
                                            tabTitle.add(item.name)
                                        }
                                    } else {
                                        // Same rule as above, applied to DataRepository.role when
                                        // getSeceltRole returned null.
                                        if (DataRepository.role!!.id!!.toInt() == 3) {
                                            if (fragments.contains(FragmentUtils.getSchoolFragment())) {
                                                fragments.remove(FragmentUtils.getSchoolFragment())
                                                fragments.add(0, FragmentUtils.getSchoolIndexFragment())
                                            } else {
                                                fragments.add(
                                                    0,
                                                    FragmentUtils.getSchoolIndexFragment()
                                                )
                                            }
                                            tabTitle.add(item.name)
                                        } else {
                                            if (fragments.contains(FragmentUtils.getSchoolIndexFragment())) {
                                                fragments.remove(FragmentUtils.getSchoolIndexFragment())
                                                fragments.add(0, FragmentUtils.getSchoolFragment())
                                            } else {
                                                fragments.add(0, FragmentUtils.getSchoolFragment())
                                            }
                                            tabTitle.add(item.name)
                                        }
                                    }
                                }
                                2 -> {
                                    fragments.add(FragmentUtils.getTeachFragment())
                                    tabTitle.add(item.name)
                                }
                                3 -> {
                                    fragments.add(FragmentUtils.getBbsFragment())
                                    tabTitle.add(item.name)
                                }
                                4 -> {
                                    fragments.add(FragmentUtils.getMeFragment())
                                    tabTitle.add(item.name)
                                }
                            }
                        }
                        // Pairs each title with the icons at the same index. For example, three
                        // titles use icon entries 0 to 2.
                        for (i in 0 until tabTitle.size) {
                            mTabEntities.add(
                                TabEntity(
                                    tabTitle[i],
                                    mIconSelectIds[i],
                                    mIconUnselectIds[i]
                                )
                            )
                        }
                        adapter = TabFragmentPagerAdapter(
                            supportFragmentManager,
                            fragments,
                            tabTitle.toTypedArray()
                        )
                        vp.setAdapter(adapter)
                        tabLayout.setTabData(mTabEntities)
                        adapter.notifyDataSetChanged()
                        vp.currentItem = 0
                        // Keeps every page alive, so switching tabs never recreates a fragment.
                        vp.offscreenPageLimit = fragments.size
                        vp.setNoScroll(true)
                    }
                }

                override fun onError(throwable: Throwable) {
                    dismissDialog()
                    Log.e(TAG, "获取点击列表异常333:$throwable")
                }

            })
        SchoolApiClient.getInstance().getUiViews(
            DataRepository.role!!.school_id,
            2,
            object : ResponseCallback<SimpleResponse<List<UIView>>>() {
                override fun onSuccess(response: SimpleResponse<List<UIView>>) {
                    dismissDialog()
                    // On success the stored list is replaced wholesale; on failure the previous
                    // uiViews stay.
                    if (response.code == 1) {
                        DataRepository.uiViews.clear()
                        DataRepository.uiViews.addAll(response.data)
                    }
                }

                override fun onError(throwable: Throwable) {
                    dismissDialog()
                    Log.e(TAG, "获取点击列表异常333:$throwable")
                }

            })

    }

    /**
     * Tabs are built only after this succeeds. It stores the school, broadcasts it on EventBus and
     * then calls initUI; a failure only logs, so no tabs appear.
     */
    fun getSchoolById(schoolId: Long) {

        SchoolApiClient.getInstance().getSchoolInfo(
            schoolId,
            object : ResponseCallback<SimpleResponse<School>>() {
                override fun onSuccess(response: SimpleResponse<School>) {
                    if (response.code == 1) {
                        Log.d(TAG, "获取学校信息:" + gson.toJson(response.data))
                        DataRepository.school = response.data
                        EventBus.getDefault().post(DataRepository.school)
                        initUI(fragmentList)
                    } else {
                        Log.e(TAG, "获取学校信息出错:" + gson.toJson(response))
                    }
                }

                override fun onError(throwable: Throwable) {
                    Log.e(TAG, "获取学校信息异常:$throwable")
                }
            })
    }

    @SuppressLint("LongLogTag")
    fun initTabLayout() {
        // Loads the stored role if none is set yet. With a role it loads school, class and
        // courses; without one, school info is requested only when the user's first role has id 3.
        if (DataRepository.role == null) {
            DataRepository.role = SharedPreferencesUtil.getRole(this)
        }
        if (DataRepository.role != null) {
            getSchoolById(DataRepository.role!!.school_id!!)
            loadRoleClass()
            loadRoleCourses()
            Log.e("tttttttt", "onCreate: initTabLayout" + DataRepository.role!!.school_id)
        } else {
            if (DataRepository.userInfo.roles[0].id!!.toInt() == 3) {
                if (DataRepository.userInfo.roles == null) {
                    showFailDialogAndDismiss("出现异常")
                    return
                }
                getSchoolById(DataRepository.role!!.school_id!!)
            }
        }

        // After 100 ms, broadcasts the current role on the default EventBus, later than the
        // requests started above.
        mHandler.postDelayed({
            EventBus.getDefault().post(DataRepository.role)
        }, 100)
    }

    override fun onBackPressed() {
        // Two presses within 2000 ms exit. For example, a first press at t shows the toast; a
        // press at t+1500 finishes, while one at t+2500 shows the toast again and restarts the
        // window.
        if (System.currentTimeMillis() - clickTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
            clickTime = System.currentTimeMillis()
        } else {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchEvent(event: String) {
        // Page indexes assume the layout's tab order: 0 for main, 1 for live, 2 for bbs. On
        // "EVENT_INIT_MQTT", role id 1 also runs initMQTTServer, role id 3 runs
        // initStudentMQTTServer, and every role runs displayMQTTServer.
        when (event) {
            "EVENT_SWITCH_MAIN" -> {
                vp.currentItem = 0
                tabLayout.currentTab = 0
            }
            "EVENT_SWITCH_BBS" -> {
                vp.currentItem = 2
                tabLayout.currentTab = 2
            }
            "EVENT_SWITCH_LIVE" -> {
                vp.currentItem = 1
                tabLayout.currentTab = 1
            }
            "EVENT_INIT_MQTT" -> {
                when ((DataRepository.role!!.id)) {
                    1L -> {
                        displayMQTTServer()
                        initMQTTServer()
                    }
                    3L -> {
                        displayMQTTServer()
                        initStudentMQTTServer()
                    }
                    else -> {
                        displayMQTTServer()
                   }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectRole(role: Role) {
        Log.d(TAG, "onSelectRole: 切换权限")
        DataRepository.role = role
        loadRoleClass()
        loadRoleCourses()
        initUI(fragmentList)
    }

    /** A role with a class (cla_id) loads it for the menu's screens, as 我的 → 我的班级 does. */
    private fun loadRoleClass() {
        // Cleared first so the previous role's class is not shown while the new one loads.
        DataRepository.clas = null
        val role = DataRepository.role!!
        // cla_id is a comma-separated list of ids, one request each, so with "12,15" whichever
        // successful reply comes last sets clas. A non-numeric entry throws in toLong.
        role.cla_id?.split(",")?.forEach {
            SchoolApiClient.getInstance().getClassById(it.toLong(), object : ResponseCallback<SimpleResponse<Clas>>() {
                override fun onSuccess(response: SimpleResponse<Clas>) {
                    // Identity comparison drops a reply that arrives after the role was switched,
                    // even to an equal-looking role object.
                    if (response.code == 1 && DataRepository.role === role) {
                        DataRepository.clas = response.data
                    } else {
                        Log.e(TAG, "获取班级基本信息:$response")
                    }
                }

                override fun onError(throwable: Throwable) {
                    Log.e(TAG, "获取班级基本信息:$throwable")
                }
            })
        }
    }

    /**
     * A role that teaches (1 class teacher, 2 teacher) loads its courses with their classes for the
     * menu's screens; any other role has none, and a switch drops the previous role's.
     */
    private fun loadRoleCourses() {
        // Cleared before the role check, so switching to a non-teaching role leaves no courses
        // behind.
        DataRepository.courseClassMap = null
        val role = DataRepository.role!!
        if (role.id != 1L && role.id != 2L) {
            return
        }
        // Fetched by the user's uid, not by the role, so every teaching role of a user gets the
        // same map.
        SchoolApiClient.getInstance().getTeacherCourseClasses(DataRepository.userInfo.uid, object : ResponseCallback<SimpleResponse<Map<Course, List<Clas>>>>() {
            override fun onSuccess(response: SimpleResponse<Map<Course, List<Clas>>>) {
                // Identity comparison drops a reply that arrives after the role was switched.
                if (response.code == 1 && DataRepository.role === role) {
                    DataRepository.courseClassMap = response.data
                } else {
                    Log.e(TAG, "获取任课班级:$response")
                }
            }

            override fun onError(throwable: Throwable) {
                Log.e(TAG, "获取任课班级:$throwable")
            }
        })
    }
}
