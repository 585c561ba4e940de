package com.xh.module.base.event;

/**
 * What a {@link MessageEvent} tells its subscribers.
 */
public enum EventType {
    /** A teacher added a rating to a student; the event's score is the rating. */
    ADD_JUDGE,
    /** A teacher deleted one of their ratings; the event's score is that rating. */
    DELETE_JUDGE,
    // forum
    /** The user deleted or blocked posts: forum feeds reload. */
    DELETE_MY_ARTICLE,
    /** A post was deleted from the feed. */
    DELETE_RECOMMEND_ARTICLE,
    /** A post got a comment, a like, lost a like, lost a comment (ArticleEventMessage). */
    评论,
    点赞,
    取消点赞,
    删除评论
}
