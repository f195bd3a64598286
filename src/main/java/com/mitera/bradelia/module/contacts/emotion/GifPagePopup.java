/*
 * Arrow popup holding a horizontal RecyclerView of GIF items. showPage builds the page, the
 * adapter and a click handler, then passes the page to setContentView, which wraps it in the arrow
 * frame. updatePage reuses that page and adapter for a new list, so it needs a prior showPage. A
 * tap reports the item to the GifClickListener and closes the popup.
 */
package com.mitera.bradelia.module.contacts.emotion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.OnItemTouchImpl;
import com.mitera.bradelia.views.chat.ChatEmotionView;

import java.util.List;

public class GifPagePopup extends GifArrowPopup {

    private LinearLayoutManager layoutManager;
    private GifRecyclerViewAdapter adapter;
    private View pageView;
    private RecyclerView recyclerView;
    private ChatEmotionView.GifClickListener listener;

    public GifPagePopup(Context context, int anchorPosition, ChatEmotionView.GifClickListener listener) {
        super(context, anchorPosition);
        this.listener = listener;
    }

    /**
     * A null or empty list returns early and leaves the content unchanged.
     */
    public void showPage(int size, List<GifItem> list) {
        if (list == null) return;
        if (list.size() == 0) return;

        pageView = LayoutInflater.from(context).inflate(R.layout.gif_page_item, null);
        // Up to two items give size per item; more give 2.5 × size. With size 100: 2 items give
        // 200, 5 give 250, so the third item shows cut in half.
        int width = list.size() > 2 ? (int) (size * 2.5f) : list.size() * size;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, size);

        recyclerView = pageView.findViewById(R.id.recycler);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GifRecyclerViewAdapter(context, list, 1, true);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(
                new OnItemTouchImpl(context, new OnItemTouchImpl.OnItemClickListener() {
                    @Override
                    public void onItemLongClick(View view, int position) {
                    }

                    @Override
                    public boolean onItemClick(View view, int position) {
                        // Always returns true. Taps with no listener or no item do nothing.
                        GifItem item = adapter.getItem(position);
                        if (listener == null) return true;
                        if (item == null) {
                            return true;
                        }

                        // The popup is dismissed only after the listener has run, and only if it
                        // is still showing.
                        listener.onGifClick(item, item.getPackageId(), true);
                        if (isShowing()) {
                            dismiss();
                        }
                        return true;
                    }
                }));

        pageView.setLayoutParams(params);
        setContentView(pageView);
    }

    /**
     * Recomputes the width with the same rule as showPage, then swaps the adapter's items in
     * place.
     */
    public void updatePage(int size, List<GifItem> list) {
        if (list == null) return;
        if (list.size() == 0) return;

        int width = list.size() > 2 ? (int) (size * 2.5f) : list.size() * size;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, size);
        if (null != pageView) {
            pageView.setLayoutParams(params);
            pageView.requestLayout();
        }

        // Before any showPage the adapter is null, so only the layout part applies.
        if (null != adapter) {
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
            scrollToPosition(layoutManager, 0);
        }
    }


    /**
     * Also turns on stackFromEnd for the manager after the scroll; a null manager does nothing.
     */
    public void scrollToPosition(LinearLayoutManager layoutManager, int position) {
        if (null == layoutManager) {
            return;
        }
        layoutManager.scrollToPositionWithOffset(position, 0);
        layoutManager.setStackFromEnd(true);
    }
}
