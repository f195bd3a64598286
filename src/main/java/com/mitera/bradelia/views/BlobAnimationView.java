/*
 * A LinearLayout with no custom drawing or layout of its own. The two shorter constructors
 * delegate to the three-argument one with null attributes and style 0. setCallBack stores a
 * BlobCallBack, an interface that declares no methods.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BlobAnimationView extends LinearLayout {
    private BlobCallBack callBack;

    public BlobAnimationView(Context context) {
        this(context, null);
    }

    public BlobAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }


    public BlobAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallBack(BlobCallBack callBack) {
        this.callBack = callBack;
    }

    public interface BlobCallBack {

    }
}
