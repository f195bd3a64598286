/*
 * Binds a scene card's image to an image view, sizing its height from the image's dimensions, and
 * makes a tap open the card's link and log a click event. When the response, its image or the
 * image URL is missing, nothing is changed.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;

import net.bradelia.api.GetMomentSceneCardResponse;

public class SceneImageViewHolder {
    private SimpleDraweeView imageView;

    public SceneImageViewHolder(View view) {
        imageView = view.findViewById(R.id.img_get);
    }

    public void bind(Context context, GetMomentSceneCardResponse response) {
        // This early return leaves the previous image, height and click listener in place on a
        // reused view.
        if (response == null || response.f1Img == null || TextUtils.isEmpty(response.f1Img.url)) return;

        // The cast requires the image view's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // Scales the height to the display width while keeping the image aspect ratio, e.g.
        // 300x600 on a 1080 display gives 540. A zero or missing width leaves the height as it is.
        if (response.f1Img.width > 0) {
            // Multiplying before dividing keeps precision in int arithmetic; the result still
            // truncates toward zero.
            layoutParams.height = response.f1Img.height * App.get().getDisplayWidth() / response.f1Img.width;
        }
        imageView.setLayoutParams(layoutParams);
        imageView.setImageURI(response.f1Img.url);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ProtocolHandler(context, response.linkUrl).handle();

                // p is 1 here, which tells image taps apart from the card holder's link tap.
                AnalyticsTracker.create().setAction("get-operation-click")
                        .putInt("p", 1)
                        .put("p2", response.f1CardContentId)
                        .put("p3", response.sceneId)
                        .send();
            }
        });
    }
}
