/*
 * Renders a guide card whose three question prompts rotate in a ViewFlipper and whose button
 * starts posting a question. Views are looked up once in the holder's constructor. Each bind then
 * sets the prompt text, restarts the flipping and attaches a click handler that builds a
 * PostViewDialog for the guide's lid and logs "get-ask-publish-click".
 */
package com.mitera.bradelia.get.adapter.renderer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.BaseRenderer;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.PostViewDialog;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.QuestionGuideModel;
import com.mitera.bradelia.views.MTextView;

import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class GuidePostRenderer extends BaseRenderer {

    @Override
    public boolean canBind(ListItemModel model) {
        return model instanceof QuestionGuideModel;
    }
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        return createHolder(parent);
    }

    public GuidePostRenderer(Context context, FeedActionListener listener) {
        super(context, listener);
    }

    public GuidePostRenderer.Holder createHolder(@NonNull ViewGroup parent) {
        return new GuidePostRenderer.Holder(inflate(R.layout.get_item_renderer_guide, parent, false), (FeedActionListener) getListener());
    }

    /**
     * Fields are package-visible and assigned only in the constructor.
     */
    static class Holder extends AbsHolder<QuestionGuideModel> {
        ViewFlipper infoFlipper;
        ImageView iconView;
        MTextView titleView;
        ImageView secondIconView;
        ZPUIRoundButton emptyButton;
        MTextView info0View;
        MTextView info1View;
        MTextView info2View;


        Holder(@NonNull View itemView, final FeedActionListener listener) {
            super(itemView);
            // The views are looked up only when the inflated root is a ConstraintLayout.
            if (itemView instanceof ConstraintLayout){
                iconView = itemView.findViewById(R.id.get_renderer_guide_icon);
                titleView = itemView.findViewById(R.id.get_renderer_guide_title);
                secondIconView = itemView.findViewById(R.id.get_renderer_guide_icon1);
                emptyButton = itemView.findViewById(R.id.get_empty_button);
                infoFlipper = itemView.findViewById(R.id.get_renderer_guide_info_flip);
                info0View = itemView.findViewById(R.id.get_renderer_guide_info0);
                info1View = itemView.findViewById(R.id.get_renderer_guide_info1);
                info2View = itemView.findViewById(R.id.get_renderer_guide_info2);
            }
        }

        @Override
        public void bind(final QuestionGuideModel model) {
            super.bind(model);
            // With a null model or guide only super.bind runs, so the text and click handler set
            // by an earlier bind stay in place.
            if( model !=null && model.guide !=null){
                List<MTextView> infoViews = new ArrayList<>();
                info0View.setText(model.guide.getQuestionChoose());
                info1View.setText(model.guide.getQuestionNormal());
                info2View.setText(model.guide.getQuestionPeer());
                // Flipping is started again on every bind for the three prompt views filled in
                // just above.
                infoFlipper.startFlipping();
                emptyButton.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // The dialog is built from the context at tap time and gets the guide's
                        // lid and source type 7. Any exception is swallowed, and if the dialog
                        // setup throws, the analytics event is skipped.
                        try {
                            PostViewDialog postViewDialog = new PostViewDialog(getContext());
                            postViewDialog.setLid(model.guide.getLid());
                            postViewDialog.setSourceType(7);
                            AnalyticsTracker.create().setAction("get-ask-publish-click")
                                    .put("p", "explore")
                                    .put("p4", model.guide.getLid())
                                    .send();
                        }catch (Exception e){

                        }
                    }
                });
            }

        }
    }
}
