/*
 * Renders a clickable row showing an avatar image and a name for HeadIconItemModel items. canBind
 * accepts only that model type. The holder loads data.headUrl into the image view and forwards any
 * tap on the row to BossProfileListener.onHeadIconClick.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.BaseRenderer;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.module.boss.listener.BossProfileListener;
import com.mitera.bradelia.module.boss.entity.HeadIconItemModel;
import com.mitera.bradelia.views.MTextView;

public class HomeHeadIconRenderer extends BaseRenderer {


    public HomeHeadIconRenderer(Context context, BossProfileListener listener) {
        super(context, listener);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    public AbsHolder<HeadIconItemModel> createHolder(ViewGroup parent) {
        // The view is inflated without attaching it, because RecyclerView adds the item view to
        // the parent itself.
        return new Holder(inflate(R.layout.item_home_head_icon, parent, false));
    }

    @Override
    public boolean canBind(ListItemModel item) {
        return item instanceof HeadIconItemModel;
    }

    private class Holder extends AbsHolder<HeadIconItemModel> {
        private SimpleDraweeView avatarView;
        private final MTextView titleText;

        public Holder(View itemView) {
            super(itemView);
            // The click handler is on the whole item view. It casts the base listener to
            // BossProfileListener, so this renderer must be built with that listener type, as its
            // constructor requires.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BossProfileListener) getListener()).onHeadIconClick();
                }
            });
            avatarView = itemView.findViewById(R.id.iv_avatar);
            titleText = itemView.findViewById(R.id.title);
        }

        @Override
        public void bind(HeadIconItemModel data) {
            super.bind(data);
            // The image URI and the name are set on every bind, so a recycled row replaces the
            // previous user's avatar and name.
            avatarView.setImageURI(data.headUrl);
            titleText.setText(data.name);
        }
    }
}
