/*
 * Row holder for the company homepage list. It re-declares the base setters so they return this
 * subtype, which lets chained calls reach setImageUrl. setImageUrl loads a remote image into a
 * drawee view. setCollapsedText shortens long text to a line limit once the view has a measured
 * width, and reports the shortened text through CollapseCallback.
 */
package com.mitera.bradelia.company.module.homepage.ui.adapter;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.utils.StringUtils2;

/**
 * 公司主页列表的 ViewHolder：链式设置方法返回本类，另有加载网络图片和折叠长文本
 */
public class CBaseViewHolder extends BaseViewHolder {

    /**
     * Called only when truncation actually happened, so a caller can reuse the shortened text
     * instead of measuring again.
     */
    public interface CollapseCallback {
        void onCollapsed(CharSequence sequence);
    }

    public CBaseViewHolder(View view) {
        super(view);
    }

    @Override
    public CBaseViewHolder setText(int viewId, CharSequence value) {
        super.setText(viewId, value);
        return this;
    }

    @Override
    public CBaseViewHolder setGone(int viewId, boolean visible) {
        super.setGone(viewId, visible);
        return this;
    }

    @Override
    public CBaseViewHolder setVisible(int viewId, boolean visible) {
        super.setVisible(viewId, visible);
        return this;
    }

    public CBaseViewHolder setImageUrl(int viewId, String url) {
        SimpleDraweeView view = getView(viewId);
        // An unknown view id leaves the row unchanged instead of throwing, and the holder is still
        // returned for chaining.
        if (view != null) {
            view.setImageURI(StringUtils2.toUri(url));
        }
        return this;
    }

    /**
     * 超过 maxLines 行时截断，末尾接「…」和 suffix；截断结果交给 callback 缓存。
     * 宽度未知（尚未布局）时先显示全文，布局后再截断。
     */
    public void setCollapsedText(final TextView textView, final CharSequence text, final int maxLines, final String suffix, final CollapseCallback callback) {
        // The full text is shown first so the row is not blank while measurement waits for layout;
        // empty text stops here with no callback.
        textView.setText(text);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        textView.post(() -> {
            int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
            // Width is the view width minus horizontal padding; if it is still zero or less, the
            // full text stays and the callback is not called.
            if (width <= 0) {
                return;
            }
            StaticLayout layout = new StaticLayout(text, textView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
            if (layout.getLineCount() <= maxLines) {
                return;
            }
            String tail = "…" + suffix;
            // maxLines must be at least 1 because line maxLines - 1 is read. Characters are then
            // dropped from the end of the last kept line until that line plus the tail fits; e.g.
            // width 300 and tail 40 keep trimming until the line text measures 260 or less.
            int end = layout.getLineEnd(maxLines - 1);
            float tailWidth = textView.getPaint().measureText(tail);
            while (end > 0 && layout.getLineWidth(maxLines - 1) > 0
                    && textView.getPaint().measureText(text, layout.getLineStart(maxLines - 1), end) + tailWidth > width) {
                end--;
            }
            SpannableStringBuilder collapsed = new SpannableStringBuilder(text.subSequence(0, end)).append("…");
            int start = collapsed.length();
            collapsed.append(suffix);
            collapsed.setSpan(new ForegroundColorSpan(0xFF53CAC3), start, collapsed.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(collapsed);
            if (callback != null) {
                callback.onCollapsed(collapsed);
            }
        });
    }
}
