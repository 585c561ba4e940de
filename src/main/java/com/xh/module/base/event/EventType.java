package com.xh.module.base.event;

/**
 * What a {@link MessageEvent} tells its subscribers.
 */
public enum EventType {
    /** A teacher added a rating to a student; the event's score is the rating. */
    ADD_JUDGE,
    /** A teacher deleted one of their ratings; the event's score is that rating. */
    DELETE_JUDGE
}
