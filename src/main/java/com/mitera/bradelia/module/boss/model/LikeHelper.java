/*
 * Keeps a media item's like flag and like count consistent and writes the count to a text view;
 * the count is stored as a string on the bean and parsed on each call.
 */
package com.mitera.bradelia.module.boss.model;

import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;

import net.bradelia.api.bean.ServerBossMediaBean;

public class LikeHelper {

    /**
     * 校正点赞状态
     */
    public static void refreshLikeCount(MTextView countText, ServerBossMediaBean media) {
        boolean liked = media.liked;
        long likeCount = LText.getLong(media.likeCount);
        // A liked item with a count of zero or less becomes not liked with count 0; e.g.
        // liked=true with "-2" ends as liked=false with "0".
        if (liked && likeCount <= 0) {
            liked = false;
            likeCount = 0;
        }
        if (!liked && likeCount < 0) {
            likeCount = 0;
        }
        media.liked = liked;
        media.likeCount = String.valueOf(likeCount);
        countText.setText(StringUtils2.formatCount(likeCount));
    }

    /**
     * 切换点赞状态
     */
    public static void toggleLike(MTextView countText, ServerBossMediaBean media) {
        boolean liked = media.liked;
        // Moves the count by one in either direction and shows the raw number, unlike
        // refreshLikeCount, which formats it; e.g. liked with "5" becomes unliked with "4".
        int likeCount = LText.getInt(media.likeCount);
        if (liked) {
            liked = false;
            likeCount--;
        } else {
            liked = true;
            likeCount++;
        }
        media.liked = liked;
        media.likeCount = String.valueOf(likeCount);
        countText.setText(String.valueOf(likeCount));
    }

}
