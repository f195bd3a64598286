package com.mitera.bradelia.module.main.views.card;

import android.content.Context;
import android.util.AttributeSet;

import com.mitera.bradelia.module.main.listener.OnImproperListener;

import net.bradelia.api.bean.ServerJobCardBean;

/**
 * 列表中的职位卡片：JobCardView2 的卡片，点击时把职位交给 OnImproperListener
 */
public class JobCardView extends JobCardView2 {

    private OnImproperListener onImproperListener;
    private ServerJobCardBean item;

    public JobCardView(Context context) {
        this(context, null);
    }

    public JobCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnImproperListener(OnImproperListener listener) {
        onImproperListener = listener;
        setOnClickListener(listener == null ? null : v -> {
            if (item != null) {
                onImproperListener.onJobCardClick(item);
            }
        });
    }

    /**
     * 公司主页热招职位的卡片布局
     */
    public void init() {
        inflateLayout(0);
    }

    /**
     * 数据设置后重新布局
     */
    public void refresh() {
        requestLayout();
    }

    @Override
    public void setF1ListItem(ServerJobCardBean data) {
        item = data;
        super.setF1ListItem(data);
    }
}
