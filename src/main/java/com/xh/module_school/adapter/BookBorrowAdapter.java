/*
 * Shows book borrow records with title, code, library, borrow and return times. A status label is
 * coloured by the record's state: green while the book is out and orange-red once it is returned.
 */
package com.xh.module_school.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.BookBorrow;
import com.xh.module_school.R;

import java.util.List;

public class BookBorrowAdapter extends BaseQuickAdapter<BookBorrow, BaseViewHolder> {

    /**
     * Needed to resolve the status colours in convert.
     */
    public Context mContext;
    public BookBorrowAdapter(Context context, List<BookBorrow> list) {
        super(R.layout.item_book_record, list);
        this.mContext = context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BookBorrow bookBorrow) {

        helper.setText(R.id.tv_book_title, bookBorrow.getBookName());
        helper.setText(R.id.tv_book_code,  "图书编号 : "+ bookBorrow.getCode());
        helper.setText(R.id.tv_book_time, "设置日期 : "+ bookBorrow.getCreateTime());
        helper.setText(R.id.tv_book_type, "图书馆 : "+ bookBorrow.getLibraryName());
        helper.setText(R.id.tv_borrow_time,"借书时间 : " +bookBorrow.getCreateTime());
        helper.setText(R.id.tv_return_time, "还书时间 : " +bookBorrow.getReturnTime());

        TextView tv_book_status = ((TextView)helper.getView(R.id.tv_book_status));
        // Only state 0 is treated as borrowed. Any other value, such as 1 or 2, takes the returned
        // branch. Text and colour are both set in each branch, so a recycled view never keeps the
        // other state's colour.
        if (bookBorrow.getState() == 0){
            tv_book_status.setText("借阅中~ ");
            // Resources.getColor(int) resolves the colour resource to an ARGB int for
            // setTextColor.
            tv_book_status.setTextColor(mContext.getResources().getColor(R.color.green_388e3c));
        }else {
            tv_book_status.setText("已归还~ ");
            tv_book_status.setTextColor(mContext.getResources().getColor(R.color.orangered));
        }

    }
}
