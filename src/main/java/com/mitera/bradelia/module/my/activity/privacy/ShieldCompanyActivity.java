package com.mitera.bradelia.module.my.activity.privacy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.module.common.PageViews;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.AddMaskCompanyRequest;
import net.bradelia.api.AddMaskCompanyResponse;
import net.bradelia.base.SimpleHttpCallback;

/**
 * 屏蔽公司：按公司名屏蔽，被屏蔽公司的 Boss 看不到我的简历
 */
public class ShieldCompanyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LinearLayout content = PageViews.page(this, "屏蔽公司");
        final EditText input = new EditText(this);
        input.setHint("输入要屏蔽的公司名称");
        content.addView(input);
        PageViews.button(this, content, "屏蔽", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String name = input.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    T.ss("请输入公司名称");
                    return;
                }
                AddMaskCompanyRequest request = new AddMaskCompanyRequest(new SimpleHttpCallback<AddMaskCompanyResponse>() {
                    @Override
                    public void onSuccess(RequestExtras<AddMaskCompanyResponse> extras) {
                        input.setText("");
                        content.addView(PageViews.text(ShieldCompanyActivity.this, "已屏蔽：" + name));
                    }
                });
                request.name = name;
                request.checkall = 1;
                HttpLauncher.execute(request);
            }
        });
    }
}
