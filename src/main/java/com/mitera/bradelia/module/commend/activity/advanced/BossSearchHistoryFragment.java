/*
 * Shows the stored search history as a list and turns taps on it into search callbacks. The list
 * is reloaded from a SearchHistoryHelper2 on each resume and after each removal or clear, and each
 * of those helper calls returns the list to show next. Tapping a row's content calls back into the
 * fragment through its QueryListener side, which forwards the picked query to the
 * SearchHistoryListener set by the host. Tapping the clear view, shown only under the last row,
 * empties the history.
 */
package com.mitera.bradelia.module.commend.activity.advanced;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.module.commend.SearchHistoryHelper2;
import com.mitera.bradelia.module.commend.interfaces.QueryListener;
import com.mitera.bradelia.module.commend.interfaces.SearchHistoryListener;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class BossSearchHistoryFragment extends BaseFragment implements QueryListener {
    /**
     * Each fragment instance owns its own helper, and getQueries, clearQueries and removeQuery
     * here each return the list to display.
     */
    private SearchHistoryHelper2 historyHelper = new SearchHistoryHelper2();

    private ListView listView;
    private HistoryAdapter adapter;

    private SearchHistoryListener listener;

    public static BossSearchHistoryFragment newInstance(Bundle args) {
        BossSearchHistoryFragment fragment = new BossSearchHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(SearchHistoryListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_boss_search_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = view.findViewById(R.id.lv_popular);
        // The adapter outlives the view, so when the view is recreated the existing adapter is
        // attached again instead of waiting for the next showRecords.
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showRecords(historyHelper.getQueries());
    }

    private void showRecords(List<SearchHistoryHelper2.Query> records) {
        // Before onViewCreated there is no list to fill, so the records are dropped; onResume
        // loads them again once the view exists.
        if (listView == null) {
            return;
        }
        // The adapter is built on first use; after that it is only given the new list, and its
        // setRecords calls notifyDataSetChanged.
        if (adapter == null) {
            adapter = new HistoryAdapter(records, this);
            listView.setAdapter(adapter);
        } else {
            adapter.setRecords(records);
        }
    }

    @Override
    public void onQuerySelected(SearchHistoryHelper2.Query query) {
        applyQuery(query);
    }

    private void applyQuery(SearchHistoryHelper2.Query query) {
        if (listener == null) {
            return;
        }

        // The host is told to reset first, then receives the keyword text, the query object and
        // finally the query with the value 3, the same sequence BossSearchSuggestFragment uses for
        // a picked suggestion.
        listener.onReset();
        listener.onKeywordSelected(query.query);
        listener.onQuerySelected(query);
        listener.onQueryAt(3, query);
    }

    @Override
    public void onReset() {
        // Called by the clear view in the last row; the helper empties the history and the list it
        // returns is shown.
        showRecords(historyHelper.clearQueries());
    }

    public void removeRecord(SearchHistoryHelper2.Query query) {
        showRecords(historyHelper.removeQuery(query));
    }

    private static class HistoryAdapter extends BaseAdapter {
        private List<SearchHistoryHelper2.Query> records;
        private QueryListener clickListener;

        public HistoryAdapter(List<SearchHistoryHelper2.Query> records, QueryListener clickListener) {
            this.records = records;
            this.clickListener = clickListener;
        }

        public void setRecords(List<SearchHistoryHelper2.Query> records) {
            this.records = records;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return LList.getCount(records);
        }

        @Override
        public Object getItem(int position) {
            return getQuery(position);
        }

        public SearchHistoryHelper2.Query getQuery(int position) {
            return LList.getElement(records, position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable id, so the position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are recycled: a holder is created once per inflated row and stored as the tag,
            // and only bind runs for reused rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_record, parent, false);
                convertView.setTag(new HistoryItemHolder(convertView));
            }
            ((HistoryItemHolder) convertView.getTag()).bind(position);
            return convertView;
        }

        private class HistoryItemHolder {
            MTextView titleView, contentView, clearView;
            /**
             * Kept in the holder so the click listeners, created once in the constructor, act on
             * whichever row the recycled view currently shows.
             */
            int position;

            void bind(int position) {
                this.position = position;
                // The history title appears only above the first row and the clear view only under
                // the last one; with three records the title shows on row 0 and the clear view on
                // row 2, and with a single record both show on row 0.
                titleView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                contentView.setText(getQuery(position).displayText(false), View.GONE);
                if (LList.getCount(records) - 1 == position) {
                    clearView.setVisibility(View.VISIBLE);
                } else {
                    clearView.setVisibility(View.GONE);
                }
            }

            public HistoryItemHolder(View view) {
                titleView = view.findViewById(R.id.tv_history_text);
                contentView = view.findViewById(R.id.tv_history_content);
                clearView = view.findViewById(R.id.tv_clear_history);

                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            // The click listener is the fragment itself, so this ends in
                            // applyQuery.
                            clickListener.onQuerySelected(getQuery(position));
                        }
                    }
                });

                clearView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onReset();
                        }
                    }
                });
            }
        }
    }
}
