/*
 * Shows a single wheel of LevelBean items under an optional title. When the confirm button is
 * clicked, the item at the wheel's current position is passed to the registered selection
 * listener.
 */
package com.mitera.bradelia.views.wheelview.jobpost;

import android.view.View;
import android.widget.FrameLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.MTextView;
import com.lordera.ui.wheel.WheelView;

import java.util.List;

public class SingleColumnWheelView extends FrameLayout implements View.OnClickListener {
    /**
     * 滚轮数据最终选择时候监听类
     */
    public interface ItemSelectedListener {

        /**
         * 滚轮数据最终选择回调方法
         *
         * @param item 选中的数据
         */
        public void onItemSelected(LevelBean item);
    }

    /**
     * 滚轮数据范围变化时监听
     */
    public interface WheelChangedListener {

    }

    private WheelView wheelView;
    private MTextView titleView;
    private List<LevelBean> items;
    private WheelChangedListener wheelChangedListener;
    private ItemSelectedListener itemSelectedListener;

    protected SingleColumnWheelView() {
        super(null);
    }

    public void setOnWheelChangedListener(WheelChangedListener listener) {
        this.wheelChangedListener = listener;
    }

    public void setOnSingleWheelItemSelectedListener(ItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    /**
     * Setting a title has no effect while the title view is absent.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        // Returns early when no listener is registered, before checking which view was clicked.
        // Clicks from any view other than the confirm button are ignored.
        if (itemSelectedListener == null) return;
        if (v.getId() != R.id.iv_ok) return;
        // The wheel position indexes directly into items, so the wheel's rows must follow the
        // list's order. For example, position 2 selects the third bean.
        LevelBean item = items.get(wheelView.getCurrentItem());
        itemSelectedListener.onItemSelected(item);
    }
}
