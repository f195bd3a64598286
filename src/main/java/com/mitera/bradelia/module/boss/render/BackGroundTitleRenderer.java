/*
 * Shows the title block of the boss profile. bind loads the model's backgroundUrl into a Fresco
 * SimpleDraweeView and wires the upload button to the BossProfileListener's onUploadClick. Each
 * Holder looks up its two views once when it is constructed and reuses them on every bind, and
 * canBind limits the renderer to BackgroundTitleItemModel items.
 */
package com.mitera.bradelia.module.boss.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.BaseRenderer;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.module.boss.listener.BossProfileListener;
import com.mitera.bradelia.module.boss.entity.BackgroundTitleItemModel;

public class BackGroundTitleRenderer extends BaseRenderer<BackgroundTitleItemModel, AbsHolder<BackgroundTitleItemModel>, BossProfileListener> {
    public BackGroundTitleRenderer(Context context, BossProfileListener listener) {
        super(context, listener);
    }

    @Override
    public AbsHolder<BackgroundTitleItemModel> createViewHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.item_background, parent, false));
    }

    @Override
    public boolean canBind(ListItemModel item) {
        return item instanceof BackgroundTitleItemModel;
    }

    private class Holder extends AbsHolder<BackgroundTitleItemModel> {
        private SimpleDraweeView backgroundImage;
        private final TextView uploadButton;

        public Holder(View itemView) {
            super(itemView);

            backgroundImage = itemView.findViewById(R.id.bossProfileBackgroundImage);
            uploadButton = itemView.findViewById(R.id.upload_occupational_photo_tv);
        }

        @Override
        public void bind(BackgroundTitleItemModel data) {
            super.bind(data);

            // Passing a String to setImageURI hands the address to Fresco, which loads the image
            // asynchronously into the view.
            backgroundImage.setImageURI(data.backgroundUrl);

            // The listener is replaced on every bind, so a recycled holder keeps only one handler.
            // The handler reads nothing from data and calls whatever listener the renderer holds
            // at click time.
            uploadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BackGroundTitleRenderer.this.getListener().onUploadClick();
                }
            });
        }
    }
}
