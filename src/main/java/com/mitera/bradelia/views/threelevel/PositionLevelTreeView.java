/*
 * Two-pane picker for a three-level hierarchy of LevelBean entries: the left list shows first
 * levels, the right list shows the second levels of the chosen first level, and each second-level
 * row holds a two-column grid of its third levels. setData copies the first levels, keeps the
 * caller's selected list by reference and shows the first entry. Tapping a first level calls
 * showLevel to swap the right pane, and tapping a grid cell reports the first, second and third
 * level to the listener. Highlights come from comparing code fields against the selection at bind
 * time.
 */
package com.mitera.bradelia.views.threelevel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.decoration.GridSpacingItemDecoration;
import com.zalsara.lbase.adapter.BaseRvAdapter;
import com.zalsara.lbase.util.LList;
import zpui.lib.ui.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class PositionLevelTreeView extends FrameLayout {
    private FirstLevelAdapter firstLevelAdapter;
    private SecondLevelAdapter secondLevelAdapter;
    private PositionLevelSelectListener positionLevelSelectListener;
    private Context context;
    /**
     * This view's own copy of the first-level entries; setData clears and refills it, and it is
     * the list handed to the first-level adapter.
     */
    private List<LevelBean> firstLevelList;
    /**
     * Held by reference, not copied, and passed on to every grid adapter, so edits to the caller's
     * list show up after a rebind such as refreshAdapters.
     */
    private List<LevelBean> selectedLevels;

    public interface PositionLevelSelectListener {
        void onPositionLevelSelected(LevelBean firstLevel, LevelBean secondLevel, LevelBean thirdLevel);
    }

    public PositionLevelTreeView(Context context) {
        this(context, null);
    }

    public PositionLevelTreeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PositionLevelTreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.firstLevelList = new ArrayList<>();
        this.context = context;
        // Inflating with this view as root attaches the layout's children to this FrameLayout and
        // creates both adapters before any data arrives.
        inflateLayout();
    }

    private void inflateLayout() {
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.view_position_level_tree, this);
        setupFirstLevel(rootView);
        setupSecondLevel(rootView);
    }

    private void setupFirstLevel(View rootView) {
        RecyclerView rvFirstLevel = (RecyclerView) rootView.findViewById(R.id.rv_first_level);
        rvFirstLevel.setLayoutManager(new LinearLayoutManager(this.context));
        this.firstLevelAdapter = new FirstLevelAdapter();
        this.firstLevelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LevelBean levelBean = (LevelBean) adapter.getItem(position);
                // Moves the highlight to the tapped entry and replaces the right pane with that
                // entry's second levels.
                PositionLevelTreeView.this.showLevel(levelBean);
            }
        });
        rvFirstLevel.setAdapter(this.firstLevelAdapter);
    }

    private void setupSecondLevel(View rootView) {
        RecyclerView rvSecondLevel = (RecyclerView) rootView.findViewById(R.id.rv_second_level);
        rvSecondLevel.setLayoutManager(new LinearLayoutManager(this.context));
        this.secondLevelAdapter = new SecondLevelAdapter();
        rvSecondLevel.setAdapter(this.secondLevelAdapter);
    }

    /**
     * Nothing is shown until this is called. The listener and selected list are stored before
     * showLevel so the second-level adapter picks them up. Example: levels [A, B] show A
     * highlighted with A's second levels on the right, whichever first level the selected entries
     * belong to.
     */
    public void setData(List<LevelBean> levels, List<LevelBean> selectedLevels, PositionLevelSelectListener positionLevelSelectListener) {
        this.positionLevelSelectListener = positionLevelSelectListener;
        this.firstLevelList.clear();
        // When LList.isEmpty reports no levels, the list stays empty.
        if (!LList.isEmpty(levels)) {
            this.firstLevelList.addAll(levels);
        }
        this.selectedLevels = selectedLevels;
        showLevel((LevelBean) null);
    }

    // A null level selects the first entry of the first-level list
    private void showLevel(LevelBean firstLevel) {
        if (firstLevel == null) {
            firstLevel = LList.getElement(this.firstLevelList, 0);
        }
        // Resetting the data after changing the selection rebinds every row, so the old highlight
        // clears and the new one appears.
        if (this.firstLevelAdapter != null) {
            this.firstLevelAdapter.setSelectedLevel(firstLevel);
            this.firstLevelAdapter.setNewData(this.firstLevelList);
        }
        // If no first level is found, the right pane keeps whatever it showed before. The listener
        // is handed over on every call so one passed to setData takes effect.
        if (firstLevel != null && this.secondLevelAdapter != null) {
            this.secondLevelAdapter.setFirstLevel(firstLevel);
            this.secondLevelAdapter.setSelectedLevels(this.selectedLevels);
            this.secondLevelAdapter.setOnPositionLevelSelectListener(this.positionLevelSelectListener);
            this.secondLevelAdapter.setNewData(firstLevel.subLevelModeList);
        }
    }

    /**
     * Rebinds both visible lists without changing their data; grid highlights refresh as well,
     * because rebinding a second-level row builds a fresh third-level adapter from the current
     * selected list.
     */
    public void refreshAdapters() {
        if (this.firstLevelAdapter != null) {
            this.firstLevelAdapter.notifyDataSetChanged();
        }
        if (this.secondLevelAdapter != null) {
            this.secondLevelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Left-pane adapter: rows whose code equals the selected level's code get the indicator and
     * green text.
     */
    static class FirstLevelAdapter extends BaseRvAdapter {
        private LevelBean selectedLevel;

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // Items must be LevelBean; any other type fails this cast.
            bindFirstLevel(helper, (LevelBean) item);
        }

        FirstLevelAdapter() {
            this(null);
        }

        FirstLevelAdapter(List<LevelBean> levelList) {
            super(R.layout.item_position_tree_first_level, levelList);
        }

        protected void bindFirstLevel(BaseViewHolder helper, LevelBean level) {
            if (level == null) {
                return;
            }
            MTextView tvText = (MTextView) helper.getView(R.id.tv_text);
            tvText.setText(level.name);
            View view_indicator = helper.getView(R.id.view_indicator);
            if (isSelected(level)) {
                // Both branches set color and visibility so recycled rows never keep stale state.
                view_indicator.setVisibility(View.VISIBLE);
                tvText.setTextColor(ContextCompat.getColor(this.mContext, R.color.app_green_dark));
                return;
            }
            view_indicator.setVisibility(View.GONE);
            tvText.setTextColor(ContextCompat.getColor(this.mContext, R.color.text_c6));
        }

        public void setSelectedLevel(LevelBean level) {
            this.selectedLevel = level;
        }

        private boolean isSelected(LevelBean level) {
            // Codes are compared with ==, and a null selection highlights nothing.
            return this.selectedLevel != null && this.selectedLevel.code == level.code;
        }
    }

    /**
     * Right-pane adapter. showLevel sets the first level, selected list and listener before each
     * data swap, and they are read when rows bind or cells are tapped.
     */
    static class SecondLevelAdapter extends BaseRvAdapter {
        private PositionLevelSelectListener positionLevelSelectListener;
        private List<LevelBean> selectedLevels;
        private LevelBean selectedFirstLevel;

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindSecondLevel(helper, (LevelBean) item);
        }

        SecondLevelAdapter() {
            this(null);
        }

        SecondLevelAdapter(List<LevelBean> levelList) {
            super(R.layout.item_position_tree_second_level, levelList);
        }

        void setOnPositionLevelSelectListener(PositionLevelSelectListener positionLevelSelectListener) {
            this.positionLevelSelectListener = positionLevelSelectListener;
        }

        void setFirstLevel(LevelBean levelBean) {
            this.selectedFirstLevel = levelBean;
        }

        void setSelectedLevels(List<LevelBean> selectedLevels) {
            this.selectedLevels = selectedLevels;
        }

        protected void bindSecondLevel(BaseViewHolder helper, final LevelBean level) {
            // Rows without third levels show their title with an empty grid.
            if (level == null) {
                return;
            }
            helper.setText(R.id.tv_title, level.name);
            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_word);
            // Clearing the adapter removes a grid left over from an earlier binding of this
            // recycled row.
            if (LList.isEmpty(level.subLevelModeList)) {
                recyclerView.setAdapter(null);
                return;
            }
            GridLayoutManager lm = (GridLayoutManager) recyclerView.getLayoutManager();
            // Configure the grid only once per recycled view
            if (lm == null) {
                // Adding the decoration on every bind would stack another spacing offset each
                // time, which the null check prevents; the 2 matches the grid's span count.
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dp2px(this.mContext, 12.0f), false));
                recyclerView.setLayoutManager(new GridLayoutManager(this.mContext, 2));
            }
            // A new grid adapter on every bind, built with the selected list as it is now, so
            // selection changes appear on rebind.
            ThirdLevelAdapter thirdLevelAdapter = new ThirdLevelAdapter(level.subLevelModeList, this.selectedLevels);
            recyclerView.setAdapter(thirdLevelAdapter);
            thirdLevelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    LevelBean thirdLevel = (LevelBean) adapter.getItem(position);
                    if (thirdLevel != null && SecondLevelAdapter.this.positionLevelSelectListener != null) {
                        // selectedFirstLevel is read at tap time, not captured at bind time, while
                        // level is the second-level row this grid belongs to.
                        SecondLevelAdapter.this.positionLevelSelectListener.onPositionLevelSelected(SecondLevelAdapter.this.selectedFirstLevel, level, thirdLevel);
                    }
                }
            });
        }
    }

    /**
     * Grid adapter for one second level's third levels; each cell is styled selected or normal by
     * looking up its code in the shared selected list.
     */
    static class ThirdLevelAdapter extends BaseRvAdapter {
        private List<LevelBean> selectedLevels;

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindThirdLevel(helper, (LevelBean) item);
        }

        ThirdLevelAdapter(List<LevelBean> levelList, List<LevelBean> selectedLevels) {
            super(R.layout.item_position_tree_third_level, levelList);
            this.selectedLevels = selectedLevels;
        }

        protected void bindThirdLevel(BaseViewHolder helper, LevelBean level) {
            if (level == null) {
                return;
            }
            MTextView tvWord = (MTextView) helper.getView(R.id.tv_word);
            if (isSelected(level)) {
                // Writes the selection state back onto the bean each time a cell binds, so the
                // model's checked flag follows the last rendering.
                level.setChecked(true);
                tvWord.setBackgroundResource(R.drawable.bg_level_item_select);
                tvWord.setTextColor(ContextCompat.getColor(this.mContext, R.color.app_green_dark));
            } else {
                level.setChecked(false);
                tvWord.setBackgroundResource(R.drawable.bg_level_item_normal);
                tvWord.setTextColor(ContextCompat.getColor(this.mContext, R.color.text_c6));
            }
            tvWord.setText(level.name);
        }

        /**
         * Linear scan of the selected list that skips null entries; an empty list means nothing is
         * selected. Example: if the selected list holds entries with codes X and Y, a cell whose
         * code equals Y is selected and one with code Z is not.
         */
        private boolean isSelected(LevelBean thirdLevel) {
            if (!LList.isEmpty(this.selectedLevels)) {
                for (LevelBean selectedLevel : this.selectedLevels) {
                    if (selectedLevel != null && selectedLevel.code == thirdLevel.code) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
    }
}
