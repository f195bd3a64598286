/*
 * Renders a list of tip rows for a RecyclerView, each row being a "*" bullet beside a styled text
 * built from a ServerHlShotDescBean. setTips copies the beans into the adapter's own list.
 * onCreateViewHolder inflates item_privilege_tip, and onBindViewHolder looks up the bean by
 * position and calls buildTipText to turn its name, url and highlight ranges into spans. Tapping a
 * clickable span first reports the tip's url to the optional WebProtocolClickListener and then
 * passes that url to ProtocolHandler.
 */
package com.mitera.bradelia.business.block.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerHighlightListBean;
import net.bradelia.api.bean.ServerHlShotDescBean;

/**
 * 会员权益底部提示适配器
 */
public class PrivilegeTipsAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows and resolve colors and drawables, and also as the context given to
     * ProtocolHandler on taps.
     */
    private Activity activity;
    /**
     * Owned by the adapter and never null; setTips refills it in place rather than replacing the
     * reference.
     */
    private List<ServerHlShotDescBean> tips = new ArrayList<>();
    /**
     * Chooses between the translucent white and text_c3 colors, and between the white and black
     * helper icons.
     */
    private boolean isDarkMode;
    /**
     * Optional; when it is null, taps still reach ProtocolHandler and only the notification is
     * skipped.
     */
    private WebProtocolClickListener webProtocolClickListener;
    
    /**
     * Receives the tip's url just before the adapter hands that same url to ProtocolHandler.
     */
    public interface WebProtocolClickListener {
        void onWebProtocolClick(String url);
    }

    public PrivilegeTipsAdapter(Activity activity) {
        this.activity = activity;
    }
    
    public void setOnWebProtocolClickListener(WebProtocolClickListener listener) {
        this.webProtocolClickListener = listener;
    }

    // ============================================================
    // 静态 ViewHolder 内部类
    // ============================================================

    static class PrivilegeTipViewHolder extends RecyclerView.ViewHolder {
        MTextView dotView;
        MTextView tipView;

        /**
         * Finds the bullet and text views once per holder so every later bind reuses them.
         */
        PrivilegeTipViewHolder(View itemView) {
            super(itemView);
            this.dotView = itemView.findViewById(R.id.tv_dot);
            this.tipView = itemView.findViewById(R.id.tv_tip);
        }
    }

    // ============================================================
    // 数据更新方法
    // ============================================================

    public void setTips(List<ServerHlShotDescBean> tips) {
        // Clearing first means a null or empty argument leaves the adapter with zero items instead
        // of the old tips.
        this.tips.clear();
        if (!LList.isEmpty(tips)) {
            this.tips.addAll(tips);
        }
    }

    // ============================================================
    // RecyclerView.Adapter 标准方法
    // ============================================================

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is ignored: every row uses the same layout and holder class.
        return inflateTipViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates PrivilegeTipViewHolder
        // instances.
        bindTipViewHolder((PrivilegeTipViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(tips);
    }

    // ============================================================
    // 辅助方法
    // ============================================================

    /**
     * 创建 TipViewHolder
     * 统一管理 item_privilege_tip 布局加载、View 查找和 ViewHolder 创建
     */
    public PrivilegeTipViewHolder inflateTipViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent's layout params apply while RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.item_privilege_tip, parent, false);
        return new PrivilegeTipViewHolder(view);
    }

    /**
     * 绑定底部 Tip ViewHolder
     * 设置点样式和提示文本
     */
    public void bindTipViewHolder(PrivilegeTipViewHolder holder, int position) {
        // Nothing on the holder is changed when no bean is found for this position.
        ServerHlShotDescBean tip = getTip(position);
        if (tip != null) {
            // 设置点和文本颜色（深色模式下为 30% 不透明度的白色）
            if (isDarkMode) {
                holder.tipView.setTextColor(Color.parseColor("#4DFFFFFF"));
                holder.dotView.setTextColor(Color.parseColor("#4DFFFFFF"));
            } else {
                holder.tipView.setTextColor(ContextCompat.getColor(activity, R.color.text_c3));
                holder.dotView.setTextColor(ContextCompat.getColor(activity, R.color.text_c3));
            }
            // 设置点号
            holder.dotView.setText("*");

            // 构建带图标的文本
            holder.tipView.setText(buildTipText(tip));
            // LinkMovementMethod routes taps on the text to its ClickableSpans; without it the
            // spans are drawn but never fire.
            holder.tipView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 构建底部 Tip 文本
     * 使用 SpannableStringBuilder 为 name 字段设置高亮颜色和可点击事件
     *
     * @param tip 底部提示数据
     * @return 带高亮和点击事件的 SpannableStringBuilder
     */
    private SpannableStringBuilder buildTipText(ServerHlShotDescBean tip) {
        String name = tip.name;
        if (TextUtils.isEmpty(name)) {
            // An empty name yields null, which the TextView shows as empty text.
            return null;
        }
        String url = tip.url;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Without a url there is nothing to open, so the name is shown plain, with no icon and no
        // click.
        if (TextUtils.isEmpty(url)) {
            builder.append(name);
            return builder;
        }
        List<ServerHighlightListBean> highlightList = tip.highlightList;
        if (LList.isEmpty(highlightList)) {
            // Two spaces are appended: the first separates text from icon, the second is replaced
            // by the icon. For name "Rules" the text becomes "Rules  " of length 7, so the icon
            // and click span cover index 6 to 7.
            name = name + "  ";
            builder.append(name);
            int endIndex = name.length();
            int startIndex = endIndex - 1;
            Drawable drawable = ContextCompat.getDrawable(activity, isDarkMode ? R.mipmap.ic_helper_white : R.mipmap.ic_helper_black);
            if (drawable != null) {
                // Bounds are the drawable's intrinsic size shifted 10 px right and 5 px down,
                // leaving a small gap inside the icon's slot.
                drawable.setBounds(10, 5,10+drawable.getIntrinsicWidth(),5 + drawable.getIntrinsicHeight());
            }
            builder.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // 通知点击事件
                    if (webProtocolClickListener != null) {
                        webProtocolClickListener.onWebProtocolClick(url);
                    }
                    new ProtocolHandler(activity, url).handle();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // White, no underline and no shadow replace ClickableSpan's default link
                    // styling on the icon character.
                    ds.setColor(Color.WHITE);
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            };
            // In this branch only the icon character is clickable; the name itself stays plain
            // text.
            builder.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            builder.append(name);
            int length = highlightList.size();
            for (int i = 0; i < length; i++) {
                ServerHighlightListBean bean = highlightList.get(i);
                if (bean != null) {
                    int startIndex = bean.startIndex;
                    int endIndex = bean.endIndex;
                    // Ranges are end-exclusive indices into name and must satisfy 0 <= start < end
                    // <= length. For "See rules" (length 9), range 4..9 is styled, while 4..10 or
                    // 5..5 is skipped without error.
                    if (startIndex >= 0 && endIndex > startIndex && endIndex <= name.length()) {
                        // 设置高亮颜色
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                                ContextCompat.getColor(activity, R.color.app_green_dark));
                        // Each accepted range is colored and made clickable; overlapping ranges
                        // simply stack their spans.
                        builder.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        // 设置点击事件
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // 通知点击事件
                                if (webProtocolClickListener != null) {
                                    // Every highlighted range opens the same tip url, not a link
                                    // of its own.
                                    webProtocolClickListener.onWebProtocolClick(url);
                                }
                                // 处理协议跳转
                                new ProtocolHandler(activity, url).handle();
                            }
                        };
                        builder.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        return builder;
    }

    /**
     * 获取底部 Tip 数据
     *
     * @param position 数据索引
     * @return 底部提示数据，如果不存在返回 null
     */
    private ServerHlShotDescBean getTip(int position) {
        // Per this method's contract, a position with no entry gives null, which bindTipViewHolder
        // treats as nothing to bind.
        return LList.getElement(tips, position);
    }
}
