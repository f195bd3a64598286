/*
 * RecyclerView that stores a host Activity and an int id, both set by callers through setActivity
 * and setOriId. Both constructors only pass through to RecyclerView.
 */
package com.mitera.bradelia.module.completecompany.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项里带图片翻页（id 为 setOriId 所给）的列表：宿主 Activity 和图片翻页的 id 供放大查看时定位
 */
public class ItemZoomRecycleView extends RecyclerView {

    private Activity activity;
    private int oriId;

    public ItemZoomRecycleView(Context context) {
        super(context);
    }

    public ItemZoomRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setOriId(int oriId) {
        this.oriId = oriId;
    }
}
