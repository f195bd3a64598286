/*
 * Groups the callbacks the post page offers its media editors: one interface each for images,
 * links and video, each covering opening a picker, editor or preview and receiving the finished
 * result as strings.
 */
package com.mitera.bradelia.module.boss.contract;

import java.util.ArrayList;

/**
 * 发布页（宿主）对各媒体视图提供的操作；媒体视图从自己的 Context 取得这些接口。
 */
public interface MediaPostHost {

    /**
     * 图片
     */
    interface MediaPickListener {
        /**
         * selectedPosition is the index in imagePaths to show first.
         */
        void previewImages(ArrayList<String> imagePaths, int selectedPosition);

        void openImagePicker(int imageCount);

        void onImagesUploaded(String imageArray, String thumbArray);
    }

    /**
     * 链接
     */
    interface LinkPickListener {
        void openLinkEditor();

        void onLinkRemoved();

        void onLinkReady(String linkUrl, String linkTitle, String linkIcon);
    }

    /**
     * 视频
     */
    interface ActionListener {
        void openMediaChooser();

        void previewVideo(String videoPath);

        void onVideoUploaded(String videoUrl, String coverUrl);
    }
}
