/*
 * Renders a feed item as a multiple-choice question, with one round button per option of the feed.
 * The checked state lives on the option beans, so a rebind redraws earlier answers. A tap runs a
 * fixed sequence: it is ignored once every right option is checked, otherwise wrong picks are
 * cleared when a right option is chosen, the tapped option flips, every button is restyled, and a
 * verdict toast plus a "get-choose-done" event follow. Both color and verdict come from isRight,
 * which counts only getIsRight() == 1 as correct.
 */
package com.mitera.bradelia.get.adapter.renderer;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.ImageFeedModel;
import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;

import java.util.List;

import zpui.lib.ui.shadow.roundwidget.ShadowBackground;
import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class ChoiceRenderer extends GetFeedRenderer {

    @Override
    public boolean canBind(ListItemModel model) {
        return model instanceof ImageFeedModel;
    }

    /**
     * Extends the image holder, so super.bind fills the shared image-feed views first. optionList
     * is replaced on each bind and read by every click handler.
     */
    public static class ChoiceHolder extends ImageRenderer.ImageHolder<ImageFeedModel> {

        private List<GetFeed.OptionBean> optionList;
        private LinearLayout choiceContainer;
        private MTextView linkView2;

        ChoiceHolder(View itemView, FeedActionListener listener) {
            super(itemView, listener);
            choiceContainer = (LinearLayout) itemView.findViewById(R.id.ll_choice);
            linkView2 = (MTextView) itemView.findViewById(R.id.tv_link);
        }

        @Override
        public void bind(ImageFeedModel model) {
            super.bind(model);
            GetFeed feed = model.getFeed();
            String linkText = feed.getLinkText();
            final String linkUrl = feed.getLinkUrl();
            // Both link text and URL must be non-empty before a tap handler is attached.
            if (LText.empty(linkText) || LText.empty(linkUrl)) {
                linkView2.setVisibility(View.GONE);
            } else {
                linkView2.setVisibility(View.GONE);
                linkView2.setText(linkText);
                linkView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL is captured at bind time, and ProtocolHandler is built only when
                        // the view is tapped.
                        ProtocolHandler protocolHandler = new ProtocolHandler(getContext(), linkUrl);
                        protocolHandler.handle();
                    }
                });
            }

            // Holders are recycled, so without this clear the previous item's buttons would stay
            // in front of the new ones.
            choiceContainer.removeAllViews();
            optionList = feed.getOptionList();
            addOptionButtons();
        }

        private void addOptionButtons() {
            for (final GetFeed.OptionBean option : optionList) {
                choiceContainer.addView(createOptionButton(option));
            }
        }

        /**
         * Each button carries its option as tag so styling can read the checked state back later;
         * the silent pass here shows no toast and sends no event.
         */
        private ZPUIRoundButton createOptionButton(final GetFeed.OptionBean option) {
            // The button is inflated against the container for its layout params but not attached;
            // addOptionButtons adds it.
            ZPUIRoundButton button = (ZPUIRoundButton) LayoutInflater.from(getContext()).inflate(R.layout.get_item_feed_choice_item, choiceContainer, false);
            button.setTag(option);
            button.setText(option.getOptionDesc());
            styleButton(button);
            showAnswerResult(false);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Once the question is fully answered, further taps change nothing, which
                    // locks the result.
                    if (allRightOptionsChecked()) {
                        return;
                    }
                    clearWrongSelections(option);
                    option.setChecked(!option.isChecked());
                    restyleButtons();
                }
            });
            return button;
        }

        /**
         * Compares the number of right options with how many of them are checked. Example: A and C
         * right and B wrong, with A and C checked, gives 2 == 2, so true; with only A checked it
         * is 1 != 2. With no right option at all, 0 == 0 holds from the start, so every tap is
         * ignored.
         */
        private boolean allRightOptionsChecked() {
            int rightCount = 0, count = 0;
            for (GetFeed.OptionBean opt : optionList) {
                if (opt.isChecked() && isRight(opt)) {
                    rightCount++;
                }
                if (isRight(opt)) {
                    count++;
                }
            }
            if (rightCount == count) {
                return true;
            }
            return false;
        }

        /**
         * Runs only when a right option is about to be selected; checked wrong options are then
         * cleared so the correct pick replaces mistakes. Tapping a wrong option leaves other
         * selections alone.
         */
        private void clearWrongSelections(GetFeed.OptionBean option) {
            if (isRight(option) && !option.isChecked()) {
                for (GetFeed.OptionBean opt : optionList) {
                    if (opt.isChecked() && !isRight(opt)) {
                        opt.setChecked(false);
                    }
                }
            }
        }

        /**
         * Every child is restyled from its tag, because clearWrongSelections may have changed
         * options other than the tapped one.
         */
        private void restyleButtons() {
            for (int i = 0, size = choiceContainer.getChildCount(); i < size; i++) {
                ZPUIRoundButton btn = (ZPUIRoundButton) choiceContainer.getChildAt(i);
                styleButton(btn);
            }
            showAnswerResult(true);
        }

        /**
         * Reads the option from the tag set in createOptionButton. Checked right options get the
         * right color with a 1dp stroke and a translucent fill, checked wrong ones get the wrong
         * color with no fill, and unchecked ones get grey with a 0.5dp stroke.
         */
        private void styleButton(ZPUIRoundButton button) {
            final GetFeed.OptionBean option = (GetFeed.OptionBean) button.getTag();
            ShadowBackground background = (ShadowBackground) button.getBackground();
            if (option.isChecked() ) {
                boolean isRightAnswer = isRight(option);
                button.setTextColor(Color.parseColor(isRightAnswer ? "#12ADA9" : "#FF4A55"));
                background.setStroke(Scale.dip2px(button.getContext(), 1), Color.parseColor(isRightAnswer ? "#12ADA9" : "#FF4A55"));
                background.setColor(isRightAnswer ? Color.parseColor("#1F37C2BC") : Color.TRANSPARENT);
            } else {
                button.setTextColor(Color.parseColor("#333333"));
                background.setStroke(Scale.dip2px(button.getContext(), .5f), Color.parseColor("#CECECE"));
                background.setColor(Color.TRANSPARENT);
            }
        }

        /**
         * Counts checked and right options, stopping at the first checked wrong one; verdicts are
         * tried in that order. Example: three right options with two checked and none wrong gives
         * 2 < 3, so the partial toast shows. With nothing checked, no toast shows.
         */
        private void showAnswerResult(boolean show) {
            boolean hasWrong = false;
            int checkedCount = 0;
            int rightCount = 0;
            StringBuilder checkedDescs = new StringBuilder();
            for (GetFeed.OptionBean opt : optionList) {
                if (opt.isChecked()) {
                    checkedCount++;
                    checkedDescs.append(opt.getOptionDesc());
                    checkedDescs.append(",");
                }
                if (isRight(opt)) {
                    rightCount++;
                } else if (opt.isChecked()) {
                    hasWrong = true;
                    break;
                }
            }
            if (show) {
                if (hasWrong) {
                    T.ss("哎呀，答错了，重新选择试试看……");
                } else if (checkedCount == rightCount) {
                    T.ss("答对了！好厉害！");
                } else if (checkedCount > 0 && checkedCount < rightCount) {
                    T.ss("还差一点就全对了");
                }
            }

            // Any exception, including one from reading the model's feed, is swallowed, so the
            // analytics step never ends the tap with a crash.
            try {
                if (checkedDescs.indexOf(",") > 0) {
                    checkedDescs.deleteCharAt(checkedDescs.lastIndexOf(","));
                }
                if (show) {
                    AnalyticsTracker.create()
                            .setAction("get-choose-done")
                            .put("p2", getModel().getFeed().getContentId())
                            .send();
                }
            } catch (Exception ignored) {
            }
        }

        private boolean isRight(GetFeed.OptionBean option) {
            return option.getIsRight() == 1;
        }

    }

    @Override
    protected AbsHolder createHolder(View itemView) {
        return createChoiceHolder(itemView);
    }

    public ChoiceRenderer(Context context, FeedActionListener listener) {
        super(context, listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.get_item_feed_choice;
    }


    protected ChoiceHolder createChoiceHolder(View itemView) {
        // The stored listener is cast here, so this renderer has to be built with a
        // FeedActionListener.
        return new ChoiceHolder(itemView, (FeedActionListener) getListener());
    }

}
