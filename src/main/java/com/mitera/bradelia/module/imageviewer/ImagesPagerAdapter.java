/*
 * Supplies the preview pager with one ImagePreviewFragment per image, created on demand by
 * position from the list the activity passes in. FragmentPagerAdapter keeps the created fragments
 * in the FragmentManager, and the count comes from LList.getCount rather than the list's size.
 */
package com.mitera.bradelia.module.imageviewer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalsara.lbase.util.LList;

import java.util.List;

class ImagesPagerAdapter extends FragmentPagerAdapter {
    private List<Image> images;

    public ImagesPagerAdapter(FragmentManager fm, List<Image> images) {
        super(fm);
        this.images = images;
    }

    @Override
    public Fragment getItem(int position) {
        return ImagePreviewFragment.newInstance(images.get(position));
    }

    @Override
    public int getCount() {
        return LList.getCount(images);
    }
}
