/*
 * Displays the replies under one comment as colored "name 回复 name: content" lines and lets the
 * user reply to them or delete their own. Binding attaches a CommentLongClickListener for
 * deletion, plus a click handler that scrolls the tapped row up and swaps the shared input layout
 * in for the bottom bar. The same handler wires the send button to ApiClient.replyComment. On
 * success the new BbsReply is built locally and appended to replays, the list object the outer
 * adapter passed in, and the rows are rebound. Clicks on a row's root view are forwarded to an
 * optional OnItemClickListener2 with the position stored as that view's tag.
 */
package com.xh.moudle_bbs.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.module.base.entity.bbs.BbsReply;
import com.xh.module.base.entity.bbs.BbsUser;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module.base.view.TextEditTextView;
import com.xh.moudle_bbs.R;

import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.ApiClient;
import com.xh.module.base.callback.ResponseCallback;

import java.util.List;

public class RecyclerViewAdapter_Inner extends RecyclerView.Adapter<RecyclerViewAdapter_Inner.MyViewHolder>implements View.OnClickListener{
    /**
     * Holds the list the outer adapter takes from its comment's getBbsReplies(), so replies added
     * or removed here also change that comment's list.
     */
    public List<BbsReply> replays;
    private RecyclerViewAdapter_Inner.OnItemClickListener2 mOnItemClickListener = null;
    public Context context;
    public Fragment fragment;
    public RelativeLayout commentlayout,articledetilBottomlayout;
    /**
     * Id of the comment owning these replies; sent first to replyComment and stored as each new
     * reply's commentId.
     */
    public Long ned_commentid;
    /**
     * The list scrolled when a reply is tapped, so the tapped row moves up before the keyboard
     * opens.
     */
    public RecyclerView recyclerView;

    public RecyclerViewAdapter_Inner(Context context, Long ned_commentid , RecyclerView recyclerView, RelativeLayout commentlayout, RelativeLayout articledetilBottomlayout, Fragment fragment, List<BbsReply> BbsReplays) {
        replays=BbsReplays;
        this.fragment=fragment;
        this.context=context;
        this.commentlayout=commentlayout;
        this.articledetilBottomlayout=articledetilBottomlayout;
        this.ned_commentid=ned_commentid;
        this.recyclerView=recyclerView;
    }


    @Override
    public int getItemCount() {
        return replays.size();
    }

    /**
     * 创建一个回调接口
     */
    public interface OnItemClickListener2 {
        public void onItemClick(View view, int position);
    }

    @Override
    public void onClick(View v) {
//注意这里使用getTag方法获取position
        if (mOnItemClickListener != null) {
            // The tag holds the position written on itemView at the end of onBindViewHolder; with
            // no listener set the click is dropped.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * 设置回调监听
     */
    public void setOnItemClickListener(RecyclerViewAdapter_Inner.OnItemClickListener2 listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // These early returns leave the holder's text and listeners as its previous binding set
        // them.
        if(replays==null)
            return;
        if(replays.get(position)==null)
            return;
        if (replays.get(position)==null)
            return;
        if(replays.get(position).getBbsUser()==null)
            return;

        // Html.fromHtml renders the author and target names in font tags, each followed by a
        // colon; e.g. author A, target B and content hi give A:回复B:hi with both names colored.
        holder.mView.setText(Html.fromHtml(  "<font color=\"#1F4471\">"+replays.get(position).getBbsUser().getName()+":</font>"+"回复"+"<font color=\"#1F4471\">"+replays.get(position).getReplyName()+":</font>"+replays.get(position).getContent()));

        // A new listener per binding captures this position and holder; the delete flow reads the
        // reply at that index.
        holder.mView.setOnLongClickListener(new CommentLongClickListener(this,position,holder));

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the row at window y 650 the list is asked to scroll by 250, moving the row
                // up toward 400; at 400 or less nothing scrolls.
                int[] location =new  int[2] ;
                holder.mView.getLocationInWindow(location);
                int windowY = location[1];
                //条目在窗口中的位置超过400时向上滚动
                if(windowY>400)
                    recyclerView.scrollBy(0,windowY-400);
                // The tapped reply's uid is passed to replyComment as the target id, and its
                // author's name is stored as the new reply's replyName.
                Long replayId=replays.get(position).getUid();
                String replyName=replays.get(position).getBbsUser().getName();

                // The input layout and the bottom bar are swapped. The keyboard-hide listener or a
                // successful send swaps them back. The feed has no bottom bar (null there).
                commentlayout.setVisibility(View.VISIBLE);
                if(articledetilBottomlayout!=null)
                    articledetilBottomlayout.setVisibility(View.GONE);
                // Both views live in the shared input layout and have their listeners replaced on
                // each tap, so sending targets the row tapped last.
                TextEditTextView view=commentlayout.findViewById(R.id.comment_edit);
                Button button=commentlayout.findViewById(R.id.btn_comment_commit);
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.requestFocus();
                // Hiding the keyboard reverses the swap without sending anything.
                view.setOnKeyBoardHideListener(new TextEditTextView.OnKeyBoardHideListener() {
                    @Override
                    public void onKeyBoardHide(int keyCode, KeyEvent event) {
                        commentlayout.setVisibility(View.GONE);
                        if(articledetilBottomlayout!=null)
                            articledetilBottomlayout.setVisibility(View.VISIBLE);
                    }
                });
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(view,InputMethodManager.SHOW_FORCED);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String commentContent=view.getText().toString();
                        // Empty input only shows a toast and sends nothing.
                        if(!TextUtils.isEmpty(commentContent)){
                            // Seconds since the epoch, cast to int; the same value is sent and
                            // kept as the local reply's createTime.
                            int createTime=(int)(System.currentTimeMillis()/1000);
                            Log.d("TAG", "onClick: ned_commentid"+ned_commentid+"commentContent"+commentContent);
                            ApiClient.getInstance().replyComment(ned_commentid, commentContent, DataRepository.userInfo.getUid(), createTime, replayId, new ResponseCallback<SimpleResponse>() {
                                @Override
                                public void onSuccess(SimpleResponse response) {
                                    if(response.getCode()==1){
                                        // The response data is cast to String and parsed with
                                        // Long.valueOf as the new reply's id; non-numeric data
                                        // throws inside this callback.
                                        String newReplyId=(String)response.getData();
                                        BbsReply bbsReply=new BbsReply();
                                        bbsReply.setCreateTime((long)createTime);
                                        bbsReply.setContent(commentContent);
                                        bbsReply.setId(Long.valueOf(newReplyId));
                                        bbsReply.setCommentId(ned_commentid);
                                        bbsReply.setReplyId(replayId);
                                        bbsReply.setReplyName(replyName);
                                        BbsUser bbsUser=new BbsUser();
                                        bbsUser.setUid(DataRepository.userInfo.getUid());
                                        bbsUser.setName(DataRepository.userInfo.getNickName());
                                        bbsReply.setBbsUser(bbsUser);
                                        // The locally built reply is appended last and
                                        // notifyDataSetChanged rebinds every row, without
                                        // reloading from the server.
                                        replays.add(bbsReply);
                                        notifyDataSetChanged();
                                        commentlayout.setVisibility(View.GONE);
                                        if(articledetilBottomlayout!=null)
                                            articledetilBottomlayout.setVisibility(View.VISIBLE);
                                        // toggleSoftInput flips the keyboard that the tap opened,
                                        // so here it hides it.
                                        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
                                    }else {
                                        Toast.makeText(fragment.getActivity(),"失败",Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Toast.makeText(fragment.getActivity(),"失败",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }else {
                            Toast.makeText(fragment.getActivity(),"请输入内容",Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
        // Read back by onClick when the row's root view is clicked.
        holder.itemView.setTag(position);

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_inner_item,null);
        // Root clicks go to this adapter's onClick, which forwards them with the tagged position.
        view.setOnClickListener(this);
        return new MyViewHolder(view);
    }

    /**
     * mView is the reply text: it shows the line, takes clicks and long presses, and anchors the
     * delete popup.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView mView;


        public MyViewHolder(View itemView) {
            super(itemView);
            mView = itemView.findViewById(R.id.replay_content);

        }
    }
}
