/*
 * Binds the overview cards, one per profile section chosen by entity.type 1 to 4; any other type
 * only records the entity tag. A completed card of type 1, 2 or 3 gets its section colour, icon,
 * white title and "complete" label. This happens either at once or, when needAnim is set, after a
 * 500 ms delay through animateCard, which also moves the card to the centre of its parent with a
 * transition. The entity stored as a tag on the item view at bind time lets a delayed animation
 * tell whether the holder still shows that entity. Type 4 keeps the plain background and never
 * animates.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.provider;

import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.transition.TransitionManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.base.BaseItemAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionOverviewEntity;
import com.mitera.bradelia.views.MTextView;

public class OverviewProvider extends BaseItemAdapter<GeekCompletionOverviewEntity, BaseViewHolder> {
    /**
     * Static and created on the thread that loads the class. Posted animations run after 500 ms
     * and do nothing if the holder has been rebound to another item.
     */
    private static Handler handler = new Handler();
    /**
     * animSet is shared by every card this provider binds. clone refills it from the live layout
     * before each use, so no constraints carry over from an earlier animation.
     */
    private ConstraintSet normalSet = new ConstraintSet();
    private ConstraintSet animSet = new ConstraintSet();

    @Override
    public int getLayoutId() {
        return R.layout.geek_item_completion_overview;
    }

    @Override
    public int getViewType() {
        return 89;
    }

    @Override
    public void convert(final BaseViewHolder holder, final GeekCompletionOverviewEntity entity, int position) {
        // The tag is set before the null check, so a null bind still replaces it and any animation
        // pending for the previous entity returns early.
        holder.itemView.setTag(R.id.cl_card, entity);
        if (entity == null) {
            return;
        }
        ConstraintLayout clCard = holder.getView(R.id.cl_card);
        MTextView tvComplete = (MTextView) holder.getView(R.id.tv_complete);
        MTextView tvTitle = (MTextView) holder.getView(R.id.tv_title);
        ImageView ivIcon = holder.getView(R.id.iv_icon);

        if (entity.type == 1) {
            tvTitle.setText("工作经历");
            if (entity.complete) {
                // With needAnim, the completed look is applied only by animateCard after the
                // delay; nothing on the card is changed at bind time.
                if (entity.needAnim) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animateCard(holder, entity);
                        }
                    }, 500);
                } else {
                    clCard.setBackgroundResource(R.drawable.geek_bg_overview_blue);
                    tvComplete.setVisibility(View.VISIBLE);
                    tvTitle.setTextColor(ContextCompat.getColor(context, R.color.app_white));
                    ivIcon.setVisibility(View.VISIBLE);
                    ivIcon.setBackgroundResource(R.drawable.geek_ic_overview_work);
                }
            } else {
                // Incomplete cards reset the background, the "complete" label and the title
                // colour. The icon is hidden as well.
                clCard.setBackgroundResource(R.drawable.geek_bg_overview_normal);
                tvComplete.setVisibility(View.GONE);
                ivIcon.setVisibility(View.GONE);
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
            }
        } else if (entity.type == 2) {
            tvTitle.setText("教育经历");
            if (entity.complete) {
                if (entity.needAnim) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animateCard(holder, entity);
                        }
                    }, 500);
                } else {
                    clCard.setBackgroundResource(R.drawable.geek_bg_overview_orange);
                    tvComplete.setVisibility(View.VISIBLE);
                    tvTitle.setTextColor(ContextCompat.getColor(context, R.color.app_white));
                    ivIcon.setVisibility(View.VISIBLE);
                    ivIcon.setBackgroundResource(R.drawable.geek_ic_overview_edu);
                }
            } else {
                clCard.setBackgroundResource(R.drawable.geek_bg_overview_normal);
                tvComplete.setVisibility(View.GONE);
                ivIcon.setVisibility(View.GONE);
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
            }
        } else if (entity.type == 3) {
            tvTitle.setText("求职期望");
            if (entity.complete) {
                if (entity.needAnim) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animateCard(holder, entity);
                        }
                    }, 500);
                } else {
                    clCard.setBackgroundResource(R.drawable.geek_bg_overview_green);
                    tvComplete.setVisibility(View.VISIBLE);
                    tvTitle.setTextColor(ContextCompat.getColor(context, R.color.app_white));
                    ivIcon.setVisibility(View.VISIBLE);
                    ivIcon.setBackgroundResource(R.drawable.geek_ic_overview_expect);
                }
            } else {
                clCard.setBackgroundResource(R.drawable.geek_bg_overview_normal);
                tvComplete.setVisibility(View.GONE);
                ivIcon.setVisibility(View.GONE);
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
            }
        } else if (entity.type == 4) {
            tvTitle.setText("个人优势");
            // Section 4 sets the background and hides the icon before checking completion, so only
            // the label and the title colour depend on it.
            clCard.setBackgroundResource(R.drawable.geek_bg_overview_normal);
            ivIcon.setVisibility(View.GONE);
            if (entity.complete) {
                tvComplete.setVisibility(View.VISIBLE);
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.app_white));
            } else {
                tvComplete.setVisibility(View.GONE);
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.text_c3));
            }
        }
    }

    private void animateCard(BaseViewHolder holder, GeekCompletionOverviewEntity entity) {
        // Compares by reference with the tag set in convert. If the holder has since been bound to
        // another entity, or to null, nothing is changed.
        if (holder.itemView.getTag(R.id.cl_card) != entity) {
            return;
        }
        ConstraintLayout rootCl = holder.getView(R.id.cl_parent);
        ConstraintLayout clCard = holder.getView(R.id.cl_card);
        MTextView tvComplete = (MTextView) holder.getView(R.id.tv_complete);
        MTextView tvTitle = (MTextView) holder.getView(R.id.tv_title);
        ImageView ivIcon = holder.getView(R.id.iv_icon);

        // center the card in its parent with a transition
        animSet.clone(rootCl);
        // beginDelayedTransition has to come before applyTo so the constraint changes below
        // animate instead of jumping.
        TransitionManager.beginDelayedTransition(rootCl);
        int cardId = clCard.getId();
        // Connecting all four sides of the card to cl_parent pins it between them, and the 0.5
        // horizontal bias centres it from left to right.
        animSet.connect(cardId, ConstraintSet.TOP, R.id.cl_parent, ConstraintSet.TOP);
        animSet.connect(cardId, ConstraintSet.LEFT, R.id.cl_parent, ConstraintSet.LEFT);
        animSet.connect(cardId, ConstraintSet.RIGHT, R.id.cl_parent, ConstraintSet.RIGHT);
        animSet.connect(cardId, ConstraintSet.BOTTOM, R.id.cl_parent, ConstraintSet.BOTTOM);
        animSet.setHorizontalBias(cardId, 0.5f);

        animSet.applyTo(rootCl);

        // Uses the same colour and icon per type as the non-animated completed branch in convert.
        // Type 4 does not reach here, because convert schedules animations only for types 1 to 3.
        if (entity.type == 1) {
            clCard.setBackgroundResource(R.drawable.geek_bg_overview_blue);
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setBackgroundResource(R.drawable.geek_ic_overview_work);
        } else if (entity.type == 2) {
            clCard.setBackgroundResource(R.drawable.geek_bg_overview_orange);
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setBackgroundResource(R.drawable.geek_ic_overview_edu);
        } else if (entity.type == 3) {
            clCard.setBackgroundResource(R.drawable.geek_bg_overview_green);
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setBackgroundResource(R.drawable.geek_ic_overview_expect);
        }

        tvComplete.setVisibility(View.VISIBLE);
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.app_white));

        // Unlike the non-animated path, the animation also enlarges the title, to 24 dip.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
    }

}
