/*
 * Binds the description-sample row by choosing one string from a resource array by the entity's
 * advantageType.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.base.BaseItemAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionDescSampleEntity;

/**
 * 描述示例行（个人优势一步点"查看示例"时加在输入框下）：按示例类型（职场人、蓝领、学生）显示一段示例
 */
public class TipsProvider extends BaseItemAdapter<GeekCompletionDescSampleEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.geek_item_completion_desc_sample;
    }

    @Override
    public int getViewType() {
        return 21;
    }

    @Override
    public void convert(BaseViewHolder holder, GeekCompletionDescSampleEntity entity, int position) {
        // The array is read from resources on every bind. Its order decides which sample each type
        // shows.
        String[] samples = context.getResources().getStringArray(R.array.geek_completion_advantage_samples);
        // Indexes outside the array fall back to the first sample. For example, advantageType 5
        // with three samples, or -1, shows samples[0] and never throws.
        int index = entity.advantageType >= 0 && entity.advantageType < samples.length ? entity.advantageType : 0;
        holder.setText(R.id.tv_sample, samples[index]);
    }
}
