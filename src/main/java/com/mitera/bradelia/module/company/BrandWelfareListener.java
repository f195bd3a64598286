/*
 * Callbacks for brand welfare events: selection, change, expand or collapse, and display; the last
 * three also receive a source string.
 */
package com.mitera.bradelia.module.company;

import net.bradelia.api.bean.BrandWelfareBean;

public interface BrandWelfareListener {
    void onWelfareSelected(BrandWelfareBean brand);

    void onWelfareChanged(BrandWelfareBean welfareBean, String source, boolean isToFirst);

    void onWelfareToggled(BrandWelfareBean welfare, String source, boolean isExpanded);

    void onWelfareShown(BrandWelfareBean brand, String source, int typeIntent);
}
