/*
 * Renders the same bulleted tip rows in a RecyclerView, but here highlight ranges take priority
 * over the tip url when the text is built. setTips copies beans into the adapter's own list,
 * onCreateViewHolder inflates item_privilege_tip, and onBindViewHolder fetches the bean by
 * position and sets the text from buildTipText. Each highlighted range opens its own subUrl
 * through ProtocolHandler. Only a tip without highlights falls back to a trailing helper icon that
 * opens the tip url, and there is no listener hook: taps go straight to ProtocolHandler.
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
public class PrivilegeTipsAdapter2 extends RecyclerView.Adapter {

    /**
     * Context for inflation, resource lookups and every ProtocolHandler created by a tap.
     */
    private Activity activity;
    /**
     * Adapter-owned backing list, never null; setTips refills it in place.
     */
    private List<ServerHlShotDescBean> tips = new ArrayList<>();
    /**
     * Selects the translucent white or text_c3 color and the white or black helper icon.
     */
    private boolean isDarkMode;

    public PrivilegeTipsAdapter2(Activity activity) {
        this.activity = activity;
    }


    // ============================================================
    // 静态 ViewHolder 内部类
    // ============================================================

    static class PrivilegeTipViewHolder extends RecyclerView.ViewHolder {
        MTextView dotView;
        MTextView tipView;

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
        // A null or empty argument empties the list, so stale tips are not kept.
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
        // viewType is not used; all rows share one layout.
        return inflateTipViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so the cast matches.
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
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.item_privilege_tip, parent, false);
        return new PrivilegeTipViewHolder(view);
    }

    /**
     * 绑定底部 Tip ViewHolder
     * 设置点样式和提示文本
     */
    public void bindTipViewHolder(PrivilegeTipViewHolder holder, int position) {
        // Binding happens only when a bean exists at this position.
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
            // Required so that taps on the ClickableSpans in the text are delivered.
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
            // No name means no text at all, and the TextView shows empty.
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String url = tip.url;
        List<ServerHighlightListBean> highlightList = tip.highlightList;
        // Highlights win even when url is set: this branch never reads url and adds no icon.
        if (!LList.isEmpty(highlightList)) {
            builder.append(name);
            int length = highlightList.size();
            for (int i = 0; i < length; i++) {
                ServerHighlightListBean bean = highlightList.get(i);
                if (bean == null) {
                    continue;
                }
                int startIndex = bean.startIndex;
                int endIndex = bean.endIndex;
                // Indices are end-exclusive into name. For a name of length 8, range 2..8 passes,
                // while 2..9 or a negative start is skipped.
                if (startIndex >= 0 && endIndex > startIndex && endIndex <= name.length()) {
                    // 设置高亮颜色
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                            ContextCompat.getColor(activity, R.color.app_green_dark));
                    builder.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    // 设置点击事件
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        // Each range opens the subUrl of its own highlight bean, so different
                        // ranges in one tip can lead to different places.
                        @Override
                        public void onClick(@NonNull View widget) {
                            // 处理协议跳转
                            new ProtocolHandler(activity, bean.subUrl).handle();
                        }
                    };
                    builder.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        } else {
            // With neither highlights nor url, the name falls through to plain text.
            if (!TextUtils.isEmpty(url)) {
                // Two spaces follow the name: for "Help" the text becomes "Help  " (length 6), and
                // the icon slot is index 5 to 6.
                name = name + "  ";
                builder.append(name);
                int endIndex = name.length();
                int startIndex = endIndex - 1;
                Drawable drawable = ContextCompat.getDrawable(activity, isDarkMode ? R.mipmap.ic_helper_white : R.mipmap.ic_helper_black);
                if (drawable != null) {
                    // Intrinsic size offset 10 px right and 5 px down; the image span is set only
                    // when the drawable resolved, otherwise the slot stays a plain space.
                    drawable.setBounds(10, 5,10+drawable.getIntrinsicWidth(),5 + drawable.getIntrinsicHeight());
                    builder.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // The click span covers the icon slot even when no drawable was found.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // 处理协议跳转
                        new ProtocolHandler(activity, url).handle();
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // White, underline off and shadow cleared replace ClickableSpan's default
                        // link look.
                        ds.setColor(Color.WHITE);
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                };
                builder.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                builder.append(name);
            }
        }
        // Null only for an empty name; otherwise the builder holds at least the name.
        return builder;
    }

    /**
     * 获取底部 Tip 数据
     *
     * @param position 数据索引
     * @return 底部提示数据，如果不存在返回 null
     */
    private ServerHlShotDescBean getTip(int position) {
        return LList.getElement(tips, position);
    }
}
