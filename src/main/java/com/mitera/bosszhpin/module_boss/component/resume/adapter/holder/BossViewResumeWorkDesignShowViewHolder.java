/*
 * Fills an image grid with a resume's design works and opens a full-screen preview when one is
 * tapped. bind copies the non-null ServerDesignWorkBean entries into a list of Image and hands it
 * to the grid. It then registers a callback that logs a click event for the tapped work and starts
 * ImagePreviewActivity at the tapped position with a copy of the grid's list.
 */
package com.mitera.bosszhpin.module_boss.component.resume.adapter.holder;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewActivity;
import com.mitera.bradelia.module.imageviewer.ImagePreviewBuilder;
import com.mitera.bradelia.views.ImageGridView;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.entity.BossViewResumeDesignWorkShowInfoEntity;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.geek.ServerDesignWorkBean;

public class BossViewResumeWorkDesignShowViewHolder extends RecyclerView.ViewHolder {

    private ImageGridView imageGridView;


    public BossViewResumeWorkDesignShowViewHolder(View itemView) {
        super(itemView);
        imageGridView = itemView.findViewById(ResourceIds.BossIdRes.iv_image_chooser);
    }

    public void bind(final Activity activity, BossViewResumeDesignWorkShowInfoEntity bossViewResumeDesignWorkShowInfoEntity, ParamBean param) {
        // The list is iterated without a null check, so the entity must supply a non-null
        // designWorkList.
        List<ServerDesignWorkBean> designWorkList = bossViewResumeDesignWorkShowInfoEntity.designWorkList;
        // 初始化数据
        ArrayList<Image> images = new ArrayList<>();
        for (ServerDesignWorkBean imageInfo : designWorkList) {
            // Skipping nulls means grid positions index the filtered list; for example, [A, null,
            // B] puts B at position 1.
            if (imageInfo == null) continue;
            images.add(imageInfo);
        }
        imageGridView.setEnableRoundCorner(false);
        imageGridView.setImages(images);
        imageGridView.setCallback(new ImageGridView.PreviewCallback() {
            @Override
            public void onPreiewImage(List<Image> images, int targetPosition) {
                // The cast holds because only ServerDesignWorkBean items were added to the grid. A
                // null result skips only the tracking event; the preview still opens.
                ServerDesignWorkBean selectedImage = (ServerDesignWorkBean) LList.getElement(images, targetPosition);
                if (null != selectedImage) {
                    AnalyticsTracker.create().setAction("geek-pic-click").put("p", param.userId).put("p2", selectedImage.designId).send();
                }
                // The preview gets a fresh ArrayList of the images and opens at targetPosition
                // through ExtraParams.
                ImagePreviewBuilder builder = ImagePreviewBuilder.with(activity)
                        .setFlag(true)
                        .enableIndicator(true)
                        .setImages(new ArrayList<Image>(images))
                        .setExtraParams(new ExtraParams(targetPosition, null));
                ImagePreviewActivity.start(activity, builder.build());
            }
        });
    }
}
