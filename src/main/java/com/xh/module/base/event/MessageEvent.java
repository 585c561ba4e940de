package com.xh.module.base.event;

/**
 * An EventBus message: its type and a number that goes with it.
 */
public class MessageEvent {
    public EventType type;
    public Integer score;

    public MessageEvent(EventType type, int score) {
        this.type = type;
        this.score = score;
    }
}
