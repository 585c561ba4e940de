/*
 * Offers deletion of a reply on long press: when the reply at the stored position has the
 * signed-in user's uid, a white popup with a delete button opens under the reply's text view. The
 * button gets a DeleteClickListener that holds this listener and the popup, so the request and
 * DeleteCallback later reach the adapter, list position and popup through these public fields.
 */
package com.xh.moudle_bbs.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.xh.moudle_bbs.R;

import com.xh.module.base.repository.DataRepository;

public class CommentLongClickListener implements View.OnLongClickListener {


    public final RecyclerViewAdapter_Inner adapter;
    public final int position;
    public final RecyclerViewAdapter_Inner.MyViewHolder holder;

    /**
     * position is the index at bind time; the delete flow later reads the reply at this same index
     * again.
     */
    public CommentLongClickListener(RecyclerViewAdapter_Inner adapter, int position  , RecyclerViewAdapter_Inner.MyViewHolder holder) {
        this.adapter=adapter;

        this.position=position;
        this.holder=holder;
    }





    @Override
    public boolean onLongClick(View v) {

        //只有自己的回复才能删除
        if(adapter.replays.get(position).getUid().equals( DataRepository.userInfo.getUid())){
            final PopupWindow  popup = new PopupWindow(adapter.fragment.getContext());
            popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

            View popupView= LayoutInflater.from(adapter.fragment.getContext()).inflate(R.layout.popu_btndelcomment,null);
            popup.setContentView(popupView);
            popup.setOutsideTouchable(false);
            popup.setFocusable(true);
            popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popup.showAsDropDown(holder.mView);
            View btn_delcomment=popupView.findViewById(R.id.btn_delcomment);
            btn_delcomment.setOnClickListener(new DeleteClickListener(this,popup));

        }


        // Returning true consumes the long press in every case, so the view's click handler does
        // not also fire.
        return true;




    }
}
