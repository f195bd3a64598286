/*
 * Binds the personal-advantage input row under view type 87 by filling the title, description,
 * hint and any text saved so far into the row's views.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.provider;

import android.widget.EditText;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.base.BaseItemAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionInputAdvantageEntity;

/**
 * 个人优势输入行：标题、说明与输入框（个人优势一步按 view type 87 找到这一行的 et_input 读写文字）
 */
public class AdvantageProvider extends BaseItemAdapter<GeekCompletionInputAdvantageEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.geek_item_completion_input_advantage;
    }

    @Override
    public int getViewType() {
        // The personal-advantage step finds this row by this value to reach et_input, so both
        // places must change together.
        return 87;
    }

    @Override
    public void convert(BaseViewHolder holder, GeekCompletionInputAdvantageEntity entity, int position) {
        holder.setText(R.id.tv_title, entity.title);
        holder.setText(R.id.tv_desc, entity.subTitle);
        EditText editText = holder.getView(R.id.et_input);
        editText.setHint(entity.hint);
        editText.setText(entity.text);
        // The cursor is moved only when saved text exists. It goes to the end so that new typing
        // is added after the restored text, not in front of it.
        if (entity.text != null) {
            editText.setSelection(editText.length());
        }
    }
}
