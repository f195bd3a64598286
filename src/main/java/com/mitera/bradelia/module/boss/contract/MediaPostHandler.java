/*
 * Contract between the post page and one media editor: the host calls publish with a PostCallback
 * and the editor reports start, progress and end through it. release defaults to clear, and
 * PostCallback's show, update and hide defaults forward to onPublishStart, onPublishProgress and
 * onPublishEnd, so implementers need only the core methods.
 */
package com.mitera.bradelia.module.boss.contract;

/**
 * 发布页里一种媒体（图片、视频、链接）的编辑视图：负责上传并把结果交给宿主发布。
 */
public interface MediaPostHandler {

    /**
     * 上传媒体，进度通过 callback 通知
     */
    void publish(PostCallback callback);

    /**
     * 1 图片，2 视频，3 链接
     */
    int getMediaType();

    /**
     * 清空已选的媒体
     */
    void clear();

    /**
     * 宿主移除该媒体视图时调用
     */
    default void release() {
        clear();
    }

    /**
     * 发布进度回调：媒体视图调用 show/update/hideProgress，宿主以发布开始/进度/结束实现
     */
    interface PostCallback {
        void onPublishStart();

        void onPublishProgress(int progress);

        void onPublishEnd();

        default void showProgress() {
            onPublishStart();
        }

        default void updateProgress(int progress) {
            onPublishProgress(progress);
        }

        default void hideProgress() {
            onPublishEnd();
        }
    }
}
