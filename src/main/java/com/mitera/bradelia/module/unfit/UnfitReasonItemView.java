/*
 * Wraps one inflated row that shows a reply's title and content, exposed through getView() so a
 * caller can place it in its own layout.
 */
package com.mitera.bradelia.module.unfit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.ServerResponseReplayBean;

public class UnfitReasonItemView {
    private final View rootView;
    private final MTextView typeView;
    private final MTextView contentView;

    public UnfitReasonItemView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_unfit_item, null);
        typeView = (MTextView) rootView.findViewById(R.id.tv_type);
        contentView = (MTextView) rootView.findViewById(R.id.tv_content);
    }

    /**
     * Can be called again to rebind the same row. The listener fires on a tap anywhere on the row.
     */
    public void bind(ServerResponseReplayBean bean, View.OnClickListener listener) {
        typeView.setText(bean.title);
        contentView.setText(bean.content);
        rootView.setOnClickListener(listener);
    }

    public View getView() {
        return rootView;
    }
}
