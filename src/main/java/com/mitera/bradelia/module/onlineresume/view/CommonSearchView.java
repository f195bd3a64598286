/*
 * A ListView that shows search matches, one row per MatchBean, painting the row text with
 * server-supplied highlight ranges and an optional country in full-width parentheses. setMatches
 * builds the adapter on its first call and afterwards only swaps the data and notifies, so rows
 * are rebound in place. Clicking a row's text hands that row's bean to the
 * OnMatchWordClickListener. The listener is copied into the adapter when it is created, so
 * setOnMatchWordClickListener must be called before the first setMatches; a later call does not
 * reach the adapter.
 */
package com.mitera.bradelia.module.onlineresume.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.util.LText;

import java.util.List;

import net.bradelia.api.bean.ServerHighlightListBean;

/**
 * 通用搜索列表
 */
public class CommonSearchView extends ListView {
    /**
     * Read only when the adapter is first created in setMatches.
     */
    private OnMatchWordClickListener matchListener;

    public void setOnMatchWordClickListener(OnMatchWordClickListener listener) {
        this.matchListener = listener;
    }

    private MatchAdapter adapter;

    public CommonSearchView(Context context) {
        super(context);
        initView();
    }

    public CommonSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommonSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setCacheColorHint(getContext().getResources().getColor(
                R.color.cache_Color_Hint));
        setSelector(R.color.list_selector);
        setDivider(null);
    }

    /**
     * The first call creates the adapter with whatever listener is set at that moment; each later
     * call reuses it, replacing its data and refreshing the visible rows.
     */
    public void setMatches(List<MatchBean> result) {
        if (adapter == null) {
            adapter = new MatchAdapter(matchListener, result);
            setAdapter(adapter);
        } else {
            adapter.setData(result);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only toggles visibility: empty input hides the list, any other text shows it; the matches
     * are not filtered here.
     */
    public void setInputText(String text) {
        this.setVisibility(LText.empty(text) ? View.GONE : View.VISIBLE);
    }

    public interface OnMatchWordClickListener {
        void onMatchClick(MatchBean text);
    }

    private static class MatchAdapter extends LBaseAdapter {
        private OnMatchWordClickListener matchListener;
        /**
         * Resolved once per adapter from the application context, so every highlighted span in
         * this list uses the same color.
         */
        private int highlightColor = ContextCompat.getColor(App.getAppContext(), R.color.app_green);

        private MatchAdapter(
                OnMatchWordClickListener listener, List<MatchBean> result) {
            this.matchListener = listener;
            setData(result);
        }

        @Override
        public View getView(int position, View convertView, Object item,
                            LayoutInflater inflater) {
            return bindItemView(position, convertView, (MatchBean) item, inflater);
        }

        /**
         * Inflates a row and its ViewHolder only when no recycled view is passed in; otherwise the
         * holder is taken from the view's tag.
         */
        public View bindItemView(int position, View convertView,
                                 final MatchBean bean, LayoutInflater inflater) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_common_search_view, null);
                holder.contentView = convertView
                        .findViewById(R.id.content);
                holder.countryView = convertView
                        .findViewById(R.id.tv_country);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // When bean is null, a recycled row keeps the text, country and click listener of the
            // row it last showed.
            if (bean != null) {
                //设置高亮颜色
                bindText(holder, bean);
                // A fresh listener is set on every bind so that it captures this position's bean;
                // a recycled view would otherwise report the bean of its earlier row.
                holder.contentView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (matchListener != null) {
                            matchListener.onMatchClick(bean);
                        }
                    }
                });

                // The empty-country branch clears the field so a recycled row does not keep an old
                // country; for example, country "X" is shown as "（X）".
                if (!TextUtils.isEmpty(bean.country)) {
                    holder.countryView.setText("（" + bean.country + "）");
                } else {
                    holder.countryView.setText("");
                }
            }

            return convertView;
        }

        /**
         * A non-empty index list is passed with the text to highlightServerText to build spans in
         * highlightColor; a null or empty list shows the plain text.
         */
        private void bindText(ViewHolder holder, MatchBean bean) {
            if (bean == null) return;
            List<ServerHighlightListBean> index = bean.getIndex();
            if (index != null && index.size() > 0) {
                SpannableStringBuilder builder = CommonUiUtils.highlightServerText(bean.getText(), index, highlightColor);
                holder.contentView.setText(builder);
            } else {
                holder.contentView.setText(bean.getText());
            }
        }

        static class ViewHolder {
            MTextView contentView;
            MTextView countryView;
        }
    }

    /**
     * Row data with public fields and matching accessors; the adapter reads text, country and
     * index, while code is only carried along.
     */
    public static class MatchBean {
        /**
         * 编码
         */
        public long code;
        /**
         * 字符串的值
         */
        public String text;
        /**
         * 国籍，可能为null
         */
        public String country;
        /**
         * 高亮的索引
         */
        public List<ServerHighlightListBean> index;

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCountry() {
            return country;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setCode(long code) {
            this.code = code;
        }

        public void setIndex(List<ServerHighlightListBean> index) {
            this.index = index;
        }

        public String getText() {
            return text;
        }

        public long getCode() {
            return code;
        }

        public List<ServerHighlightListBean> getIndex() {
            return index;
        }

    }

}
