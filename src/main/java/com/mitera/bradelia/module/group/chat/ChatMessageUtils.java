/*
 * Static helpers for drawing chat message rows. They pick the send-status icon from a numeric
 * status, mark pending messages as failed once they are too old, and show a time separator between
 * messages. They also set the gender badge and render message text. Text that holds at least one
 * emoticon code that EmotionManager knows gets ImageSpans, placed by findEmoticonMatches. Any
 * other text gets its links turned into PhoneClickSpans instead. Status 0 shows the sending icon,
 * 1 the sent icon, 2 the not-sent icon and 3 the read icon; isSendFailed treats only 2 as failed.
 */
package com.mitera.bradelia.module.group.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.common.LinkifyUtil;
import com.mitera.bradelia.common.PhoneClickSpan;
import com.mitera.bradelia.module.contacts.adapter.listener.LinkMovementHelper;
import com.mitera.bradelia.module.contacts.emotion.EmotionManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LDate;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息辅助工具
 */
public final class ChatMessageUtils {

    // ==================== 发送状态图标 ====================
    public static void updateSendStatus(ImageView ivStatus, int status) {
        // Starting from INVISIBLE keeps the icon's layout space. Any status other than 0 or 2,
        // such as 1, leaves the icon hidden but still taking space.
        ivStatus.setVisibility(View.INVISIBLE);
        switch (status) {
            case 0:
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.mipmap.ic_chat_sending_status);
                break;
            case 2:
                ivStatus.setImageResource(R.mipmap.ic_chat_none_send);
                ivStatus.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Same mapping as updateSendStatus, except that unmatched statuses end as GONE, so the icon
     * takes no layout space.
     */
    public static void updateSendStatusHidden(ImageView ivStatus, int status) {
        ivStatus.setVisibility(View.GONE);
        switch (status) {
            case 0:
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.mipmap.ic_chat_sending_status);
                break;
            case 2:
                ivStatus.setImageResource(R.mipmap.ic_chat_none_send);
                ivStatus.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 更新聊天消息发送状态
     *
     * @param ivStatus   状态图标
     * @param status     发送状态（0-发送中；2-未发送；1-已发送）
     * @param isContilue 为false时只显示发送失败图标
     */
    public static void updateSendStatusWithRead(ImageView ivStatus, int status, boolean isContilue) {
        // In this mode only status 2 is shown. Every other status, including 0 (sending), hides
        // the icon with GONE.
        if (!isContilue) {
            if (status == 2) {
                ivStatus.setImageResource(R.mipmap.ic_chat_none_send);
                ivStatus.setVisibility(View.VISIBLE);
            } else {
                ivStatus.setVisibility(View.GONE);
            }
            return;
        }
        // Any status outside 0 to 3 leaves the icon INVISIBLE.
        ivStatus.setVisibility(View.INVISIBLE);
        switch (status) {
            case 0:
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.mipmap.ic_chat_sending_status);
                break;
            case 1:
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.mipmap.ic_chat_send_status);
                break;
            case 2:
                ivStatus.setImageResource(R.mipmap.ic_chat_none_send);
                ivStatus.setVisibility(View.VISIBLE);
                break;
            case 3:
                ivStatus.setImageResource(R.mipmap.ic_chat_read_status);
                ivStatus.setVisibility(View.VISIBLE);
                break;
        }
    }

    // ==================== 消息超时标记 ====================
    /**
     * 标记超过2分钟未发送成功的消息为发送失败
     */
    public static void markTimedOutMessage(ChatBean bean) {
        // Only a still-sending bean (status 0) is changed, and only in memory. Example: sent at T
        // and checked at T+130000 ms gives 130000 > 120000, so status becomes 2. At exactly
        // T+120000 it stays 0.
        if (bean.status == 0
                && System.currentTimeMillis() - bean.messageSendTime > 2 * 60 * 1000) {
            bean.status = 2;
        }
    }

    // ==================== 时间分隔符 ====================
    /**
     * 显示消息时间分隔符：当前消息时间与上一条消息相差超过5分钟时显示
     */
    public static void showTimeSeparator(MTextView tvTime, ChatBean beanPre, ChatBean bean) {
        if (tvTime == null) {
            return;
        }
        // The text is set whenever both beans exist, even if the separator then stays hidden. If
        // either bean is null the separator is GONE.
        boolean show = false;
        if (bean != null && beanPre != null) {
            tvTime.setText(formatMessageTime(bean.message.time));
            // The gap must be strictly over 300000 ms. Example: 10:00:00 then 10:06:00 gives
            // 360000, so the separator shows; a gap of exactly five minutes does not.
            if (bean.message.time - beanPre.message.time > 5 * 60 * 1000) {
                show = true;
            }
        }
        tvTime.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 格式化消息发送时间
     */
    public static String formatMessageTime(long timestamp) {
        // Today's messages show only the time, such as "14:05". Older ones add month and day, such
        // as "03-07 14:05", with no year.
        if (LDate.isToday(timestamp)) {
            return LDate.getDate(timestamp, "HH:mm");
        } else {
            return LDate.getDate(timestamp, "MM-dd HH:mm");
        }
    }

    // ==================== 表情解析 ====================
    /**
     * 设置带表情的文本
     */
    public static void setEmoticonText(Context context, MTextView tvMessage, String text) {
        // Emoticons and links are exclusive: text holding any recognised emoticon gets no link
        // spans.
        if (containsEmoticon(text)) {
            tvMessage.setText(buildEmoticonSpannable(text));
        } else {
            tvMessage.setText(text);
            linkifyUrls(context, tvMessage);
        }
    }

    /**
     * 处理超链接
     */
    private static void linkifyUrls(Context context, MTextView tvMessage) {
        //设置特殊文字链接
        LinkifyUtil.linkifyView(tvMessage, 5);
        // Only Spannable text is rewritten; otherwise the plain text set above stays. Each URLSpan
        // is swapped for a PhoneClickSpan over the same range. clearSpans drops every span copied
        // from the text, so only the PhoneClickSpans remain. The movement method is set so taps
        // reach the spans.
        CharSequence text = tvMessage.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tvMessage.getText();
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            for (URLSpan urlspan : urlSpans) {
                PhoneClickSpan myURLSpan = new PhoneClickSpan(context, urlspan.getURL());
                // EXCLUSIVE_INCLUSIVE lets text inserted at the span's end join the span.
                style.setSpan(myURLSpan, sp.getSpanStart(urlspan), sp.getSpanEnd(urlspan),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            tvMessage.setText(style);
            tvMessage.setMovementMethod(LinkMovementHelper.getInstance());
        }
    }

    /**
     * 是否包含表情代码
     */
    public static boolean containsEmoticon(String text) {
        // Each '[' is paired with the first ']' after it, and the candidate code includes both
        // brackets, as in "[smile]". A nested '[' is not a stop here: for "[a[smile]" the first
        // candidate "[a[smile]" fails, and the scan then resumes at the inner '[' and finds
        // "[smile]". The text must be non-null.
        int start = -1;
        int end = -1;
        while ((start = text.indexOf("[", start + 1)) >= 0
                && (end = text.indexOf("]", start + 1)) >= 0) {
            String code = text.substring(start, end + 1);
            int resId = EmotionManager.getInstance().getEmotionCode(code);
            if (resId > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 构建带表情图片的SpannableString
     */
    public static SpannableString buildEmoticonSpannable(String text) {
        SpannableString result = new SpannableString(text);
        List<EmoticonMatch> matches = findEmoticonMatches(text);
        // Every emoticon is drawn as a square 22dp wide, converted to pixels for the app context.
        int emoticonSize = Scale.dip2px(App.getAppContext(), 22f);
        for (EmoticonMatch match : matches) {
            Drawable drawable = ContextCompat.getDrawable(App.getAppContext(), match.resId);
            // A code whose drawable can't be loaded gets no span, so its raw bracket text stays
            // visible.
            if (drawable != null) {
                drawable.setBounds(0, 0, emoticonSize, emoticonSize);
                ImageSpan span = new ImageSpan(drawable);
                // The span covers the whole code, brackets included, so the image replaces that
                // text on screen.
                result.setSpan(span, match.start, match.end, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return result;
    }

    /**
     * Returns half-open ranges [start, end) of recognised codes in left-to-right order. A null
     * source gives an empty list.
     */
    private static List<EmoticonMatch> findEmoticonMatches(String source) {
        List<EmoticonMatch> matches = new ArrayList<>();
        if (source == null) {
            return matches;
        }
        char[] contentChars = source.toCharArray();
        int maxIndex = contentChars.length - 1;
        // i is where the current step starts and j is where the next step starts. Example
        // "a[b[smile]": 'a' advances j to 1. The '[' at 1 hits another '[' at 3 and restarts
        // there. That run finds "[smile]" at 3 to 10, then the ']' at 9 advances j to 10 and the
        // loop ends.
        for (int i = 0, j = 0; i <= maxIndex && j <= maxIndex; i = j) {
            boolean hasMatched = false;
            if (contentChars[i] == '[') {
                for (j = i + 1; j <= maxIndex; j++) {
                    // A second '[' before any ']' ends this candidate. j is left on that '[' so
                    // the next step starts from it.
                    if (contentChars[j] == '[') {
                        hasMatched = true;
                        break;
                    }
                    // j stays on the ']', which is not '[', so the next step just moves past it.
                    if (contentChars[j] == ']') {
                        hasMatched = true;
                        String code = source.substring(i, j + 1);
                        int resId = EmotionManager.getInstance().getEmotionCode(code);
                        if (resId > 0) {
                            EmoticonMatch match = new EmoticonMatch();
                            match.start = i;
                            match.end = j + 1;
                            match.resId = resId;
                            matches.add(match);
                        }
                        break;
                    }
                }
            }
            // With no stop character found, j either moves one past a plain character or moves
            // past the end after an unclosed '[', which ends the loop.
            if (!hasMatched) {
                j++;
            }
        }
        return matches;
    }

    /**
     * 根据性别设置头像角标
     */
    public static void setGenderIcon(ImageView ivIcon, int gender) {
        // 0 shows the female badge and 1 the male badge. Any other value sets resource 0, which
        // clears the image.
        switch (gender) {
            case 0:
                ivIcon.setImageResource(R.mipmap.ic_gender_female_16);
                break;
            case 1:
                ivIcon.setImageResource(R.mipmap.ic_gender_male_16);
                break;
            default:
                ivIcon.setImageResource(0);
                break;
        }
    }

    /**
     * 判断发送失败
     */
    public static boolean isSendFailed(int status) {
        return status == 2;
    }

    /**
     * Holds one recognised code's range in the text, with end exclusive, and its drawable resource
     * id.
     */
    private static class EmoticonMatch extends BaseEntity {
        private static final long serialVersionUID = -1;

        private int start;
        private int end;
        private int resId;
    }
}
