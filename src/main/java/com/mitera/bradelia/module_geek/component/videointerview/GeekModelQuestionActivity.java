/*
 * Lets the user pick one question from the template's question list and returns its position to
 * the caller. The list arrives as a serializable extra, the adapter tracks the tapped row, and the
 * confirm button puts the adapter's selected position into the result and closes the page. The
 * button stays disabled until a row is tapped. The returned position indexes the list that was
 * passed in, so the caller resolves it against its own list in the same order.
 */
package com.mitera.bradelia.module_geek.component.videointerview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.component.videointerview.adapter.GeekModelQuestionAdapter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.SingleClickListener;

import java.util.List;

import net.bradelia.api.bean.VideoTemplateQuestionBean;

/**
 * 换题：列出模板的问题，已用在分段里的和不可换的置灰；选中一个确定后把它的位置交回录制页
 */
public class GeekModelQuestionActivity extends BaseActivity2 {

    /**
     * Extra key for the ArrayList of questions the caller passes in; onCreate reads it back with
     * an unchecked cast.
     */
    public static final String KEY_QUESTIONS = "key_questions";
    /**
     * Result extra key for the picked row position, an index into the list passed under
     * KEY_QUESTIONS.
     */
    public static final String KEY_QUESTION_INDEX = "key_question_index";

    private GeekModelQuestionAdapter adapter;
    private View confirmButton;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.geek_activity_model_question);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("换一个问题");
        titleView.setBackClickListener();

        adapter = new GeekModelQuestionAdapter();
        // 还没选时不勾任何一行
        adapter.setSelectedPosition(-1);
        adapter.setNewData((List<VideoTemplateQuestionBean>) getIntent().getSerializableExtra(KEY_QUESTIONS));
        // A child click on any row selects that row, and the whole list is redrawn so the previous
        // check mark goes away. The listener uses confirmButton, which is assigned further down,
        // but taps only arrive after onCreate has run.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                confirmButton.setEnabled(true);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setAdapter(adapter);

        confirmButton = findViewById(R.id.tv_confirm);
        // Starts disabled so the result does not carry the initial position -1.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent data = new Intent();
                data.putExtra(KEY_QUESTION_INDEX, adapter.getSelectedPosition());
                setResult(RESULT_OK, data);
                ActivityUtils.finishActivity(GeekModelQuestionActivity.this);
            }
        });
    }
}
