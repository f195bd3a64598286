package com.mitera.bradelia.module.main.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.main.entity.BarItem;

/**
 * 动态底部 bar 按钮的基类：按 getLayoutResId 加载布局，绑定标题与描述，点击打开 clickUrl
 */
public abstract class BarItemHolder implements BindableHolder<BarItem> {
    protected final View itemView;
    protected final TextView titleView;
    protected final TextView descView;
    private BarItem entity;

    protected BarItemHolder(ViewGroup parent) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), parent, false);
        titleView = itemView.findViewById(R.id.tv_bar_title);
        descView = itemView.findViewById(R.id.tv_bar_desc);
        itemView.setOnClickListener(v -> {
            if (entity != null) {
                onItemClick(v, entity);
            }
        });
    }

    @Override
    public void bind(BarItem entity) {
        this.entity = entity;
        titleView.setText(entity.title);
        descView.setText(entity.subTitle);
        descView.setVisibility(TextUtils.isEmpty(entity.subTitle) ? View.GONE : View.VISIBLE);
    }

    protected void onItemClick(View v, BarItem entity) {
        if (!TextUtils.isEmpty(entity.clickUrl)) {
            new ProtocolHandler(v.getContext(), entity.clickUrl).handle();
        }
    }

    protected abstract int getLayoutResId();

    @Override
    public View getView() {
        return itemView;
    }
}
