/*
 * Shows a bottom-sheet list of report reasons and tells a listener which one was picked, together
 * with the ids passed into show(). The list comes from BaseDataManager and gets a fixed cancel
 * entry appended. The filter's extra levels may then be spliced in, either at a position or before
 * the entry with a given code. Each row is drawn by LevelAdapter, and a click closes the sheet
 * before the listeners are told. Calling show() again first closes any sheet that is already open.
 */
package com.mitera.bradelia.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.adapter.LBaseAdapter;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class ReportDialog {

    private BottomViewDialog dialog;
    private LevelPickListener pickListener;
    private LevelNameListener nameListener;

    /**
     * Optional; when it is null, or when both position and codeIndex are below zero, the list is
     * shown as fetched plus the cancel entry.
     */
    private LevelSelection filter;

    /**
     * 选择指定位置时的原则：
     * <p/>
     * 1，如果同时选择了position和codeIndex，以position为准
     * 2，position超出原始集合的范围时插入末尾，codeIndex没有匹配项时插入首位置
     */
    public static class LevelSelection {
        public int position = -1;
        /**
         * Compared against LevelBean.code in insertByCode() rather than used as a list index; it
         * has no fluent setter, so callers assign the public field directly.
         */
        public int codeIndex = -1;

        public List<LevelBean> levels;

        public LevelSelection(List<LevelBean> levels) {
            this.levels = levels;
        }

        public LevelSelection setPosition(int position) {
            this.position = position;
            return this;
        }
    }

    public static final LevelBean FIXED_OPTION_A = new LevelBean(2020, "面试爽约");
    /**
     * Its code of 0 keeps it away from the pick listener and makes the adapter draw it in blue.
     */
    public static final LevelBean FIXED_OPTION_B = new LevelBean(0, "取消");

    public LevelSelection getFilter() {
        return filter;
    }

    public void setFilter(LevelSelection filter) {
        this.filter = filter;
    }

    public void setListener(LevelPickListener pickListener) {
        this.pickListener = pickListener;
    }

    public void show(final Context context, final long bossId, final long jobId, final long securityId) {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        if (context == null) return;
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;

        // The returned list is modified in place by the add and the inserts below.
        final List<LevelBean> list = BaseDataManager.getInstance().getReportLevels();
        // An empty or null list gets neither the cancel entry nor the filter levels, and is passed
        // to the adapter unchanged.
        if (!LList.isEmpty(list)) {
            list.add(FIXED_OPTION_B);
            if (getFilter() != null && getFilter().position >= 0) {
                insertAt(list, getFilter().levels, getFilter().position);
            } else if (getFilter() != null && getFilter().codeIndex >= 0) {
                insertByCode(list, getFilter().levels, getFilter().codeIndex);
            }
        }

        View contentView = LayoutInflater.from(context).inflate(R.layout.view_report_dialog, null);
        ListView listView = (ListView) contentView.findViewById(R.id.list_view);
        listView.setAdapter(new LevelAdapter(context, list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is closed before the item is read; the adapter position passed on
                // counts any inserted filter levels and the cancel entry.
                dialog.dismiss();

                Object o = parent.getItemAtPosition(position);
                if (null == o || !(o instanceof LevelBean)) return;

                LevelBean bean = (LevelBean) o;

                // Entries with a code of zero or less, such as the cancel entry, close the sheet
                // without a pick callback.
                if (pickListener != null && bean.code > 0) {
                    pickListener.onLevelPicked(position, bossId, jobId, securityId, bean.code, bean.name);
                }

                // nameListener is told about every clicked level, including the cancel entry.
                if (nameListener != null) {
                    nameListener.onSelect(bean.name, bean.code);
                }
            }
        });

        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, contentView);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    private void insertAt(List<LevelBean> targetList, List<LevelBean> sourceList, int position) {
        if (LList.getCount(targetList) <= 0 || LList.getCount(sourceList) <= 0) return;
        if (position < 0) {
            position = 0;
        }
        // Clamping makes an oversized position append: with four entries and position 10, the
        // levels go in at index 4, after the cancel entry.
        if (position >= targetList.size()) {
            position = targetList.size();
        }
        targetList.addAll(position, sourceList);
    }

    private void insertByCode(List<LevelBean> targetList, List<LevelBean> sourceList, int code) {
        if (LList.getCount(targetList) <= 0 || LList.getCount(sourceList) <= 0) return;
        int tempPosition = 0;
        // Only the first match counts; with codes [5, 7, 9, 0] and code 7, the levels go in at
        // index 1, just before the entry with code 7.
        for (int i = 0; i < targetList.size(); i++) {
            LevelBean item = targetList.get(i);
            // Null entries are skipped rather than compared.
            if (item == null) continue;
            if (item.code == code) {
                tempPosition = i;
                break;
            }
        }
        targetList.addAll(tempPosition, sourceList);
    }

    public interface LevelPickListener {
        void onLevelPicked(int position, long bossId, long jobId, long securityId, long reportId, String reportName);
    }

    public interface LevelNameListener {
        void onSelect(String name, long code);
    }

    private static class LevelAdapter extends LBaseAdapter<LevelBean> {

        public LevelAdapter(Context context, List<LevelBean> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, LevelBean bean, LayoutInflater inflater) {
            LevelViewHolder holder;

            // Rows are recycled with the holder kept in the view's tag, so findViewById runs once
            // for each inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_report_data_view, null);
                holder = new LevelViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (LevelViewHolder) convertView.getTag();
            }

            // A null bean returns the row untouched, so a recycled view keeps the text and colour
            // it last showed.
            if (bean == null) {
                return convertView;
            }

            holder.nameView.setText(bean.name);
            // The colour is set on every bind, because a recycled row would otherwise keep the
            // colour of its previous item.
            if (bean.code <= 0) {
                holder.nameView.setTextColor(Color.BLUE);
            } else {
                holder.nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c6));
            }

            return convertView;
        }

        static class LevelViewHolder {
            MTextView nameView;

            LevelViewHolder(View view) {
                nameView = (MTextView) view.findViewById(R.id.tv_report_name);
            }
        }
    }
}
