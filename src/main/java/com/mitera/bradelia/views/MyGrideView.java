/*
 * GridView that measures all rows so it can sit inside a scrolling parent, and passes item clicks
 * and long clicks to a PanItemListener. Only items that are PanItemBean reach the listener; other
 * items are ignored.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.mitera.bradelia.module.contacts.entity.PanItemBean;
import com.mitera.bradelia.views.chat.PanItemListener;

/**
 * 不滚动、按内容撑开高度的 GridView；条目为 PanItemBean 时把点击和长按交给 PanItemListener
 */
public class MyGrideView extends GridView {

    public MyGrideView(Context context) {
        super(context);
    }

    public MyGrideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGrideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large value makes every row count toward the height. The shift keeps
        // the value clear of MeasureSpec's mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void setOnHandlerBulletCallback(final PanItemListener callback) {
        // A null callback removes both listeners.
        if (callback == null) {
            setOnItemClickListener(null);
            setOnItemLongClickListener(null);
            return;
        }
        setOnItemClickListener((parent, view, position, id) -> {
            // The item comes from the adapter through getItemAtPosition, so the type check applies
            // to whatever the adapter holds.
            Object item = parent.getItemAtPosition(position);
            if (item instanceof PanItemBean) callback.onPanItemClick((PanItemBean) item);
        });
        setOnItemLongClickListener((parent, view, position, id) -> {
            Object item = parent.getItemAtPosition(position);
            if (item instanceof PanItemBean) {
                callback.onPanItemLongClick((PanItemBean) item);
                return true;
            }
            // For items that are not PanItemBean the long press is reported as not consumed.
            return false;
        });
    }
}
