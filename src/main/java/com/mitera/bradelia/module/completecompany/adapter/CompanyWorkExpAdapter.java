/*
 * Shows work-experience entries (ContentListBean) as rows with author avatar, name and job title,
 * title, joined content text, first picture, review status and read/like counts. bindItem wires
 * three actions per row. The row click passes the bean's forward URL to ProtocolHandler. The like
 * text sends CompanyWorkExpLikeRequest and, on success, flips the like state and count in both the
 * bean and the view. The more icon goes to one WorkExpClickMoreManager shared by all rows, and a
 * removal it reports deletes the bean from items and animates the row out. The constructor casts
 * the context to FragmentActivity, so the adapter must be created with such an activity.
 */
package com.mitera.bradelia.module.completecompany.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.completecompany.activity.CompanyWorkExpActivity;
import com.mitera.bradelia.module.completecompany.bean.WorkExpBean;
import com.mitera.bradelia.module.completecompany.manager.workexp.WorkExpClickMoreManager;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.CompanyWorkExpLikeRequest;
import net.bradelia.api.bean.ContentBean;
import net.bradelia.api.bean.ContentListBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class CompanyWorkExpAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ContentListBean> items = new ArrayList<>();
    /**
     * One manager serves all rows. bindItem calls setData with each bound bean in turn, so the
     * data set last comes from the most recently bound row.
     */
    public WorkExpClickMoreManager moreManager;
    OnWorkExpActionListener listener;
    /**
     * Public, and written here only by setItems.
     */
    public String sourceTag;

    public CompanyWorkExpAdapter(Context context) {
        this.context = context;
        moreManager = new WorkExpClickMoreManager((FragmentActivity) this.context);
    }


    /**
     * A null list returns before sourceTag or items change. A non-null list replaces both and
     * refreshes the whole view.
     */
    public void setItems(List<ContentListBean> items, String sourceTag) {
        if (items == null) {
            return;
        }
        this.sourceTag = sourceTag;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so callers that modify it must notify the
     * adapter themselves.
     */
    public List<ContentListBean> getItems() {
        return items;
    }

    public WorkExpViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_work_exp, parent, false);
        return new WorkExpViewHolder(rootView);
    }

    public void bindItem(final WorkExpViewHolder holder, final int position) {
        final ContentListBean bean = LList.getElement(items, position);
        if (bean == null) return;
        final String title = bean.getTitle();

        String name = bean.getUserName();
        String userTitle = bean.getUserTitle();
        moreManager.setData(bean);
        ImageView moreView = holder.moreIcon;
        // brandId defaults to 0 unless the hosting context is CompanyWorkExpActivity. It is kept
        // as a string for bindMoreView and parsed back with Long.valueOf for WorkExpBean, so an
        // activity brand id of 12 becomes 12L there.
        String brandId = "0";
        if (context instanceof CompanyWorkExpActivity) {
            brandId = String.valueOf(((CompanyWorkExpActivity) context).getBrandId());
        }

        WorkExpBean workExpBean = new WorkExpBean();
        workExpBean.id = bean.getId();
        workExpBean.hireDate = bean.getHireDate();
        workExpBean.useTitile = bean.getUserTitle();
        workExpBean.brandId = Long.valueOf(brandId);
        workExpBean.source = 4;
        // isEditPermit is passed for two parameters. The removal callback is created per bind and
        // captures this bind's bean rather than relying on its position.
        moreManager.bindMoreView(moreView, bean.getId(), bean.isEditPermit(), bean.isEditPermit(), bean.isDeletePermit(), position, brandId, -1, workExpBean, new WorkExpClickMoreManager.OnItemRemovedListener() {
            @Override
            public void onItemRemoved(int type, int position) {
                // rows below a removed one are not bound again, so the bound position may be stale
                int index = items.indexOf(bean);
                // indexOf finds the first element equal to the captured bean. A result of -1, for
                // example when the bean was already removed, makes the callback do nothing.
                if (index >= 0) {
                    items.remove(index);
                    notifyItemRemoved(index);
                }

            }
        });
        holder.bossAvatar.setImageURI(bean.getHeadPic());
        holder.titleText.setText(title);
        // An empty or null title hides the view instead of leaving a blank line.
        holder.titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

        //内容文本
        StringBuffer contentSb = new StringBuffer();
        // Each ContentBean adds its title and desc on separate lines, skipping empty parts. For
        // example, title A with an empty desc followed by desc B gives A\nB\n, so non-empty text
        // always ends with a newline.
        for (ContentBean contentBean : bean.getContent()) {
            if (!TextUtils.isEmpty(contentBean.getTitle())) {
                contentSb.append(contentBean.getTitle() + "\n");
            }
            if (!TextUtils.isEmpty(contentBean.getDesc())) {
                contentSb.append(contentBean.getDesc() + "\n");
            }
        }

        holder.contentText.setText(contentSb.toString());

        holder.bossNameText.setText(name + "" + userTitle);
        // Status chooses the badge: 0 and 2 show statusText on grey or red backgrounds, and any
        // other value hides it. Only status 1 shows the read/like block.
        if (bean.getStatus() == 0) {
            holder.statusText.setText("");
            holder.statusText.setTextColor(Color.parseColor(""));
            holder.statusText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_gray_circle));
            holder.statusText.setVisibility(View.VISIBLE);
        } else if (bean.getStatus() == 2) {
            holder.statusText.setText("");
            holder.statusText.setTextColor(Color.parseColor(""));
            holder.statusText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_red_circle));
            holder.statusText.setVisibility(View.VISIBLE);
        } else {
            holder.statusText.setVisibility(View.GONE);
        }
        holder.readLikeLayout.setVisibility(bean.getStatus() == 1 ? View.VISIBLE : View.GONE);
        //点击跳转
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the item view's own context rather than the adapter's stored one.
                new ProtocolHandler(holder.itemView.getContext(), bean.getForwardUrl()).handle();
            }
        });
        //点赞
        holder.likeText.setText(bean.getLikeCount() > 0 ? "" + bean.getLikeCount() : "");
        //阅读量
        holder.readCountText.setText(bean.getSeeCount() + "");

        // Colour and icon are set in both branches, so a recycled row never shows the previous
        // bean's like state.
        if (bean.isLike()) {
            holder.likeText.setTextColor(Color.parseColor(""));
            holder.likeText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_sel, 0, 0, 0);
        } else {
            holder.likeText.setTextColor(Color.parseColor(""));
            holder.likeText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_unsel, 0, 0, 0);
        }

        holder.likeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompanyWorkExpLikeRequest request = new CompanyWorkExpLikeRequest(new ApiRequestCallback<HttpResponse>() {
                    @Override
                    public void onStart() {
                        // The like text stays disabled while a request is in flight, so a second
                        // tap does not start another request. onComplete enables it again.
                        holder.likeText.setEnabled(false);
                    }

                    @Override
                    public void onSuccess(RequestExtras<HttpResponse> extras) {
                        // State changes only after the request succeeds, and the count follows the
                        // new state. For example, liked with 3 becomes unliked with 2, and unliked
                        // with 0 becomes liked with 1. A count that falls to 0 shows as empty
                        // text, matching the bind-time rule.
                        bean.setLike(!bean.isLike());

                        int likeCount = bean.getLikeCount();
                        if (bean.isLike()) {
                            holder.likeText.setText("" + (++likeCount));
                            bean.setLikeCount(likeCount);
                            holder.likeText.setTextColor(Color.parseColor(""));
                            holder.likeText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_sel, 0, 0, 0);
                        } else {
                            --likeCount;
                            holder.likeText.setText(likeCount > 0 ? "" + likeCount : "");
                            bean.setLikeCount(likeCount);
                            holder.likeText.setTextColor(Color.parseColor(""));
                            holder.likeText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_unsel, 0, 0, 0);
                        }
                    }

                    @Override
                    public void onComplete() {
                        holder.likeText.setEnabled(true);
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        // On failure the bean and the view are left unchanged.
                        T.ss(error.getErrorReason());
                    }
                });

                // state is read from the like flag before any response: 1 when the bean is not yet
                // liked, 0 when it is.
                request.brandWorkTasteId = bean.getId();
                request.state = bean.isLike() ? 0 : 1;

                HttpLauncher.execute(request);
            }
        });


        // 图片处理
        if (!TextUtils.isEmpty(bean.getPics())) {
            // Only the first entry of the comma-separated pics string is shown, so a,b,c shows a.
            String[] splitMedia = bean.getPics().split(",");
            holder.workExpImage.setImageURI(splitMedia[0]);
            holder.workExpImage.setVisibility(View.VISIBLE);
        } else {
            holder.workExpImage.setVisibility(View.GONE);
        }

        // Status 0 and 2 always hide the quality icon. Otherwise the last tag decides: [1, 3] ends
        // hidden and [3, 1] ends visible, and a tag of 1 also hides statusText. With no tags the
        // icon keeps whatever visibility it already had.
        if (bean.getStatus() == 0 || bean.getStatus() == 2) {
            holder.highQualityIcon.setVisibility(View.GONE);
        } else {
            if (!LList.isEmpty(bean.getTags())) {
                for (int tag : bean.getTags()) {
                    if (tag == 1) {
                        holder.statusText.setVisibility(View.GONE);
                        holder.highQualityIcon.setVisibility(View.VISIBLE);
                        continue;
                    }
                    holder.highQualityIcon.setVisibility(View.GONE);
                }
            }
        }


    }

    @Override
    public int getItemCount() {
        return LList.getCount(items);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        WorkExpViewHolder workExpViewHolder = (WorkExpViewHolder) holder;
        bindItem(workExpViewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Holds the row's views, looked up once per inflated row.
     */
    class WorkExpViewHolder extends RecyclerView.ViewHolder {
        MTextView bossNameText;
        MTextView statusText;
        MTextView titleText;
        MTextView contentText;
        MTextView likeText;
        MTextView readCountText;
        ImageView moreIcon;
        ImageView highQualityIcon;
        SimpleDraweeView bossAvatar;
        SimpleDraweeView workExpImage;
        //互动数据
        RelativeLayout readLikeLayout;

        public WorkExpViewHolder(View itemView) {
            super(itemView);
            bossNameText = itemView.findViewById(R.id.boss_name);
            statusText = itemView.findViewById(R.id.status_tv);
            titleText = itemView.findViewById(R.id.title_tv);
            contentText = itemView.findViewById(R.id.content_tv);
            likeText = itemView.findViewById(R.id.like_tv);
            readCountText = itemView.findViewById(R.id.read_count_tv);
            moreIcon = itemView.findViewById(R.id.more_iv);
            highQualityIcon = itemView.findViewById(R.id.high_quality_iv);
            bossAvatar = itemView.findViewById(R.id.bossAvatar);
            workExpImage = itemView.findViewById(R.id.work_exp_iv);
            readLikeLayout = itemView.findViewById(R.id.read_like_rl);
        }
    }

    public void setOnWorkExpActionListener(OnWorkExpActionListener listener) {
        this.listener = listener;
    }

    /**
     * Declares no methods; an instance is only stored by setOnWorkExpActionListener.
     */
    public interface OnWorkExpActionListener {

    }
}
