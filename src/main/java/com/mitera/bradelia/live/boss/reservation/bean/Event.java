/*
 * Wraps a value so observers can take it once: after the first successful getContentIfNotHandled,
 * handled stays set. peekContent reads the value without marking it, so consumers that use the
 * first method ignore a redelivered LiveData value.
 */
package com.mitera.bradelia.live.boss.reservation.bean;

/**
 * LiveData 里只处理一次的事件
 */
public class Event<T> {
    private final T content;
    private boolean handled;

    public Event(T content) {
        this.content = content;
    }

    /** 第一次取得内容，之后返回 null */
    public T getContentIfNotHandled() {
        if (handled) return null;
        handled = true;
        return content;
    }

    public T peekContent() {
        return content;
    }
}
