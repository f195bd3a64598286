/*
 * Builds a page with one company-name box and a button. A non-empty name opens the company search
 * page with that name, where the user picks companies to block. When a result with request code
 * 119 and RESULT_OK comes back, the typed name is added below as a blocked line and the box is
 * cleared.
 */
package com.mitera.bradelia.module.my.activity.privacy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.module.common.PageViews;
import com.zalsara.lbase.widget.T;


/**
 * 屏蔽公司：按公司名屏蔽，被屏蔽公司的 Boss 看不到我的简历
 */
public class ShieldCompanyActivity extends BaseActivity {
    private LinearLayout content;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = PageViews.page(this, "屏蔽公司");
        input = new EditText(this);
        input.setHint("输入要屏蔽的公司名称");
        content.addView(input);
        PageViews.button(this, content, "屏蔽", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = input.getText().toString().trim();
                // Blank or whitespace-only input stops here with a toast, so the search page is
                // never opened with an empty query.
                if (TextUtils.isEmpty(name)) {
                    T.ss("请输入公司名称");
                    return;
                }
                // 先按名称搜出公司，在搜索页选中后屏蔽
                ShieldCompaniesSearchActivity.startForResult(ShieldCompanyActivity.this, name, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 119 && resultCode == RESULT_OK) {
            // The name is read from the box before the next line clears it, so these two steps
            // must keep this order.
            content.addView(PageViews.text(this, "已屏蔽：" + input.getText().toString().trim()));
            input.setText("");
        }
    }
}
