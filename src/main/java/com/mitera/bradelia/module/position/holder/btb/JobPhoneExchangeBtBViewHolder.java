/*
 * Shows the phone-exchange tip text in a list row and wires its open button to a listener handed
 * in by the caller, replacing whatever listener an earlier bind set on the recycled button.
 */
package com.mitera.bradelia.module.position.holder.btb;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.detail.JobPhoneExchangeInfo;
import com.mitera.bradelia.views.MTextView;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class JobPhoneExchangeBtBViewHolder extends RecyclerView.ViewHolder {
    private MTextView tipText;
    private ZPUIRoundButton openExchangeButton;

    public JobPhoneExchangeBtBViewHolder(View view) {
        super(view);
        tipText = (MTextView) view.findViewById(R.id.tv_phone_exchange_desc);
        openExchangeButton = (ZPUIRoundButton) view.findViewById(R.id.btn_open_phone_exchange);
    }

    public void bind(JobPhoneExchangeInfo info, View.OnClickListener openListener) {
        tipText.setText(info.openPhoneExchangeTipsText);
        openExchangeButton.setOnClickListener(openListener);
    }
}
