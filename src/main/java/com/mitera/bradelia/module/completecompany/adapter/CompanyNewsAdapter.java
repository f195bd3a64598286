/*
 * Lists BrandNews items as rows with a title, source line, optional cover image and a more button.
 * Tapping a row opens TrendDetailActivity for the item at the holder's current position. Tapping
 * more opens a bottom dialog with cancel and delete, and delete hands the item and its position to
 * OnNewsActionListener. The adapter changes its list only in setNews, which replaces everything
 * and refreshes, so removing a deleted row is left to the listener's side.
 */
package com.mitera.bradelia.module.completecompany.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.company.activity.TrendDetailActivity;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.BrandNews;

@Deprecated
public class CompanyNewsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<BrandNews> newsList = new ArrayList<>();
    /**
     * Shared by all rows. It is replaced on each tap of a more button, and cancel or delete
     * dismiss whichever dialog it holds at that moment.
     */
    private BottomViewDialog bottomDialog;
    OnNewsActionListener newsListener;

    public CompanyNewsAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is ignored and keeps the current rows, while an empty list clears them and
     * refreshes.
     */
    public void setNews(List<BrandNews> news) {
        if (news != null) {
            newsList.clear();
            newsList.addAll(news);
            notifyDataSetChanged();
        }
    }

    public NewsViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_company_trend, parent, false);
        return new NewsViewHolder(rootView);
    }

    public void bindItem(NewsViewHolder holder, final int position) {
        final BrandNews news = LList.getElement(newsList, position);
        if (news == null) return;

        String title = news.title;
        String content = news.brandName;

        // The title takes priority over brandName. If both are empty, neither branch sets text, so
        // a recycled row keeps its previous title.
        if (!LText.isEmptyOrNull(title)) {
            // The title goes through Html.fromHtml, so the font tags added by the replace calls
            // render as coloured text rather than as literal markup.
            CharSequence csTitle = Html.fromHtml(title.replace("", "<font color='#2DB4B4'>")
                    .replace("", "</font>"));
            holder.titleText.setText(csTitle);
        } else if (!LText.isEmptyOrNull(content)) {
            holder.titleText.setText(content);
        }
        holder.sourceText.setText(StringUtils2.format("", new String[]{}));
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is re-read at the holder's current adapter position. When that lookup
                // yields null, the click is logged and dropped.
                BrandNews legal = LList.getElement(newsList, holder.getAdapterPosition());
                if (legal == null) {
                    L.e("CompanyNewsAdapter", "ignored");
                    return;
                } else {
                    View bottomView = LayoutInflater.from(context).inflate(R.layout.bottom_delete_company_news_view, null);
                    bottomView.findViewById(R.id.cancel_tv).setOnClickListener(view -> cancel(view));
                    // Delete passes the news and position captured when this row was bound, not
                    // the item just re-read.
                    bottomView.findViewById(R.id.delete_tv).setOnClickListener(view -> delete(news, position, view));
                    // An earlier dialog is dismissed before a new one is built, so the field never
                    // drops a dialog that is still showing.
                    if (bottomDialog != null) {
                        bottomDialog.dismiss();
                        bottomDialog = null;
                    }
                    bottomDialog = new BottomViewDialog(context, R.style.BottomViewTheme_Transparent, bottomView);
                    bottomDialog.setAnimation(R.style.BottomToTopAnim);
                    bottomDialog.show(true);
                }


            }

            private void cancel(View v) {
                bottomDialog.dismiss();
            }

            // The listener is told first and the dialog closes afterwards; the adapter itself
            // removes nothing.
            private void delete(BrandNews legalPower, int position, View v) {
                if (newsListener != null) {
                    newsListener.onNewsAction(legalPower, position);
                }
                bottomDialog.dismiss();
            }

        });

        // 图片处理
        String img = news.coverImg;
        // Visibility and URI are set on every bind, so a recycled row does not keep a previous
        // item's cover.
        holder.coverImage.setVisibility(LText.empty(img) ? View.GONE : View.VISIBLE);
        holder.coverImage.setImageURI(img);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(newsList);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
        bindItem(newsViewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    class NewsViewHolder extends RecyclerView.ViewHolder {
        MTextView titleText;
        MTextView sourceText;
        ImageView moreButton;
        SimpleDraweeView coverImage;

        public NewsViewHolder(View itemView) {
            super(itemView);

            // The row click is set once per holder and resolves the item through
            // getAdapterPosition at click time, so it follows the row as the list shifts.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrandNews legalBean = LList.getElement(newsList, getAdapterPosition());
                    if (legalBean == null) {
                        return;
                    }
                    TrendDetailActivity.start(context,legalBean);
                }
            });

            titleText = itemView.findViewById(R.id.trendTitle);
            sourceText = itemView.findViewById(R.id.sourceAndTime);
            moreButton = itemView.findViewById(R.id.more);
            coverImage = itemView.findViewById(R.id.trendImg);
        }
    }

    public void setOnNewsActionListener(OnNewsActionListener listener) {
        this.newsListener = listener;
    }

    /**
     * Receives delete requests from the bottom dialog, together with the position the row had when
     * it was bound.
     */
    public interface OnNewsActionListener {
        void onNewsAction(BrandNews news, int position);
    }
}
