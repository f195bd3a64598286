/*
 * Lists brand welfare entries with logo, title and introduction, and forwards row actions to a
 * BrandWelfareListener along with the source given at construction. The edit text reports the
 * entry as shown. The add icon either reports a toggle or, for an entry already chosen, shows the
 * succeed mark and takes no clicks. setWelfareList copies the given entries into the adapter's own
 * list.
 */
package com.mitera.bradelia.module.company.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.company.BrandWelfareListener;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.BrandWelfareBean;

public class WelfareListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter and replaced wholesale by setWelfareList; getItemCount and binding read
     * only this list.
     */
    private final List<BrandWelfareBean> welfareList = new ArrayList<>();
    private String source;
    private BrandWelfareListener listener;

    public WelfareListAdapter(String source, BrandWelfareListener listener) {
        this.source = source;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_welfare_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A position with no entry is left unbound.
        BrandWelfareBean welfare = LList.getElement(welfareList, position);
        if (welfare == null) {
            return;
        }
        ViewHolder vh = (ViewHolder) holder;
        vh.titleView.setText(welfare.title);
        vh.introView.setText(welfare.introduce);
        // With an empty logo the image is cleared.
        if (!TextUtils.isEmpty(welfare.logo)) {
            vh.logoView.setImageURI(StringUtils2.toUri(welfare.logo));
        } else {
            vh.logoView.setImageURI((String) null);
        }
        vh.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Reports the entry with the adapter's source and the fixed value 1.
                    listener.onWelfareShown(welfare, source, 1);
                }
            }
        });
        // The add icon gets a click listener only when the item is not chosen, and the succeed
        // image only when it is chosen; otherwise the layout's image is restored.
        if (welfare.choice) {
            vh.addIcon.setImageResource(R.mipmap.ic_succeed);
            vh.addIcon.setOnClickListener(null);
        } else {
            vh.addIcon.setImageDrawable(vh.addDrawable);
            vh.addIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Reached only for entries not yet chosen, and passes false as the third
                        // argument.
                        listener.onWelfareToggled(welfare, source, false);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return LList.getCount(welfareList);
    }

    /**
     * The id is the row position, so it changes whenever entries are inserted or removed ahead of
     * a row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Copies the contents rather than keeping the caller's list, so later changes to that list do
     * not reach the adapter; a null list empties it. No notify call is made here, so the view
     * refreshes only when one is made elsewhere.
     */
    public void setWelfareList(List<BrandWelfareBean> list) {
        welfareList.clear();
        if (list != null) {
            welfareList.addAll(list);
        }
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView logoView;
        ImageView addIcon;
        /**
         * Saved once per holder so that a recycled row which showed the succeed mark can get its
         * original icon back.
         */
        Drawable addDrawable;
        MTextView editView;
        MTextView titleView;
        MTextView introView;

        public ViewHolder(View view) {
            super(view);
            logoView = view.findViewById(R.id.sdv_welfare_logo);
            addIcon = view.findViewById(R.id.iv_add);
            addDrawable = addIcon.getDrawable();
            editView = view.findViewById(R.id.tv_edit);
            titleView = view.findViewById(R.id.tv_welfare_title);
            introView = view.findViewById(R.id.tv_welfare_introduce);
        }
    }
}
