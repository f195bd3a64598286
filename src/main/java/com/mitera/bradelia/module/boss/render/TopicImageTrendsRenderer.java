/*
 * Renders a topic post holding images as a small nested grid. The outer holder owns a RecyclerView
 * whose adapter is created on the first bind and refilled on later binds, and a sub renderer binds
 * each TrendImageItemModel cell. The grid's span count and each cell's shape and image size all
 * follow the sub item count of the outer holder's current model, so they stay in step. Tapping a
 * cell logs an analytics event and opens the image preview.
 */
package com.mitera.bradelia.module.boss.render;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.RendererRecyclerViewAdapter;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.adapter.ItemBinder;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.boss.entity.TrendImageItemModel;
import com.mitera.bradelia.module.boss.entity.TrendImagesItemModel;
import com.mitera.bradelia.module.boss.holder.AbsTopicHolder;
import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewActivity;
import com.mitera.bradelia.module.imageviewer.ImagePreviewBuilder;
import com.mitera.bradelia.views.decoration.GridSpacingItemDecoration;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

public class TopicImageTrendsRenderer extends AbsTopicRenderer<TrendImagesItemModel, AbsTopicHolder<TrendImagesItemModel>> {

    public TopicImageTrendsRenderer(Context context, TrendActionListener listener) {
        super(context, listener);
    }

    @Override
    protected AbsTopicHolder<TrendImagesItemModel> createHolder(View itemView) {
        return new Holder(itemView);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.item_home_image_trends;
    }

    @Override
    public boolean canBind(ListItemModel item) {
        return item instanceof TrendImagesItemModel;
    }

    class Holder extends AbsTopicHolder<TrendImagesItemModel> {

        private final RecyclerView recyclerView;

        public Holder(View itemView) {
            super(itemView, (TrendActionListener) TopicImageTrendsRenderer.this.getListener());

            recyclerView = itemView.findViewById(R.id.rv_list);

            // Added once, in the constructor, because the holder is reused across binds and adding
            // it in bind would stack one more spacing decoration each time; 6dp is converted to
            // pixels for the current screen.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, Scale.dip2px(getContext(), 6.0F), false));
            // Keeps the grid from scrolling on its own inside the outer list.
            recyclerView.setNestedScrollingEnabled(false);
        }

        @Override
        public void bind(TrendImagesItemModel item) {
            super.bind(item);

            // The adapter is null only on this holder's first bind.
            SubListAdapter adapter = (SubListAdapter) recyclerView.getAdapter();
            List<? extends ListItemModel> subs = item.getSubItemModels();
            // No layout manager is set in code, so rv_list must already carry a GridLayoutManager
            // or the cast throws. Its span count is reset on every bind: one image gives span 1,
            // so the cell fills the row, while four images give span 3, laid out as three cells
            // and then one.
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

            // 单张图片宽度更大点
            layoutManager.setSpanCount(LList.getCount(subs) != 1 ? 3 : 1);
            recyclerView.setLayoutManager(layoutManager);

            if (adapter == null) {
                adapter = new SubListAdapterImpl(subs, getContext());

                recyclerView.setAdapter(adapter);
            } else {
                // A reused holder may now show another post, so the new list replaces the old one
                // and the whole grid is redrawn.
                adapter.setData(subs);
                adapter.notifyDataSetChanged();
            }
        }

        /**
         * Adds no initial renderers, so the image sub renderer is the grid's only renderer.
         */
        private class SubListAdapterImpl extends SubListAdapter {
            public SubListAdapterImpl(List<? extends ListItemModel> items, Context context) {
                super(items, context);
            }

            @Override
            protected List<ItemBinder> getInitialRenderers() {
                return null;
            }
        }

        class SubListAdapter extends RendererRecyclerViewAdapter {

            public SubListAdapter(List<? extends ListItemModel> items, Context context) {
                super(items, context);

                // Called from this constructor, so an override runs before its own subclass's
                // fields are set and must not rely on them; any renderers it returns are added
                // ahead of the image renderer.
                List<ItemBinder> initials = getInitialRenderers();
                if (LList.getCount(initials) > 0) {
                    for (ItemBinder initial : initials) {
                        addRenderer(initial);
                    }
                }

                addRenderer(createSubRenderer());
            }

            protected ItemBinder createSubRenderer() {
                return new FeedImageSubRenderer(getContext(), (TrendActionListener) TopicImageTrendsRenderer.this.getListener());
            }

            protected List<ItemBinder> getInitialRenderers() {
                return null;
            }
        }

        class FeedImageSubRenderer extends AbsTrendRenderer {

            public FeedImageSubRenderer(Context context, TrendActionListener listener) {
                super(context, listener);
            }

            @Override
            public boolean canBind(ListItemModel item) {
                // Sub items of any other type are not bound by this renderer.
                return item instanceof TrendImageItemModel;
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
                return createImageHolder(parent);
            }

            public AbsHolder<TrendImageItemModel> createImageHolder(ViewGroup parent) {
                return new ImageHolder(inflate(R.layout.item_boss_trend_image, parent, false));
            }

            private class ImageHolder extends AbsHolder<TrendImageItemModel> {

                private final SimpleDraweeView imageView;

                public ImageHolder(View itemView) {
                    super(itemView);

                    imageView = itemView.findViewById(R.id.trend_img);
                }

                @Override
                public void bind(TrendImageItemModel data) {
                    super.bind(data);

                    // The item view's current constraints are copied, only the image's ratio is
                    // changed, and the result is applied back; the item root must be a
                    // ConstraintLayout for the cast to succeed.
                    ConstraintSet constraintSet = new ConstraintSet();
                    ConstraintLayout itemView = (ConstraintLayout) this.itemView;
                    constraintSet.clone(itemView);

                    // Counts the sub items of the outer holder's model, the same count that chose
                    // the span count. The ratio keeps the width and derives the height: a single
                    // image 320px wide becomes 200px tall at 16:10, while grid cells are square.
                    int size = LList.getCount(Holder.this.getModel().getSubItemModels());
                    constraintSet.setDimensionRatio(R.id.trend_img, size == 1 ? "h,16:10" : "h,1:1");
                    constraintSet.applyTo(itemView);

                    // A lone image is shown wide, so it loads the large URL; grid cells load the
                    // tiny one.
                    if (size == 1) {
                        imageView.setImageURI(data.large);
                    } else {
                        imageView.setImageURI(data.tiny);
                    }
                }

                @Override
                public void onClick(View v) {
                    super.onClick(v);

                    // Logs the post id as p and its author's user id as p2, or null when the post
                    // has no user info.
                    AnalyticsTracker.create().setAction("moment-media-click")
                            .put("p", String.valueOf(Holder.this.getModel().feed.getFeedId()))
                            .put("p2", Holder.this.getModel().feed.getUserInfo() != null
                                ? String.valueOf(Holder.this.getModel().feed.getUserInfo().getUserId())
                                : null)
                            .send();

                    // Only image models are collected, each by its large URL, in sub item order.
                    ArrayList<Image> images = new ArrayList<>();
                    for (Object subItemModel : Holder.this.getModel().getSubItemModels()) {
                        if (!(subItemModel instanceof TrendImageItemModel)) continue;

                        TrendImageItemModel subImageItemModel = (TrendImageItemModel) subItemModel;
                        images.add(new Image(subImageItemModel.large));
                    }

                    // The context must be an Activity or the casts throw. The tapped cell's
                    // position in the nested grid is passed in ExtraParams along with the image
                    // list.
                    ImagePreviewActivity.start((Activity) getContext(), ImagePreviewBuilder.with((Activity) getContext())
                            .images(images)
                            .setExtraParams(new ExtraParams(getAdapterPosition(), null))
                            .setFlag(true)
                            .build()
                    );
                }
            }
        }
    }
}
