/*
 * Edits one field of the user's group card, chosen by requestType, from a single text input. The
 * caller describes the field with an InputActionBean passed as DATA_ENTITY, and onCreate sets up
 * the input and its character counter from it. save() checks the text, sends an
 * EditGroupUserCardRequest with the field in extra_map, and writes the updated card to local
 * storage only after the server accepts it.
 */
package com.mitera.bradelia.module.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.GroupUserCardBean;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.EditGroupUserCardRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.SimpleHttpCallback;

import java.io.Serializable;

/**
 * 编辑我的群名片的一项（requestType 103 姓名, 104 职称, 105 群简介），经 updateGroupCard 保存，成功后存到本地的群名片
 */
public class InputEditGroupActivity extends BaseActivity {

    /**
     * Serializable so it can travel as an intent extra; a maxLength of 0 or less adds no length
     * filter, minLength is checked on the trimmed text, canEdit enables the input, and
     * defInputText is the starting text.
     */
    public static class InputActionBean implements Serializable {
        private static final long serialVersionUID = 1L;
        public String title;
        public int maxLength;
        public int minLength;
        public boolean canSaveEmpty;
        public boolean canEdit;
        public String defInputText;
        public int requestType;
    }

    private InputActionBean bean;
    private EditText inputView;

    public static void start(Context context, InputActionBean bean) {
        Intent intent = new Intent(context, InputEditGroupActivity.class);
        intent.putExtra(AppConstants.DATA_ENTITY, bean);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a bean there is nothing to edit, so the page closes before any view is set up.
        bean = (InputActionBean) getIntent().getSerializableExtra(AppConstants.DATA_ENTITY);
        if (bean == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_input_edit_group);

        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(bean.title);
        titleView.setBackClickListener();
        titleView.setActionButton(getString(R.string.string_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        final TextView countView = findViewById(R.id.tv_input_count);
        inputView = findViewById(R.id.et_input);
        if (bean.maxLength > 0) {
            inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(bean.maxLength)});
        }
        inputView.setEnabled(bean.canEdit);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length over maxLength, e.g. 'abc' with maxLength
                // 20 reads '3/20'.
                countView.setText(s.length() + "/" + bean.maxLength);
            }
        });
        inputView.setText(bean.defInputText);
        countView.setText(inputView.length() + "/" + bean.maxLength);
    }

    private void save() {
        String text = inputView.getText().toString().trim();
        // Text is trimmed first, so whitespace-only input counts as empty; the empty check runs
        // before minLength, so with minLength 2 the input 'a' shows '至少输入2个字'.
        if (text.isEmpty() && !bean.canSaveEmpty) {
            T.ss("内容不能为空");
            return;
        }
        if (text.length() < bean.minLength) {
            T.ss("至少输入" + bean.minLength + "个字");
            return;
        }
        // The stored card is reused when present so that the fields not being edited keep their
        // values; otherwise a new card is used.
        GroupUserCardBean saved = GroupDataManager.getInstance().getGroupUserCard();
        final GroupUserCardBean card = saved != null ? saved : new GroupUserCardBean();
        // The card is written locally only in onSuccess; on failure the error reason is shown and
        // the page stays open for another try.
        EditGroupUserCardRequest request = new EditGroupUserCardRequest(new SimpleHttpCallback<SuccessResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessResponse> data) {
                GroupDataManager.getInstance().saveUserCard(card);
                finish();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // Each requestType writes the same text to the card field and the matching extra_map key:
        // 103 name, 104 position, 105 signature; any other value sets neither before the request
        // runs.
        if (bean.requestType == 103) {
            card.name = text;
            request.extra_map.put("name", text);
        } else if (bean.requestType == 104) {
            card.position = text;
            request.extra_map.put("position", text);
        } else if (bean.requestType == 105) {
            card.signature = text;
            request.extra_map.put("signature", text);
        }
        HttpLauncher.execute(request);
    }
}
