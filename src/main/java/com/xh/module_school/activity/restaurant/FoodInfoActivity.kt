/*
 * Shows one dining-room dish passed in as JSON under the "info" extra and lets the user send it
 * back to the calling screen. onCreate parses the extra and reads the list position, then
 * initContentLayout builds two rich-text pages with matching tabs, and initView fills the header
 * fields and image. The tab strip and the pager each listen to the other so they stay on the same
 * index. Tapping the cart row finishes with RESULT_OK and returns the position it received, so the
 * launcher knows which item was chosen.
 */
package com.xh.module_school.activity.restaurant

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.xh.module.base.BackActivity
import com.xh.module.base.adapter.ViewpagerAdapter
import com.xh.module.base.entity.DiningRoomFoodDTO
import com.xh.module.base.tab.TabEntity
import com.xh.module.base.utils.TimeUtils
import com.xh.module_school.R
import com.zzhoujay.richtext.RichText

import kotlinx.android.synthetic.main.activity_restaurant_info.*

class FoodInfoActivity : BackActivity() {
    // Set once in onCreate before any view setup; every later read goes through safe calls.
    private var info: DiningRoomFoodDTO? = null
    // Position of this dish in the launching screen's list, 0 if the extra is absent; it is
    // returned unchanged as "resPosition".
    private var buyPosition: Int = 0;

    // Pager pages in tab order: index 0 holds the introduction text, index 1 the nutrient text.
    private var views: MutableList<View> =
        ArrayList<View>()

    private val mContentTabEntities = ArrayList<CustomTabEntity>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restaurant_info)

        val json = this.intent.getStringExtra("info")
        buyPosition = this.intent.getIntExtra("buyPosition", 0);
        info = gson.fromJson(json, DiningRoomFoodDTO::class.java)

        Log.d(TAG, "onCreate: " + gson.toJson(info))
        // Both init steps read info, so the parse above must come first.
        initContentLayout()
        initView()
    }
    private fun initContentLayout() {
        val mTitles = arrayOf(
            "菜品详情",
            "营养成分"
        )

        // One tab entity per title with no icons, so tab index i matches page index i.
        for (i in mTitles.indices) {
            mContentTabEntities.add(
                TabEntity(
                    mTitles[i],
                    0,
                    0
                )
            )
        }

        // Any exception while building pages or tabs is logged below and the screen stays open
        // without them.
        try {
            val view1 = TextView(this)
            val view2 = TextView(this)

            // Each field is rendered as rich text straight into its own TextView page.
            RichText.from(info?.foodIntroduce).into(view1)
            RichText.from(info?.nutrientContent).into(view2)
            views.add(view1)
            views.add(view2)
            // The adapter is attached before the listeners and tab data so positions exist when
            // they are synced.
            vp.adapter = ViewpagerAdapter(views)
            initPager()

            contentLayout.setTabData(mContentTabEntities)
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "initContentLayout: ", e)
        }
    }

    private fun initPager() {

        // Tapping a tab moves the pager, and the page listener below moves the tab, keeping both
        // on one index.
        contentLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                vp.currentItem = position
            }

            override fun onTabReselect(position: Int) {
            }
        })

        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                contentLayout.currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

    }

    private fun initView() {

        titleTv.text = info?.foodName
        windowNoTv.text = info?.foodWindow + "窗口"
        diningTypeTv.text = info?.diningName
        foodTypeTv.text = info?.typeName
        // mealTime is treated as a timestamp and shown as a date only; a null mealTime leaves the
        // field empty.
        timeTv.text = info?.mealTime?.let { TimeUtils.getTimeString(it.toLong(), "yyyy-MM-dd") }
        // stripTrailingZeros plus toPlainString drops needless decimals without exponent form:
        // 12.50 shows as "12.5" and 10.00 as "10".
        moneySumTv.text = info?.price?.stripTrailingZeros()?.toPlainString() + " ￥"



        Glide.with(this).load(info?.indexImage).placeholder(R.drawable.food1).into(img)
        toCartLl.setOnClickListener(object : View.OnClickListener{
        override fun onClick(view: View){
            // The result carries only the position; the caller looks up the dish itself.
            val intent = Intent()
            intent.putExtra("resPosition", buyPosition)
            setResult(RESULT_OK, intent)
            finish()
        }
        })
    }
}
