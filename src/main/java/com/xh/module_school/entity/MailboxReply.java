package com.xh.module_school.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One message under a letter to the headmaster: the letter's own text or a reply, who wrote it
 * (uid) and when (createTime, in seconds). Its item type places it in the chat-style list: 1 (right)
 * for what the current user wrote, 0 (left) for the other side.
 */
public class MailboxReply implements MultiItemEntity {

    private Long id;
    private Long mailboxId;
    private Long uid;
    private String content;
    private Long createTime;
    private transient int itemType;

    public Long getId() {
        return id;
    }

    public Long getMailboxId() {
        return mailboxId;
    }

    public Long getUid() {
        return uid;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime == null ? 0 : createTime;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
