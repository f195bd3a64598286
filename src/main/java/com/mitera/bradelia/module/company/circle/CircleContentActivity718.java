/*
 * Builds intents that open CircleContentActivity for one brand and starts them; this class only
 * holds static launchers. Every path goes through createIntent, which stores brand id, brand name
 * and source under fixed extra keys. The comment-locating variants always pass 0 as the source and
 * add content id, comment id and content type. The overload that takes a long commentId converts
 * it with String.valueOf, so the extra is always a String: 42 becomes "42".
 */
package com.mitera.bradelia.module.company.circle;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.common.launch.ActivityUtils;

/**
 * 品牌圈子页的入口：带品牌 id、名称、来源（及要定位的话题/问答与评论 id）打开圈子页 CircleContentActivity。
 * contentType：1 话题，2 问题，3 回答
 */
public class CircleContentActivity718 {

    public static void launch(Context context, long brandId, String brandName, int from) {
        ActivityUtils.startActivity(context, createIntent(context, brandId, brandName, from));
    }

    /**
     * Only this variant adds key_source_tag; launch leaves that extra absent.
     */
    public static void start(Context context, long brandId, String brandName, int from, String sourceTag) {
        Intent intent = createIntent(context, brandId, brandName, from);
        intent.putExtra("key_source_tag", sourceTag);
        ActivityUtils.startActivity(context, intent);
    }

    public static void start(Context context, long brandId, String brandName, String contentId, long commentId, int contentType) {
        startWithCommentId(context, brandId, brandName, contentId, String.valueOf(commentId), contentType);
    }

    public static void startWithCommentId(Context context, long brandId, String brandName, String contentId, String commentId, int contentType) {
        Intent intent = createIntent(context, brandId, brandName, 0);
        intent.putExtra("key_content_id", contentId);
        intent.putExtra("key_comment_id", commentId);
        intent.putExtra("key_content_type", contentType);
        ActivityUtils.startActivity(context, intent);
    }

    private static Intent createIntent(Context context, long brandId, String brandName, int from) {
        Intent intent = new Intent(context, CircleContentActivity.class);
        intent.putExtra("key_brand_id", brandId);
        intent.putExtra("key_brand_name", brandName);
        intent.putExtra("key_from", from);
        return intent;
    }
}
