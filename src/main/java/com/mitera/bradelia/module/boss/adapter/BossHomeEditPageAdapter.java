/*
 * Builds the boss profile edit list by reusing the editing adapter's renderers and adding two
 * more, for professional and educational background. The presenter is handed to the parent as its
 * profile listener and to both new renderers.
 */
package com.mitera.bradelia.module.boss.adapter;

import android.content.Context;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.module.boss.presenter.BossHomePresenter;
import com.mitera.bradelia.module.boss.render.EducationalBackgroundRenderer;
import com.mitera.bradelia.module.boss.render.ProfessionalBackgroundRenderer;

import java.util.List;

public class BossHomeEditPageAdapter extends GeekHomeEditPageAdapter {

    public BossHomeEditPageAdapter(List<ListItemModel> items, Context context, BossHomePresenter bossHomePresenter) {
        super(items, context, bossHomePresenter);
        // These two are added after the three renderers the parent constructor registers.
        this.addRenderer(new ProfessionalBackgroundRenderer(context, bossHomePresenter));
        this.addRenderer(new EducationalBackgroundRenderer(context, bossHomePresenter));
    }
}
