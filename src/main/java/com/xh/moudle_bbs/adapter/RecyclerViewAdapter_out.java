/*
 * Lists an article's comments, each with avatar, name, time, content and a nested reply list
 * driven by RecyclerViewAdapter_Inner. Replies start collapsed behind a 共N条回复 counter that expands
 * them on tap. Long-pressing one's own comment opens a delete popup that calls
 * ApiClient.deleteComment and, on success, removes the comment and posts an event. Tapping a
 * comment opens the shared input to reply to it. Which of the three constructors is used decides
 * which of recyclerView, commentlayout, articledetilBottomlayout and fragment are set, and the
 * reply flow depends on them. setIndex and setreturnType must be called before a deletion, or the
 * event carries 0 for both.
 */
package com.xh.moudle_bbs.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.module.base.entity.bbs.BbsComment;
import com.xh.module.base.entity.bbs.BbsReply;
import com.xh.module.base.entity.bbs.BbsUser;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module.base.view.TextEditTextView;
import com.xh.moudle_bbs.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.xh.module.base.event.ArticleEventMessage;
import com.xh.module.base.event.EventType;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.ApiClient;
import com.xh.module.base.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecyclerViewAdapter_out extends RecyclerView.Adapter<RecyclerViewAdapter_out.ItemViewHolder> {
    /**
     * The constructors replace this empty list with the caller's, so removals and added replies
     * change the caller's data.
     */
    private List<BbsComment> mDatas =new ArrayList<>();
    private Context mContext;
    public RelativeLayout commentlayout,articledetilBottomlayout;
    /**
     * Reassigned on every bind, so it refers to the inner adapter of the row bound last; the
     * delete and reply callbacks notify that one.
     */
    private RecyclerViewAdapter_Inner mRecyclerViewAdapterInner;
    private ItemViewHolder holder ;

    /**
     * index and returnType are only passed on in the ArticleEventMessage posted after a comment is deleted.
     */
    private int index;

    /**
     * Sets only the context and the list. recyclerView, the input layouts and fragment stay null,
     * so a tap on a comment opens no reply.
     */
    public RecyclerViewAdapter_out(Context context, List<BbsComment> mDatas) {
        this.mContext = context;
        this.mDatas =mDatas;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setIndex(int index){
        this.index=index;
    }
    private int returnType;

    public void setreturnType(int returnType){
        this.returnType=returnType;
    }

    public RecyclerView recyclerView;
    /**
     * Set only by the Fragment constructor and handed on to each inner adapter, which uses it for
     * its toasts.
     */
    private Fragment fragment;
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        if(mDatas ==null)
            return;
        // Comment content is rendered as HTML rather than plain text.
        holder.mTextView.setText(  Html.fromHtml( mDatas.get(position).getContent()));
        if(mDatas.get(position).getBbsUser()!=null){
            holder.comment_username.setText(  mDatas.get(position).getBbsUser().getName());
        }

        //创建时间以秒为单位
        holder.commentCreatetime.setText(TimeUtils.showTime(new Date(mDatas.get(position).getCreateTime()*1000),"yyyy-MM-dd HH:mm"));
        // Shows 共N条回复 with N the reply count; with zero replies the counter is hidden, so there is
        // nothing to expand.
        holder.comment_counter.setText("共"+mDatas.get(position).getBbsReplies().size()+"条回复");
        holder.comment_counter.setVisibility(mDatas.get(position).getBbsReplies().size()==0?View.GONE:View.VISIBLE);


        // Every bind, including the one after notifyDataSetChanged, collapses the replies back to
        // the brief layout.
        holder.mRecyclerView.setVisibility(View.GONE);
        holder.brieflayout.setVisibility(View.VISIBLE);
        // Tapping the counter expands the replies; only a later rebind collapses them again.
        holder.comment_counter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mRecyclerView.setVisibility(View.VISIBLE);
                holder.brieflayout.setVisibility(View.GONE);

            }
        });
        if(mDatas.get(position).getBbsUser()!=null){
            // Glide loads the avatar cropped to a circle; with no user the load is skipped.
            Glide.with(mContext).load( mDatas.get(position).getBbsUser().getHeadImage()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.comment_headimg);
        }

        holder.mTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //只有自己的评论才能删除
                if(mDatas.get(position).getUid().equals(DataRepository.userInfo.getUid())){
                    // The popup is anchored under the comment text and, being focusable, takes
                    // focus while it is open.
                    final PopupWindow popup = new PopupWindow(mContext);
                    popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
                    popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

                    View popupView= LayoutInflater.from(mContext).inflate(R.layout.popu_btndelcomment,null);
                    popup.setContentView(popupView);
                    popup.setOutsideTouchable(false);
                    popup.setFocusable(true);
                    popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                    popup.showAsDropDown(holder.mTextView);

                    View btn_delcomment=popupView.findViewById(R.id.btn_delcomment);
                    btn_delcomment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The comment is taken at the holder's current adapter position at tap
                            // time and, on success, removed through indexOf on that same object,
                            // so a shifted list still loses the right entry.
                            final BbsComment comment=mDatas.get(holder.getAdapterPosition());
                            ApiClient.getInstance().deleteComment(comment.getId(), new ResponseCallback<SimpleResponse>() {
                                @Override
                                public void onSuccess(SimpleResponse response) {
                                    if(response.getCode()==1){
                                        int pos=mDatas.indexOf(comment);
                                        mDatas.remove(pos);
                                        notifyDataSetChanged();
                                        // Only the last bound row's inner adapter is notified
                                        // here.
                                        mRecyclerViewAdapterInner.notifyDataSetChanged();
                                        popup.dismiss();
                                        // The deletion is announced with an ArticleEventMessage built from
                                        // index and returnType.
                                        EventBus.getDefault().post(new ArticleEventMessage(EventType.删除评论,index,returnType));
                                    }else {
                                        // A non-1 code keeps the popup open and shows a failure
                                        // toast.
                                        Toast.makeText(mContext, "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Toast.makeText(mContext, "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });

                }


                // Returning true consumes the long press, so the click handler below does not also
                // open the reply input.
                return true;
            }
        });

        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two-argument adapter has no list to scroll and no comment input to open.
                if (recyclerView == null) {
                    return;
                }
                // Same scroll rule as the reply rows: at window y 650 the list scrolls by 250; at
                // 400 or less it stays put.
                int[] location =new  int[2] ;
                holder.mTextView.getLocationInWindow(location);
                int windowY = location[1];
                //条目在窗口中的位置超过400时向上滚动
                if(windowY>400)
                    recyclerView.scrollBy(0,windowY-400);

                // The comment's id becomes the parent of the new reply, and the comment author's
                // uid becomes its target.
                Long ned_commentid=mDatas.get(position).getId();
                Long replayId=mDatas.get(position).getUid();

                // articledetilBottomlayout is set only by the Activity constructor; the feed has no
                // bottom bar, so it is skipped there.
                commentlayout.setVisibility(View.VISIBLE);
                if(articledetilBottomlayout!=null)
                    articledetilBottomlayout.setVisibility(View.GONE);
                TextEditTextView view=commentlayout.findViewById(R.id.comment_edit);
                // The listeners on the shared edit box and button are replaced on each tap, so
                // sending targets whichever comment or reply was tapped last.
                Button button=commentlayout.findViewById(R.id.btn_comment_commit);
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.requestFocus();
                // Hiding the keyboard reverses the swap without sending.
                view.setOnKeyBoardHideListener(new TextEditTextView.OnKeyBoardHideListener() {
                    @Override
                    public void onKeyBoardHide(int keyCode, KeyEvent event) {
                        commentlayout.setVisibility(View.GONE);
                        if(articledetilBottomlayout!=null)
                            articledetilBottomlayout.setVisibility(View.VISIBLE);
                    }
                });
                InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

                inputMethodManager.showSoftInput(view,InputMethodManager.SHOW_FORCED);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String commentContent=view.getText().toString();

                        // Empty input shows a toast and sends nothing.
                        if(!TextUtils.isEmpty(commentContent)){
                            // Seconds since the epoch, cast to int; the same value is sent and
                            // stored on the local reply.
                            int createTime=(int)(System.currentTimeMillis()/1000);
                            ApiClient.getInstance().replyComment(ned_commentid, commentContent, DataRepository.userInfo.getUid(), createTime, replayId, new ResponseCallback<SimpleResponse>() {
                                @Override
                                public void onSuccess(SimpleResponse response) {
                                    if(response.getCode()==1){
                                        // The returned data is cast to String and parsed as the
                                        // new reply's id; non-numeric data throws inside this
                                        // callback.
                                        String newReplyId=(String)response.getData();
                                        BbsReply bbsReply=new BbsReply();
                                        bbsReply.setCreateTime((long)createTime);
                                        bbsReply.setContent(commentContent);
                                        bbsReply.setId(Long.valueOf(newReplyId));
                                        bbsReply.setCommentId(ned_commentid);
                                        bbsReply.setReplyId(replayId);
                                        // The target name is the comment author's name, or null
                                        // when the comment has no user.
                                        bbsReply.setReplyName(mDatas.get(position).getBbsUser()!=null?mDatas.get(position).getBbsUser().getName():null);
                                        BbsUser bbsUser=new BbsUser();
                                        bbsUser.setUid(DataRepository.userInfo.getUid());
                                        bbsUser.setName(DataRepository.userInfo.getNickName());
                                        bbsReply.setBbsUser(bbsUser);
                                        // Appends to this comment's reply list, the same list
                                        // object its inner adapter was given, then rebinds all
                                        // comments.
                                        mDatas.get(position).getBbsReplies().add(bbsReply);
                                        notifyDataSetChanged();
                                        mRecyclerViewAdapterInner.notifyDataSetChanged();
                                        // The input is cleared so the next reply starts empty.
                                        view.setText("");
                                        commentlayout.setVisibility(View.GONE);
                                        if(articledetilBottomlayout!=null)
                                            articledetilBottomlayout.setVisibility(View.VISIBLE);
                                        // toggleSoftInput flips the keyboard that the tap opened,
                                        // so here it hides it.
                                        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
                                    }else {
                                        // A non-1 code or an error keeps the input open with its
                                        // text.
                                        Toast.makeText(mContext, "失败", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Toast.makeText(mContext, "失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }else {
                            Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        });


        // Each bind gives the nested list a fresh layout manager and a fresh inner adapter over
        // this comment's reply list.
        holder.mRecyclerView.setHasFixedSize(true);
        holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        List<BbsReply> bbsReply=mDatas.get(position).getBbsReplies();

        // The inner adapter receives this adapter's recyclerView, commentlayout, bottom bar and
        // fragment, so reply taps behave according to which constructor built this adapter.
        mRecyclerViewAdapterInner=new RecyclerViewAdapter_Inner(mContext,mDatas.get(position).getId(), recyclerView,commentlayout, articledetilBottomlayout, fragment,  bbsReply);
        holder.mRecyclerView.setAdapter(mRecyclerViewAdapterInner);
        drawRecyclerView();

    }
    private void drawRecyclerView(){
    }
    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflating with the parent but attachToRoot false applies the root's layout params and
        // leaves attaching the view to RecyclerView.
        View layout=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_out_item,viewGroup,false);
        return new ItemViewHolder(layout);
    }

    /**
     * Stores fragment, recyclerView and commentlayout. articledetilBottomlayout stays null here.
     */
    public RecyclerViewAdapter_out(Fragment fragment,RelativeLayout commentlayout, RecyclerView recyclerView, Context mContext, List<BbsComment> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.fragment=fragment;
        this.recyclerView=recyclerView;
        this.commentlayout=commentlayout;
    }

    /**
     * Activity form: sets the bottom bar, which the reply flow hides while the input shows;
     * fragment stays null.
     */
    public RecyclerViewAdapter_out(RecyclerView recyclerView,RelativeLayout commentlayout, RelativeLayout articledetilBottomlayout, Activity mContext, List<BbsComment> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.recyclerView=recyclerView;
        this.commentlayout=commentlayout;
        this.articledetilBottomlayout=articledetilBottomlayout;
    }

    /**
     * Holds the comment row's views; mRecyclerView is the nested reply list, and brieflayout is
     * the collapsed summary that the counter tap hides.
     */
    public class  ItemViewHolder extends  RecyclerView.ViewHolder{
        public TextView mTextView,comment_username,comment_counter,commentCreatetime;
        public RecyclerView mRecyclerView;
        public ImageView comment_headimg;
        public LinearLayout brieflayout;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.comment_content);
            comment_username = (TextView) itemView.findViewById(R.id.comment_username);
            comment_headimg = (ImageView) itemView.findViewById(R.id.comment_headimg);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview_inner);
            comment_counter = (TextView) itemView.findViewById(R.id.comment_counter);
            commentCreatetime= (TextView) itemView.findViewById(R.id.commentCreatetime);
            brieflayout = (LinearLayout) itemView.findViewById(R.id.brieflayout);
        }

    }
}
