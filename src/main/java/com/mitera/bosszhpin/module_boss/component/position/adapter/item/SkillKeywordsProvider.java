/*
 * Binds the job-keywords row. It splits entity.skillString into a list, rejoins the non-empty
 * entries with " · " as the displayed content, and reports taps to entity.listener with code 3,
 * the same value getItemType returns.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.item;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.SingleClickListener;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseAdapter;
import com.mitera.bosszhpin.module_boss.component.position.adapter.entity.PositionKeyWordsEntity;

import java.util.List;

public class SkillKeywordsProvider extends PositionBaseAdapter<PositionKeyWordsEntity, BaseViewHolder> {

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.boss_item_job_complete_single;
    }

    @Override
    public void convert(BaseViewHolder helper, PositionKeyWordsEntity entity, int position) {
        ItemView itemView = (ItemView) helper.itemView;
        itemView.setTitle("职位关键词");
        itemView.setHint("被选中的关键词将突出展示给牛人");

        // StringUtils2.splitToList turns the stored keyword string into a list, and the loop below
        // rebuilds it for display.
        List<String> skillStr = StringUtils2.splitToList(entity.skillString);
        StringBuilder content = new StringBuilder();
        // size is read once before the loop. Empty entries are skipped, and each kept entry gets "
        // · " after it unless it sits at the last index. Example: ["Java", "", "SQL"] gives "Java
        // · SQL".
        for (int i = 0, size = skillStr.size(); i < size; i++) {
            String skill = skillStr.get(i);
            if (!TextUtils.isEmpty(skill)) {
                if (i == size - 1) {
                    content.append(skill);
                } else {
                    content.append(skill).append(" · ");
                }
            }
        }
        itemView.setContent(content.toString());

        itemView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Looked up per tap, so a listener set on the entity after binding still fires;
                // with none the tap is ignored.
                if (entity.listener == null) {
                    return;
                }
                entity.listener.onItemClick(3);
            }
        });
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
