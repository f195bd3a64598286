/*
 * Abstract LinearLayout base for resume sections with items of type T. Its three constructors
 * chain down to the styled one, and subclasses supply the item list, a maximum item count and two
 * callback hooks.
 */
package com.mitera.bradelia.module.my.activity.geek.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

public abstract class ResumeLayoutView<T> extends LinearLayout {

    public ResumeLayoutView(Context context) {
        this(context, null);
    }

    public ResumeLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResumeLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Receives the whole item list for a subclass to render, and getMaxItemCount gives that
     * subclass's cap.
     */
    protected abstract void setData(List<T> data);

    protected abstract int getMaxItemCount();

    protected abstract void setOnItemViewCallBack(ItemViewCallBack callBack);

    protected abstract void setOnAddViewCallBack(AddViewCallBack callBack);

    public interface ItemViewCallBack<T> {

    }

    public interface AddViewCallBack {

    }
}
