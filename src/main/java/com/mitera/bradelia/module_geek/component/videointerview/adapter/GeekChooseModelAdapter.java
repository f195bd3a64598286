/*
 * Binds video resume templates into a recycler list. Each row shows the template's title,
 * description and cover image. Taps on the row's use button and play icon are reported back
 * through the adapter.
 */
package com.mitera.bradelia.module_geek.component.videointerview.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.zalsara.lbase.adapter.BaseRvAdapter;

import net.bradelia.api.bean.VideoResumeTemplateBean;

public class GeekChooseModelAdapter extends BaseRvAdapter<VideoResumeTemplateBean> {

    public GeekChooseModelAdapter() {
        super(GeekResourceIds.LayoutRes.geek_item_choose_model);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoResumeTemplateBean videoResumeTemplateBean) {
        bindModel(helper, videoResumeTemplateBean);
    }

    protected void bindModel(BaseViewHolder helper, VideoResumeTemplateBean model) {
        // Registering both child views routes their taps to the item child click listener set on
        // the adapter, so the owning screen can tell a use tap from a play tap by the view id.
        helper.setText(GeekResourceIds.IdRes.tv_choose_model_title, model.title)
                .setText(GeekResourceIds.IdRes.tv_choose_model_des, model.desc)
                .addOnClickListener(GeekResourceIds.IdRes.tv_choose_to_use)
                .addOnClickListener(GeekResourceIds.IdRes.iv_choose_model_play);
        SimpleDraweeView sdvCover = helper.getView(GeekResourceIds.IdRes.sdv_choose_cover);
        sdvCover.setImageURI(model.coverUrl);
    }
}
