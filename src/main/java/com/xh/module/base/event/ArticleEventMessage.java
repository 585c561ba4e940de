package com.xh.module.base.event;

/**
 * An EventBus message about a forum post changed on its detail screen: what happened, the post's
 * position in the list it was opened from and that list's type.
 */
public class ArticleEventMessage {
    public EventType type;
    public int index;
    public int returnType;

    public ArticleEventMessage(EventType type, int index, int returnType) {
        this.type = type;
        this.index = index;
        this.returnType = returnType;
    }
}
