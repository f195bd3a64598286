/*
 * Edits a list of labels in memory. Each label lives both in the labels list and as one text view
 * that removes itself when tapped, and the two are added and removed together so they stay
 * aligned. Labels arrive in KEY_DATA at launch. Saving wraps the current list in a new bean and
 * returns it with RESULT_OK.
 */
package com.mitera.bradelia.get.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.net.bean.GuideLabelBean;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 入驻引导里编辑个人标签：最多 8 个，点标签删除；保存时以 KEY_DATA 带回全部标签
 */
public class GetGuideEditLableActivity extends BaseActivity {

    private static final int MAX_COUNT = 8;

    private final ArrayList<GuideLabelBean> labels = new ArrayList<>();
    private LinearLayout labelLayout;
    private EditText inputView;

    public static void start(Activity activity, List<GuideLabelBean> labels) {
        Intent intent = new Intent(activity, GetGuideEditLableActivity.class);
        // Copied into an ArrayList so the extra is Serializable whatever list type the caller
        // passed.
        intent.putExtra("KEY_DATA", new ArrayList<>(labels));
        // The caller matches request code 11000 when it reads the result.
        ActivityUtils.startActivityForResult(activity, intent, 11000);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_act_guide_edit_lable);
        labelLayout = findViewById(R.id.get_guide_lable_layout);
        inputView = findViewById(R.id.get_guide_lable_input);
        // Unchecked cast: the extra is assumed to hold GuideLabelBean items.
        List<GuideLabelBean> given = (List<GuideLabelBean>) getIntent().getSerializableExtra("KEY_DATA");
        if (given != null) {
            // Labels passed in at launch are not capped. MAX_COUNT applies only to the add button.
            for (GuideLabelBean label : given) {
                addLabel(label);
            }
        }
        findViewById(R.id.get_guide_lable_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputView.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // For example, with 8 labels a ninth add shows the toast and keeps the typed text
                // in the input.
                if (labels.size() >= MAX_COUNT) {
                    ToastUtils.showText("最多添加" + MAX_COUNT + "个标签");
                    return;
                }
                GuideLabelBean label = new GuideLabelBean();
                label.text = text;
                addLabel(label);
                inputView.setText("");
            }
        });
        findViewById(R.id.get_guide_lable_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuideLabelBean result = new GuideLabelBean();
                // The live list is handed over, not a copy.
                result.list = labels;
                setResult(RESULT_OK, new Intent().putExtra("KEY_DATA", result));
                finish();
            }
        });
    }

    private void addLabel(final GuideLabelBean label) {
        labels.add(label);
        TextView view = new TextView(this);
        view.setText(label.text);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the captured bean rather than an index, so earlier removals do not
                // change which label goes.
                labels.remove(label);
                labelLayout.removeView(v);
            }
        });
        labelLayout.addView(view);
    }
}
