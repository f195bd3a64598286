/*
 * A guide screen with two ways out: the close button finishes with no result set, so the caller
 * receives RESULT_CANCELED, and the commit button finishes with RESULT_OK. This lets the calling
 * activity tell a confirmation from a dismissal in onActivityResult.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.os.Bundle;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;

public class AudioLeadPageActivity extends BaseActivity {
    MTextView titleTv;
    MTextView subTitleTv;
    MTextView commitTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_lead);
        AppTitleView title = (AppTitleView) findViewById(R.id.title_view);
        title.setBackButton(R.mipmap.ic_action_close_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.applyDefaultStyle();
        titleTv = (MTextView) findViewById(R.id.title_tv);
        subTitleTv = (MTextView) findViewById(R.id.sub_title_tv);
        commitTv = (MTextView) findViewById(R.id.tv_commit);
        commitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before finish() so that it reaches the caller.
                setResult(RESULT_OK);
                finish();
            }
        });

    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
