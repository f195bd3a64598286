/*
 * Lists suggested job categories in rows built in code. Each row joins the names of up to three
 * category levels, from the top level down, with " - ". An entry flagged isViewAll instead shows a
 * fixed link to the full category list. A tap on any row hands that entry's bean to the listener,
 * which decides what happens next.
 */
package com.mitera.bradelia.module.position.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.util.Scale;

import net.bradelia.api.bean.ServerJobClassSuggestBean;

import java.util.List;

/**
 * 推荐职位类别列表：每行显示"一级 - 二级 - 三级"，末行为"查看职位大类"
 */
public class BossJobClassSelectAdapter extends RecyclerView.Adapter<BossJobClassSelectAdapter.Holder> {

    /**
     * Receives the tapped bean as it is, including the isViewAll entry, so the receiver must tell
     * the two kinds apart.
     */
    public interface OnJobClassSelectListener {
        void onSelected(ServerJobClassSuggestBean bean);
    }

    private final Context context;
    private final List<ServerJobClassSuggestBean> data;
    private final OnJobClassSelectListener listener;

    public BossJobClassSelectAdapter(Context context, List<ServerJobClassSuggestBean> data, OnJobClassSelectListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // 16dp is turned into pixels for the current screen and applied as padding on all four
        // sides.
        int padding = Scale.dip2px(context, 16);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final ServerJobClassSuggestBean bean = data.get(position);
        if (bean.isViewAll) {
            holder.textView.setText("查看职位大类");
        } else {
            StringBuilder sb = new StringBuilder();
            // Levels that are null or have no name are skipped, and a separator goes in only
            // between names actually added. For example, a grandparent named A, a null parent and
            // a config named C give "A - C".
            for (LevelBean level : new LevelBean[]{bean.gParentConfig, bean.parentConfig, bean.config}) {
                if (level == null || level.name == null) continue;
                if (sb.length() > 0) sb.append(" - ");
                sb.append(level.name);
            }
            holder.textView.setText(sb.toString());
        }
        // The listener is set on every bind, because a recycled TextView still holds the click
        // handler of its previous row. A null listener makes taps do nothing.
        holder.textView.setOnClickListener(v -> {
            if (listener != null) listener.onSelected(bean);
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as no rows.
        return data == null ? 0 : data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView textView;

        Holder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
