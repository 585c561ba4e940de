package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.DiningRoomFoodDTO;
import com.xh.module_school.R;

import com.bumptech.glide.Glide;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An item's getSeleteId is used as its section number. getSections returns null, so there are no
 * section labels.
 */
public class RestaurantMainAdapter extends BaseSectionQuickAdapter<DiningRoomFoodDTO, BaseViewHolder> implements SectionIndexer {
    public Context mContext;
    public RestaurantMainAdapter(Context context, @Nullable List<DiningRoomFoodDTO> data) {
        super(R.layout.adapter_restaurant_main_head, R.layout.adapter_restaurant_main, data);
        this.mContext = context;
    }

    /**
     * Returns the position within the section of the list at which the section begins.
     *
     * @param sectionIndex the section of the list to return the starting position of
     * @return the position of the first list item within a section, or -1 if the section is
     * out of bounds
     */
    @Override
    public int getPositionForSection(int sectionIndex) {

        // Returns the first item whose id matches the section. The items of one section must be
        // contiguous for this to be the start of the section. Returns -1 when no item matches.
        for (int i = 0; i < getData().size(); i++) {
            if(getData().get(i).getSeleteId()==sectionIndex){
                return i;
            }
        }
        return -1;
    }

    /**
     * Given the position of a list item, returns the section to which the item belongs.
     *
     * @return the section of the list item at position
     */
    @Override
    public int getSectionForPosition(int position) {
        // position must be a valid index into the data.
        return getData().get(position).getSeleteId();
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, DiningRoomFoodDTO item) {
        ImageView imageView=helper.getView(R.id.img);
        TextView numberTv=helper.getView(R.id.numberTv);
        Glide.with(mContext).load(item.getIndexImage()).placeholder(R.drawable.food1).into(imageView);
        helper.setText(R.id.titleTv, item.getFoodName());
        helper.setText(R.id.foodTypeTv, item.getTypeName());
        helper.setText(R.id.numberTv, item.getNumber()+"");
        // stripTrailingZeros drops the trailing zeros and toPlainString avoids exponent form. For
        // example, 12.50 shows "￥ 12.5" and 10.00 shows "￥ 10".
        helper.setText(R.id.moneyTv, "￥ "+item.getPrice().stripTrailingZeros().toPlainString());
        // The count is read back from the view that was just set. The minus control is hidden only
        // when the count is 0.
        if("0".equals(numberTv.getText().toString())){
            helper.setGone(R.id.minusMoneyTv,true);
        }else {
            helper.setVisible(R.id.minusMoneyTv,true);
        }
    }

    @Override
    public void convertHeader(@NotNull BaseViewHolder holder, @NotNull DiningRoomFoodDTO item) {
        // Header rows show only the dining name.
        holder.setText(R.id.headTv, item.getDiningName());
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
