/*
 * Serves as a generic RecyclerView adapter base for group chat lists, passing view-type lookup,
 * holder creation and binding to a ChatFactoryRegistry. Subclasses implement initFactories and
 * register their view factories through setExtraItems. Each bind receives both the previous and
 * the current element, so a factory can compare neighbouring items. The item list is changed
 * through replaceItems, prependItems and appendItem, each of which notifies RecyclerView.
 */
package com.mitera.bradelia.module.group.adapter.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.module.contacts.adapter.ChatMessageAdapter;
import com.mitera.bradelia.module.group.callback.ChatViewFactory;
import com.mitera.bradelia.module.group.callback.NameIdListener;
import com.mitera.bradelia.module.group.helper.ChatFactoryRegistry;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * The base type is the raw RecyclerView.Adapter, so onBindViewHolder casts each holder. Factories
 * must therefore produce BaseChatGroupHolder instances.
 */
public abstract class BaseChatGroupAdapter<D> extends RecyclerView.Adapter {
    private Context context;

    private ChatFactoryRegistry delegate = new ChatFactoryRegistry();
    protected List<D> items = new ArrayList<>();
    /**
     * These callbacks are set only by the three-argument constructor. The single-argument
     * constructor leaves them null.
     */
    protected ChatMessageAdapter.ChatBeanCallback contactsListener;
    protected NameIdListener eventHandler;

    public BaseChatGroupAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 子类在此登记各类消息的视图工厂（setExtraItems）
     */
    public abstract void initFactories();

    public BaseChatGroupAdapter(Context context, NameIdListener eventHandler,
                                ChatMessageAdapter.ChatBeanCallback contactAdapter) {
        this.context = context;
        this.eventHandler = eventHandler;
        this.contactsListener = contactAdapter;
    }

    public void setExtraItems(List<ChatViewFactory> datas) {
        delegate.addFactories(datas);
    }

    public BaseChatGroupHolder createChatHolder(@NonNull ViewGroup viewGroup, int i) {
        return delegate.createViewHolder(context, i);

    }

    public void bindChatHolder(@NonNull BaseChatGroupHolder viewHolder, int i) {
        // Binding row i also passes the element at i minus 1, so binding row 3 receives items[2]
        // as its predecessor. For row 0 the index is -1, and what is passed then depends on
        // LList.getElement.
        delegate.bindViewHolder(viewHolder, LList.getElement(items, i - 1),
                LList.getElement(items, i), i);

    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the element itself, so the same kind of message always maps to
        // the same factory.
        return delegate.getViewType(LList.getElement(items, position));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindChatHolder((BaseChatGroupHolder) holder, position);
    }

    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createChatHolder(parent, viewType);
    }

    public void replaceItems(List<D> itemList) {
        // Null or empty input leaves the list empty, and the whole list is refreshed in either
        // case.
        items.clear();
        if (!LList.isEmpty(itemList))
            items.addAll(itemList);
        notifyDataSetChanged();
    }

    /**
     * Empty input returns without any notification. Otherwise the items are inserted at the front,
     * and a full refresh is used because every existing position shifts.
     */
    public void prependItems(List<D> itemList) {

        if (LList.isEmpty(itemList))
            return;
        items.addAll(0, itemList);
        notifyDataSetChanged();

    }

    public void appendItem(D t) {

        // A null item is ignored and nothing is notified.
        if (t == null)
            return;

        items.add(t);
        // After the add the count is already one larger, so the new item's index is size-1.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Returns the live backing list, so changes made through it are not reported to RecyclerView.
     */
    public List<D> getItems() {
        return items;
    }
}
