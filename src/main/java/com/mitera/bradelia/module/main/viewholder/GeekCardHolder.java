/*
 * Binds a candidate card and the extra card beneath it in one of three ways. One wires the extra
 * card's virtual call button to a listener, one shows only the action date as extra text, and one
 * fills the main card alone. All three call setData on the main card, but only the first two touch
 * the extra card.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.listener.GeekCardClickListener;
import com.mitera.bradelia.module.main.views.card.ExtraCardView;
import com.mitera.bradelia.module.main.views.card.GeekCardView;

import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.api.bean.ServerHighlightDescBean;

public class GeekCardHolder {

    private GeekCardView geekCardView;
    private ExtraCardView extraCardView;
    private final AppCompatCheckBox checkBox;

    public GeekCardHolder(View itemView) {
        geekCardView = itemView.findViewById(R.id.geek_card_view);
        extraCardView =  itemView.findViewById(R.id.extra_card_view);
        checkBox = itemView.findViewById(R.id.geek_card_v710_checkbox);
    }

    public void bindWithCallback(final ServerGeekCardBean bean, final GeekCardClickListener listener) {
        geekCardView.setData(bean);
        // Passes the interaction text and the direct call flag to the extra card.
        extraCardView.bindData(bean.interactDesc, bean.canUseDirectCall);
        // The click listener is replaced on every bind, so a tap reports the bean of the latest
        // bind.
        extraCardView.virtualCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener a tap does nothing.
                if (listener != null) {
                    listener.onVirtualCallClick(bean);
                }
            }
        });
    }

    public void bindData(ServerGeekCardBean bean) {
        geekCardView.setData(bean);

        ServerHighlightDescBean highlightDesc = null;
        // An empty action date passes null to the extra card instead of a highlight object.
        if (!TextUtils.isEmpty(bean.actionDateDesc)) {
            highlightDesc = new ServerHighlightDescBean();
            highlightDesc.content = bean.actionDateDesc;
        }
        extraCardView.setData(highlightDesc);
    }

    public void bindF1Card(ServerGeekCardBean bean) {
        // The extra card is not touched here, so it keeps whatever an earlier bind set.
        geekCardView.setData(bean);
    }
}
