/*
 * Renders a feedback card for a topic feed with a text input, a close icon and a confirm button.
 * Click handlers are wired once in the holder's constructor. They read the adapter position and
 * the bound model only when tapped, so a recycled holder always acts on its current item. On
 * confirm, the text, the topic id and a callback that clears the input go to the listener.
 */
package com.mitera.bradelia.get.adapter.renderer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.BaseRenderer;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.TopicFeedModel;
import com.mitera.bradelia.views.MEditText;
import com.zalsara.lbase.util.Scale;

import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;

public class FeedbackRenderer extends BaseRenderer {

    @Override
    public boolean canBind(ListItemModel model) {
        return model instanceof TopicFeedModel;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        return createHolder(parent);
    }

    public FeedbackRenderer(Context context, FeedActionListener listener) {
        super(context, listener);
    }

    public FeedbackRenderer.Holder createHolder(@NonNull ViewGroup parent) {
        return new FeedbackRenderer.Holder(inflate(R.layout.get_item_feedback, parent, false), (FeedActionListener) getListener());
    }

    static class Holder extends AbsHolder<TopicFeedModel> {

        Holder(@NonNull View itemView, FeedActionListener listener) {
            super(itemView);
            ZPUIConstraintLayout zpuicl = itemView.findViewById(R.id.zpuicl);
            // Gives the card rounded corners and a shadow, with the dp sizes converted to pixels
            // for this screen.
            zpuicl.setRadiusAndShadow(Scale.dip2px(itemView.getContext(), 6), Scale.dip2px(itemView.getContext(), 8), .2f);

            final ImageView closeIcon = itemView.findViewById(R.id.iv_close);
            final MEditText feedbackInput = itemView.findViewById(R.id.et_feedback);
            TextView okView = itemView.findViewById(R.id.tv_ok);

            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing only reports the position; removing the card is up to the listener.
                    listener.onPositionChanged(getAdapterPosition());
                }
            });
            // Nothing is checked before the listener is called, so empty text is still passed to
            // confirmAction.
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clears the input once the feedback has been submitted
                    listener.confirmAction(feedbackInput.getTextContent(), getModel().getFeed().getTopicId(), () -> clearText(feedbackInput));
                }

                private void clearText(MEditText editText) {
                    editText.getText().clear();
                }
            });
        }
    }
}
