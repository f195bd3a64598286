/*
 * Declares the callbacks a feed list uses to report user actions back to its host, such as clicks,
 * touches, votes, link taps, hides and refreshes. The feed also uses it to start and stop media
 * and to ask the host for state the host owns: the video and audio players, the visible count and
 * the current position. confirmAction passes the host a confirmation text, a target action URL and
 * a Runnable, so the host decides how the confirmation step runs.
 */
package com.mitera.bradelia.get.adapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.get.helper.GetMediaPlayer;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.bean.VoteOptionBean;
import com.mitera.bradelia.module.imageviewer.Image;

import java.util.List;

public interface FeedActionListener {

    /**
     * 播放媒体
     */
    void playMedia(GetMediaPlayer.Media media);

    void onPageSelected(int page);

    void onPositionChanged(int currentPosition);

    /**
     * 点击Feed
     */
    void onFeedClick(GetFeed feed);

    /**
     * 触摸Feed
     */
    void onFeedTouched(GetFeed feed, MotionEvent event);

    /**
     * 触摸指定位置的Feed
     */
    void onFeedTouchedAt(int position, GetFeed feed, MotionEvent event);

    /**
     * 点击文字
     */
    void onTextClick(String text);

    /**
     * 点击计数
     */
    void onCountClick(String objectId, int type);

    /**
     * 投票
     */
    void onVoteOption(String objectId, VoteOptionBean voteOptionId);

    /**
     * 停止播放
     */
    void stopMedia(GetMediaPlayer.Media media);

    /**
     * 隐藏Feed
     */
    void onFeedHide(GetFeed feed);

    /**
     * 点击链接
     */
    void onLinkClick(String url, int type);

    /**
     * 确认action
     */
    void confirmAction(final String confirmContent, final String targetActionUrl, Runnable publishRunnable);

    /**
     * Two separate players are exposed, one here and one from getAudioPlayer.
     * EmptyFeedActionListener returns null for both, so code calling these cannot assume a
     * non-null result.
     */
    GetMediaPlayer getPlayer();

    GetMediaPlayer getAudioPlayer();

    void showImages(List<Image> images, int index);

    int getVisibleCount();

    void onFeedRefresh(GetFeed feed);

    void onHolderAttached(RecyclerView.ViewHolder holder);

    void onRangeChanged(int start, int count);

    int getCurrentPosition();

    void onGetAnim(View view);
}
