/*
 * Draws a sticky section header over a RecyclerView that uses a LinearLayoutManager, labelled with
 * the dining name of the first visible entry in the list. On every draw pass, onDrawOver inflates
 * the header layout, measures it through the two measure-spec helpers, lays it out at the top and
 * draws it above the items. When the next entry has a different name and the first visible item's
 * bottom is closer to the top than the header height, the header shifts up so the next section
 * pushes it out. The list is indexed by layout position.
 */
package com.xh.module.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.module.R;
import com.xh.module.base.entity.DiningRoomFoodDTO;

import java.util.List;

public class ItemHeaderDecoration extends RecyclerView.ItemDecoration {
    private Context mContext;
    private List<DiningRoomFoodDTO> mList;
    private LayoutInflater mLayoutInflater;
    private int mTitleHight = 50;
    /**
     * Static, so one value is shared by every instance and is set through setCurrentTag.
     */
    public static String currentTag = "0";

    public ItemHeaderDecoration(Context context, List<DiningRoomFoodDTO> list) {
        this.mContext = context;
        this.mList = list;
        // Replaces the initial 50 with 50 dp converted to pixels and truncated. At density 3 this
        // gives 150 px, the height used both for the push-out test and for headers with an
        // explicit height.
        mTitleHight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Only a MATCH_PARENT or WRAP_CONTENT height uses the parent's inner height. Any
     * explicit height is measured as exactly mTitleHight.
     */
    private int heightMeasureSpec(RecyclerView.LayoutParams params, RecyclerView parent){
        int childHeightSpec;
        if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom(),
                    View.MeasureSpec.EXACTLY);
        } else if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom(),
                    View.MeasureSpec.AT_MOST);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(mTitleHight, View.MeasureSpec.EXACTLY);
        }
        return childHeightSpec;
    }

    /**
     * Unlike heightMeasureSpec, an explicit width is kept as given.
     */
    private int widthMeasureSpec(RecyclerView.LayoutParams params, RecyclerView parent) {
        int childWidthSpec;
        if (params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            childWidthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(),
                    View.MeasureSpec.EXACTLY);
        } else if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            childWidthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(),
                    View.MeasureSpec.AT_MOST);
        } else {
            childWidthSpec = View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY);
        }
        return childWidthSpec;
    }

    public static void setCurrentTag(String currentTag) {
        ItemHeaderDecoration.currentTag = currentTag;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Keeps the default zero offsets, so the header overlays the items instead of reserving
        // space above them.
        super.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

    }

    /**
     * 在所有内容上绘制顶部固定悬浮栏内容
     */
    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // Returns NO_POSITION (-1) when nothing is laid out, which the check below rejects.
        int position = layoutManager.findFirstVisibleItemPosition();
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(position);
        // Skips drawing for an empty list, no visible item, a position past the list's end, or a
        // position whose holder is not found.
        if (mList.size() > 0 && position >= 0 && position < mList.size() && holder != null) {
            String title = mList.get(position).getDiningName();
            View childView = holder.itemView;
            boolean flag = false;
            // The last entry has no next entry, so its header is never pushed.
            if (position + 1 < mList.size()) {
                String nextTitle = mList.get(position + 1).getDiningName();

                if (!TextUtils.isEmpty(title) && !title.equals(nextTitle)) {
                    //当前第一个可见的Item的下边缘距离列表顶部小于标题栏的高度时，对悬浮标题栏进行位移，以达到推出效果
                    if (childView.getHeight() + childView.getTop() < mTitleHight) {
                        c.save();
                        flag = true;
                        // Moves the canvas by the item's bottom minus the header height, which is
                        // always negative here. With a 150 px header and a 200 px item at top
                        // -100, the bottom is 100, so the header is drawn 50 px higher. flag
                        // records the save so the matching restore runs after drawing.
                        c.translate(0, childView.getHeight() + childView.getTop() - mTitleHight);
                    }
                }
            }


            // Inflated anew on every frame. Passing parent without attaching gives the root
            // RecyclerView.LayoutParams, which the measure helpers read.
            View topTitleView = mLayoutInflater.inflate(R.layout.adapter_restaurant_main_head, parent, false);
            TextView header = topTitleView.findViewById(R.id.headTv);
            header.setText(title);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) topTitleView.getLayoutParams();
            if (layoutParams != null) {
                topTitleView.measure(widthMeasureSpec(layoutParams, parent), heightMeasureSpec(layoutParams, parent));
                topTitleViewLayout(parent, topTitleView);
                topTitleView.draw(c);
                if (flag) {
                    c.restore();
                }
            }

        }
    }

    private void topTitleViewLayout(RecyclerView parent, View topTitleView) {
        // Places the header at the RecyclerView's left padding and at its top edge as reported by
        // getTop(), sized to its measured width and height.
        topTitleView.layout(parent.getPaddingLeft(), parent.getTop(), parent.getPaddingLeft() + topTitleView.getMeasuredWidth(), parent.getTop() + topTitleView.getMeasuredHeight());
    }

    public int dpToPx(int dp) {
        float density = mContext.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 50 dp at density 2.75 is 137.5, and adding 0.5 gives 138
        // px.
        return (int) ((dp * density) + 0.5f);
    }
}
