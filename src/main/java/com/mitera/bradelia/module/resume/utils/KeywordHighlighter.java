/*
 * Turns server-supplied character ranges into spans over resume text. The two highlightKeywords
 * variants paint a background color over each valid [startIndex, endIndex) range and return the
 * builder, or null for empty text. bindHighlightText works straight on a TextView described by a
 * HighlightTextBuilder: it prepends an optional prefix, shifts every range by its length, and
 * draws boxed decorators. When the builder is clickable and has a listener, it also adds click
 * spans that forward the clicked range and send an analytics event. Ranges that fall outside the
 * text are skipped rather than clipped.
 */
package com.mitera.bradelia.module.resume.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.event.AnalyticsTracker;

import java.util.List;

import net.bradelia.api.bean.ServerHighlightListBean;

import zpui.lib.ui.selection.span.BoxUnderlineDecorator;
import zpui.lib.ui.selection.span.ClearHighlightSpan;
import zpui.lib.ui.selection.view.CustomStyleSpanTextView;
import zpui.lib.ui.utils.DensityUtils;

/**
 * 关键词高亮工具类
 * 处理简历中关键词的高亮显示逻辑
 */
public class KeywordHighlighter {

    /**
     * 对文本中的关键词进行高亮处理
     *
     * @param content        原始文本内容
     * @param highlights     关键词高亮信息列表
     * @param highlightColor 高亮背景色
     * @return 处理后的富文本内容
     */
    public static SpannableStringBuilder highlightKeywords(String content, List<ServerHighlightListBean> highlights, int highlightColor) {
        // Null and empty content both return null rather than an empty builder, so callers must
        // check the result.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        int contentLength = content.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(content);

        if (highlights != null) {
            int size = highlights.size();
            for (int i = 0; i < size; i++) {
                ServerHighlightListBean bean = highlights.get(i);
                if (null != bean) {
                    int startIndex = bean.startIndex;
                    int endIndex = bean.endIndex;
                    // A range is used only when it is non-empty and lies fully inside the text;
                    // e.g. with 10 characters, [2,5) is painted while [8,12) and [4,4) are
                    // skipped. With INCLUSIVE_EXCLUSIVE, text later inserted at the range start
                    // grows the span, and text inserted at its end does not.
                    if (startIndex >= 0 && endIndex > startIndex && endIndex <= contentLength) {
                        BackgroundColorSpan span = new BackgroundColorSpan(highlightColor);
                        builder.setSpan(span, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        return builder;
    }

    /**
     * Applies the same range checks and background spans as highlightKeywords and returns the same
     * result for the same content, ranges and highlight color.
     */
    @Deprecated
    public static SpannableStringBuilder highlightKeywordsLegacy(String content, List<ServerHighlightListBean> highlights, int highlightColor, int textColor) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        int contentLength = content.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(content);

        if (highlights != null) {
            int size = highlights.size();
            for (int i = 0; i < size; i++) {
                ServerHighlightListBean bean = highlights.get(i);
                if (null != bean) {
                    int startIndex = bean.startIndex;
                    int endIndex = bean.endIndex;
                    if (startIndex >= 0 && endIndex > startIndex && endIndex <= contentLength) {
                        BackgroundColorSpan span = new BackgroundColorSpan(highlightColor);
                        builder.setSpan(span, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        return builder;
    }

    /**
     * 绑定文本并处理关键词高亮
     *
     * @param highlightBuilder 高亮文本构建参数
     */
    public static void bindHighlightText(HighlightTextBuilder highlightBuilder) {
        // Without a target view there is nothing to bind, so the call returns silently.
        if (highlightBuilder.textView == null) {
            return;
        }

        // 如果文本为空，则隐藏并返回
        if (TextUtils.isEmpty(highlightBuilder.text)) {
            // Empty text hides the view instead of showing the prefix alone.
            highlightBuilder.textView.setVisibility(View.GONE);
            return;
        }

        // 处理前缀
        if (highlightBuilder.prefix == null) {
            // The null prefix is replaced on the builder object itself, so it reads as an empty
            // string after this call.
            highlightBuilder.prefix = "";
        }
        String prefixStr = highlightBuilder.prefix;
        String finalText = prefixStr + highlightBuilder.text;

        SpannableStringBuilder builder = new SpannableStringBuilder(finalText);
        int length = finalText.length();

        if (highlightBuilder.highlights != null) {
            int size = highlightBuilder.highlights.size();
            final boolean isClickable = highlightBuilder.clickable;
            // Radius and border are converted from dp once per call; the radius also becomes the
            // bottom padding further down.
            int radius = DensityUtils.dp2px(App.getAppContext(), 8.0F);
            int border = DensityUtils.dp2px(App.getAppContext(), 1.0F);

            for (int i = 0; i < size; i++) {
                ServerHighlightListBean bean = highlightBuilder.highlights.get(i);
                if (null != bean) {
                    // Server offsets refer to the text without the prefix, so both ends move by
                    // the prefix length; e.g. a 4-character prefix turns [0,3) into [4,7). The
                    // bounds check below then runs on the shifted values against the full prefixed
                    // length.
                    final int startIndex = bean.startIndex + prefixStr.length();
                    final int endIndex = bean.endIndex + prefixStr.length();

                    if (startIndex >= 0 && endIndex > startIndex && endIndex <= length) {
                        BoxUnderlineDecorator decorator = new BoxUnderlineDecorator(Color.parseColor("#3337C2BC"), radius);
                        // Only clickable highlights get the outline stroke; other highlights keep
                        // just the filled box.
                        if (isClickable) {
                            decorator.initStrokePaint(Color.parseColor("#FF12ADA9"), border);
                        }

                        builder.setSpan(decorator, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        // The click span captures the shifted startIndex and endIndex, so the
                        // listener receives offsets in the prefixed text, not the server's
                        // offsets.
                        if (isClickable && highlightBuilder.clickListener != null) {
                            ClearHighlightSpan span = new ClearHighlightSpan() {
                                @Override
                                public void updateDrawState(TextPaint textPaint) {
                                    super.updateDrawState(textPaint);
                                    // highlightColor is passed to ContextCompat.getColor, so it
                                    // must be a color resource id, not a color value.
                                    textPaint.setColor(ContextCompat.getColor(App.getAppContext(), highlightBuilder.highlightColor));
                                    textPaint.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View view) {
                                    highlightBuilder.clickListener.onHighlightClick(view, startIndex, endIndex);
                                    AnalyticsTracker.create().setAction("userinfo-job-keyword-wordclick")
                                            .put("p", String.valueOf(highlightBuilder.getReportParam()))
                                            .put("p2", String.valueOf(highlightBuilder.getReportParam2()))
                                            .send();
                                }
                            };
                            builder.setSpan(span, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            // LinkMovementMethod lets the TextView route taps to the click spans.
                            // It is set again for every clickable range, which has the same effect
                            // as setting it once.
                            highlightBuilder.textView.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    }
                }
            }

            // 处理可点击状态的内边距
            if (isClickable && highlightBuilder.clickListener != null) {
                // Bottom padding equal to the corner radius is applied only to
                // CustomStyleSpanTextView, and only when click spans may have been added.
                if (highlightBuilder.textView instanceof CustomStyleSpanTextView) {
                    ((CustomStyleSpanTextView) highlightBuilder.textView).setPaddingBottom(radius);
                }
            }
        }

        // 显示并设置文本
        highlightBuilder.textView.setVisibility(View.VISIBLE);
        // Visibility is set back to VISIBLE because an earlier call with empty text may have
        // hidden this view.
        highlightBuilder.textView.setText(builder);
    }
}
