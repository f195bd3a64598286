/*
 * Shows a static help screen with a back-enabled, untitled title bar and an instruction line whose
 * e-mail address is coloured with app_green.
 */
package com.mitera.bradelia.module.login.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;

public class LoginStuckedActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_stucked);
        AppTitleView title = findViewById(R.id.title);
        title.setBackClickListener();
        title.setTitle("");

        MTextView tvInstruction = findViewById(R.id.tv_instruction);
        // The span offsets index into this literal. 16 is the position just after 至, and the
        // address is 16 characters long, so the exclusive end 32 stops before 需. Editing the text
        // means recomputing both offsets.
        SpannableString ss = new SpannableString("请以\"密码申诉\"为标题发送邮件至hey@site.example需提供：");
        // Highlight the e-mail address (characters 16 to 32)
        ss.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.app_green)), 16, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvInstruction.setText(ss);
    }
}
