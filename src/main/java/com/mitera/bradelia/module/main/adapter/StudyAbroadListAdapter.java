/*
 * Renders a mixed list of study-abroad content. A StudyAbroadTopBean becomes an auto-scrolling
 * image carousel of its articles, and an ArticleListBean becomes an article row with a cover,
 * title, comment count and tag chips. The view type comes from the class of each element, and
 * binding checks the type, the holder class and the element class before filling views. Tapping an
 * article row or a carousel page opens the article's detailUrl through ProtocolHandler and sends
 * the same analytics event, tagged with the source page and source tag given to the constructor.
 */
package com.mitera.bradelia.module.main.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.cycle.viewpager.CycleAbroadViewPager;
import com.mitera.bradelia.views.cycle.viewpager.CycleBean;
import com.mitera.bradelia.views.cycle.viewpager.CycleClickListener;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.StudyAbroadArticleListResponse;
import net.bradelia.api.bean.StudyAbroadTopBean;

/**
 * @des 留学列表
 */
public class StudyAbroadListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CycleClickListener {
    /**
     * Holds both kinds of element. Any other object gets the article type but is never bound.
     */
    private List<Object>items = new ArrayList<>();
    private Context context;
    /**
     * These view type ids are returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static int TYPE_TOP = 1;
    private static int TYPE_ARTICLE = 2;
    private String sourceTag;
    private String sourcePage;
    public StudyAbroadListAdapter(Context context,List<Object> items,String sourcePage,String sourceTag){
        this.context = context;
        this.sourceTag = sourceTag;
        this.sourcePage = sourcePage;
        // The caller's elements are copied into this adapter's own list; the argument must not be
        // null, because addAll would throw.
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * The elements are replaced without notifying the adapter. The argument must not be null,
     * because addAll would throw.
     */
    public void setItems(List<Object> items) {
        if(this.items != null){
            this.items.clear();
            this.items.addAll(items);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        MTextView reviewView;
        FlexboxLayout tagLayout;
        SimpleDraweeView coverView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt_title);
            coverView = itemView.findViewById(R.id.img_cover);
            tagLayout = itemView.findViewById(R.id.ll_mark);
            reviewView = itemView.findViewById(R.id.tv_review);
        }
    }

    static class ViewPagerViewHolder extends RecyclerView.ViewHolder {
        CycleAbroadViewPager viewPager;
        LinearLayout container;

        public ViewPagerViewHolder(View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.viewpager);
            container = itemView.findViewById(R.id.container_ll);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Only TYPE_TOP gets the carousel layout; every other type gets the article row.
        if(viewType == TYPE_TOP){
            View view =  LayoutInflater.from(context).inflate(R.layout.layout_study_abroad_list_viewpager,parent,false);
            return new ViewPagerViewHolder(view);
        }
        View view =  LayoutInflater.from(context).inflate(R.layout.layout_study_abroad_list_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        Object obj = LList.getElement(items,position);
        // All three checks must pass, so a holder or element of the wrong kind is left as it was.
        if(type == TYPE_TOP && holder instanceof ViewPagerViewHolder && obj instanceof StudyAbroadTopBean){
            StudyAbroadTopBean topBean = (StudyAbroadTopBean)obj;
            ViewPagerViewHolder viewPagerViewHolder = (ViewPagerViewHolder)holder;
            // The carousel's indicator, auto-jump, jump time of 3000, size and click listener are
            // set again on every bind, so a recycled holder is fully configured.
            viewPagerViewHolder.viewPager.setIndicatorDrawables(R.drawable.bg_vp_selected_dot, R.drawable.bg_vp_unselected_dot);
            viewPagerViewHolder.viewPager.setAutoJump(true);
            viewPagerViewHolder.viewPager.setAutoJumpTime(3000);
            viewPagerViewHolder.viewPager.setViewWidth(App.get().getDisplayWidth());
            // The height is the display width times 234 / 375, a ratio of 375 wide to 234 high.
            // Multiplying first avoids integer truncation: 1080 * 234 / 375 = 673, while 234 / 375
            // alone would be 0.
            int height = App.get().getDisplayWidth() * 234/375;
            viewPagerViewHolder.viewPager.setViewHeight(height);
            viewPagerViewHolder.viewPager.setOnCycleClickListener(this);
            List<CycleBean> cycleBeans = new ArrayList<>();
            if(!LList.isEmpty(topBean.articleList)){
                for(StudyAbroadArticleListResponse.ArticleListBean item:topBean.articleList){
                    CycleBean bean = new CycleBean();
                    bean.photoUrl = item.coverUrl;
                    // Each page keeps its article bean as the tag, and onCycleClickListener casts
                    // it back to open that article.
                    bean.tag = item;
                    cycleBeans.add(bean);
                }
            }
            // A null or empty article list still sets an empty page list, which clears the pages
            // of a recycled holder.
            viewPagerViewHolder.viewPager.setData(cycleBeans);
            viewPagerViewHolder.viewPager.refresh();
        }
        if(type == TYPE_ARTICLE && holder instanceof ViewHolder && obj instanceof StudyAbroadArticleListResponse.ArticleListBean){
            StudyAbroadArticleListResponse.ArticleListBean articleListBean = (StudyAbroadArticleListResponse.ArticleListBean)obj;
            ViewHolder viewHolder = (ViewHolder)holder;
            viewHolder.reviewView.setText(articleListBean.getCommentNumStr());
            viewHolder.coverView.setImageURI(articleListBean.coverUrl);
            viewHolder.titleView.setText(articleListBean.title);
            // The listener captures this row's bean and is replaced on every bind, so a recycled
            // row opens the article it now shows.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                  @Override
                   public void onClick(View view) {
                       new ProtocolHandler(context,articleListBean.detailUrl).handle();
                       AnalyticsTracker.create().setAction("overseas-page-article-detail")
                       .put("p",articleListBean.title).put("p2",sourcePage).put("p5",sourceTag).send();
                   }
               });
            // Old chips are removed first because holders are recycled; tagNames must not be null
            // for the loop below.
            viewHolder.tagLayout.removeAllViews();
            for(String str:articleListBean.tagNames){
                // Each tag becomes a TextView chip with 11dp text, 7dp by 3dp padding and a 6dp
                // right margin inside the FlexboxLayout.
                TextView tv = new TextView(context);
                tv.setText(str);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
                tv.setBackgroundResource(R.drawable.shape_study_abroad_list_item_mark_bg);
                tv.setPadding(Scale.dip2px(context, 7), Scale.dip2px(context, 3), Scale.dip2px(context, 7), Scale.dip2px(context, 3));
                tv.setTextColor(ContextCompat.getColor(context,R.color.color_6));
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0,0,Scale.dip2px(context, 6), 0);
                tv.setLayoutParams(layoutParams);
                viewHolder.tagLayout.addView(tv);

            }
        }
    }

    @Override
    public int getItemViewType(int position) {
          // Article beans and any unrecognised element map to TYPE_ARTICLE; only a
          // StudyAbroadTopBean maps to TYPE_TOP.
          if(LList.getElement(items,position) instanceof StudyAbroadArticleListResponse.ArticleListBean){
             return TYPE_ARTICLE;
          }
          if(LList.getElement(items,position) instanceof StudyAbroadTopBean){
              return TYPE_TOP;
          }
          return TYPE_ARTICLE;
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }

    @Override
    public void onCycleClickListener(Object tag, int position) {
        // The tag is the article bean set in onBindViewHolder, so the cast holds for pages built
        // there.
        StudyAbroadArticleListResponse.ArticleListBean articleListBean = (StudyAbroadArticleListResponse.ArticleListBean) tag;
        new ProtocolHandler(context,articleListBean.detailUrl).handle();
        // 行为埋点
        AnalyticsTracker.create().setAction("overseas-page-article-detail")
                .put("p",articleListBean.title).put("p2",sourcePage).put("p5",sourceTag).send();

    }

    @Override
    public long getItemId(int position) {
        // The position itself is used as the id.
        return position;
    }

}
