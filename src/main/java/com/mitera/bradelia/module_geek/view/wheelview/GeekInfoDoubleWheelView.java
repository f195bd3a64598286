/*
 * Inflates a two-wheel layout into this horizontal LinearLayout and forwards each wheel's changing
 * events to at most one replaceable listener per side. The constructor gives each wheel a single
 * forwarding listener. The setters only swap its target, so setting again replaces the earlier
 * listener and setting null silences that side. Callers fill and position the wheels through the
 * getters.
 */
package com.mitera.bradelia.module_geek.view.wheelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lordera.ui.wheel.OnWheelChangedListener;
import com.lordera.ui.wheel.WheelView;
import com.mitera.bradelia.R;

/**
 * 左右两列滚轮；每列只保留最后设置的一个变化监听
 */
public class GeekInfoDoubleWheelView extends LinearLayout {

    private final WheelView leftWheelView;
    private final WheelView rightWheelView;
    private OnWheelChangedListener leftListener;
    private OnWheelChangedListener rightListener;

    public GeekInfoDoubleWheelView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // attachToRoot is true, so the inflated views become children of this view; the layout
        // must define wv_left and wv_right or the lookups below return null.
        LayoutInflater.from(context).inflate(R.layout.geek_view_double_wheel, this, true);
        leftWheelView = findViewById(R.id.wv_left);
        rightWheelView = findViewById(R.id.wv_right);
        leftWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (leftListener != null) leftListener.onChanged(wheel, oldValue, newValue);
            }
        });
        rightWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (rightListener != null) rightListener.onChanged(wheel, oldValue, newValue);
            }
        });
    }

    public WheelView getLeftWheelView() {
        return leftWheelView;
    }

    public WheelView getRightWheelView() {
        return rightWheelView;
    }

    public void setLeftWheelChangedListener(OnWheelChangedListener listener) {
        leftListener = listener;
    }

    public void setRightWheelChangedListener(OnWheelChangedListener listener) {
        rightListener = listener;
    }
}
