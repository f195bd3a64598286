/*
 * Lets the user build a list of keywords and hands it back to the caller as an activity result.
 * start copies the incoming list into the launching intent, and onCreate seeds the keywords field
 * from it and builds the views in code. Every add or remove edits that same list and then calls
 * showKeywords to redraw. Confirm puts the list under KEY_KEYWORDS with RESULT_OK, so the caller
 * must match request code 3000 in its onActivityResult.
 */
package com.mitera.bradelia.module.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

/**
 * Boss F1 关键词筛选：编辑关键词列表，确定后以 KEY_KEYWORDS 返回（requestCode 3000）
 */
public class BossF1KeywordFilterActivity extends BaseActivity {

    public static final String KEY_KEYWORDS = "key_keywords";
    private static final String KEY_JOB_ID = "key_job_id";
    private static final String KEY_CITY = "key_city";

    /**
     * The rows on screen and the returned result are both built from this list.
     */
    private final ArrayList<String> keywords = new ArrayList<>();
    private LinearLayout keywordLayout;

    public static void start(Activity activity, long jobId, LevelBean city, List<String> keywords) {
        Intent intent = new Intent(activity, BossF1KeywordFilterActivity.class);
        intent.putExtra(KEY_JOB_ID, jobId);
        intent.putExtra(KEY_CITY, city);
        // A null list is sent as empty, and a copy is sent so edits here never touch the caller's
        // list.
        intent.putStringArrayListExtra(KEY_KEYWORDS, keywords == null ? new ArrayList<>() : new ArrayList<>(keywords));
        activity.startActivityForResult(intent, 3000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> list = getIntent().getStringArrayListExtra(KEY_KEYWORDS);
        if (list != null) {
            keywords.addAll(list);
        }
        int padding = Scale.dip2px(this, 16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        EditText input = new EditText(this);
        input.setHint("输入关键词");
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button add = new Button(this);
        add.setText("添加");
        add.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            // Text is trimmed first, so "  java " is stored as "java". Blank text and a keyword
            // already in the list are ignored, which keeps entries unique.
            if (!TextUtils.isEmpty(text) && !keywords.contains(text)) {
                keywords.add(text);
                input.setText("");
                showKeywords();
            }
        });
        root.addView(add);

        keywordLayout = new LinearLayout(this);
        keywordLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(keywordLayout);

        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putStringArrayListExtra(KEY_KEYWORDS, keywords);
            setResult(RESULT_OK, data);
            finish();
        });
        root.addView(confirm);
        setContentView(root);
        showKeywords();
    }

    private void showKeywords() {
        // Rows are rebuilt from scratch on each change instead of being patched, so the views
        // always match the list order.
        keywordLayout.removeAllViews();
        for (String keyword : keywords) {
            TextView view = new TextView(this);
            view.setText(keyword + "  ×");
            view.setPadding(0, Scale.dip2px(this, 8), 0, Scale.dip2px(this, 8));
            view.setOnClickListener(v -> {
                // Removal is by value; since entries are unique, this drops exactly the tapped
                // keyword.
                keywords.remove(keyword);
                showKeywords();
            });
            keywordLayout.addView(view);
        }
    }
}
