/*
 * Builds a page with one text field and a confirm button. A trimmed, non-empty company name is
 * wrapped in a new TempBrandInfo and returned to the caller through finishWithBrand. An empty
 * entry only shows a toast and keeps the page open.
 */
package com.mitera.bradelia.module.my.activity.boss.brand;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mitera.bradelia.module.common.PageViews;
import com.mitera.bradelia.module.my.activity.boss.brand.base.BaseBrandActivity;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.TempBrandInfo;
import com.zalsara.lbase.widget.T;

/**
 * 填写所在公司（品牌）名称，确认后作为新的品牌返回
 */
public class CompanyMatchActivity extends BaseBrandActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = PageViews.page(this, "填写公司");
        final EditText input = new EditText(this);
        input.setHint("请输入公司名称");
        content.addView(input);
        PageViews.button(this, content, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means that input made only of spaces counts as empty.
                String name = input.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    T.ss("请输入公司名称");
                    return;
                }
                // Only brandName is set, so the ids stay 0 and every other field stays null.
                TempBrandInfo brand = new TempBrandInfo();
                brand.brandName = name;
                finishWithBrand(brand);
            }
        });
    }
}
