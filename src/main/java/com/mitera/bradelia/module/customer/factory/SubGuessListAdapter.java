/*
 * A RecyclerView adapter that shows a list of suggested questions as pages, one page per item.
 * setData splits the question strings into pages of pageSize (0 keeps a single page), and it
 * records the title and whether the "more" entry may appear. bindItem shows up to five questions
 * per page as text views. A click on one sends its text with the message's taskId through
 * SendTextCallback and records an analytics event. setData does not notify the RecyclerView
 * itself, and the click handlers read chatBean when they fire, so it must be set before a click.
 */
package com.mitera.bradelia.module.customer.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatCustomerFlingList;
import com.mitera.bradelia.module.customer.dialog.GuessMoreDialog;
import com.mitera.bradelia.module.customer.callback.SendTextCallback;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class SubGuessListAdapter extends RecyclerView.Adapter {
    /**
     * One inner list per page. When pageSize is above 0, the pages are subList views backed by the
     * source items list, not copies.
     */
    private final List<List<String>> groups = new ArrayList<>();
    /**
     * True only for bizType 402 with pageSize 0 and templateId 3. It is recomputed only when the
     * incoming list has items.
     */
    private boolean showMore = false;
    private ChatBean chatBean;
    private SendTextCallback listener;

    private String title;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a VH.
        bindItem((VH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void setListener(SendTextCallback listener) {
        this.listener = listener;
    }


    public void setData(ChatCustomerFlingList chatCustomerFlingList, ChatBean chatBean) {
        groups.clear();
        if (chatCustomerFlingList!=null){
            this.title = chatCustomerFlingList.title;
            List<String> items = chatCustomerFlingList.items;
            if (items!=null){
                int pageSize = chatCustomerFlingList.pageSize;
                // chatBean is dereferenced here, so it must be non-null whenever the list has
                // items.
                showMore = chatBean.message.bizType == 402 && pageSize == 0 && chatBean.message.messageBody.templateId == 3;
                if (pageSize == 0) { //不分页
                    groups.add(items);
                } else {
                    int size = items.size();
                    // Fixed-size pages; a trailing partial page is kept. Example: 12 items,
                    // pageSize 5 gives 3 pages (0-4, 5-9, 10-11).
                    for (int start = 0; start < size; ) {
                        int end = Math.min(start + pageSize, size);
                        groups.add(items.subList(start, end));
                        // Advancing by pageSize ends the loop once start reaches or passes size.
                        start += pageSize;
                    }
                }
            }
        }
        // Stored even when the list is null, for use in later clicks and in the dialog.
        this.chatBean = chatBean;
    }

    public VH createItemHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guess_ask, parent, false));
    }

    public void bindItem(VH vh, int i) {
        vh.titleView.setText(title);
        // The page indicator is hidden for a single page and shown otherwise.
        int totalPage = getItemCount();
        // The page indicator is shown as i+1 over the total. For example, the second of 3 pages
        // reads 2/3.
        if(totalPage == 1){
            vh.pageNumView.setVisibility(View.GONE);
        }
        else{
            vh.pageNumView.setVisibility(View.VISIBLE);
            vh.pageNumView.setText((i + 1) + "/" + totalPage);
        }
        final List<String> items = LList.getElement(groups,i);
        // Clears the text views added by an earlier bind, because RecyclerView reuses holders for
        // other positions.
        vh.container.removeAllViews();
        if (items!=null){
            // No more than five questions are shown per page. For example, a single page of 8
            // items shows the first 5, and the rest are reached through the "more" entry.
            for (int j = 0; j < items.size() && j < 5; j++) {
                String text = items.get(j);
                MTextView textView = (MTextView) LayoutInflater.from(vh.itemView.getContext())
                        .inflate(R.layout.item_guess_ask_sub, null);
                textView.setText(text);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // chatBean is read from the adapter when the click happens, so the
                            // taskId comes from the latest setData.
                            listener.onSendTextListener(text, chatBean.message.taskId);
                        }
                        AnalyticsTracker.create().setAction("zhs-guess-question-click")
                                .put("p", text)
                                .put("p2", title)
                                .save();
                    }
                });
                vh.container.addView(textView);
            }
        }
        // The "more" row appears only when showMore is set and the page holds more than five
        // items. Since showMore requires pageSize 0, this can happen only on the single page.
        vh.moreLayout.setVisibility(showMore && LList.getCount(items) > 5 ? View.VISIBLE : View.GONE);
        vh.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.create().setAction("zhs-alternate-question-list").put("p", "查看更多").send();
                // The dialog receives the page's full list, including the five already shown.
                GuessMoreDialog moreDialog = new GuessMoreDialog(vh.itemView.getContext(), items);
                // The dialog's title is taken from the message body, not from the list title shown
                // on the card.
                moreDialog.setTitle(chatBean.message.messageBody.title);
                moreDialog.setOnItemClickListener(new GuessMoreDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(String text) {
                        if (listener != null) {
                            listener.onSendTextListener(text, chatBean.message.taskId);
                        }
                        AnalyticsTracker.create().setAction("zhs-alternate-question-list").put("p", text).save();
                    }
                });
                moreDialog.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        // The number of pages built by setData, which is 0 before data is set.
        return LList.getCount(groups);
    }


    class VH extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        MTextView titleView,pageNumView,customerNameView,moreView;
        LinearLayout container,moreLayout,avatorLayout;

        public VH(View itemView) {
            super(itemView);
            // The empty listener still makes the row clickable, so taps on its empty areas are
            // handled by the row itself.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            avatar = (SimpleDraweeView) itemView.findViewById(R.id.mAvatar);
            titleView = (MTextView) itemView.findViewById(R.id.title_tip_tv);
            pageNumView = (MTextView) itemView.findViewById(R.id.page_num_tv);
            container = (LinearLayout) itemView.findViewById(R.id.container_ll);
            moreLayout = (LinearLayout) itemView.findViewById(R.id.ll_guess_more);
            avatorLayout = (LinearLayout) itemView.findViewById(R.id.avator_ll);
            customerNameView = (MTextView) itemView.findViewById(R.id.customer_name_tv);
            moreView = (MTextView) itemView.findViewById(R.id.tv_guess_more);
        }
    }
}
