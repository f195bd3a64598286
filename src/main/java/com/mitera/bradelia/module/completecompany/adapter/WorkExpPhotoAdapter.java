/*
 * RecyclerView adapter that shows a list of photo strings as Fresco image views and reports taps
 * on them. Each string is loaded as a remote URI when it starts with "http" and as a local file
 * otherwise. The framework callbacks hand off to createHolder and bindHolder, which work on the
 * typed Holder, and a tap passes the whole list plus the tapped index to the listener.
 */
package com.mitera.bradelia.module.completecompany.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LList;

import java.io.File;
import java.util.ArrayList;

public class WorkExpPhotoAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<String> photoUrls;
    private OnPhotoClickListener listener;

    public interface OnPhotoClickListener {
        void onPhotoClick(ArrayList<String> photos, int position);
    }

    public class Holder extends RecyclerView.ViewHolder {
        private SimpleDraweeView photoView;

        public Holder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.simpleView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public Holder createHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout params are not resolved
        // against the RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_photo_item, null);
        return new Holder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns Holder instances, so this cast holds.
        bindHolder((Holder) holder, position);
    }


    @Override
    public int getItemCount() {
        return LList.getCount(photoUrls);
    }


    public void bindHolder(Holder holder, int position) {
        String photoUrl = LList.getElement(photoUrls, position);

        // A null entry gets no image and no click handler set in this pass.
        if (photoUrl != null) {
            // "https" also matches this prefix; a string such as "/sdcard/a.jpg" falls to the file
            // branch.
            if (photoUrl.startsWith("http")) {
                holder.photoView.setImageURI(StringUtils2.toUri(photoUrl));
            } else {
                File file = new File(photoUrl);
                holder.photoView.setImageURI(StringUtils2.toImageUri(file));
            }


            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The index is the one captured at bind time, passed with the full list so
                        // the receiver can page through every photo.
                        listener.onPhotoClick(photoUrls, position);
                    }
                }
            });
        }

    }


}
