/*
 * Fills an image grid with a resume's design works. A tap in the grid sends a click event for the
 * tapped work and opens a full-screen preview starting at that position. ServerDesignWorkBean
 * instances are added straight to a list of Image, so the grid and the preview both work on the
 * beans themselves.
 */
package com.mitera.bradelia.module.resume.holder;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewActivity;
import com.mitera.bradelia.module.imageviewer.ImagePreviewBuilder;
import com.mitera.bradelia.module.resume.entity.ResumeDesignWorkShowInfo;
import com.mitera.bradelia.views.ImageGridView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.geek.ServerDesignWorkBean;

public class GeekWorkDesignShowViewHolder extends RecyclerView.ViewHolder {

    private ImageGridView imageGrid;

    public GeekWorkDesignShowViewHolder(View itemView) {
        super(itemView);
        imageGrid = itemView.findViewById(R.id.iv_image_chooser);
    }

    public void bind(final Activity hostActivity, ResumeDesignWorkShowInfo showInfo) {
        // The list is iterated without a null check, so showInfo.designWorkList must not be null.
        List<ServerDesignWorkBean> designWorkList = showInfo.designWorkList;
        ArrayList<Image> designWorkList2 = new ArrayList<>();
        for (ServerDesignWorkBean bean : designWorkList) {
            // Null entries are dropped, so grid positions index the filtered list: with [A, null,
            // B], B sits at position 1.
            if (bean == null) {
                continue;
            }
            designWorkList2.add(bean);
        }
        imageGrid.setImages(designWorkList2);
        imageGrid.setCallback(new ImageGridView.PreviewCallback() {
            @Override
            public void onPreiewImage(List<Image> images, int pos) {
                // The cast relies on the grid passing back the beans given to setImages;
                // getElement yields null for an out-of-range position, so then only the event is
                // skipped.
                ServerDesignWorkBean bean = (ServerDesignWorkBean) LList.getElement(images, pos);
                if (bean != null) {
                    AnalyticsTracker.create().setAction("geek-pic-click")
                            .put("p", UserManager.getUid())
                            .put("p2", bean.designId)
                            .send();
                }
                // The preview gets its own copy of the image list, and ExtraParams carries the
                // tapped position as the starting image.
                ImagePreviewActivity.start(hostActivity, ImagePreviewBuilder.with(hostActivity).setFlag(true).enableIndicator(true).setImages(new ArrayList<Image>(images)).setExtraParams(new ExtraParams(pos, null)).build());
            }
        });
    }
}
