/*
 * Footer view that inflates its layout straight into this LinearLayout when built and keeps a
 * reference to the position text view inside it.
 */
package com.mitera.bradelia.get.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.get.GetResources;

public class GetConfirmPositionFootView extends LinearLayout {

    private TextView positionTv;
    public GetConfirmPositionFootView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Because this view is passed as root, the layout is attached here and the returned view
        // is this LinearLayout.
        View view = inflater.inflate(GetResources.LayoutRes.get_view_position_footer, this);
        positionTv = view.findViewById(GetResources.IdRes.get_position_tv);
    }

}
