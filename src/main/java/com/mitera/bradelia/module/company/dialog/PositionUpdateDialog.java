/*
 * Shows a bottom sheet with one row per banner item, showing job name and salary. Tapping a row
 * logs an analytics event, closes the sheet and hands the item's url to ProtocolHandler; the close
 * icon only closes the sheet.
 */
package com.mitera.bradelia.module.company.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;

import java.util.List;

import net.bradelia.api.ItemBannerBean;

public class PositionUpdateDialog {
    private Context context;
    private List<ItemBannerBean> items;
    private BottomViewDialog dialog;

    public PositionUpdateDialog(Context context) {
        this.context = context;
    }

    /**
     * Must be called before show, which iterates this list directly.
     */
    public void setItems(List<ItemBannerBean> items) {
        this.items = items;
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_position_update_dialog, null);
        LinearLayout mContainer = (LinearLayout) view.findViewById(R.id.mContainer);
        ImageView mClose = (ImageView) view.findViewById(R.id.mClose);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        for (final ItemBannerBean itemBean : items) {
            // Null entries are skipped and get no row.
            if (itemBean == null) continue;
            mContainer.addView(createItemView(itemBean));
        }
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, view);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    private View createItemView(final ItemBannerBean itemBean) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_position_update_dialog_item, null);
        MTextView mName = (MTextView) view.findViewById(R.id.mName);
        MTextView mSalary = (MTextView) view.findViewById(R.id.mSalary);
        mName.setText(itemBean.jobName);
        mSalary.setText(itemBean.salary);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is recorded first, then the sheet closes, and only then is the item's
                // url handled, so whatever the url opens is not covered by the sheet.
                AnalyticsTracker.create().setAction("emergency-top-card-choose-position").put("", String.valueOf(itemBean.jobName)).save();
                dismissDialog();
                new ProtocolHandler(context, itemBean.url).handle();
            }
        });
        return view;
    }

    /**
     * The field is not cleared, so repeated calls dismiss the same dialog instance.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
