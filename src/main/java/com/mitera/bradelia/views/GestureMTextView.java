/*
 * Text view that turns URLs, app-scheme links and, on request, 11-digit phone numbers into
 * LinkSpans, and routes touches through a GestureDetector. Once a callback is set, every touch
 * event is consumed here. A single tap reports either the link under the finger or a plain click
 * with the whole text, a long press reports the touch event, and ACTION_CANCEL reports onCancel.
 * Without a callback, the inherited touch handling runs unchanged. handleTouchEvent offers the
 * same link lookup to callers that route touches themselves.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本中的链接（网址、应用协议，可选手机号）标为 LinkSpan；单击、点链接、每次触摸交给 GestureCallback
 */
public class GestureMTextView extends MTextView {

    /** 网址与应用协议链接 */
    private static final Pattern LINK_PATTERN = Pattern.compile("(https?://|[a-z]+://)[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+");
    /** 手机号 */
    private static final Pattern PHONE_PATTERN = Pattern.compile("1\\d{10}");

    /**
     * 手势回调：单击调用 onClick 与 onTextClick；点中链接调用 onLinkClick；长按调用 onTouch 与 onTextTouch
     */
    public static abstract class GestureCallback {
        public void onClick() {
        }

        public void onTextClick(String text) {
        }

        public void onLinkClick(String url) {
        }

        public void onTouch(MotionEvent event) {
        }

        public void onTextTouch(MotionEvent event) {
        }

        /**
         * Called on ACTION_CANCEL, before the detector sees the event.
         */
        public void onCancel() {
        }
    }

    public interface SpanClickHandler {
        void onSpanClick(LinkSpan clickableSpan);
    }

    /**
     * 文本中的一个链接；点击由 GestureMTextView 的手势分发，不靠 MovementMethod
     */
    public static class LinkSpan extends ClickableSpan {
        private final String url;

        public LinkSpan(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public void onClick(View widget) {
        }
    }

    /**
     * Turns the underline off when drawing its range.
     */
    public static class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    private GestureCallback callback;
    private final GestureDetector detector;

    public GestureMTextView(Context context) {
        this(context, null);
    }

    public GestureMTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built once and keeps gesture state between events, so every event must reach it in
        // order.
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (callback != null) {
                    callback.onTouch(e);
                    callback.onTextTouch(e);
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (callback == null) {
                    return false;
                }
                // A tap on a link reports only onLinkClick; a tap elsewhere fires both onClick and
                // onTextClick.
                LinkSpan span = findLinkSpan(e);
                if (span != null) {
                    callback.onLinkClick(span.getUrl());
                } else {
                    callback.onClick();
                    callback.onTextClick(getText() == null ? "" : getText().toString());
                }
                return true;
            }
        });
    }

    public void setCallback(GestureCallback callback) {
        this.callback = callback;
    }

    public void setContentText(String text) {
        setContentText(text, 0);
    }

    /**
     * linkMode 为 1 时手机号也标为链接
     */
    public void setContentText(String text, int linkMode) {
        if (TextUtils.isEmpty(text)) {
            setText("");
            return;
        }
        SpannableString spannable = new SpannableString(text);
        // URLs are marked before phone numbers, so digits inside a URL stay part of that URL's
        // span.
        markLinks(spannable, LINK_PATTERN);
        if (linkMode == 1) {
            markLinks(spannable, PHONE_PATTERN);
        }
        setText(spannable);
    }

    private static void markLinks(SpannableString spannable, Pattern pattern) {
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            // Skips a match that overlaps an existing LinkSpan, so link spans never overlap.
            if (spannable.getSpans(matcher.start(), matcher.end(), LinkSpan.class).length == 0) {
                spannable.setSpan(new LinkSpan(matcher.group()), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * 松手时点中链接则交给 handler，返回是否点中
     */
    public boolean handleTouchEvent(MotionEvent event, SpanClickHandler handler) {
        // Only a finger lift counts, so a down or move over a link is not treated as a click.
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return false;
        }
        LinkSpan span = findLinkSpan(event);
        if (span != null && handler != null) {
            handler.onSpanClick(span);
            return true;
        }
        return false;
    }

    private LinkSpan findLinkSpan(MotionEvent event) {
        Layout layout = getLayout();
        if (layout == null || !(getText() instanceof Spanned)) {
            return null;
        }
        // Converts view coordinates to layout coordinates by removing padding and adding scroll.
        // Example: a touch at x 50 with left padding 16 and no scroll gives layout x 34.
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        // A tap past the end of a line maps to the nearest offset on that line, and a tap below
        // the text maps to the last line.
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        LinkSpan[] spans = ((Spanned) getText()).getSpans(offset, offset, LinkSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a callback, the inherited touch handling runs, including normal click listeners.
        if (callback == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            callback.onCancel();
        }
        detector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture coming, so long press and tap-up can be
        // detected; it also bypasses the inherited handling.
        return true;
    }
}
