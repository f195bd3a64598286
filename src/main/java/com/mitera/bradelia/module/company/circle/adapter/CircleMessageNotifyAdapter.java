/*
 * Shows notification rows, followed by an optional single "more" footer row, in one RecyclerView.
 * Items are plain Objects: a MessageNotify becomes a notification row, the shared More entry
 * becomes the footer, and any other item gets an empty layout. The view type is the layout
 * resource id itself, so getItemViewType, onCreateViewHolder and onBindViewHolder all branch on
 * the same values. Taps go to the MessageNotifyListener: the footer calls onMoreClick, and a row
 * tap, or a tap on message text that is not Spannable, calls onMessageNotifyClick. A tap on a link
 * span inside the message is opened here instead. None of the list methods notify the adapter, so
 * callers refresh the view after them.
 */
package com.mitera.bradelia.module.company.circle.adapter;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.PhoneClickSpan;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.company.circle.listener.MessageNotifyListener;
import com.mitera.bradelia.module.company.circle.bean.MessageNotify;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.GestureMTextView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import zpui.lib.ui.utils.listener.GestureBinder;

/**
 * 公司社区的消息通知
 */
public class CircleMessageNotifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A mixed list that holds MessageNotify entries and, at the end, possibly the More footer.
     */
    private final List<Object> items = new ArrayList<>();
    private MessageNotifyListener listener;
    /**
     * One static instance shared by every adapter of this class, so addMoreItem overwrites its
     * content for all of them. More does not override equals, so removeMoreItem finds the entry by
     * reference, and if it was added twice only the first copy is removed.
     */
    private final static More moreItem = new More();

    public void setListener(MessageNotifyListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces all items, footer included. A null list leaves the adapter empty.
     */
    public void setItems(List<?> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * Appends after the current items, so if the footer is present the new entries land after it.
     */
    public void addItems(List<?> items) {
        if (!LList.isEmpty(items)) {
            this.items.addAll(items);
        }
    }

    /**
     * Sets the footer text, then appends the shared entry as the last item.
     */
    public void addMoreItem(String content) {
        moreItem.content = content;
        items.add(moreItem);
    }

    public void removeMoreItem() {
        items.remove(moreItem);
    }

    private Object getItem(int pos) {
        return LList.getElement(items, pos);
    }

    /**
     * Using layout ids as view types lets onCreateViewHolder inflate the type value directly.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof MessageNotify) {
            return R.layout.item_circle_message_notify;
        } else if (item instanceof More) {
            return R.layout.item_circle_more;
        }
        // Any item that is neither a MessageNotify nor a More, including a null element, gets the
        // empty layout.
        return R.layout.empty;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == R.layout.item_circle_message_notify) {
            return new NotifyHolder(inflater.inflate(R.layout.item_circle_message_notify, parent, false));

        } else if (viewType == R.layout.item_circle_more) {
            // The footer's click listener is attached once, when the holder is created, because
            // the footer carries no per-item data to rebind.
            View view = inflater.inflate(viewType, parent, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onMoreClick();
                    }
                }
            });
            return new MoreHolder(view);

        }
        // Uses an anonymous subclass because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.empty, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Works the type out again from the position, then checks both the item and the holder
        // class before casting.
        int viewType = getItemViewType(position);

        if (viewType == R.layout.item_circle_message_notify) {
            Object item = LList.getElement(items, position);
            if (item instanceof MessageNotify && holder instanceof NotifyHolder) {
                final NotifyHolder notifyHolder = (NotifyHolder) holder;
                MessageNotify notify = (MessageNotify) item;
                notifyHolder.avatarView.setImageURI(StringUtils2.toUri(notify.url));
                // Identity 0 shows the name and the user info. Any other identity clears both
                // views with an empty join.
                if (notify.identity == 0) {
                    notifyHolder.nameView.setText(notify.name, View.GONE);
                    notifyHolder.userInfoView.setText(notify.userInfo);
                } else {
                    notifyHolder.userInfoView.setText(StringUtils2.join("", new String[]{}));
                    notifyHolder.nameView.setText(StringUtils2.join("", new String[]{}));
                }
                // An empty or null description hides its view, and a non-empty one makes it
                // visible again when a recycled row is rebound.
                if (LText.isEmptyOrNull(notify.desc)) {
                    notifyHolder.descView.setVisibility(View.GONE);
                } else {
                    notifyHolder.descView.setVisibility(View.VISIBLE);
                    removeUnderline(notifyHolder.descView);
                    notifyHolder.descView.setContentText(notify.desc, 1);
                }
                if (LText.isEmptyOrNull(notify.message)) {
                    notifyHolder.messageView.setVisibility(View.GONE);
                } else {
                    notifyHolder.messageView.setVisibility(View.VISIBLE);
                    notifyHolder.messageView.setContentText(notify.message, 1);
                    removeUnderline(notifyHolder.messageView);
                }
                // The gesture callback is attached again on every bind, so it always refers to
                // this holder's message view.
                GestureBinder.attach(notifyHolder.messageView.getContext(), notifyHolder.messageView, new GestureBinder.GestureCallback() {
                    @Override
                    public void onSingleTap(View v, MotionEvent ev) {
                        // Turns the touch point into layout coordinates by removing padding and
                        // adding scroll. For example, a tap at x=50 with a total left padding of
                        // 16 and no scroll gives x=34.
                        int x = (int) ev.getX();
                        int y = (int) ev.getY();

                        x -= notifyHolder.messageView.getTotalPaddingLeft();
                        y -= notifyHolder.messageView.getTotalPaddingTop();

                        x += notifyHolder.messageView.getScrollX();
                        y += notifyHolder.messageView.getScrollY();

                        Layout layout = notifyHolder.messageView.getLayout();
                        // Finds the line first, then the character offset within that line.
                        int line = layout.getLineForVertical(y);
                        int off = layout.getOffsetForHorizontal(line, x);

                        if (notifyHolder.messageView.getText() instanceof Spannable) {
                            Spannable spannable = (Spannable) (notifyHolder.messageView.getText());
                            if (spannable != null) {
                                // A range of off to off returns only the clickable spans that
                                // cover that single offset.
                                ClickableSpan[] link = spannable.getSpans(off, off, ClickableSpan.class);
                                if (link != null && link.length > 0) {
                                    // The cast assumes the first clickable span is a
                                    // GestureMTextView.LinkSpan.
                                    GestureMTextView.LinkSpan span = (GestureMTextView.LinkSpan) link[0];
                                    String content = span.getUrl();
                                    ProtocolHandler h = new ProtocolHandler(notifyHolder.messageView.getContext(), content);
                                    // App and web protocols are handled and the method returns.
                                    // Any other link text is offered as a phone number.
                                    if (h.isAppType() || h.isWebType()) {
                                        h.handle();
                                        return;
                                    }
                                    PhoneClickSpan.showPhoneOptions(notifyHolder.messageView.getContext(), content);
                                }
                            }
                        } else {
                            // Reached only when the text is not Spannable. A tap on Spannable text
                            // with no link at that offset does nothing.
                            if (listener != null) {
                                // getAdapterPosition reads the row's position at tap time rather
                                // than at bind time, and the instanceof check rejects anything
                                // that is not a MessageNotify.
                                Object item = LList.getElement(items, notifyHolder.getAdapterPosition());
                                if (item instanceof MessageNotify) {
                                    listener.onMessageNotifyClick((MessageNotify) item);
                                }
                            }
                        }
                    }
                });
                // A tap on the row outside the gesture-bound message view also reports the
                // notification.
                notifyHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            Object item = LList.getElement(items, notifyHolder.getAdapterPosition());
                            if (item instanceof MessageNotify) {
                                listener.onMessageNotifyClick((MessageNotify) item);
                            }
                        }
                    }
                });
            }

        } else if (viewType == R.layout.item_circle_more) {
            // Binds only the footer text. The footer's click handling was set when the holder was
            // created.
            Object item = LList.getElement(items, position);
            if (item instanceof More && holder instanceof MoreHolder) {
                MoreHolder moreHolder = (MoreHolder) holder;
                More more = (More) item;
                moreHolder.contentView.setText(more.content);
            }
        }
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }


    /**
     * Holds the avatar, the name, the user info and the two gesture-aware text views of a
     * notification row.
     */
    public class NotifyHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView avatarView;
        private MTextView nameView;
        private MTextView userInfoView;
        private GestureMTextView descView;
        private GestureMTextView messageView;

        public NotifyHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.mAvatar);
            nameView = itemView.findViewById(R.id.mName);
            userInfoView = itemView.findViewById(R.id.mUserInfo);
            descView = itemView.findViewById(R.id.mDesc);
            messageView = itemView.findViewById(R.id.mMessageContent);
        }
    }


    public class MoreHolder extends RecyclerView.ViewHolder {
        public MTextView contentView;

        public MoreHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Covers the whole current text with a NoUnderlineSpan. It does nothing when the text is not
     * Spannable.
     */
    private void removeUnderline(TextView textView) {
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            ((Spannable) textView.getText()).setSpan(new GestureMTextView.NoUnderlineSpan(), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Footer entry whose content is the text shown in the "more" row.
     */
    public static class More implements Serializable {
        public String content;
    }
}
