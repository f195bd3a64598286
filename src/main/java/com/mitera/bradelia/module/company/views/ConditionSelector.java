/*
 * Builds a row of checkbox buttons, one per condition item, inside a given LinearLayout, and acts
 * as their shared check listener so that a user tap on one button reports the matching item and
 * unchecks the rest. Each button's tag holds its item index, which links a checked button back to
 * items. The colorRes values are compared with Color.WHITE and set as background colors, so they
 * are color ints: white gives the plain style, and any other color fades the container's parent
 * background from white to it and switches each button to white text and white arrows. setItems
 * and then render must run before selectCondition, clearSelection or getConditionButton can find
 * any buttons.
 */
package com.mitera.bradelia.module.company.views;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.company.entity.CodeNamePair;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class ConditionSelector implements CompoundButton.OnCheckedChangeListener {
    private LinearLayout container;
    private final LayoutInflater inflater;
    private List<ConditionItem> items;
    private OnConditionSelectedListener selectionListener;
    private final Context context;
    /**
     * Only one background animation is kept; cancelAnimation stops it before a new one starts or
     * before a plain white background is set, so an older animation cannot overwrite the newer
     * color.
     */
    private ValueAnimator colorAnimator;

    public ConditionSelector setOnConditionSelectedListener(OnConditionSelectedListener listener) {
        selectionListener = listener;
        return this;
    }

    /**
     * Example: Color.WHITE sets the parent background to white at once and restores dark text and
     * dark arrows, while any other color fades the background from white and switches the buttons
     * to the white variants.
     */
    public void selectCondition(int colorRes) {
        updateContainerBackground(colorRes);

        for (int position = 0, count = container.getChildCount(); position < count; position++) {
            CompoundButton cb = getConditionButton(position);
            if (null != cb)
                styleButton(cb, colorRes);
        }
    }

    private void animateBackground(final View view, int colorRes) {
        cancelAnimation();

        // Starts from white every time, whatever color the background had before, and runs for the
        // duration held in the company_animation_time integer resource.
        colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), Color.WHITE, colorRes);
        colorAnimator.setDuration(context.getResources().getInteger(R.integer.company_animation_time));
        colorAnimator.addUpdateListener(animator -> ConditionSelector.applyAnimatedColor(view, animator));
        colorAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        colorAnimator.start();
    }

    public CompoundButton getConditionButton(int position) {
        // Returns null for a position past the last child, so the loops that call this skip
        // missing buttons.
        return position >= container.getChildCount() ? null
                : (CompoundButton) container.getChildAt(position).findViewById(R.id.cb_condition);
    }

    public ConditionSelector setItems(List<ConditionItem> items) {
        this.items = items;
        return this;
    }

    public ConditionSelector(LinearLayout container) {
        this.context = container.getContext();
        this.inflater = LayoutInflater.from(context);
        this.container = container;
    }

    private static void applyAnimatedColor(View view, ValueAnimator animator) {
        view.setBackgroundColor((int) animator.getAnimatedValue());
    }

    private void updateContainerBackground(int colorRes) {
        // Requires the container to sit in a ViewGroup parent, since the cast and the background
        // change act on that parent.
        ViewGroup parentView = (ViewGroup) container.getParent();
        if (colorRes == Color.WHITE) {
            cancelAnimation();
            parentView.setBackgroundColor(colorRes);
        } else {
            animateBackground(parentView, colorRes);
        }
    }

    private void cancelAnimation() {
        if (null != colorAnimator && colorAnimator.isStarted()) {
            colorAnimator.cancel();
        }
    }

    public ConditionSelector render() {
        // Returns null rather than this when no items were set, so calls chained after render need
        // setItems first.
        if (items == null)
            return null;

        // Each render resets the row to the white style, whatever color was selected before.
        int colorRes = Color.WHITE;

        updateContainerBackground(colorRes);

        container.removeAllViews();
        View conditionView;
        CheckBox conditionBtn;

        for (int i = 0, size = items.size(); i < size; i++) {
            // Inflated without attaching, so the layout params come from the container, and then
            // added explicitly below.
            conditionView = inflater.inflate(R.layout.layout_condition_selector, container, false);
            conditionBtn = conditionView.findViewById(R.id.cb_condition);
            conditionBtn.setText(items.get(i).name);
            // The tag is the item's index in items and is read back in onCheckedChanged.
            conditionBtn.setTag(i);
            styleButton(conditionBtn, colorRes);
            conditionBtn.setOnCheckedChangeListener(this);
            container.addView(conditionView);
        }

        return this;
    }

    private void styleButton(CompoundButton cb, int color) {
        Context cbContext = cb.getContext();
        cb.setTextColor(ContextCompat.getColorStateList(cbContext, getTextColorRes(color)));
        cb.setCompoundDrawablesWithIntrinsicBounds(null, null,
                createArrowDrawable(cbContext.getResources(), color), null);
    }

    @ColorRes
    private static int getTextColorRes(int colorRes) {
        return colorRes == Color.WHITE ?
                R.color.selector_condition_text_color : R.color.selector_condition_text_color_white;
    }

    private static Drawable createArrowDrawable(Resources res, int color) {
        StateListDrawable drawable = new StateListDrawable();
        // Dark arrows for the white style and white arrows for any other color; the checked arrow
        // points up and the unchecked one down.
        @DrawableRes int checkResId = color == Color.WHITE ? R.drawable.arrow_up : R.drawable.arrow_up_white;
        @DrawableRes int unCheckResId = color == Color.WHITE ? R.drawable.arrow_down : R.drawable.arrow_down_white;
        drawable.addState(new int[]{android.R.attr.state_checked}, res.getDrawable(checkResId));
        // The empty state set matches every state, so it must come after the checked entry,
        // because StateListDrawable uses the first entry that matches.
        drawable.addState(new int[]{}, res.getDrawable(unCheckResId));
        return drawable;
    }

    public ConditionItem getItem(int index) {
        return LList.getElement(items, index);
    }

    public void clearSelection() {
        // These changes are not presses, so onCheckedChanged ignores them and the listener is not
        // told.
        for (int position = 0, count = container.getChildCount(); position < count; position++) {
            CompoundButton cb = getConditionButton(position);
            if (null != cb) {
                cb.setChecked(false);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton cb, boolean isCheck) {
        // Only presses by the user count; programmatic setChecked calls from clearSelection and
        // uncheckOthers also reach this method but are skipped here.
        if (cb.isPressed()) {
            if (null == selectionListener) {
                // Without a listener the change is only logged, and the other buttons stay
                // checked.
                L.e("请设置OnDropDownClickListener监听器");
            } else {
                int index = (int) cb.getTag();
                ConditionItem item = items.get(index);
                selectionListener.onConditionSelected(cb, item, isCheck);
                // Runs after the listener so only the tapped button can stay checked, which keeps
                // single selection across the row.
                uncheckOthers(cb);
            }
        }
    }

    private void uncheckOthers(CompoundButton cb) {
        for (int index = 0, count = container.getChildCount(); index < count; index++) {
            CompoundButton otherCb = getConditionButton(index);
            if (null != otherCb && otherCb != cb) {
                otherCb.setChecked(false);
            }
        }
    }

    public static class ConditionItem {
        private int id;
        private String name;
        /**
         * Excluded from Java serialization and not set by the builder, so each item starts at -1
         * until setSelectedIndex is called.
         */
        private transient int selectedIndex = -1;
        private List<CodeNamePair> codePairs;
        private List<String> labels;
        private boolean multiSelect;

        private ConditionItem(ConditionItem.ConditionItemBuilder builder) {
            id = builder.id;
            name = builder.name;
            codePairs = builder.codePairs;
            labels = builder.labels;
            multiSelect = builder.multiSelect;
        }

        public static ConditionItemBuilder builder() {
            return new ConditionItemBuilder();
        }

        public boolean isMultiSelect() {
            return multiSelect;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public List<CodeNamePair> getCodePairs() {
            return codePairs;
        }

        public List<String> getLabels() {
            return labels;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        /**
         * Fields keep their defaults until their setters are called; build passes the current
         * values to a new item, and the lists are shared rather than copied.
         */
        public static final class ConditionItemBuilder {
            private int id;
            private String name;
            private List<String> labels;
            private List<CodeNamePair> codePairs;
            private boolean multiSelect;

            public ConditionItemBuilder() {
            }


            public ConditionItemBuilder setName(String name) {
                this.name = name;
                return this;
            }

            public ConditionItemBuilder setId(int id) {
                this.id = id;
                return this;
            }

            public ConditionItemBuilder setCodePairs(List<CodeNamePair> codePairs) {
                this.codePairs = codePairs;
                return this;
            }

            public ConditionItemBuilder setLabels(List<String> labels) {
                this.labels = labels;
                return this;
            }

            public ConditionItemBuilder setMultiSelect(boolean multiSelect) {
                this.multiSelect = multiSelect;
                return this;
            }

            public ConditionItem build() {
                return new ConditionItem(this);
            }
        }
    }

    public interface OnConditionSelectedListener {
        void onConditionSelected(CompoundButton cb, ConditionItem item, boolean selected);
    }
}
