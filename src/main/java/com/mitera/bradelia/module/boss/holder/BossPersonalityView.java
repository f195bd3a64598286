/*
 * Shows one category of personality tags: a title, a TagFlowLayout driven by a StringTagAdapter
 * built from a dynamic and a default tag list, and a button for creating a custom tag. bind hides
 * the whole view when the dynamic list is empty and otherwise installs a new adapter.
 * setMaxSelection and getCurrentSelectItems work through that adapter. The create button forwards
 * to an outside TagCreateListener only while the selection is under the layout's limit, or when no
 * limit was set; otherwise it shows a toast.
 */
package com.mitera.bradelia.module.boss.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.ui.flexbox.StringTagAdapter;
import com.lordera.ui.flexbox.callbacks.OnMultiItemSelectListener;
import com.lordera.ui.flexbox.widget.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页展示的个性标签自定义tag
 */
public class BossPersonalityView extends FrameLayout {

    /**
     * Context from the constructor, used for inflation and for building the tag adapter.
     */
    private Context context;
    private MTextView categoryTitle;
    private TagFlowLayout flowLayout;
    private MTextView createTagView;
    /**
     * A value of 0 means setMaxSelection was never called with a limit, and the create button then
     * always forwards the click.
     */
    private int maxSelection;
    /**
     * May stay null, in which case clicking the create button does nothing.
     */
    private TagCreateListener customListener;

    public BossPersonalityView(@NonNull Context context) {
        this(context, null);
    }

    public BossPersonalityView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BossPersonalityView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void setOnBossPersonalityCustomListener(TagCreateListener customListener) {
        this.customListener = customListener;
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attached directly to this view, so the lookups below search the inflated children.
        View customView = inflater.inflate(R.layout.item_personality_tag, this);
        categoryTitle = customView.findViewById(R.id.tv_category_title);
        flowLayout = customView.findViewById(R.id.flow_layout);
        createTagView = customView.findViewById(R.id.tv_create_tag);
    }

    /**
     * @param categoryTitleStr 标签分类名称
     * @param tagList          动态标签的数据源
     * @param defTagList       默认展示的数据源
     */
    public void bind(String categoryTitleStr, @NonNull List<String> tagList, List<String> defTagList) {
        // Returns before setting the title, adapter or listener, so views from an earlier bind
        // keep their old content while hidden.
        if (LList.isEmpty(tagList)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        categoryTitle.setText(categoryTitleStr);

        // A new adapter is installed on every bind, which drops any selection made on the previous
        // one.
        setupTagAdapter(tagList, defTagList);

        createTagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> currentSelectItems = getCurrentSelectItems();
                // For example, with a limit of 3 and 2 tags selected the listener is called, and
                // with 3 selected a toast is shown instead.
                if (maxSelection == 0 || LList.getCount(currentSelectItems) < flowLayout.getMaxSelection()) {
                    if (customListener != null) {
                        customListener.onCreateTagClick();
                    }
                } else {
                    if (maxSelection != 0) {
                        T.ss("" + flowLayout.getMaxSelection() + "");
                    } else {
                        T.ss("" + flowLayout.getMaxSelection() + "");
                    }
                }

            }
        });
    }

    private void setupTagAdapter(List<String> tagList, List<String> defTagList) {
        StringTagAdapter tagAdapter = new StringTagAdapter(context, tagList, defTagList);
        flowLayout.setAdapter(tagAdapter);
        // onItemSelected ignores its argument; callers read the selection on demand through
        // getCurrentSelectItems.
        tagAdapter.setOnMultiItemSelectListener(new OnMultiItemSelectListener<String>() {
            @Override
            public void onItemSelected(List<String> selectItems) {
            }

            @Override
            public void onMaxItemSelectedToast(int max) {
                if (maxSelection != 0) {
                    T.ss("" + max + "");
                } else {
                    T.ss("" + max + "");
                }
            }
        });
    }

    /**
     * Returns the adapter's selected list, or a new empty list when no StringTagAdapter is
     * installed yet.
     */
    public List<String> getCurrentSelectItems() {
        if (flowLayout.getAdapter() != null && flowLayout.getAdapter() instanceof StringTagAdapter) {
            return flowLayout.getAdapter().getSelectedList();
        }
        return new ArrayList<>();
    }

    /**
     * Writes the limit to the field, the adapter and the layout. The adapter is used without a
     * null check, so call this only after bind has run with a non-empty list.
     */
    public void setMaxSelection(int maxSelection) {
        this.maxSelection = maxSelection;
        flowLayout.getAdapter().setMaxSelection(maxSelection);
        flowLayout.setMaxSelection(maxSelection);
    }

    /**
     * 添加自定义标签回调接口<br/>
     * <b>注意你需要自己实现添加自定义标签的逻辑</b>
     */
    public interface TagCreateListener {

        /**
         * Called from the create button click only while the selection is under the limit.
         */
        void onCreateTagClick();

    }
}
