/*
 * Shows one headmaster-mailbox letter passed in the intent, its replies, and a box for the current
 * user to reply. onCreate fills the header from the letter, wires replyList to replyAdapter, then
 * calls loadReplies. A successful send clears the input and calls loadReplies again, so the new
 * reply comes back from the server. replyList is the adapter's backing list, so it is cleared and
 * refilled in place and the adapter notified, never replaced.
 */
package com.xh.module_school.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xh.module.base.BackActivity;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.SchoolmasterMailbox;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module.base.utils.TimeUtils;
import com.xh.module_school.R;
import com.xh.module_school.R2;
import com.xh.module_school.adapter.MailboxReplyAdapter;
import com.xh.module_school.entity.MailboxReply;

import java.util.ArrayList;
import java.util.List;

/**
 * 信件详情: one letter to the headmaster (passed under "mailbox"), its replies in a chat-style list
 * and a box to reply.
 */
public class SchoolMailDetailsActivity extends BackActivity {

    /**
     * Intent extra key under which callers put the SchoolmasterMailbox parcelable.
     */
    public static final String MAILBOX = "mailbox";

    @BindView(R2.id.titleTv)
    public TextView titleTv;
    @BindView(R2.id.personTv)
    public TextView personTv;
    @BindView(R2.id.timeTv)
    public TextView timeTv;
    @BindView(R2.id.contentTv)
    public TextView contentTv;
    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R2.id.inputEt)
    public EditText inputEt;
    @BindView(R2.id.bottomLayout)
    public LinearLayout bottomLayout;
    /**
     * Shown only while replyList has entries.
     */
    @BindView(R2.id.ll_Reply)
    public LinearLayout ll_Reply;

    public SchoolmasterMailbox mailbox;
    public List<MailboxReply> replyList = new ArrayList<>();
    public MailboxReplyAdapter replyAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_mail_details);
        ButterKnife.bind(this);
        setTitle("信件详情");
        // Without a letter there is nothing to show or reply to, so the screen closes before any
        // view is filled or request made.
        mailbox = getIntent().getParcelableExtra(MAILBOX);
        if (mailbox == null) {
            finish();
            return;
        }
        titleTv.setText(mailbox.getTitle());
        // Anonymity is a nullable Integer and only the value 1 hides the author; a letter with no
        // user record leaves personTv as the layout set it.
        if (mailbox.getAnonymous() != null && mailbox.getAnonymous() == 1) {
            personTv.setText("匿名用户");
        } else if (mailbox.getUserBase() != null) {
            personTv.setText(mailbox.getUserBase().getRealName());
        }
        if (mailbox.getCreateTime() != null) {
            timeTv.setText(TimeUtils.getTimeString(mailbox.getCreateTime(), "yyyy-MM-dd HH:mm"));
        }
        contentTv.setText(mailbox.getContent());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        replyAdapter = new MailboxReplyAdapter(replyList);
        replyAdapter.setmContext(this);
        recyclerView.setAdapter(replyAdapter);
        loadReplies();
    }

    private void loadReplies() {
        SchoolApiClient.getInstance().getMailboxReplies(mailbox.getId(), new ResponseCallback<SimpleResponse<List<MailboxReply>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<MailboxReply>> response) {
                // Only code 1 counts as success; any other code leaves the old list and its
                // visibility untouched.
                if (response.getCode() == 1) {
                    replyList.clear();
                    for (MailboxReply reply : response.getData()) {
                        // Item type 1 marks the current user's own replies and 0 everyone else's,
                        // giving the chat-style split; a reply with no uid counts as someone
                        // else's.
                        reply.setItemType(reply.getUid() != null && reply.getUid().equals(DataRepository.userInfo.getUid()) ? 1 : 0);
                        replyList.add(reply);
                    }
                    replyAdapter.notifyDataSetChanged();
                    ll_Reply.setVisibility(replyList.isEmpty() ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e(TAG, "获取信件回复异常:" + throwable);
            }
        });
    }

    @OnClick(R2.id.sendBut)
    public void onSendClick() {
        // Trimmed, so input of only spaces counts as empty and is not sent.
        String content = inputEt.getText().toString().trim();
        if (content.isEmpty()) {
            showInfoDialogAndDismiss("请输入回复内容");
            return;
        }
        showLoadingDialog("正在发送");
        SchoolApiClient.getInstance().replyMailbox(mailbox.getId(), DataRepository.userInfo.getUid(), content, new ResponseCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                if (response.getCode() == 1) {
                    inputEt.setText("");
                    showSuccessDialogAndDismiss("回复成功");
                    // The whole list is fetched again rather than the reply appended locally, so
                    // the shown replies always match the server's.
                    loadReplies();
                } else {
                    showFailDialogAndDismiss(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e(TAG, "回复信件异常:" + throwable);
                showFailDialogAndDismiss("回复失败，请稍后再试");
            }
        });
    }
}
