/*
 * Shows a canteen menu as two linked lists: a category list, and a flat list of category headers
 * and dishes filled from the food-type API with an optional search term. Scrolling the dish list
 * highlights the matching category, and tapping a category scrolls the dish list to that
 * category's first row. The plus and minus buttons on a dish change its count and keep countList
 * and the running priceSum in step. The plus button also flies a dish image toward the cart icon.
 * The pay button hands countList and the total to the cart screen.
 */
package com.xh.module_school.activity.restaurant

import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SectionIndexer
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tamsiree.rxkit.RxKeyboardTool
import com.tamsiree.rxkit.RxTimeTool
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.DiningRoomFoodDTO
import com.xh.module.base.entity.FoodTypeMobileDTO
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.utils.TimeUtils
import com.xh.module.base.view.ItemHeaderDecoration
import com.xh.module_school.R
import com.xh.module_school.adapter.RestaurantMainAdapter
import com.xh.module_school.adapter.RestaurantMainTitleAdapter

import com.bumptech.glide.Glide
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.api.BoredMeetApi
import com.xh.module.base.callback.ResponseCallback

import java.math.BigDecimal
import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.activity_restaurant_student_main.*

class StudentMainActivity : BackActivity(), SectionIndexer {

    // Shares titleList by reference, so the list is only cleared and refilled, never reassigned,
    // or the adapter would keep showing the old list.
    var titleAdapter: RestaurantMainTitleAdapter? = null
    private var bodyAdapter: RestaurantMainAdapter? = null
    private var mMenuItem: MenuItem? = null
    private var animMaskLayout //动画层
            : ViewGroup? = null

    var date: String = ""

    // Flat list of headers and dishes, shared by reference with the body adapter and the header
    // decoration, so it must be mutated in place.
    var dataList: MutableList<DiningRoomFoodDTO> = ArrayList()

    // One entry per distinct diningName, and its order is used as a section index: titleList[i] is
    // the category whose items carry seleteId i.
    var titleList: MutableList<DiningRoomFoodDTO> = ArrayList()

    // Request code that routes FoodInfoActivity's result back into addCart.
    private var INFO_RESOUT: Int = 10012
    // Dishes with a positive count, each held at most once; the quantity lives in the dish's own
    // number field.
    private var countList: MutableList<DiningRoomFoodDTO> = mutableListOf()
    // Running total, changed by one dish price per plus or minus tap.
    private var priceSum: BigDecimal = BigDecimal(0)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_student_main)

        // Adapters must be bound to the lists before initData's callback notifies them, and
        // initData reads search_edit, so this order matters.
        initTitleView()
        initData()
        initView()

    }

    private fun initData() {
        showLoadingDialog("正在加载ing...")
        val api = BoredMeetApi.getInstance()
        val search = search_edit.text.toString()
        val schoolss = DataRepository.school
        api.getFoodType(search, schoolss.id, object : ResponseCallback<SimpleResponse<MutableList<FoodTypeMobileDTO>>>() {
            override fun onSuccess(response: SimpleResponse<MutableList<FoodTypeMobileDTO>>) {
                dismissDialog()
                // Clearing before the code check means a failed response leaves both lists empty,
                // while onError keeps the previous content.
                dataList.clear()
                titleList.clear()
                if (response.code == 0) {
                    // Builds the flat list section by section; for example, types [Rice with 2
                    // dishes, Soup with 1] give [Rice header, dish, dish, Soup header, dish], with
                    // dish seleteIds 0, 0, 1.
                    response.data.forEachIndexed { index, foodTypeMobileDTO ->
                        val diningRoomFoodDTO = DiningRoomFoodDTO(index, foodTypeMobileDTO.typeName, isHeader = true, diningtype = foodTypeMobileDTO.diningType)
                        dataList.add(diningRoomFoodDTO)
                        dataList[dataList.indexOf(diningRoomFoodDTO)].isHeader = true
                        // A null foodList makes this throw inside the callback.
                        for (diningRoomFoodDTO2 in foodTypeMobileDTO.foodList!!) {
                            diningRoomFoodDTO2.diningName = foodTypeMobileDTO.typeName
                            // The type index becomes the section id that the scroll sync and
                            // getPositionForSection look up.
                            diningRoomFoodDTO2.seleteId = index
                            if (!diningRoomFoodDTO2.isHeader) {
                                dataList.add(diningRoomFoodDTO2)
                            }
                        }
                    }

                    // Keeps the first dataList entry for each diningName, so the titles follow the
                    // order of the categories.
                    for (diningRoomFoodDTO in dataList) {
                        var alreadyListed = false
                        for (diningRoomFoodDTO2 in titleList) {
                            if (diningRoomFoodDTO2.diningName != diningRoomFoodDTO.diningName) {
                                continue
                            } else {
                                alreadyListed = true
                            }
                        }
                        if (!alreadyListed) {
                            titleList.add(diningRoomFoodDTO)
                        }

                        // Runs on every pass but only ever marks the first title; the first pass
                        // has already added an entry, so index 0 exists.
                        titleList[0].selectState = true
                    }

                    Log.d(TAG, "onSuccess: 显示的菜单集合" + gson.toJson(dataList))
                } else {
                    showFailDialogAndDismiss(response.message)
                }
                titleAdapter?.notifyDataSetChanged()
                bodyAdapter?.notifyDataSetChanged()
            }

            override fun onError(throwable: Throwable) {
                dismissDialog()
                // The lists and adapters are left untouched on error.
                Log.e(TAG, "onError: getFoodType", throwable)
            }
        })
    }

    private fun initTitleView() {
        val curTimeString = RxTimeTool.getCurTimeString(SimpleDateFormat("MM-dd"))
        mMenuItem?.title = curTimeString
        // Adds one day (86,400,000 ms) and passes seconds, so the title shows
        // tomorrow's weekday.
        setTitle(TimeUtils.getWeek(((RxTimeTool.getCurTimeMills() + DateUtils.DAY_IN_MILLIS) / 1000)) + "食谱")

        // Both adapters and the decoration receive the same list objects that initData refills.
        titleAdapter = RestaurantMainTitleAdapter(this, titleList)
        bodyAdapter = RestaurantMainAdapter(this, dataList)

        titleRv.layoutManager = LinearLayoutManager(this)
        bodyRv.layoutManager = LinearLayoutManager(this)

        titleRv.adapter = titleAdapter
        bodyRv.adapter = bodyAdapter

        val textView = TextView(this)
        // A 300 px blank footer lets the last rows scroll further up the screen.
        textView.height = 300
        bodyAdapter?.addFooterView(textView)
        bodyRv.addItemDecoration(ItemHeaderDecoration(this, dataList))

        val view = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val drawable = resources.getDrawable(R.mipmap.empty_view)
        //使用代码设置该属性
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        val tvEmpty = view.findViewById<TextView>(R.id.tv_empty)
        tvEmpty.setCompoundDrawables(null, drawable, null, null)
        tvEmpty.text = "暂无菜品信息"
        bodyAdapter!!.setEmptyView(view)

        bodyRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Completes the third case of smoothMoveToPosition: once the list has scrolled the
                // target into view, calling it again lands in the second case and aligns the row
                // to the top.
                if (mShouldScroll) {
                    mShouldScroll = false
                    smoothMoveToPosition(bodyRv, mToPosition)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val findFirstVisibleItemPosition = (bodyRv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                if (titleList.size > 0 && dataList.size > 0) {
                    // Uses the first visible row's seleteId as an index into titleList, so the
                    // category order and the section ids must match.
                    val selectState = titleList[dataList[findFirstVisibleItemPosition].seleteId!!].selectState
                    // Notifies the title adapter only when the highlighted category changes, not
                    // on every scroll frame.
                    if (!selectState) {
                        for (diningRoomFoodDTO in titleList) {
                            diningRoomFoodDTO.selectState = false

                        }
                        titleList[dataList[findFirstVisibleItemPosition].seleteId!!].selectState = true
                        titleAdapter?.notifyDataSetChanged()
                    }
                    Log.d(TAG, "onScrolled: $findFirstVisibleItemPosition $selectState")
                }
            }
        })

        titleAdapter?.setOnItemClickListener { adapter, view, position ->
            for (diningRoomFoodDTO in titleList) {
                diningRoomFoodDTO.selectState = false
            }
            titleList[position].selectState = true
            titleAdapter?.notifyDataSetChanged()

            val section_tv = view.findViewById<View>(R.id.section_tv) as TextView
            // The section number is parsed from the title row's text, so text that is not an
            // integer throws NumberFormatException here.
            val positionForSection = bodyAdapter!!.getPositionForSection(section_tv.text.toString().toInt())


            Log.d(TAG, "initTitleView: $positionForSection${section_tv.text.toString()}")
            // A result of -1 means no row was found; that case scrolls to position 0.
            if (positionForSection != -1) {
                smoothMoveToPosition(bodyRv, positionForSection)
            } else {
                smoothMoveToPosition(bodyRv, positionForSection + 1)
            }

            Log.d(TAG, "initTitleView: 选中事件触发")
        }

        bodyAdapter?.addChildClickViewIds(R.id.addMoneyTv)
        bodyAdapter?.addChildClickViewIds(R.id.minusMoneyTv)
        bodyAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.addMoneyTv -> {
                    addCart(position)
                }
                R.id.minusMoneyTv -> {
                    removeCart(position)
                }
            }
            // Formats the total without trailing zeros: 12.50 shows as "12.5 ￥" and 10.00 as "10
            // ￥".
            moneySumTv.text = priceSum.stripTrailingZeros().toPlainString() + " ￥"
        }
        bodyAdapter?.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this, FoodInfoActivity::class.java)
            // The dish goes as JSON together with its position; FoodInfoActivity returns that
            // position as resPosition when the user buys.
            intent.putExtra("info", gson.toJson(dataList[position]))
            intent.putExtra("buyPosition", position)
            startActivityForResult(intent, INFO_RESOUT)
        }

    }


    fun removeCart(position: Int) {
        // The row view may be off-screen and null; the count and total still change, only the
        // row's widgets are skipped.
        val layoutManager = bodyRv.layoutManager as LinearLayoutManager
        val childAt = layoutManager.findViewByPosition(position)
        dataList[position].number = dataList[position].number - 1
        // Reaching zero drops the dish from countList and hides its minus button.
        if (dataList[position].number == 0) {
            countList.remove(dataList[position])
            childAt?.findViewById<ImageView>(R.id.minusMoneyTv)?.visibility = View.GONE
        }
        // A null price throws here, after the count has already been lowered.
        priceSum = priceSum.subtract(dataList[position].price!!)

        childAt?.findViewById<TextView>(R.id.numberTv)?.text = dataList[position].number.toString()

    }

    private fun addCart(position: Int) {
        val layoutManager = bodyRv.layoutManager as LinearLayoutManager
        val childAt = layoutManager.findViewByPosition(position)
        // Nothing is added unless the row is currently laid out, so a result that arrives for a
        // scrolled-away dish changes neither the count nor the total.
        if (childAt != null) {
            // Only the first add puts the dish into countList and shows its minus button; later
            // adds raise its number.
            if (!countList.contains(dataList[position])) {
                countList.add(dataList[position])
                childAt.findViewById<ImageView>(R.id.minusMoneyTv)?.visibility = View.VISIBLE
            }
            dataList[position].number = dataList[position].number + 1
            priceSum = priceSum.add(dataList[position].price!!)

            childAt.findViewById<TextView>(R.id.numberTv)?.text = dataList[position].number.toString()

            val start_location = IntArray(2)
            // Window coordinates of the plus button are the animation's start point.
            childAt.findViewById<ImageView>(R.id.addMoneyTv)?.getLocationInWindow(start_location)
            val imageView = ImageView(this)
            Glide.with(this).load(dataList[position].indexImage).override(110, 85).placeholder(R.drawable.food1).into(imageView)
            setAnim(imageView, start_location)
            moneySumTv.text = priceSum.stripTrailingZeros().toPlainString() + " ￥"

        }
    }

    private fun initView() {

        // The IME search action reloads the menu with the current text as the filter and consumes
        // the event; other actions fall through.
        search_edit.setOnEditorActionListener { view, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                RxKeyboardTool.hideSoftInput(search_edit)
                initData()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }


        dateImg.setOnClickListener {
            startActivity(Intent(this, OrderListActivity::class.java))
        }

        toPayLl.setOnClickListener {
            val intent = Intent(this, CartActivity::class.java)
            // The cart is passed as JSON and the total as BigDecimal.toString(); this screen keeps
            // both after the cart opens.
            intent.putExtra("countList", gson.toJson(countList))
            intent.putExtra("priceSum", priceSum.toString())
            startActivity(intent)
        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == INFO_RESOUT) {
                // Only an OK result for the info request adds one unit; data must be non-null, and
                // a missing resPosition adds position 0.
                addCart(data!!.getIntExtra("resPosition", 0))
            }
        }
    }

    override fun getSections(): Array<Any>? {
        return null
    }

    /**
     * 根据分类的seleteId获取其第一次出现的位置
     */
    override fun getPositionForSection(sectionIndex: Int): Int {
        // Linear scan for the first row with the given seleteId: for seleteIds [0, 0, 0, 1, 1],
        // section 1 gives 3, and an absent section gives -1.
        val mCount = dataList.size
        for (i in 0 until mCount) {
            if (dataList[i].seleteId!! == sectionIndex) {
                return i
            }
        }
        return -1
    }

    /**
     * 根据当前位置获取分类的seleteId
     */
    override fun getSectionForPosition(position: Int): Int {
        // Throws if the row at that position has a null seleteId.
        return dataList[position].seleteId!!
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_restaurant_record, menu)
        mMenuItem = menu?.findItem(R.id.publish)
        // The menu item then shows TimeUtils.getTomoData(), which replaces the text set in
        // initTitleView, and that value is also stored in date.
        date = TimeUtils.getTomoData()
        mMenuItem?.title = date

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    // Shared with the scroll listener: the position to finish scrolling to, and whether a second
    // pass is pending.
    private var mToPosition = 0
    private var mShouldScroll = false
    private fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int) { // 第一个可见位置
        // Layout positions of the first and last attached children choose among three cases.
        val firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        // 最后一个可见位置
        val lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.childCount - 1))
        // 然后区分情况
        if (position < firstItem) {
            // 当要置顶的项在当前显示的第一个项的前面时
            mRecyclerView.smoothScrollToPosition(position)
            Log.d(TAG, "smoothMoveToPosition: 第一种情况")
        } else if (position <= lastItem) { // 当要置顶的项已经在屏幕上显示时
            // Example: first visible is 5 and the target is 7, so child 2 is scrolled up by its
            // top offset until it sits at the top.
            val movePosition = position - firstItem
            if (movePosition >= 0 && movePosition < mRecyclerView.childCount) {
                val mview = mRecyclerView.getChildAt(movePosition)
                mRecyclerView.smoothScrollBy(0, mview.top)
            }
            Log.d(TAG, "smoothMoveToPosition: 第二种情况")
        } else { // 当要置顶的项在当前显示的最后一项的后面时
            // smoothScrollToPosition only brings a lower row into view at the bottom edge, so the
            // flag lets the scroll listener finish aligning it.
            mRecyclerView.smoothScrollToPosition(position)
            mToPosition = position
            Log.d(TAG, "smoothMoveToPosition: 第三种情况")
            // 这里这个变量是用在RecyclerView滚动监听里面的
            mShouldScroll = true
        }
    }


    /**
     * 创建动画层
     */
    private fun createAnimLayout(): ViewGroup {
        // Each call adds a new full-screen transparent layer on top of the decor view.
        val rootView = window.decorView as ViewGroup
        val animLayout = LinearLayout(this)
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        animLayout.layoutParams = lp
        animLayout.id = Integer.MAX_VALUE - 1
        animLayout.setBackgroundResource(android.R.color.transparent)
        rootView.addView(animLayout)
        return animLayout
    }

    /**
     * 设置执行动画的view在动画层中的起始位置
     */
    private fun addViewToAnimLayout(vg: ViewGroup, view: View, location: IntArray): View {
        val x = location[0]
        val y = location[1]
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The layer starts at the window origin, so window coordinates map straight to margins.
        lp.leftMargin = x
        lp.topMargin = y
        view.layoutParams = lp
        return view
    }

    /**
     * 飞入购物车的位移动画
     */
    fun setAnim(imageView: View, startLocation: IntArray) { // 将执行动画的view 添加到动画层
        animMaskLayout = null
        animMaskLayout = createAnimLayout()
        animMaskLayout?.addView(imageView)
        val view = addViewToAnimLayout(animMaskLayout!!, imageView, startLocation)
        val end_location = IntArray(2)
        shopCart.getLocationInWindow(end_location) // 购物车的位置
        // Offsets from the start point to the cart; for example, a start at (600, 900) and a cart
        // at (100, 1700) give endX -500 and endY 800.
        val endX = end_location[0] - startLocation[0]
        val endY = end_location[1] - startLocation[1]

        //动画
        val translateAnimationX = TranslateAnimation(0f, endX.toFloat(), 0f, 0f)
        // X moves linearly while Y accelerates, so the image follows a curve that falls faster
        // near the cart.
        translateAnimationX.interpolator = LinearInterpolator()
        translateAnimationX.repeatCount = 0 //动画重复执行的次数
        translateAnimationX.fillAfter = true
        val translateAnimationY = TranslateAnimation(0f, 0f, 0f, endY.toFloat())
        translateAnimationY.interpolator = AccelerateInterpolator()
        translateAnimationY.repeatCount = 0 //动画重复执行的次数
        translateAnimationX.fillAfter = true
        // false lets each child keep its own interpolator; setDuration on the set applies 500 ms
        // to both.
        val set: AnimationSet = AnimationSet(false)
        set.setFillAfter(false)
        set.addAnimation(translateAnimationY)
        set.addAnimation(translateAnimationX)
        set.setDuration(500)
        view.startAnimation(set)
        // The listener hides the flying image when the set ends.
        set.setAnimationListener(AnimationVisibilityListener(imageView))
    }


}
