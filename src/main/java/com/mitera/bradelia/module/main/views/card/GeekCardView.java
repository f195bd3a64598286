package com.mitera.bradelia.module.main.views.card;

import android.content.Context;
import android.util.AttributeSet;

import net.bradelia.api.bean.ServerGeekCardBean;

/**
 * 牛人卡片：F1/F2 列表都用 GeekCardView705 的卡片样式展示
 */
public class GeekCardView extends GeekCardView705 {

    public GeekCardView(Context context) {
        this(context, null);
    }

    public GeekCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
