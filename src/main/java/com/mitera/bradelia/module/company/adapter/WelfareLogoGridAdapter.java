/*
 * Shows welfare logo strings as image cells, loading each non-empty string as an image URI. The
 * clicked logo string is reported to an optional listener.
 */
package com.mitera.bradelia.module.company.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示福利Logo列表，Grid布局
 */
public class WelfareLogoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own copy of the logos, refilled by setLogoList; a null element is not bound.
     */
    private final List<String> logoList = new ArrayList<>();
    private OnLogoClickListener listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_welfare_logo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String logo = LList.getElement(logoList, position);
        if (logo == null) return;
        ViewHolder vh = (ViewHolder) holder;
        // An empty string clears the image but still installs the click listener, which passes on
        // the empty value.
        if (!TextUtils.isEmpty(logo)) {
            vh.logoView.setImageURI(StringUtils2.toUri(logo));
        } else {
            // The Uri cast selects that setImageURI overload for the null value.
            vh.logoView.setImageURI((android.net.Uri) null);
        }
        vh.logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at click time, so a listener set after binding still
                // gets clicks from rows already on screen.
                if (listener != null) {
                    listener.onLogoClick(logo);
                }
            }
        });
    }

    public void setOnWelfareLogoClickListener(OnLogoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return LList.getCount(logoList);
    }

    @Override
    public long getItemId(int position) {
        // Position-based ids, as in the other welfare adapters.
        return position;
    }

    /**
     * Copies the given strings and treats null as empty; it does not notify the view of the
     * change.
     */
    public void setLogoList(List<String> list) {
        logoList.clear();
        if (list != null) {
            logoList.addAll(list);
        }
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {

        private final SimpleDraweeView logoView;

        public ViewHolder(View view) {
            super(view);
            logoView = view.findViewById(R.id.sdv_welfare_logo);
        }
    }

    /**
     * Receives the exact string bound to the cell, which can be empty.
     */
    public interface OnLogoClickListener {
        void onLogoClick(String logo);
    }
}
