/*
 * A frame that inflates a fixed card layout into itself and hands all binding to a
 * GeekF1CardHolder built over that layout. setData forwards a non-null bean to the holder and
 * ignores null, which leaves the last bound data on screen.
 */
package com.mitera.bradelia.module.main.views.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.viewholder.GeekF1CardHolder;

import net.bradelia.api.bean.ServerGeekCardBean;

public class GeekCardView705 extends FrameLayout {

    private Context context;

    private GeekF1CardHolder cardHolder;

    public GeekCardView705(Context context) {
        this(context, null);
    }

    public GeekCardView705(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeekCardView705(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout as a child and returns this frame. The
        // holder then searches the frame for its views.
        View cardView = LayoutInflater.from(context).inflate(R.layout.item_geek_card_v705, this);
        cardHolder = new GeekF1CardHolder(context, cardView);
    }

    public void setData(ServerGeekCardBean cardBean) {
        if (cardBean == null) return;

        cardHolder.bind(cardBean);
    }
}
