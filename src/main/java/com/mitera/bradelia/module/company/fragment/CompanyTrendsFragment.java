/*
 * Loads and shows a list of news items for one brand, and lets the user report items they find
 * wrong. When its view is created it sends a single brand-news request for the brand id in its
 * arguments, and switches between the loading bar, the list and the empty view as the callbacks
 * arrive. Each row opens a detail screen and sends an analytics event. Each row's more button
 * opens a popup with two report actions, and both send a report request. Both the loaded path and
 * the empty path cast the host activity to BaseCompanyDetailActivity, so the fragment must be
 * hosted by one.
 */
package com.mitera.bradelia.module.company.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.dialog.ListSelectDialog;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.company.activity.BaseCompanyDetailActivity;
import com.mitera.bradelia.module.company.activity.TrendDetailActivity;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.BrandNewsReportRequest;
import net.bradelia.api.BrandNewsReportResponse;
import net.bradelia.api.GetBrandNewsRequest;
import net.bradelia.api.GetBrandNewsResponse;
import net.bradelia.api.bean.BrandNews;
import net.bradelia.base.ApiRequestCallback;

/**
 * Uses the activity field and the progress-dialog helpers inherited from BaseFragment, and marks
 * the whole class as deprecated.
 */
@Deprecated
public class CompanyTrendsFragment extends BaseFragment {
    /**
     * Log tag, used when a tapped more button no longer maps to an item in the list.
     */
    private static final String TAG = CompanyTrendsFragment.class.getSimpleName();

    /**
     * Stays null unless something assigns it. After each successful load it gets the item count,
     * before the list or the empty view is chosen.
     */
    private CompanyTrendsFragment.TrendCountListener listener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_trends, container, false);
    }

    /**
     * Reads the long stored under key_brand_id and uses 0 when there are no arguments. It returns
     * the value as a decimal string, so 42 becomes "42". onBindViewHolder parses that string back
     * to a long.
     */
    private String getBrandId() {
        long id = getArguments() != null ? getArguments().getLong("key_brand_id") : 0;

        return String.valueOf(id);
    }

    /**
     * Returns an empty string when the fragment has no arguments; otherwise returns whatever
     * string the Bundle holds for that key.
     */
    private String getSourceParam() {
        return getArguments() != null ? getArguments().getString("") : "";
    }

    private String getTrackParam() {
        return getArguments() != null ? getArguments().getString("") : "";
    }

    /**
     * Runs the request again each time the view is created. The callbacks capture the three views
     * found here rather than storing them in fields.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.trendList);
        ProgressBar loadingBar = view.findViewById(R.id.loadingButton);
        MTextView emptyView = view.findViewById(R.id.emptyView);

        GetBrandNewsRequest getBrandNewsRequest = new GetBrandNewsRequest(new ApiRequestCallback<GetBrandNewsResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // Shows only the spinner while loading; the loading bar is hidden again only in
                // onComplete.
                loadingBar.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(RequestExtras<GetBrandNewsResponse> response) {
                renderNews(response.value);
            }

            // The item count decides the outcome. For example, three items means the listener gets
            // 3, a new adapter wraps the list, and the list becomes visible; zero items leads to
            // showEmpty.
            private void renderNews(GetBrandNewsResponse response) {
                List<BrandNews> newsList = response.list;

                if (listener != null) {
                    listener.onCountChanged(LList.getCount(newsList));
                }

                if (LList.getCount(newsList) > 0) {
                    recyclerView.setAdapter(new TrendsAdapter(newsList));
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);

                    ((BaseCompanyDetailActivity) activity).onContentLoaded();
                } else {
                    showEmpty();
                }
            }

            // Also tells the host activity that content is loaded, so the host is notified whether
            // the result was a list or an empty state.
            private void showEmpty() {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);

                ((BaseCompanyDetailActivity) activity).onContentLoaded();
            }

            @Override
            public void onComplete() {
                loadingBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(HttpError error) {
                // Shows the server's error reason in a toast, then falls back to the empty view,
                // which also notifies the host activity.
                T.ss(error.getErrorReason());
                showEmpty();
            }
        });
        // The brand id must be set before the request runs; without arguments the value sent is
        // "0".
        getBrandNewsRequest.brandId = getBrandId();
        HttpLauncher.execute(getBrandNewsRequest);
    }


    private void showTrendMenu(View view, BrandNews news) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_popup_company_trend_menu, null);
        // Measuring with UNSPECIFIED lets the popup take the natural size of its content, since
        // those measured values become its width and height.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);       //计算宽高

        final PopupWindow popupWindow = new PopupWindow(contentView,
                contentView.getMeasuredWidth(), contentView.getMeasuredHeight(), true);
        // Setting a non-null background lets the focusable popup be dismissed by touching outside
        // it on older platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        LinearLayout ll_company_unrelated = contentView.findViewById(R.id.ll_company_unrelated);
        LinearLayout ll_company_report = contentView.findViewById(R.id.ll_company_report);
        // This option sends a report at once with an empty reason string, then closes the popup.
        ll_company_unrelated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportBrandNews(news.id, "");

                popupWindow.dismiss();
            }
        });
        // This option opens a selection dialog with four entries and sends the chosen string as
        // the reason. The popup closes right after the dialog opens, and the dialog's listener
        // still holds the news item.
        ll_company_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ListSelectDialog dialog = new ListSelectDialog();
                dialog.setListener(s -> reportWith(news, s));

                List<String> reportItemList = new ArrayList<>();
                reportItemList.add("");
                reportItemList.add("");
                reportItemList.add("");
                reportItemList.add("");

                dialog.show(activity, reportItemList);

                popupWindow.dismiss();
            }

            private void reportWith(BrandNews news, String reason) {
                reportBrandNews(news.id, reason);
            }
        });


        // The overload that takes a gravity exists from KITKAT on. It shifts the popup right by a
        // third of the anchor's width and up by a third of its height, so a 48 by 48 anchor gives
        // offsets of 16 and -16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.showAsDropDown(view, view.getWidth() / 3, -view.getHeight() / 3, Gravity.END);
        } else {
            popupWindow.showAsDropDown(view);
        }


    }


    /**
     * Sends the id as a string together with the reason. A progress dialog stays up until
     * onComplete, and a toast shows after success or failure.
     */
    private void reportBrandNews(int id, String reason) {
        BrandNewsReportRequest request = new BrandNewsReportRequest(new ApiRequestCallback<BrandNewsReportResponse>() {
            @Override
            public void onStart() {
                super.onStart();

                showProgressDialog("");
            }

            @Override
            public void onSuccess(RequestExtras<BrandNewsReportResponse> response) {
                T.ss("");
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.id = String.valueOf(id);
        request.reason = reason;
        HttpLauncher.execute(request);
    }

    /**
     * 品牌信息动态Adapter
     */
    class TrendsAdapter extends RecyclerView.Adapter<TrendsAdapter.TrendViewHolder> {

        /**
         * The row click listener is attached once per holder. It looks up the item by the current
         * adapter position at click time, so a recycled holder opens its current item and stops
         * when the lookup returns null.
         */
        class TrendViewHolder extends RecyclerView.ViewHolder {

            MTextView title;
            MTextView sourceAndTime;
            ImageView moreButton;
            SimpleDraweeView coverImage;

            public TrendViewHolder(View itemView) {
                super(itemView);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BrandNews news = LList.getElement(items, getAdapterPosition());
                        if (news == null) return;

                        TrendDetailActivity.start(activity, news);

                        // The detail screen is already started before this point. The try block
                        // keeps any exception from building or sending the event from reaching the
                        // click handler.
                        try {
                            AnalyticsTracker.create().setAction("detail-brand-info")
                                    .put("", String.valueOf(news.brandId))
                                    .put("", getSourceParam())
                                    .put("", "11")
                                    .put("", getTrackParam())
                                    .put("", String.valueOf(news.id))
                                    .send();
                        } catch (Exception exception) {
                            //ignored
                        }
                    }
                });

                title = itemView.findViewById(R.id.trendTitle);
                sourceAndTime = itemView.findViewById(R.id.sourceAndTime);
                moreButton = itemView.findViewById(R.id.more);
                coverImage = itemView.findViewById(R.id.trendImg);
            }
        }

        /**
         * Keeps a reference to the loaded list, and each successful load creates a new adapter.
         */
        private List<BrandNews> items;

        public TrendsAdapter(List<BrandNews> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public TrendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TrendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_company_trend, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final TrendViewHolder holder, int position) {
            BrandNews news = LList.getElement(items, position);
            if (news == null) return;

            String title = news.title;
            String brandName = news.brandName;

            if (!LText.isEmptyOrNull(title)) {
                // Html.fromHtml is used so the font colour tags in the title are rendered instead
                // of shown as text. The brand name is used only when the title is empty.
                holder.title.setText(Html.fromHtml(title
                        .replace("", "<font color='#2DB4B4'>")
                        .replace("", "</font>")));
            } else if (!LText.isEmptyOrNull(brandName)) {
                holder.title.setText(brandName);
            }


            String sourceAndDate = StringUtils2.format("", new String[]{});
            holder.sourceAndTime.setText(sourceAndDate);

            // The listener is set again on every bind and resolves the item through the holder's
            // position at click time.
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrandNews news = LList.getElement(items, holder.getAdapterPosition());

                    if (news != null) {
                        showTrendMenu(v, news);
                    } else {
                        L.e(TAG, "ignored");
                    }
                }
            });

            String coverImg = news.coverImg;
            // The image view is hidden when LText.empty reports the cover URL empty; the URL is
            // passed to setImageURI either way.
            holder.coverImage.setVisibility(LText.empty(coverImg) ? View.GONE : View.VISIBLE);
            holder.coverImage.setImageURI(coverImg);

            boolean isBoss = UserManager.isBoss();
            // Compares the shown brand with the first brand of the logged-in boss. For example, a
            // boss with brand 42 viewing brand 42 gets no more button, while a non-boss or another
            // brand shows it. A boss with no brand viewing a fragment with no arguments also
            // matches, because both values are 0.
            boolean isCorrectBrand = Long.parseLong(getBrandId()) == getBossBrandId();

            // a boss viewing the own brand gets no menu
            boolean canDelete = isBoss && isCorrectBrand;

            holder.moreButton.setVisibility(canDelete ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            // The count comes from LList.getCount over the list the adapter was built with.
            return LList.getCount(items);
        }
    }


    /**
     * Returns the first brand in the boss's brand list. It returns 0 when there is no logged-in
     * user, no boss info, or the first-element lookup gives null.
     */
    private long getBossBrandId() {
        UserBean user = UserManager.getLoginUser();

        if (user != null && user.bossInfo != null) {
            BrandInfoBean brandInfo = LList.getElement(user.bossInfo.brandList, 0);
            if (brandInfo != null) {
                return brandInfo.brandId;
            }
        }
        return 0;
    }

    /**
     * Receives the number of items from each successful load.
     */
    public interface TrendCountListener {
        void onCountChanged(int count);
    }
}
