/*
 * Shows a list of images, each of which opens its item's url when tapped. onCreateViewHolder
 * inflates a row holding one image view. onBindViewHolder loads the item's image url into that
 * view and attaches the tap handling. getItemCount treats a null list as empty. The list and
 * context passed to the constructor are kept as they are and read on every bind and every tap.
 */
package com.mitera.bradelia.get.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.common.PhoneClickSpan;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.net.request.GetSearchRecResponse;
import com.mitera.bradelia.manager.ProtocolHandler;

import java.util.ArrayList;

public class GetRecLessonAdapter extends RecyclerView.Adapter<GetRecLessonAdapter.RecLessonViewHolder> {

    private Context context;
    private ArrayList<GetSearchRecResponse.ImgOperation.ImgList> items;

    public GetRecLessonAdapter(ArrayList<GetSearchRecResponse.ImgOperation.ImgList> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public RecLessonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(GetResources.LayoutRes.get_search_history_itemview_lesson, parent, false);
        return new RecLessonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecLessonViewHolder holder, int position) {
        // A tap hands the item's url to ProtocolHandler. App and web types are handled by it, and
        // any other url goes to PhoneClickSpan.showPhoneOptions. The item is looked up by the
        // position captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolHandler handler = new ProtocolHandler(context, items.get(position).getUrl());
                if (handler.isAppType() || handler.isWebType())
                    handler.handle();
                else
                    PhoneClickSpan.showPhoneOptions(context, items.get(position).getUrl());
            }
        });
        holder.imageView.setImageURI(items.get(position).getImgUrl());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Holds the row's image view, found once when the row is created so that binds don't search
     * the view tree.
     */
    class RecLessonViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView imageView;

        private RecLessonViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(GetResources.IdRes.get_search_history_itemview_lesson_img);
        }

    }

}
