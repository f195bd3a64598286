/*
 * Shows a MyAdvantageItemModel's text in a collapsible text view. The view is capped at three
 * lines, has an expand label and uses a green collapse color. The width the view needs for
 * measuring is set once per holder. The style settings and the text are applied again on every
 * bind.
 */
package com.mitera.bradelia.module.boss.render;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.module.boss.entity.MyAdvantageItemModel;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.CollapseTextView2;

public class MyAdvantageRenderer extends AbsTrendRenderer {
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    public AbsHolder<MyAdvantageItemModel> createHolder(ViewGroup parent) {
        // The view is inflated with attachToRoot false because the RecyclerView attaches holder
        // views itself.
        return new Holder(inflate(R.layout.view_hunter_advantage, parent, false));
    }

    @Override
    public boolean canBind(ListItemModel object) {
        return object instanceof MyAdvantageItemModel;
    }

    /**
     * Both context and listener are null, and the holder takes its display width and context from
     * App.
     */
    protected MyAdvantageRenderer() {
        super(null, null);
    }

    private class Holder extends AbsHolder<MyAdvantageItemModel> {

        private final CollapseTextView2 advantageView;

        public Holder(View itemView) {
            super(itemView);
            advantageView = itemView.findViewById(R.id.mAdvantage);

            // Width available to the text: the display width minus the pixel value Scale.dip2px
            // gives for 40. initWidth needs it before any text is laid out.
            int width = App.get().getDisplayWidth() - Scale.dip2px(App.getAppContext(), 40);
            advantageView.initWidth(width);
        }

        @Override
        public void bind(MyAdvantageItemModel data) {
            super.bind(data);
            // The style is set before setCloseText hands over the text, so the collapsed layout
            // uses these settings. Repeating this on each bind keeps reused holders consistent.
            advantageView.setCollapseColor(R.color.app_green);
            advantageView.setMaxLines(3);
            advantageView.setExpandText("展开");
            advantageView.setCloseText(data.text);
        }
    }
}
