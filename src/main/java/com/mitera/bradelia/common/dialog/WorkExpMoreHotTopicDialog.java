/*
 * Bottom-sheet fragment that lists hot topics vertically and reports the tapped topic's id and
 * title to a listener. The topics are handed in through newInstance before the sheet is shown; a
 * null or empty list hides the sheet as soon as its view is created instead of building the list.
 * Tapping an item or the close icon hides the sheet, and only an item tap notifies the listener.
 */
package com.mitera.bradelia.common.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.boss.fragment.BaseBottomSheetFragment;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.TasteSubTitleBean;

public class WorkExpMoreHotTopicDialog extends BaseBottomSheetFragment {

    private OnTopicSelectListener listener;

    /**
     * Returns the listener set through setListener, or null if none was set.
     */
    public OnTopicSelectListener computeHeight() {
        return listener;
    }

    public void setListener(OnTopicSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Filled directly by newInstance; initViews builds the adapter from it.
     */
    protected List<TasteSubTitleBean> topics = new ArrayList<>();

    public void collapse() {
        if (getBehavior() != null) {
            // 5 is the hidden state of the bottom sheet
            getBehavior().setState(5);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_work_exp_more_dialog_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With nothing to show, the sheet is hidden right away and initViews is skipped, so
        // neither the list nor the close handler is set up.
        if (topics == null || topics.isEmpty()) {
            collapse();
        } else {
            initViews(view);
        }
    }

    private void initViews(View view) {

        RecyclerView rv_list = view.findViewById(R.id.recycler_view);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        MoreHotTopicAdapter adapter = new MoreHotTopicAdapter(topics);

        rv_list.setAdapter(adapter);
        rv_list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's data at the tapped position, and the sheet
                // is hidden before the listener runs.
                TasteSubTitleBean searchVirtual = (TasteSubTitleBean) adapter.getData().get(position);
                collapse();
                if (computeHeight() != null) {
                    computeHeight().onTopicSelect(searchVirtual.getTitleId(), searchVirtual.getTitle());
                }
            }
        });
        ImageView mClose = view.findViewById(R.id.mClose);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapse();
            }
        });
    }

    public class MoreHotTopicAdapter extends BaseQuickAdapter {
        public MoreHotTopicAdapter(List<TasteSubTitleBean> data) {
            super(R.layout.item_work_exp_more_hot_topic, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            convertTopic(helper, (TasteSubTitleBean) item);
        }

        protected void convertTopic(BaseViewHolder helper, TasteSubTitleBean data) {
            // Each row's title and label visibility depends on whether their text is empty; the
            // label also takes its background from the bean's resource id.
            helper.setGone(R.id.tv_title, !TextUtils.isEmpty(data.getTitle()))
                    .setText(R.id.tv_title, data.getTitle());

            helper.setGone(R.id.iv_hot_lable, !TextUtils.isEmpty(data.getLabel()))
                    .setText(R.id.iv_hot_lable, data.getLabel())
                    .setBackgroundRes(R.id.iv_hot_lable, data.getLabelResId());
        }
    }

    /**
     * Stores the topic list on the new instance and passes the height argument to setTopOffset
     * with height override turned off.
     */
    public static WorkExpMoreHotTopicDialog newInstance(List<TasteSubTitleBean> topics, int height) {
        WorkExpMoreHotTopicDialog dialog = new WorkExpMoreHotTopicDialog();
        dialog.topics = topics;
        dialog.setHeightOverridden(false);
        dialog.setTopOffset(height);
        return dialog;
    }

    /**
     * A null dialog is ignored; otherwise it is shown with the class's simple name as the fragment
     * tag.
     */
    public static void showDialog(FragmentManager manager, WorkExpMoreHotTopicDialog dialog) {
        if (dialog != null) {
            dialog.show(manager, WorkExpMoreHotTopicDialog.class.getSimpleName());
        }
    }


    /**
     * Receives the tapped topic's title id and title.
     */
    public interface OnTopicSelectListener {
        void onTopicSelect(String titleId, String title);
    }


}
