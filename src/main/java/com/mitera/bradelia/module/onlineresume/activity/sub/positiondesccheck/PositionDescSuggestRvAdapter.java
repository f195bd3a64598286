/*
 * Shows the flattened suggestion rows in two layouts chosen by each row's type: type 9 uses the
 * title layout and every other type uses the content layout. Each holder receives its row and the
 * click listener on bind. Content taps pass the row's type and text back, and the title at
 * position 0 shows the action that asks for new suggestions. The rows and context come from the
 * BaseRVAdapter parent.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub.positiondesccheck;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.onlineresume.activity.sub.positiondescassociate.BaseRVAdapter;

import java.util.List;

public class PositionDescSuggestRvAdapter extends BaseRVAdapter {
    private SuggestionClickListener clickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because buildViewHolder returns only BaseViewHolder subclasses.
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public PositionDescSuggestRvAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public int getItemViewType(int position) {
        // The row's type is the view type, so buildViewHolder gets 9 for title rows and 0 to 2 for
        // content rows.
        PositionDescSuggestBean bean = (PositionDescSuggestBean) items.get(position);
        return bean.getType();
    }

    public BaseViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 9) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_position_suggest_check_title, parent, false);
            return new TitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_position_suggest_check_content, parent, false);
            return new ContentViewHolder(view);
        }
    }

    public void bindViewHolder(BaseViewHolder viewHolder, int position) {
        // The listener current at bind time is passed in; a listener set later reaches a holder
        // only on its next bind.
        viewHolder.bind(position, (PositionDescSuggestBean) items.get(position), clickListener);
    }

    public void setOnItemClickListener(SuggestionClickListener listener) {
        this.clickListener = listener;
    }

    public interface SuggestionClickListener {
        void onSuggestionClick(int type, String text);
        void onActionClick();
    }

    abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(int position, PositionDescSuggestBean bean, SuggestionClickListener listener);
    }

    static class ContentViewHolder extends BaseViewHolder {
        private TextView textView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_content);
        }

        @Override
        public void bind(int position, PositionDescSuggestBean bean, SuggestionClickListener listener) {
            // Type and text are captured at bind, so a tap reports the row this holder shows now.
            int type = bean.getType();
            String content = bean.getContent();
            textView.setText(content);
            textView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onSuggestionClick(type, content);
                    }
                }
            });
        }
    }

    static class TitleViewHolder extends BaseViewHolder {
        private TextView changeView;
        private TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_content);
            changeView = itemView.findViewById(R.id.tv_change);
        }

        @Override
        public void bind(int position, PositionDescSuggestBean bean, SuggestionClickListener listener) {
            titleView.setText(bean.getContent());
            // Only the first row offers the change action; other title rows hide it and drop its
            // click listener, because a recycled holder may have shown it before.
            if (position == 0) {
                changeView.setVisibility(View.VISIBLE);
                changeView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onActionClick();
                        }
                    }
                });
            } else {
                changeView.setVisibility(View.GONE);
                changeView.setOnClickListener(null);
            }
        }
    }

}
