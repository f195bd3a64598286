/*
 * Builds the emotion panel's pages, one Fragment per GifCategory, and answers hit tests on them.
 * setCategories copies the list, and getItem hands each new page its category and the panel
 * listener through plain fields. instantiateItem and destroyItem keep the pages map of live pages
 * by pager position, and findChild uses that map to reach a page's RecyclerView and find the cell
 * under a point. Cells carry their GifItem as the view tag, so hit testing reads the tag and skips
 * the delete cell, whose tag is null. The page whose category id equals INNER_CATEGORY_ID uses a
 * 7-column grid with a trailing delete cell; other pages use 4 columns.
 */
package com.mitera.bradelia.module.contacts.emotion;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.chat.ChatEmotionView;
import com.mitera.bradelia.views.chat.EmotionPanelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板的分页: 一个表情包一页。内置黄脸点击插入输入框 (页尾有删除键), 其他表情包点击直接发送
 */
public class EmotionPagerAdapter2 extends FragmentStatePagerAdapter implements ChatEmotionView.EmotionHitTester {
    /**
     * Category id that marks the built-in page; onCreateView compares GifCategory.getId() against
     * it to choose the grid width and the click behaviour.
     */
    private static final long INNER_CATEGORY_ID = 2147483645L;

    private final List<GifCategory> categories = new ArrayList<>();
    /**
     * Live pages keyed by pager position. Positions the pager has not created, or has destroyed,
     * have no entry, so hit tests there return null.
     */
    private final SparseArray<EmotionPageFragment> pages = new SparseArray<>();
    private EmotionPanelListener panelListener;

    public EmotionPagerAdapter2(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    /**
     * Pages receive the listener only when getItem creates them, so setting it later does not
     * reach pages that already exist.
     */
    public void setEmotionPanelListener(EmotionPanelListener listener) {
        this.panelListener = listener;
    }

    /**
     * Copies the given list, so later changes to the caller's list are not seen until this is
     * called again; null leaves the pager with no pages.
     */
    public void setCategories(List<GifCategory> categories) {
        this.categories.clear();
        if (categories != null) {
            this.categories.addAll(categories);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // State goes in through fields, not arguments; a page whose category is null builds an
        // empty 4-column grid.
        EmotionPageFragment fragment = new EmotionPageFragment();
        fragment.category = categories.get(position);
        fragment.listener = panelListener;
        return fragment;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // The cast holds because getItem only ever creates EmotionPageFragment instances.
        pages.put(position, (EmotionPageFragment) item);
        return item;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Dropping the entry makes later hit tests at this position return null.
        pages.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public GifItem findEmotionAt(float x, float y, int adapterPosition) {
        View child = findChild(x, y, adapterPosition);
        return child == null ? null : (GifItem) child.getTag();
    }

    @Override
    public Rect getEmotionBounds(float x, float y, int currentItem) {
        View child = findChild(x, y, currentItem);
        if (child == null) {
            return null;
        }
        int[] location = new int[2];
        child.getLocationInWindow(location);
        return new Rect(location[0], location[1], location[0] + child.getWidth(), location[1] + child.getHeight());
    }

    private View findChild(float x, float y, int position) {
        EmotionPageFragment page = pages.get(position);
        if (page == null || page.recyclerView == null) {
            return null;
        }
        // x and y are read in the RecyclerView's own coordinate space, not the window's.
        View child = page.recyclerView.findChildViewUnder(x, y);
        // Only cells tagged with a GifItem count; the delete cell has a null tag.
        return child != null && child.getTag() instanceof GifItem ? child : null;
    }

    public static class EmotionPageFragment extends Fragment {
        GifCategory category;
        EmotionPanelListener listener;
        RecyclerView recyclerView;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            recyclerView = new RecyclerView(inflater.getContext());
            // A null category counts as not built-in.
            boolean inner = category != null && category.getId() == INNER_CATEGORY_ID;
            recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), inner ? 7 : 4));
            recyclerView.setAdapter(new ItemAdapter(inner));
            return recyclerView;
        }

        private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            private final boolean inner;

            ItemAdapter(boolean inner) {
                this.inner = inner;
            }

            /**
             * Number of real emotions, without the delete cell; 0 when the page has no category.
             */
            private int itemCount() {
                return category == null ? 0 : category.getGifItemList().size();
            }

            @Override
            public int getItemCount() {
                // 内置黄脸页多一个删除键
                return itemCount() + (inner ? 1 : 0);
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emotion_grid, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                SimpleDraweeView imageView = holder.itemView.findViewById(R.id.emotionGridImage);
                TextView deleteView = holder.itemView.findViewById(R.id.emotionGridDelete);
                // Only reachable on the built-in page, where getItemCount adds one slot past the
                // last emotion: with 20 emotions, position 20 is the delete cell.
                if (position >= itemCount()) {
                    // Holders are reused, so each branch resets the tag and both visibilities.
                    // Without this, a holder that last showed an emotion would keep its GifItem
                    // tag and be hit-tested as one.
                    holder.itemView.setTag(null);
                    imageView.setVisibility(View.GONE);
                    deleteView.setVisibility(View.VISIBLE);
                    holder.itemView.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onPanelStop();
                        }
                    });
                    return;
                }
                GifItem item = category.getGifItemList().get(position);
                holder.itemView.setTag(item);
                imageView.setVisibility(View.VISIBLE);
                deleteView.setVisibility(View.GONE);
                // A cover URI takes precedence; without one, the item's drawable resource is
                // shown.
                if (!TextUtils.isEmpty(item.getCoverUri())) {
                    imageView.setImageURI(StringUtils2.toUri(item.getCoverUri()));
                } else {
                    imageView.setImageResource(item.getDrawableId());
                }
                holder.itemView.setOnClickListener(v -> {
                    // A disabled item or a missing listener makes the click do nothing.
                    if (listener == null || !item.isEnabled()) {
                        return;
                    }
                    // The built-in page inserts into the input through onEmotionInsert; any other
                    // page goes to onGifClick with false as its third argument.
                    if (inner) {
                        listener.onEmotionInsert(item, category.getId());
                    } else {
                        listener.onGifClick(item, category.getId(), false);
                    }
                });
            }
        }
    }
}
