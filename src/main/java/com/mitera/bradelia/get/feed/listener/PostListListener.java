/*
 * Callback a host implements so the post list can reload.
 */
package com.mitera.bradelia.get.feed.listener;

/**
 * 发布列表：发布或删除后由宿主要求重新加载
 */
public interface PostListListener {
    void refreshList();
}
