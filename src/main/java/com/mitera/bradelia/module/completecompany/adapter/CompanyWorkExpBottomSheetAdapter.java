/*
 * Shows BrandWorkTasteVO entries from GetBrandInfoResponse as rows with avatar, author name,
 * title, a line of job title and work years, and a block of content text. createItemViewHolder
 * inflates each row from the parent's context, and bindItem fills it from items by position.
 * Tapping a row hands the entry's forward URL and the adapter's context field to ProtocolHandler.
 */
package com.mitera.bradelia.module.completecompany.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.api.bean.ContentBean;

public class CompanyWorkExpBottomSheetAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<GetBrandInfoResponse.BrandWorkTasteVO> items;


    public BottomSheetViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_work_exp_bottom_sheet, parent, false);
        return new BottomSheetViewHolder(rootView);
    }
    

    /**
     * Returns early, leaving the row's views untouched, when LList.getElement yields null for the
     * position.
     */
    public void bindItem(final BottomSheetViewHolder holder, final int position) {
        final GetBrandInfoResponse.BrandWorkTasteVO bean = LList.getElement(items, position);
        if (bean == null) return;
        final String title = bean.getTitle();
        String name = bean.getUserName();
        String avatar = bean.getHeadPic();

        holder.avatarImage.setImageURI(avatar);
        holder.bossNameText.setText(name);
        holder.titleText.setText(title);
        // Job title and work years are joined into a single text.
        holder.bossTitleText.setText(bean.getUserTitle() + "" + bean.getWorkYears());

        //内容文本
        StringBuffer contentSb = new StringBuffer();
        // Unlike CompanyWorkExpAdapter, title and desc are appended without emptiness checks, so
        // each ContentBean always adds exactly two lines.
        for (ContentBean contentBean : bean.getContent()) {
            contentSb.append(contentBean.getTitle() + "\n");
            contentSb.append(contentBean.getDesc() + "\n");
        }
        holder.contentText.setText(contentSb.toString());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the adapter's context field rather than the clicked view's context.
                new ProtocolHandler(context, bean.getForwardUrl()).handle();
            }
        });

    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BottomSheetViewHolder bottomSheetViewHolder = (BottomSheetViewHolder) holder;
        bindItem(bottomSheetViewHolder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    /**
     * Holds the five views looked up once per inflated row.
     */
    class BottomSheetViewHolder extends RecyclerView.ViewHolder {
        MTextView bossNameText;
        MTextView bossTitleText;
        MTextView titleText;
        MTextView contentText;
        SimpleDraweeView avatarImage;

        public BottomSheetViewHolder(View itemView) {
            super(itemView);
            bossNameText = itemView.findViewById(R.id.boss_name);
            bossTitleText = itemView.findViewById(R.id.boss_title);
            titleText = itemView.findViewById(R.id.title_tv);
            contentText = itemView.findViewById(R.id.content_tv);
            avatarImage = itemView.findViewById(R.id.bossAvatar);
        }
    }
}
