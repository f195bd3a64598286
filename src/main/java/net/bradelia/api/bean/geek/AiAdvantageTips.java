/*
 * Groups tips under a title with a prefix, a suffix and a label id. It reports item type 0 through
 * MultiItemEntity, so a multi-type list adapter can tell it apart from other rows.
 */
package net.bradelia.api.bean.geek;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;
import net.bradelia.api.bean.BaseServerBean;

public class AiAdvantageTips extends BaseServerBean implements MultiItemEntity {

    private static final long serialVersionUID = 1L;

    public int labelId;
    public String prefix;
    public String suffix;
    public List<AiAdvantageTip> tips;
    public String title;

    @Override
    public int getItemType() {
        return 0;
    }
}
