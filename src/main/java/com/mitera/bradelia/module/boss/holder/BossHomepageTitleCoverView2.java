/*
 * Shows a header background image, with an optional cover view over it that callers can show or
 * hide. setImageWithPlaceholder picks a placeholder by gender and remembers the parsed URL.
 * evictCachedImage uses that remembered URL to drop the image from Fresco's caches so it can be
 * fetched again.
 */
package com.mitera.bradelia.module.boss.holder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.mitera.bradelia.R;

public class BossHomepageTitleCoverView2 extends FrameLayout {
    private SimpleDraweeView backgroundImage ;
    private View coverView;
    /**
     * Set only by setImageWithPlaceholder with a non-empty URL; setData does not update it, so
     * eviction targets the last placeholder load.
     */
    private Uri imageUri ;
    public BossHomepageTitleCoverView2(Context context) {
        this(context, null);
    }

    public BossHomepageTitleCoverView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BossHomepageTitleCoverView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.item_boss_header_image, this);
        backgroundImage = (SimpleDraweeView) mView.findViewById(R.id.bossProfileBackgroundImage) ;
        coverView = mView.findViewById(R.id.cover) ;
    }

    public void setCoverVisibility(int visibility){
        coverView.setVisibility(visibility);
    }

    public void setData(String large) {
        backgroundImage.setImageURI(large);
    }

    /**
     * 加载图片，带展位图
     * @param url
     */
    public void setImageWithPlaceholder(String url, int gender){
        // An empty URL keeps the previous imageUri, so a later eviction still targets the earlier
        // image.
        if (!TextUtils.isEmpty(url)) {
            imageUri = Uri.parse(url) ;
        }
        // Gender 0 gets the woman placeholder; any other value gets the man placeholder.
        GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(getResources())
                .setPlaceholderImage(gender == 0 ? R.drawable.default_profile_woman : R.drawable.default_profile_man)
                .build();
        // A new hierarchy is built and set on every call, replacing the previous placeholder.
        backgroundImage.setHierarchy(hierarchy);
        backgroundImage.setImageURI(url);
    }

    public void evictCachedImage(){
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Nothing is evicted until setImageWithPlaceholder has stored a URI.
        if(imageUri == null) return;
        imagePipeline.evictFromMemoryCache(imageUri);
        imagePipeline.evictFromDiskCache(imageUri);
        imagePipeline.evictFromCache(imageUri);
    }
}
