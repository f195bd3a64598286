package com.mitera.bradelia.module.company.question.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;

import java.io.File;
import java.util.List;

/**
 * Shows each picked image from a local file path as a file Uri in the image view, and reports taps
 * on its delete button through the item-child click listener.
 */
public class GeekImagePickAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GeekImagePickAdapter(List<String> data) {
        super(R.layout.item_image_pick, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindImage(helper, item);
    }

    protected void bindImage(BaseViewHolder helper, String item) {
        SimpleDraweeView imageView = helper.getView(R.id.sdv_img_pick);
        imageView.setImageURI(Uri.fromFile(new File(item)));
        helper.addOnClickListener(R.id.sdv_img_delete);
    }
}
