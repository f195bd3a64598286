/*
 * Renders an editable text row for an InputTextItemModel, showing the subtitle, the title and a
 * hint. canBind accepts only that model type. A tap on the title area reports the item's type to
 * BossProfileListener.onInputTextClick, and the edit icon is shown only for editable items.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.BaseRenderer;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.module.boss.listener.BossProfileListener;
import com.mitera.bradelia.module.boss.entity.InputTextItemModel;
import com.mitera.bradelia.views.MTextView;

public class HomeInputTextRenderer extends BaseRenderer {


    public HomeInputTextRenderer(Context context, BossProfileListener listener) {
        super(context, listener);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    /**
     * The view is inflated unattached, because RecyclerView attaches the item view itself.
     */
    public AbsHolder<InputTextItemModel> createHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.item_home_input_text, parent, false));
    }

    @Override
    public boolean canBind(ListItemModel item) {
        return item instanceof InputTextItemModel;
    }

    private class Holder extends AbsHolder<InputTextItemModel> {

        private final MTextView subTitleText;
        private final MTextView titleText;
        private LinearLayout titleLayout;
        private final ImageView editIcon;

        public Holder(View itemView) {
            super(itemView);
            subTitleText = itemView.findViewById(R.id.title_sub_tv_text);
            titleText = itemView.findViewById(R.id.title);
            titleLayout = itemView.findViewById(R.id.title_ll);
            editIcon = itemView.findViewById(R.id.iv_title);
        }

        @Override
        public void bind(InputTextItemModel item) {
            super.bind(item);
            // Subtitle, title and hint are set on every bind, so a recycled row shows the new
            // item's text. The hint appears only when the title is empty.
            subTitleText.setText(item.subTitle);
            titleText.setText(item.title);
            titleText.setHint(item.hint);
            // The click handler is replaced on each bind so that it captures the type of the item
            // just bound. A handler set in the constructor would have no item to read. The handler
            // fires whether or not the item is editable.
            titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BossProfileListener) getListener()).onInputTextClick(item.type);
                }
            });
            // editable only controls the edit icon; it does not block the click above.
            editIcon.setVisibility(item.editable ? View.VISIBLE : View.GONE);
        }
    }
}
