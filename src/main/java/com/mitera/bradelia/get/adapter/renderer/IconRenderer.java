/*
 * Renders a horizontal strip of icon shortcuts for an IconListModel row. Each time Holder.bind
 * runs, it picks a layout from the icon count. Five or fewer icons are spread evenly by
 * SpanningLinearLayoutManager. More icons get a plain horizontal list with a fixed gap and, at
 * most once per 24 hours, an automatic scroll. The inner adapter is rebuilt on each bind over the
 * model's list. IconHolder loads each image with Fresco, shows a red dot from the bean's flag,
 * sends an exposure event and opens the icon's URL through ProtocolHandler on click.
 */
package com.mitera.bradelia.get.adapter.renderer;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.BaseRenderer;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.IconListModel;
import com.mitera.bradelia.get.net.request.GetDiscoverIndexResponse;
import com.mitera.bradelia.get.widget.SpanningLinearLayoutManager;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.List;

/**
 * The owning adapter uses canBind to route rows here; createViewHolder inflates the row that
 * Holder fills.
 */
public class IconRenderer extends BaseRenderer {

    @Override
    public boolean canBind(ListItemModel model) {
        return model instanceof IconListModel;
    }

    public IconRenderer(Context context, FeedActionListener mListener) {
        super(context, mListener);
    }

    /**
     * One holder is reused across binds, so every bind replaces the layout manager, the decoration
     * and the adapter rather than adding to them.
     */
    static class Holder extends AbsHolder<IconListModel> {

        private RecyclerView iconListView;

        Holder(View itemView) {
            super(itemView);
            iconListView = (RecyclerView) itemView.findViewById(R.id.iconList);
            iconListView.setNestedScrollingEnabled(false);
        }

        @Override
        public void bind(IconListModel data) {
            super.bind(data);

            final List<GetDiscoverIndexResponse.IconListBean> iconList = data.iconList;
            // Chooses between an evenly divided layout (0 to 5 icons) and a scrolling layout (6 or
            // more).
            boolean isEquallyDivided = LList.getCount(iconList) <= 5; // 等分配置(最多5个)
            int dipPadding = Scale.dip2px(getContext(), 20);
            // With 20dp equal to 40px, for example, the evenly divided case pads 20px left and
            // right, 26px on top (40*2/3 with integer division) and 40px on the bottom; the
            // scrolling case uses 40px at the sides.
            iconListView.setPadding(isEquallyDivided ? (dipPadding / 2) : dipPadding, dipPadding * 2 / 3,
                    isEquallyDivided ? (dipPadding / 2) : dipPadding, dipPadding);

            if (isEquallyDivided) { // 等分布局
                iconListView.setLayoutManager(new SpanningLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            } else {
                iconListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            }

            // The manager is new, so stacking starts from the front; scheduleAutoScroll runs after
            // this and may switch it to stack from the end.
            final LinearLayoutManager layoutManager = (LinearLayoutManager) iconListView.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.setStackFromEnd(false);
            }

            // Removing the shared decoration first stops a rebind from adding it twice; two copies
            // would stack their offsets to a 48dp gap.
            iconListView.removeItemDecoration(itemDecoration);
            if (isEquallyDivided) {
                // 不处理
            } else {
                iconListView.addItemDecoration(itemDecoration);

                scheduleAutoScroll();
            }

            // The anonymous adapter captures this bind's iconList, so a later bind with a new list
            // must install a new adapter, as done here.
            iconListView.setAdapter(new RecyclerView.Adapter() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return createIconHolder(parent, viewType);
                }

                public IconHolder createIconHolder(ViewGroup parent, int viewType) {
                    return new IconHolder(LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.get_item_icon, parent, false));
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    bindIconHolder((IconHolder) holder, position);
                }

                public void bindIconHolder(IconHolder holder, int position) {
                    holder.bind(iconList.get(position));
                }

                @Override
                public int getItemCount() {
                    return iconList.size();
                }
            });

        }

        /**
         * Runs only in the scrolling layout. If more than 86,400,000 ms (24 hours) have passed
         * since the stored time, the list is first laid out from the end and then, one second
         * later, smooth-scrolled back to the first icon. Because a missing key reads as 0, the
         * first run always scrolls.
         */
        private void scheduleAutoScroll() {
            long lastTime = SpManager.getInstance().getUserPreferences().getLong("key_last_time", 0L);
            if (System.currentTimeMillis() - lastTime > 24 * 60 * 60 * 1000) { // 24 小时自动滑动

                final LinearLayoutManager layoutManager = (LinearLayoutManager) iconListView.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.setStackFromEnd(true);
                }

                // LinearSmoothScroller expects milliseconds per pixel, so 100 ms per inch is
                // divided by the screen dpi. At 480 dpi that is about 0.21 ms per pixel.
                final LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getContext()) {
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return getScrollSpeed() / displayMetrics.densityDpi;
                    }

                    private float getScrollSpeed() {
                        L.d("MILLISECONDS_PER_INCH", String.valueOf(100f));
                        return 100.0f;
                    }
                };

                // The one-second delay lets the list lay out at its end before the scroll back
                // starts.
                iconListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            smoothScroller.setTargetPosition(0);
                            if (layoutManager != null) {
                                layoutManager.startSmoothScroll(smoothScroller);
                            }

                            // The time is saved only after the scroll has started without
                            // throwing, so a failed attempt is retried on a later bind.
                            SpManager.getInstance().getUserPreferences().edit()
                                    .putLong("key_last_time", System.currentTimeMillis()).apply();
                        } catch (Exception ignored) {
                        }
                    }
                }, 1000);
            }
        }

        /**
         * Adds a 24dp right gap after every icon, the last one included; it is only attached in
         * the scrolling layout.
         */
        private RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = Scale.dip2px(getContext(), 24);
            }
        };

        static class IconHolder extends RecyclerView.ViewHolder {

            private SimpleDraweeView iconView;
            private MTextView iconTextView;
            private View redDotView;

            IconHolder(View view) {
                super(view);
                iconView = (SimpleDraweeView) view.findViewById(R.id.icon);
                iconTextView = (MTextView) view.findViewById(R.id.iconText);
                redDotView = view.findViewById(R.id.redDot);
            }

            /**
             * Runs on every bind, including rebinds while scrolling, so the exposure event at the
             * end can be sent more than once for the same icon.
             */
            public void bind(final GetDiscoverIndexResponse.IconListBean bean) {

                AbstractDraweeController dc = Fresco.newDraweeControllerBuilder()
                        .setUri(bean.img)
                        .setAutoPlayAnimations(true)
                        .build();
                iconView.setController(dc);

                iconTextView.setText(bean.name);
                redDotView.setVisibility(bean.hasRedPoint == 1 ? View.VISIBLE : View.GONE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is cleared on the bean itself, so the dot stays hidden when
                        // this icon is bound again from the same list.
                        if (bean.hasRedPoint == 1) {
                            bean.hasRedPoint = 0;
                            redDotView.setVisibility(View.GONE);
                        }
                        new ProtocolHandler(itemView.getContext(), bean.url).handle();
                    }
                });

                AnalyticsTracker.create().setAction("get-explore-icon-expose").put("p", bean.iconId).send();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    public Holder createHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.get_item_layout_icon_list, parent, false));
    }
}
