/*
 * Gives FeedActionListener a do-nothing base, so a subclass overrides only the callbacks it needs.
 * Every method here has an empty body, except the two player getters, which return null. The class
 * stays abstract because it leaves five interface methods unimplemented: onFeedTouchedAt,
 * showImages, getVisibleCount, onHolderAttached and getCurrentPosition. Each concrete subclass
 * must supply those five.
 */
package com.mitera.bradelia.get.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.mitera.bradelia.get.helper.GetMediaPlayer;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.bean.VoteOptionBean;

public abstract class EmptyFeedActionListener implements FeedActionListener {

    /**
     * 播放媒体
     */
    public void playMedia(GetMediaPlayer.Media media) {

    }

    @Override
    public void onPageSelected(int page) {

    }

    @Override
    public void onPositionChanged(int currentPosition) {

    }

    /**
     * 点击Feed
     */
    public void onFeedClick(GetFeed feed) {

    }

    /**
     * 触摸Feed
     */
    public void onFeedTouched(GetFeed feed, MotionEvent event) {

    }

    /**
     * 点击文字
     */
    public void onTextClick(String text) {

    }

    /**
     * 点击计数
     */
    public void onCountClick(String objectId, int type) {

    }

    /**
     * 投票
     */
    @Override
    public void onVoteOption(String objectId, VoteOptionBean voteOptionId) {

    }

    /**
     * 停止播放
     */
    public void stopMedia(GetMediaPlayer.Media media) {

    }

    /**
     * 隐藏Feed
     */
    public void onFeedHide(GetFeed feed) {

    }

    /**
     * 点击链接
     */
    public void onLinkClick(String url, int type) {

    }

    /**
     * 确认action
     */
    public void confirmAction(final String confirmContent, final String targetActionUrl, Runnable publishRunnable) {

    }

    @Override
    public GetMediaPlayer getPlayer() {
        // A subclass that plays media must override this, because callers of the default get no
        // player object back.
        return null;
    }

    @Override
    public void onFeedRefresh(GetFeed feed) {

    }

    @Override
    public GetMediaPlayer getAudioPlayer() {
        return null;
    }

    @Override
    public void onRangeChanged(int start, int count) {

    }

    @Override
    public void onGetAnim(View view) {

    }

}
