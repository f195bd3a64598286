/*
 * Renders the sections of a company detail screen in one RecyclerView. The adapter registers one
 * renderer per section model type, and each renderer's canBind picks its model by instanceof,
 * creates a holder and binds that model's data. The registered renderers share one context and one
 * InfoCallback; most user actions go to that callback, while likes, invites, map routes and links
 * are started directly. Horizontal sections keep a child adapter on an inner RecyclerView and
 * refresh it with copied lists. collapseText trims long text after layout and hands the result
 * back so models can cache it, and the work-experience renderer holds the outer adapter so it can
 * remove its own row and rebind the header row.
 */
package com.mitera.bradelia.module.company.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.adapter.RendererRecyclerViewAdapter;
import com.mitera.bradelia.common.adapter.ItemBinder;
import com.mitera.bradelia.company.router.CompanyBrandTracker;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.event.log.WorkTasteLogger;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.boss.entity.server.Feed;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.commend.entity.SearchAggregationBean;
import com.mitera.bradelia.module.company.activity.BaseCompanyDetailActivity;
import com.mitera.bradelia.module.company.entity.AddressItemModel;
import com.mitera.bradelia.module.company.entity.AggregationItemModel;
import com.mitera.bradelia.module.company.entity.BrandAndCompanyInfoBean;
import com.mitera.bradelia.module.company.entity.BrandHeaderItemModel;
import com.mitera.bradelia.module.company.entity.BrandInfoItemModel;
import com.mitera.bradelia.module.company.entity.BrandInviteItemModel;
import com.mitera.bradelia.module.company.entity.BrandPictureItemModel;
import com.mitera.bradelia.module.company.entity.BrandProductionItemModel;
import com.mitera.bradelia.module.company.entity.BrandSeniorItemModel;
import com.mitera.bradelia.module.company.entity.BrandWorkExpInviteItemModel;
import com.mitera.bradelia.module.company.entity.BrandWorkExpModel;
import com.mitera.bradelia.module.company.entity.BusinessInfoItemModel;
import com.mitera.bradelia.module.company.entity.ContentFeedbackItemModel;
import com.mitera.bradelia.module.company.entity.RelateBean;
import com.mitera.bradelia.module.company.entity.RelatedItemModel;
import com.mitera.bradelia.module.company.entity.ReportItemModel;
import com.mitera.bradelia.module.company.entity.SimilarItemModel;
import com.mitera.bradelia.module.company.entity.WebsiteItemModel;
import com.mitera.bradelia.module.company.views.CompanyAggregationView;
import com.mitera.bradelia.module.completecompany.activity.CompanyWorkExpAddActivity;
import com.mitera.bradelia.module.completecompany.bean.WorkExpBean;
import com.mitera.bradelia.module.completecompany.manager.workexp.WorkExpClickMoreManager;
import com.mitera.bradelia.module.completecompany.manager.workexp.WorkExpEntranceHelper;
import com.mitera.bradelia.module.imageviewer.ExtraParams;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.imageviewer.ImagePreviewBuilder;
import com.mitera.bradelia.module.map.activity.GeekRouteActivity;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.mitera.bradelia.views.ImageGridView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.snap.StartSnapHelper;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.bradelia.api.CompanyWorkExpLikeRequest;
import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.api.InviteCompleteWelfareRequest;
import net.bradelia.api.InviteCompleteWelfareResponse;
import net.bradelia.api.InviteCompleteWorkExpRequest;
import net.bradelia.api.bean.ContentBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * The list holds one model per section, and the renderer whose canBind accepts a model draws it.
 * The section order is whatever order the caller put into the list; this class does not sort or
 * filter the models.
 */
public class CompanyInfoAdapter extends RendererRecyclerViewAdapter {

    /**
     * Set once by the constructor. It is read only by AggregationRenderer, which can reach it
     * because that renderer is a non-static inner class; every other renderer is static and has no
     * access to it.
     */
    private String companyId;

    /**
     * Receives the user actions that the renderers do not handle themselves. Each renderer
     * registered in the constructor reaches it through BaseRenderer.getCallback().
     * FeedbackRenderer, ReportRenderer and RelatedRenderer are built with a null callback, so
     * their getCallback() returns null.
     */
    public interface InfoCallback {
        void onIntroExpand();

        /**
         * Called by the media row with a Feed whose only set field is the media id, and with the
         * tapped adapter position. Videos sit first in that row, so the position is also the
         * video's index.
         */
        void onVideoClick(Feed feed, int position);

        /**
         * Receives the whole work-experience list of the section, including the entries that the
         * collapsed section does not draw.
         */
        void onWorkExpMore(List<GetBrandInfoResponse.BrandWorkTasteVO> brandWorkTasteList);

        /**
         * The position is an index into the picture list alone, with the leading videos already
         * subtracted, and the view is the tapped tile.
         */
        void onPictureClick(ArrayList<GetBrandInfoResponse.BrandPicture> brandPictureList, int position, View holder);

        /**
         * Receives a fixed section number each time a horizontal list comes to rest: 1 from the
         * media row, 2 from the product row and 3 from the senior row.
         */
        void onSectionScrolled(int position);

        void onAddressListClick(List<GetBrandInfoResponse.BrandAddress> brandAddressList);

        /**
         * Receives the senior adapter's copied list and the adapter position of the tapped card.
         */
        void onSeniorClick(List<GetBrandInfoResponse.BrandSenior> brandSeniors, int position);

        /**
         * Called from both the welfare card container and each welfare tile. The work time may be
         * null and the welfare list may be empty, but never both at once, because the card is not
         * built in that case.
         */
        void onWelfareClick(GetBrandInfoResponse.BrandWorkTime workTime, List<GetBrandInfoResponse.BrandWelfare> brandWelfareList);

        /**
         * Receives the product adapter's copied list and the adapter position of the tapped card.
         */
        void onAppClick(List<GetBrandInfoResponse.BrandProduction> apps, int position);

        void onBrandClick(GetBrandInfoResponse response);

        /**
         * True for the positive icon and false for the negative one.
         */
        void onFeedbackClick(boolean isGood);

        void onRelateClick(RelateBean bean);

        void onReportClick(BrandAndCompanyInfoBean.ReportItem bean);

        /**
         * Called just before onReportClick or onRelateClick, with the link and source name of the
         * tapped entry.
         */
        void onOpenUrl(String url, String sourceName);

        void onWebsiteClick();

        void onTopicClick();

        /**
         * Fires after the route screen for the first address has been started.
         */
        void onMapOpened();

        /**
         * Receives the same CompanyFullInfo object the business-info row was bound with.
         */
        void onBusinessInfoClick(GetBrandInfoResponse.CompanyFullInfo mCompanyInfo);
    }

    /**
     * Registers thirteen renderers that share this context and callback. The context must be a
     * FragmentActivity, because BrandWorkExpRenderer casts it in its constructor. The invite
     * renderers also cast it to BaseCompanyDetailActivity when their buttons are tapped.
     */
    public CompanyInfoAdapter(Context context, List<ListItemModel> list, InfoCallback callback, String companyId) {
        super(list, context);
        this.companyId = companyId;
        addRenderer(new BrandHeaderRenderer(context, callback));
        addRenderer(new BrandInfoRenderer(context, callback));
        addRenderer(new BrandMediaRenderer(context, callback));
        addRenderer(new BrandProductionRenderer(context, callback));
        addRenderer(new BrandSeniorRenderer(context, callback));
        // This renderer alone receives the adapter, so it can remove its own row and rebind the
        // header row after an entry is deleted.
        addRenderer(new BrandWorkExpRenderer(context, callback, this));
        addRenderer(new AddressRenderer(context, callback));
        addRenderer(new WebsiteRenderer(context, callback));
        addRenderer(new BusinessInfoRenderer(context, callback));
        // AggregationRenderer is a non-static inner class, so creating it here binds it to this
        // adapter instance and its companyId.
        addRenderer(new AggregationRenderer(context, callback));
        addRenderer(new BrandInviteRenderer(context, callback));
        addRenderer(new BrandWorkExpInviteRenderer(context, callback));
        addRenderer(new SimilarRenderer(context, callback));
    }


    /**
     * Draws the header row from the full brand response: the logo, name and summary line, the
     * work-experience entrance, the topic entrance and the welfare card.
     */
    public static class BrandHeaderRenderer extends BaseRenderer<BrandHeaderItemModel, BrandHeaderRenderer.Holder> {
        public BrandHeaderRenderer(Context context, InfoCallback callback) {
            super(context, callback);
        }

        @Override
        public Holder createViewHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.view_brand_header, parent, false));
        }

        @Override
        public boolean canBind(ListItemModel model) {
            return model instanceof BrandHeaderItemModel;
        }

        @Override
        public void bindItem(BrandHeaderItemModel brandHeaderItemModel, Holder holder) {
            // Passes the whole response, not just the brand, because the header also reads the
            // welfare, work-time, entrance and avatar fields.
            holder.bindData(brandHeaderItemModel.response);
        }

        /**
         * Finds every sub-view once at creation. Each bind then re-sets visibility and listeners,
         * because a recycled holder still carries the state of its previous response.
         */
        class Holder extends RecyclerView.ViewHolder {
            private CompanyHeadHolder companyHolder;
            private ConstraintLayout circleEntrance;
            private LinearLayout bossHeader;
            private FrameLayout welfareContainer;
            private ConstraintLayout addWorkExpLayout;
            private LinearLayout workExpHeader;

            Holder(View itemView) {
                super(itemView);
                // The company block gets its own small holder so its three views can be looked up
                // inside R.id.ll_parent.
                View companyView = itemView.findViewById(R.id.ll_parent);
                companyHolder = new CompanyHeadHolder(companyView);
                circleEntrance = itemView.findViewById(R.id.cl_brand_circle_entrance);
                bossHeader = itemView.findViewById(R.id.fl_boss_header);
                welfareContainer = itemView.findViewById(R.id.wealCardContainer);
                addWorkExpLayout = itemView.findViewById(R.id.cl_add_work_exp);
                workExpHeader = itemView.findViewById(R.id.ll_add_work_exp_header);
            }

            /**
             * Work runs top to bottom: summary text, work-experience entrance, topic entrance, and
             * then the welfare card. The welfare step returns early when there is neither work
             * time nor welfare, so nothing placed after that return runs in that case.
             */
            private void bindData(GetBrandInfoResponse response) {
                // A new listener is set on every bind so the click reports the response from this
                // bind, not one from an earlier bind of a recycled holder.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCallback().onBrandClick(response);
                    }
                });

                GetBrandInfoResponse.Brand brand = response.brand;
                GetBrandInfoResponse.BrandWorkTime brandWorkTime = response.brandWorkTime;

                // With a null brand, the logo, name and summary views are not touched and keep
                // whatever the holder showed before.
                if (brand != null) {
                    String companyName = brand.name;
                    CommonUiUtils.loadAvatar(companyHolder.logo, 0, brand.logo);
                    companyHolder.nameText.setText(companyName);
                    String stage = brand.stageName;
                    String scale = brand.scaleName;
                    String industry = brand.industryName;
                    // Only the non-empty parts are kept and joined with " · " between them. For
                    // example, stage "A", an empty scale and industry "B" give "A · B"; if all
                    // three parts are empty, the line is set to an empty string.
                    final List<String> companyInfo = new ArrayList<>();
                    if (!TextUtils.isEmpty(stage)) {
                        companyInfo.add(stage);
                    }
                    if (!TextUtils.isEmpty(scale)) {
                        companyInfo.add(scale);
                    }
                    if (!TextUtils.isEmpty(industry)) {
                        companyInfo.add(industry);
                    }
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < companyInfo.size(); ++i) {
                        builder.append(companyInfo.get(i));
                        if (i < companyInfo.size() - 1) {
                            builder.append(" · ");
                        }
                    }
                    companyHolder.infoText.setText(builder.toString());
                }

                // Runs before showTasteEntrance is read below, so the check uses whatever value
                // the response holds after this call.
                WorkExpEntranceHelper.updateEntrance(response);
                if (response.showTasteEntrance) {
                    ImageView redDot = addWorkExpLayout.findViewById(R.id.iv_work_exp_red_dot);
                    // The key includes the user id, so dismissing the red dot is remembered per
                    // account. It defaults to true, so a user who has never tapped the entrance
                    // sees the dot.
                    String tag = AppConstants.PACKAGE_NAME + "_SHOW_WORK_EXP_RED_DOT_" + UserManager.getUid();
                    boolean showRedDot = SP.get().getBoolean(tag, true);
                    redDot.setVisibility(showRedDot ? View.VISIBLE : View.GONE);
                    addWorkExpLayout.setVisibility(View.VISIBLE);
                    addWorkExpLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // showRedDot is captured at bind time. Later taps within the same bind
                            // write false again and hide the dot again, and the next bind reads
                            // false and starts with the dot hidden.
                            if (showRedDot) {
                                SP.get().putBoolean(AppConstants.PACKAGE_NAME + "_SHOW_WORK_EXP_RED_DOT_" + UserManager.getUid(), false);
                                redDot.setVisibility(View.GONE);
                            }
                            CompanyWorkExpAddActivity.start(getContext(), 8);
                        }
                    });
                    TextView interestCnt = addWorkExpLayout.findViewById(R.id.tv_add_work_exp_info);
                    // The interested count is concatenated directly into the fixed label.
                    interestCnt.setText(response.workTasteInterestedCnt + "人想看在ExampleJobs的工作体验");
                    // The copy keeps the inflation loop from touching the response's own list. A
                    // null avatar list gives an empty copy.
                    List<String> bossHeaders = response.tasteGeekAvatarList == null ? new ArrayList<String>() : new ArrayList<String>(response.tasteGeekAvatarList);
                    // The container is cleared only when there is at least one avatar URL. Empty
                    // URLs are skipped, so a list made only of empty strings clears the container
                    // and adds nothing.
                    if (LList.getCount(bossHeaders) > 0) {
                        workExpHeader.removeAllViews();
                        for (String url : bossHeaders) {
                            if (LText.empty(url)) {
                                continue;
                            }
                            // The view is inflated against bossHeader only to get layout
                            // parameters (it is not attached), and it is then added to
                            // workExpHeader.
                            SimpleDraweeView bossImageView = (SimpleDraweeView) inflate(R.layout.view_brand_circle_boss_header, bossHeader, false);
                            bossImageView.setImageURI(Uri.parse(url));
                            workExpHeader.addView(bossImageView);
                        }
                    }
                } else {
                    addWorkExpLayout.setVisibility(View.GONE);
                }
                // The topic entrance appears only when topics are open and the work-experience
                // entrance is hidden, so the two entrances are never shown together.
                if (response.brandTopicOpenStatus && !response.showTasteEntrance) {
                    circleEntrance.setVisibility(View.VISIBLE);
                    circleEntrance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getCallback().onTopicClick();
                        }
                    });

                    // Unlike the taste avatars above, this list is used without a copy.
                    // LList.getCount guards against a null list before the loop.
                    List<String> bossHeaders = response.brandTopicAvatarList;
                    if (LList.getCount(bossHeaders) > 0) {
                        bossHeader.removeAllViews();
                        for (String image : bossHeaders) {
                            if (LText.empty(image)) {
                                continue;
                            }
                            SimpleDraweeView bossImageView = (SimpleDraweeView) inflate(R.layout.view_brand_circle_boss_header, bossHeader, false);
                            bossImageView.setImageURI(Uri.parse(image));
                            bossHeader.addView(bossImageView);
                        }
                    }
                } else {
                    circleEntrance.setVisibility(View.GONE);
                }

                // The welfare card is inflated fresh on every bind, so the container is emptied
                // first to keep cards from piling up in a recycled holder.
                welfareContainer.removeAllViews();
                welfareContainer.setVisibility((brandWorkTime != null || !LList.isEmpty(response.brandWelfareList)) ? View.VISIBLE : View.GONE);
                // Nothing to draw without both a work time and welfare items. The container was
                // just made GONE for this case.
                if (brandWorkTime == null && LList.isEmpty(response.brandWelfareList)) {
                    return;
                }
                View wealCardView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.company_weal_card_has_weal, welfareContainer, false);
                final List<GetBrandInfoResponse.BrandWelfare> brandWelfareList = response.brandWelfareList;
                final MTextView moreTV = wealCardView.findViewById(R.id.more_tv);
                // Work time counts as present only if it exists and at least one of startTime,
                // rest or overTime is set. endTime is not part of this test, so a start time with
                // no end gives hasWorkTime true but no time chip.
                boolean hasWorkTime = true;
                if (brandWorkTime == null) {
                    hasWorkTime = false;
                } else if (TextUtils.isEmpty(brandWorkTime.startTime) && brandWorkTime.rest == 0 && brandWorkTime.overTime == 0) {
                    hasWorkTime = false;
                }
                // The more label needs at least three welfare items and real work time. For
                // example, two welfare items with a set start time keep it hidden.
                moreTV.setVisibility(LList.getCount(brandWelfareList) >= 3 && hasWorkTime ? View.VISIBLE : View.GONE);
                FlexboxLayout workInfoContainer = wealCardView.findViewById(R.id.workInfoLayout);
                // bindWorkTime appends chips to a FlexboxLayout that was just inflated, so there
                // are no old chips to clear.
                if (brandWorkTime != null) {
                    bindWorkTime(brandWorkTime, workInfoContainer);
                }
                RecyclerView wealListView = wealCardView.findViewById(R.id.wealRecycler);
                // Captured as a final value for the decoration and the inner adapter, which both
                // read it after bind returns.
                final int count = LList.getCount(brandWelfareList);
                if (count > 0) {
                    wealListView.setVisibility(View.VISIBLE);
                    // Snapping and this decoration are attached to a RecyclerView that was
                    // inflated in this bind, so they are not stacked on top of earlier ones.
                    StartSnapHelper helper = new StartSnapHelper();
                    helper.attachToRecyclerView(wealListView);
                    wealListView.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            // Adds an 8dp gap to the right of every tile when there are at least
                            // two, and no gap for a single tile.
                            if (count > 1) {
                                outRect.right = Scale.dip2px(getContext(), 8);
                            } else {
                                outRect.right = 0;
                            }
                        }
                    });
                    // A throwaway adapter that reads the welfare list captured from this response.
                    // Its item count is fixed at the count taken above.
                    wealListView.setAdapter(new RecyclerView.Adapter<WelfareHolder>() {
                        @NonNull
                        @Override
                        public WelfareHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                            return new WelfareHolder(inflate(R.layout.company_weal_item, parent, false));
                        }

                        @Override
                        public void onBindViewHolder(@NonNull WelfareHolder holder, int position) {
                            // LList.getElement is used, so an out-of-range or null entry leaves
                            // the recycled tile showing its earlier content instead of failing.
                            GetBrandInfoResponse.BrandWelfare welfare = LList.getElement(brandWelfareList, position);
                            if (welfare != null) {
                                holder.logo.setImageURI(welfare.whiteLogo);
                                holder.title.setText(welfare.title);

                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A tile tap sends the same work time and full list as the
                                        // container tap below, whichever tile was tapped.
                                        getCallback().onWelfareClick(brandWorkTime, brandWelfareList);
                                    }
                                });
                            }
                        }

                        @Override
                        public int getItemCount() {
                            return count;
                        }
                    });
                } else {
                    wealListView.setVisibility(View.GONE);
                }
                welfareContainer.addView(wealCardView);
                welfareContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCallback().onWelfareClick(brandWorkTime, brandWelfareList);
                    }
                });
            }

            /**
             * Builds up to three chips in this order: a time range, a rest mode and an overtime
             * mode. If none qualify, the row is hidden.
             */
            private void bindWorkTime(GetBrandInfoResponse.BrandWorkTime workTime, FlexboxLayout container) {
                String minTimeStr = workTime.startTime;
                String maxTimeStr = workTime.endTime;

                // Both ends must be non-empty. For example, "09:00" and "18:00" give the chip
                // "09:00-18:00".
                if (!LText.isEmptyOrNull(minTimeStr) && !LText.isEmptyOrNull(maxTimeStr)) {
                    String timeText = String.format("%s-%s", minTimeStr, maxTimeStr);
                    addInfoChip(container, timeText, R.drawable.icon_time);
                }

                // Only positive codes get a chip, so code 0 never reaches formatRest from here,
                // even though formatRest also handles it.
                if (workTime.rest > 0) {
                    addInfoChip(container, formatRest(workTime.rest), R.drawable.icon_group);
                }

                if (workTime.overTime > 0) {
                    addInfoChip(container, formatOverTime(workTime.overTime), R.drawable.icon_work);
                }

                // Hidden when no chip was added, for example with empty times and rest and
                // overtime both 0.
                container.setVisibility(container.getChildCount() > 0 ? View.VISIBLE : View.GONE);
            }

            /**
             * Inflates one chip with its icon set as the left compound drawable and adds it to the
             * end of the container.
             */
            private void addInfoChip(FlexboxLayout container, String text, int drawableRes) {
                MTextView chip = (MTextView) LayoutInflater.from(itemView.getContext())
                        .inflate(R.layout.company_weal_info_item, container, false);
                chip.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
                chip.setText(text);
                container.addView(chip);
            }

            /**
             * Codes 1 to 4 each map to their own label. Code 0 and any unknown code both return
             * the same placeholder label.
             */
            private String formatRest(int restSetting) {
                switch (restSetting) {
                    case 0:
                        return "未填写";
                    case 1:
                        return "双休";
                    case 2:
                        return "单休";
                    case 3:
                        return "大小周";
                    case 4:
                        return "排班轮休";
                    default:
                        return "未填写";
                }
            }

            /**
             * Codes 1 to 3 each map to their own label. Code 0 and any unknown code both return
             * the same placeholder label.
             */
            private String formatOverTime(int overTimeSetting) {
                switch (overTimeSetting) {
                    case 0:
                        return "未填写";
                    case 1:
                        return "不加班";
                    case 2:
                        return "偶尔加班";
                    case 3:
                        return "弹性工作";
                    default:
                        return "未填写";
                }
            }


            /**
             * Used only as a holder for three views inside the header layout. It is never handed
             * to a RecyclerView.
             */
            private class CompanyHeadHolder extends RecyclerView.ViewHolder {
                private SimpleDraweeView logo;
                private MTextView nameText;
                private MTextView infoText;

                CompanyHeadHolder(View itemView) {
                    super(itemView);
                    logo = itemView.findViewById(R.id.iv_logo);
                    nameText = itemView.findViewById(R.id.tv_company_name);
                    infoText = itemView.findViewById(R.id.tv_company_info);
                }
            }

            /**
             * Holds the two views of one welfare tile in the inline welfare adapter above.
             */
            class WelfareHolder extends RecyclerView.ViewHolder {
                SimpleDraweeView logo;
                TextView title;

                WelfareHolder(View itemView) {
                    super(itemView);
                    logo = itemView.findViewById(R.id.wealIcon);
                    title = itemView.findViewById(R.id.wealTitle);
                }
            }
        }
    }

    /**
     * Draws the intro paragraph. It starts collapsed to three lines and expands once when tapped.
     */
    public static class BrandInfoRenderer extends BaseRenderer<BrandInfoItemModel, BrandInfoRenderer.Holder> {
        public BrandInfoRenderer(Context context, InfoCallback callback) {
            super(context, callback);
        }

        @Override
        public Holder createViewHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.view_company_desc_item, parent, false));
        }

        @Override
        public boolean canBind(ListItemModel model) {
            return model instanceof BrandInfoItemModel;
        }

        @Override
        public void bindItem(BrandInfoItemModel brandInfoItemModel, Holder holder) {
            // The brand must be set before bindData, which reads it without a null check.
            holder.setBrand(brandInfoItemModel.brandInfoBean);
            holder.bindData();
        }

        class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private MTextView introText;
            private GetBrandInfoResponse.Brand brand;

            public Holder(View itemView) {
                super(itemView);
                introText = itemView.findViewById(R.id.tv_company_introduce);
                introText.setOnClickListener(this);
            }

            /**
             * Keeps the Brand model itself, so both the expanded flag and the cached collapsed
             * text live on the model and survive holder recycling.
             */
            public void setBrand(GetBrandInfoResponse.Brand brand) {
                this.brand = brand;
            }

            /**
             * The first collapsed bind measures the text through collapseText and stores the
             * result in collapsedIntroduce. Later binds set that cached text directly, with no
             * layout pass. If the intro fits in three lines, the cache receives the full text.
             */
            private void bindData() {
                if (brand.isExpanded) {
                    showFullIntro();
                } else {
                    if (TextUtils.isEmpty(brand.collapsedIntroduce)) {
                        collapseText(introText, brand.introduce, 3, "阅读全文", new CollapseListener() {
                            @Override
                            public void onCollapsedCharSequenceCreate(CharSequence textToRemember) {
                                brand.collapsedIntroduce = textToRemember;
                            }
                        });
                    } else {
                        introText.setText(brand.collapsedIntroduce);
                    }
                }
            }

            private void showFullIntro() {
                introText.setText(brand.introduce);
            }

            /**
             * Only expands; there is no tap to collapse again. The callback fires once per brand,
             * because isExpanded stays true on the model afterwards.
             */
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_company_introduce) {
                    if (!brand.isExpanded) {
                        showFullIntro();
                        brand.isExpanded = true;
                        getCallback().onIntroExpand();
                    }
                }
            }
        }

    }

    /**
     * Draws a horizontal strip of video covers followed by pictures. One child adapter is kept per
     * holder and refilled on each rebind.
     */
    public static class BrandMediaRenderer extends BaseRenderer<BrandPictureItemModel, BrandMediaRenderer.Holder> {
        public BrandMediaRenderer(Context context, InfoCallback callback) {
            super(context, callback);
        }

        @Override
        public Holder createViewHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.view_company_picture_item, parent, false));
        }

        @Override
        public boolean canBind(ListItemModel model) {
            return model instanceof BrandPictureItemModel;
        }

        @Override
        public void bindItem(BrandPictureItemModel brandPictureItemModel, Holder holder) {
            // Videos and pictures arrive as separate lists. MediaAdapter puts all videos first,
            // which the click index math below depends on.
            holder.bindData(brandPictureItemModel.brandVideoList, brandPictureItemModel.brandPicList);
        }

        public class Holder extends RecyclerView.ViewHolder {

            public RecyclerView recycler;

            public Holder(View itemView) {
                super(itemView);
                recycler = itemView.findViewById(R.id.rv_company_pictures);
                // Nested scrolling is turned off so this horizontal strip does not join the outer
                // list's vertical nested scrolling.
                recycler.setNestedScrollingEnabled(false);

                StartSnapHelper startSnapHelper = new StartSnapHelper();
                startSnapHelper.attachToRecyclerView(recycler);

                recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // Reports section 1 only when a fling or drag has fully stopped, not on
                        // every scroll step.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            getCallback().onSectionScrolled(1);
                        }
                    }
                });

                recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // The gap is decided from the adapter's current item count each time
                        // offsets are computed. A strip with one item gets no right gap.
                        if (parent.getAdapter().getItemCount() > 1) {
                            outRect.right = Scale.dip2px(getContext(), 12);
                        } else {
                            outRect.right = 0;
                        }
                    }
                });
            }

            /**
             * The first bind creates the adapter, and later binds refill the same one and redraw
             * everything.
             */
            void bindData(List<GetBrandInfoResponse.BrandVideo> brandVideoList, List<GetBrandInfoResponse.BrandPicture> brandPicList) {
                MediaAdapter adapter = (MediaAdapter) recycler.getAdapter();
                if (adapter == null) {
                    adapter = new MediaAdapter(brandVideoList, brandPicList);
                    recycler.setAdapter(adapter);
                } else {
                    adapter.setItems(brandVideoList, brandPicList);
                    adapter.notifyDataSetChanged();
                }
            }

            /**
             * Keeps typed copies of both lists plus one merged list. The merged list holds all
             * videos first and then all pictures, so position p is a video when p is below
             * getVideoCount().
             */
            public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.VH> {

                final ArrayList<GetBrandInfoResponse.BrandVideo> videos = new ArrayList<>();
                final ArrayList<GetBrandInfoResponse.BrandPicture> pictures = new ArrayList<>();
                /**
                 * Merged view used for position lookup. It is rebuilt together with the typed
                 * lists in setItems.
                 */
                private final List<Object> allItems = new ArrayList<>();

                public MediaAdapter(List<GetBrandInfoResponse.BrandVideo> videos, List<GetBrandInfoResponse.BrandPicture> pictures) {
                    setItems(videos, pictures);
                }

                /**
                 * A null list counts as empty. All three lists are cleared first, so stale entries
                 * never mix with new ones.
                 */
                public void setItems(List<GetBrandInfoResponse.BrandVideo> videos, List<GetBrandInfoResponse.BrandPicture> pictures) {
                    this.allItems.clear();
                    this.videos.clear();
                    if (videos != null) {
                        this.videos.addAll(videos);
                        this.allItems.addAll(this.videos);
                    }
                    this.pictures.clear();
                    if (pictures != null) {
                        this.pictures.addAll(pictures);
                        this.allItems.addAll(this.pictures);
                    }
                }

                @NonNull
                @Override
                public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    // Builds the tile in code, and its size depends on the item count at creation
                    // time. A single item spans the full width with a height of display width
                    // divided by 1.8 (for example, 1080px gives 600px) and a 64dp play button.
                    // With more items, tiles are 200 by 124dp with a 48dp play button.
                    SimpleDraweeView coverView = new SimpleDraweeView(getContext());
                    coverView.setId(R.id.cover);

                    FrameLayout container = new FrameLayout(getContext());
                    FrameLayout.LayoutParams coverLP;
                    RecyclerView.LayoutParams containerLP;
                    int playBtnSize;
                    // getItemCount() is the sum of videos and pictures after the latest setItems.
                    if (getItemCount() == 1) {
                        coverLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        coverLP.height = (int) (App.get().getDisplayWidth() / 1.8f);

                        containerLP = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        playBtnSize = Scale.dip2px(getContext(), 64);
                    } else {
                        int width = Scale.dip2px(getContext(), 200);
                        int height = Scale.dip2px(getContext(), 124);
                        coverLP = new FrameLayout.LayoutParams(width, height);
                        containerLP = new RecyclerView.LayoutParams(width, height);
                        playBtnSize = Scale.dip2px(getContext(), 48);
                    }
                    coverView.setLayoutParams(coverLP);
                    container.setLayoutParams(containerLP);

                    // Each cover gets 12dp rounded corners, centre-crop scaling, a grey
                    // placeholder and a 250ms fade-in.
                    RoundingParams roundingParams = RoundingParams.fromCornersRadius(Scale.dip2px(getContext(), 12));
                    GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getContext().getResources())
                            .setRoundingParams(roundingParams)
                            .setFadeDuration(250)
                            .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .setPlaceholderImage(R.color.app_gray).build();
                    coverView.setHierarchy(hierarchy);

                    ImageView playButton = new ImageView(getContext());
                    playButton.setImageResource(R.drawable.play);
                    playButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    // The ids set here are what VH looks up, so they must match R.id.cover and
                    // R.id.playButton.
                    playButton.setId(R.id.playButton);
                    FrameLayout.LayoutParams playButtonLP = new FrameLayout.LayoutParams(playBtnSize, playBtnSize);
                    playButtonLP.gravity = Gravity.CENTER;
                    playButton.setLayoutParams(playButtonLP);

                    container.addView(coverView);
                    container.addView(playButton);

                    return new VH(container);
                }

                @Override
                public void onBindViewHolder(@NonNull VH holder, int position) {
                    Object item = getItem(position);
                    holder.bindItem(item);
                }

                public Object getItem(int position) {
                    // Returns null for an out-of-range position instead of throwing, so bindItem
                    // then leaves the tile as it was.
                    return LList.getElement(allItems, position);
                }

                @Override
                public int getItemCount() {
                    // Counted from the typed lists, which always hold the same elements as
                    // allItems.
                    return LList.getCount(videos) + LList.getCount(pictures);
                }

                /**
                 * The number of leading video positions. It is subtracted to turn an adapter
                 * position into a picture index.
                 */
                public int getVideoCount() {
                    return LList.getCount(videos);
                }

                class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
                    SimpleDraweeView cover;
                    ImageView playButton;

                    public VH(@NonNull View itemView) {
                        super(itemView);
                        cover = itemView.findViewById(R.id.cover);
                        playButton = itemView.findViewById(R.id.playButton);
                        cover.setOnClickListener(this);
                    }

                    /**
                     * The play button is hidden first so that a recycled video tile reused for a
                     * picture does not keep it. Only video items show it again.
                     */
                    void bindItem(Object model) {
                        playButton.setVisibility(View.GONE);
                        if (model instanceof GetBrandInfoResponse.BrandPicture) {
                            GetBrandInfoResponse.BrandPicture bean = (GetBrandInfoResponse.BrandPicture) model;
                            cover.setImageURI(bean.url);
                            playButton.setVisibility(View.GONE);
                        } else if (model instanceof GetBrandInfoResponse.BrandVideo) {
                            GetBrandInfoResponse.BrandVideo bean = (GetBrandInfoResponse.BrandVideo) model;
                            cover.setImageURI(bean.coverImg);
                            playButton.setVisibility(View.VISIBLE);
                        }
                    }

                    /**
                     * Picture taps pass the picture list and an index with the videos removed. For
                     * example, with two videos, a tap at position 3 opens picture index 1. Video
                     * taps wrap the video id in a new Feed and pass the raw position.
                     */
                    @Override
                    public void onClick(View v) {
                        Object model = getItem(getAdapterPosition());
                        if (model instanceof GetBrandInfoResponse.BrandPicture) {
                            getCallback().onPictureClick(pictures, getAdapterPosition() - getVideoCount(), itemView);
                        } else if (model instanceof GetBrandInfoResponse.BrandVideo) {
                            GetBrandInfoResponse.BrandVideo bean = (GetBrandInfoResponse.BrandVideo) model;
                            Feed feed = new Feed();
                            feed.setMedia(bean.videoId);
                            getCallback().onVideoClick(feed, getAdapterPosition());
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws the company's products as horizontal cards with a short, collapsible description each.
     */
    public static class BrandProductionRenderer extends BaseRenderer<BrandProductionItemModel, BrandProductionRenderer.Holder> {
        public BrandProductionRenderer(Context context, InfoCallback callback) {
            super(context, callback);
        }

        @Override
        public Holder createViewHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.view_app_desc_item, parent, false));
        }

        @Override
        public boolean canBind(ListItemModel model) {
            return model instanceof BrandProductionItemModel;
        }

        @Override
        public void bindItem(BrandProductionItemModel brandProductionItemModel, Holder holder) {
            // Reuses the left padding as the horizontal unit and the top padding as the vertical
            // one. The right padding equals the left for a single card and is six times it
            // otherwise; for example, 16px on the left gives 96px on the right. The padding is
            // recomputed from the unchanged left padding on each bind, so it does not grow.
            List<GetBrandInfoResponse.BrandProduction> apps = brandProductionItemModel.appList;
            RecyclerView recycler = holder.recycler;
            int startPadding = recycler.getPaddingLeft();
            int endPadding = recycler.getPaddingTop();
            recycler.setPadding(startPadding, endPadding, LList.getCount(apps) == 1 ? startPadding : startPadding * 6, endPadding);
            // apps must not be null, because the child adapter passes it to addAll.
            holder.bindData(apps);
        }

        class Holder extends RecyclerView.ViewHolder {
            RecyclerView recycler;

            public Holder(View itemView) {
                super(itemView);

                recycler = itemView.findViewById(R.id.rv_apps);
                recycler.setNestedScrollingEnabled(false);
                StartSnapHelper startSnapHelper = new StartSnapHelper();
                startSnapHelper.attachToRecyclerView(recycler);

                recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // Reports section 2 when the product strip comes to rest.
                            getCallback().onSectionScrolled(2);
                        }
                    }
                });
            }

            /**
             * The first bind creates the adapter, and later binds refill the same one.
             */
            void bindData(List<GetBrandInfoResponse.BrandProduction> apps) {
                AppsAdapter adapter = (AppsAdapter) recycler.getAdapter();
                if (adapter == null) {
                    adapter = new AppsAdapter(apps);
                    recycler.setAdapter(adapter);
                } else {
                    adapter.setItems(apps);
                    adapter.notifyDataSetChanged();
                }
            }

            /**
             * Holds its own copy of the products, so changes to the model's list after binding do
             * not show until the next bind.
             */
            class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.VH> {

                final List<GetBrandInfoResponse.BrandProduction> items = new ArrayList<>();

                public AppsAdapter(List<GetBrandInfoResponse.BrandProduction> apps) {
                    items.addAll(apps);
                }

                public void setItems(List<GetBrandInfoResponse.BrandProduction> apps) {
                    items.clear();
                    items.addAll(apps);
                }

                @NonNull
                @Override
                public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new VH(inflate(R.layout.item_company_applist, parent, false));
                }

                @Override
                public void onBindViewHolder(@NonNull VH holder, int position) {
                    holder.setApp(LList.getElement(items, position));
                    holder.bindData();
                }

                @Override
                public int getItemCount() {
                    return LList.getCount(items);
                }

                class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
                    private final SimpleDraweeView logo;
                    private final MTextView nameText;
                    private GetBrandInfoResponse.BrandProduction app;
                    private final MTextView brightText;

                    public VH(View itemView) {
                        super(itemView);
                        itemView.setOnClickListener(this);
                        logo = (SimpleDraweeView) itemView.findViewById(R.id.img_app_logo);
                        nameText = (MTextView) itemView.findViewById(R.id.tv_app_name);
                        brightText = (MTextView) itemView.findViewById(R.id.tv_app_type_introduce);
                    }

                    void setApp(GetBrandInfoResponse.BrandProduction app) {
                        this.app = app;
                    }

                    /**
                     * The description is collapsed to two lines with a grey hint after it, and the
                     * result is cached on the product in collapsedBright so later binds skip the
                     * measurement.
                     */
                    void bindData() {
                        CommonUiUtils.loadAvatar(logo, 0, app.logoUrl);
                        nameText.setText(app.name);
                        if (TextUtils.isEmpty(app.collapsedBright)) {
                            collapseText(brightText, app.bright, 2, "详情", new CollapseListener() {
                                @Override
                                public void onCollapsedCharSequenceCreate(CharSequence textToRemember) {
                                    app.collapsedBright = textToRemember;
                                }
                            });
                        } else {
                            brightText.setText(app.collapsedBright);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        // Passes the adapter's copied list, so the index matches what the user
                        // sees.
                        getCallback().onAppClick(items, getAdapterPosition());
                    }
                }
            }
        }

    }

    /**
     * Draws senior staff as horizontal cards, with the same padding rule and collapse caching as
     * the product row.
     */
    public static class BrandSeniorRenderer extends BaseRenderer<BrandSeniorItemModel, BrandSeniorRenderer.Holder> {
        public BrandSeniorRenderer(Context context, InfoCallback callback) {
            super(context, callback);
        }

        @Override
        public Holder createViewHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.view_manager_desc_item, parent, false));
        }

        @Override
        public boolean canBind(ListItemModel model) {
            return model instanceof BrandSeniorItemModel;
        }

        @Override
        public void bindItem(BrandSeniorItemModel brandSeniorItemModel, Holder holder) {
            List<GetBrandInfoResponse.BrandSenior> seniors = brandSeniorItemModel.seniorBeans;
            RecyclerView recycler = holder.recycler;
            int startPadding = recycler.getPaddingLeft();
            int endPadding = recycler.getPaddingTop();
            // A single card gets equal left and right padding. Several cards get a right padding
            // of six times the left.
            recycler.setPadding(startPadding, endPadding, LList.getCount(seniors) == 1 ? startPadding : startPadding * 6, endPadding);
            holder.bindData(seniors);
        }

        class Holder extends RecyclerView.ViewHolder {
            RecyclerView recycler;

            public Holder(View itemView) {
                super(itemView);

                recycler = itemView.findViewById(R.id.rv_managers);
                recycler.setNestedScrollingEnabled(false);
                StartSnapHelper startSnapHelper = new StartSnapHelper();
                startSnapHelper.attachToRecyclerView(recycler);

                recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // Reports section 3 when the senior strip comes to rest.
                            getCallback().onSectionScrolled(3);
                        }
                    }
                });
            }

            void bindData(List<GetBrandInfoResponse.BrandSenior> managers) {
                ManagersAdapter adapter = (ManagersAdapter) recycler.getAdapter();
                if (adapter == null) {
                    adapter = new ManagersAdapter(managers);
                    recycler.setAdapter(adapter);
                } else {
                    adapter.setItems(managers);
                    adapter.notifyDataSetChanged();
                }
                // The top divider shows only when this section is not the outer list's first row.
                // It reads the holder's current adapter position.
                itemView.findViewById(R.id.divider).setVisibility(getAdapterPosition() > 0 ? View.VISIBLE : View.GONE);
            }

            class ManagersAdapter extends RecyclerView.Adapter<ManagersAdapter.VH> {

                final List<GetBrandInfoResponse.BrandSenior> items = new ArrayList<>();

                public ManagersAdapter(List<GetBrandInfoResponse.BrandSenior> managers) {
                    items.addAll(managers);
                }

                public void setItems(List<GetBrandInfoResponse.BrandSenior> managers) {
                    items.clear();
                    items.addAll(managers);
                }

                @NonNull
                @Override
                public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new VH(inflate(R.layout.item_company_managerlist, parent, false));
                }

                @Override
                public void onBindViewHolder(@NonNull VH holder, int position) {
                    holder.setSenior(LList.getElement(items, position));
                    holder.bindData();
                }

                @Override
                public int getItemCount() {
                    return LList.getCount(items);
                }

                class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
                    private final SimpleDraweeView avatar;
                    private final MTextView nameText;
                    private GetBrandInfoResponse.BrandSenior senior;
                    private final MTextView introText;
                    private final MTextView titleText;

                    public VH(View itemView) {
                        super(itemView);
                        itemView.setOnClickListener(this);
                        avatar = (SimpleDraweeView) itemView.findViewById(R.id.img_boss_icon);
                        nameText = (MTextView) itemView.findViewById(R.id.tv_boss_name);
                        titleText = (MTextView) itemView.findViewById(R.id.tv_boss_title);
                        introText = (MTextView) itemView.findViewById(R.id.tv_boss_desc);
                    }

                    void setSenior(GetBrandInfoResponse.BrandSenior senior) {
                        this.senior = senior;
                    }

                    /**
                     * The intro is collapsed to three lines. The trimmed text is stored on the
                     * senior model in collapsedIntroduce, so only the first bind of each senior
                     * measures it.
                     */
                    void bindData() {
                        CommonUiUtils.loadAvatar(avatar, 0, senior.avatar);
                        nameText.setText(senior.name);
                        titleText.setText(senior.title);
                        if (TextUtils.isEmpty(senior.collapsedIntroduce)) {
                            collapseText(introText, senior.introduce, 3, "详情", new CollapseListener() {
                                @Override
                                public void onCollapsedCharSequenceCreate(CharSequence textToRemember) {
                                    senior.collapsedIntroduce = textToRemember;
                                }
                            });
                        } else {
                            introText.setText(senior.collapsedIntroduce);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        // Passes the adapter's copied list and the tapped position.
                        getCallback().onSeniorClick(items, getAdapterPosition());
                    }
                }
            }
        }

    }

    /**
     * Draws up to two work-experience entries, each with pictures, a like toggle, a more menu and
     * a link to the full entry. It holds the outer adapter so it can drop or refresh its row after
     * a delete.
     */
    public static class BrandWorkExpRenderer extends BaseRenderer<BrandWorkExpModel, BrandWorkExpRenderer.Holder> {
        /**
         * One manager per renderer, shared by every entry this renderer binds. Each bound entry is
         * registered with it through addWorkExp.
         */
        public WorkExpClickMoreManager clickMoreManager;
        private CompanyInfoAdapter adapter;
        private boolean isPreview = false;

        public CompanyInfoAdapter getAdapter() {
            return adapter;
        }

        public BrandWorkExpRenderer(Context context, InfoCallback callback, CompanyInfoAdapter adapter) {
            super(context, callback);
            this.adapter = adapter;
            // The context passed to the adapter must be a FragmentActivity, or this cast throws.
            clickMoreManager = new WorkExpClickMoreManager((FragmentActivity) context);
            clickMoreManager.setSourceType(9);
            if (context instanceof BaseCompanyDetailActivity) {
                // isPreview is true only when the host is a BaseCompanyDetailActivity whose
                // pageType equals 2. In that mode, edit and delete are turned off and links get a
                // preview flag.
                isPreview = ((BaseCompanyDetailActivity) context).pageType == 2;
            }
        }

        @Override
        public Holder createViewHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.view_company_work_experience, parent, false));
        }

        @Override
        public boolean canBind(ListItemModel model) {
            return model instanceof BrandWorkExpModel;
        }

        @Override
        public void bindItem(BrandWorkExpModel bean, Holder holder) {
            holder.bindData(bean.brandWorkTasteVOList);
        }

        class Holder extends RecyclerView.ViewHolder {
            LinearLayout container;

            public Holder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.container_ll);
            }

            /**
             * Inflates fresh views for each entry on every bind, so layout defaults reset each
             * time. An empty or null list returns before the container is cleared. A null entry
             * stops the loop, so entries after it are not drawn.
             */
            void bindData(final List<GetBrandInfoResponse.BrandWorkTasteVO> list) {
                Log.e("position", "position: " + getLayoutPosition() + " -- " + getLayoutPosition());
                if (LList.isEmpty(list)) {
                    return;
                }
                container.removeAllViews();
                for (int i = 0; i < LList.getCount(list); i++) {
                    final GetBrandInfoResponse.BrandWorkTasteVO workExp = LList.getElement(list, i);
                    if (workExp == null) {
                        return;
                    }

                    LinearLayout workExpLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_brand_work_exp, container, false);
                    SimpleDraweeView bossAvatar = workExpLayout.findViewById(R.id.bossAvatar);
                    MTextView bossName = workExpLayout.findViewById(R.id.boss_name);
                    MTextView bossTitle = workExpLayout.findViewById(R.id.boss_title);
                    MTextView titleTV = workExpLayout.findViewById(R.id.title_tv);
                    final MTextView contentTV = workExpLayout.findViewById(R.id.content_tv);
                    final MTextView moreTV = workExpLayout.findViewById(R.id.more_tv);
                    workExpLayout.findViewById(R.id.divider);
                    MTextView likeTV = workExpLayout.findViewById(R.id.like_tv);
                    MTextView readCountTV = workExpLayout.findViewById(R.id.read_count_tv);
                    ImageView highQualityTV = workExpLayout.findViewById(R.id.high_quality_iv);
                    final ImageGridView imageGridView = workExpLayout.findViewById(R.id.imageGridView);
                    //设置图片数据
                    if (TextUtils.isEmpty(workExp.getPics())) {
                        imageGridView.setVisibility(View.GONE);
                    } else {

                        // The pictures field is a comma-separated URL list. Each piece becomes one
                        // Image, and the grid starts collapsed to three images.
                        String[] pics = workExp.getPics().split(",");
                        final List<Image> imageList = new ArrayList<>();
                        for (String pic : pics) {
                            imageList.add(new Image(pic));
                        }
                        imageGridView.setCollapsedImages(3);
                        imageGridView.setImages(imageList);
                        imageGridView.setCallback(new ImageGridView.PreviewCallback() {
                            @Override
                            public void onPreiewImage(List<Image> images, int index) {
                                // The analytics event is sent only for users for whom
                                // UserManager.isGeek() is true, both here and on the entry tap
                                // below.
                                if (UserManager.isGeek()) {
                                    AnalyticsTracker.create()
                                            .setAction("detail-work-taste")
                                            .put("p", String.valueOf(workExp.getBrandId()))
                                            .put("p2", String.valueOf(workExp.getId()))
                                            .put("p4", String.valueOf(workExp.getLid()))
                                            .send();
                                }
                                // The preview screen opens only when the context is a
                                // BaseCompanyDetailActivity. The manager records the preview
                                // either way.
                                if (getContext() instanceof BaseCompanyDetailActivity) {
                                    BaseCompanyDetailActivity activity = (BaseCompanyDetailActivity) getContext();
                                    // A fresh copy of the image list is handed to the preview,
                                    // starting at the tapped index.
                                    activity.startActivity(ImagePreviewBuilder.with((BaseCompanyDetailActivity) getContext())
                                            .images(new ArrayList<>(imageList))
                                            .setExtraParams(new ExtraParams(index, null))
                                            .setFlag(true)
                                            .build());
                                    activity.overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
                                    WorkTasteLogger.logImageClick(String.valueOf(workExp.getBrandId()), workExp.getId(), 1);
                                }

                                if (clickMoreManager != null) {
                                    clickMoreManager.recordPreview(workExp.getId());
                                }
                            }
                        });
                    }

                    // Both more views start hidden. They are shown only on the second entry of a
                    // list with more than two entries, at the end of the loop.
                    moreTV.setVisibility(View.GONE);
                    workExpLayout.findViewById(R.id.more_ll).setVisibility(View.GONE);

                    bossAvatar.setImageURI(workExp.getHeadPic());
                    bossName.setText(workExp.getUserName());
                    bossTitle.setText(workExp.getUserTitle() + " · 在职" + workExp.getWorkYears());
                    titleTV.setText(workExp.getTitle());
                    // Each content block adds its title and then its description, each followed by
                    // a newline, and empty parts are skipped. For example, blocks (T1, D1) and
                    // (empty, D2) give "T1\nD1\nD2\n".
                    StringBuffer buffer = new StringBuffer();
                    for (ContentBean bean : workExp.getContent()) {
                        if (!TextUtils.isEmpty(bean.getTitle())) {
                            buffer.append(bean.getTitle() + "\n");
                        }
                        if (!TextUtils.isEmpty(bean.getDesc())) {
                            buffer.append(bean.getDesc() + "\n");
                        }
                    }
                    contentTV.setText(buffer.toString());
                    // A count of zero or less shows an empty label instead of "0".
                    likeTV.setText(workExp.getLikeCount() > 0 ? workExp.getLikeCount() + "" : "");
                    readCountTV.setText(workExp.getSeeCount() + "阅读");
                    if (workExp.isLike()) {
                        likeTV.setTextColor(Color.parseColor("#FF4A55"));
                        likeTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_sel, 0, 0, 0);
                    } else {
                        likeTV.setTextColor(Color.parseColor("#FFFFFF"));
                        likeTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_sel_white, 0, 0, 0);
                    }
                    likeTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The button is disabled from onStart to onComplete, so a second tap
                            // cannot send a second request while one is running.
                            CompanyWorkExpLikeRequest request = new CompanyWorkExpLikeRequest(new ApiRequestCallback<HttpResponse>() {
                                @Override
                                public void onStart() {
                                    likeTV.setEnabled(false);
                                }

                                @Override
                                public void onSuccess(RequestExtras<HttpResponse> result) {
                                    // The local flag and count change only after the server
                                    // accepts the request. For example, an entry not yet liked
                                    // with 4 likes becomes liked with 5.
                                    workExp.setLike(!workExp.isLike());
                                    if (workExp.isLike()) {
                                        workExp.setLikeCount(workExp.getLikeCount() + 1);
                                        likeTV.setText(workExp.getLikeCount() + "");
                                        likeTV.setTextColor(Color.parseColor("#FF4A55"));
                                        likeTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_sel, 0, 0, 0);
                                    } else {
                                        workExp.setLikeCount(workExp.getLikeCount() - 1);
                                        likeTV.setText(workExp.getLikeCount() > 0 ? workExp.getLikeCount() + "" : "");
                                        likeTV.setTextColor(Color.parseColor("#FFFFFF"));
                                        likeTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_like_sel_white, 0, 0, 0);
                                    }
                                }

                                @Override
                                public void onComplete() {
                                    likeTV.setEnabled(true);
                                }

                                @Override
                                public void onFailed(HttpError error) {
                                    T.ss(error.getErrorReason());
                                }
                            });
                            request.brandWorkTasteId = workExp.getId();
                            // state is taken from the flag before the toggle: 1 asks to like an
                            // entry not yet liked, and 0 asks to unlike a liked one.
                            request.state = workExp.isLike() ? 0 : 1;
                            HttpLauncher.execute(request);

                        }
                    });
                    if (!LList.isEmpty(workExp.getTags())) {
                        for (Integer tag : workExp.getTags()) {
                            // A tag value of 1 shows the high-quality badge. Other values are
                            // ignored.
                            if (tag == 1) {
                                highQualityTV.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // No listener is passed, so the trimmed text is not cached and is measured
                    // again on every bind.
                    collapseText(contentTV, buffer.toString(), 3, "阅读全文", null);
                    workExpLayout.findViewById(R.id.more_ll).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the full list of entries, not just the two that are drawn.
                            getCallback().onWorkExpMore(list);
                        }
                    });
                    workExpLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserManager.isGeek()) {
                                AnalyticsTracker.create()
                                        .setAction("detail-work-taste")
                                        .put("p", String.valueOf(workExp.getBrandId()))
                                        .put("p2", String.valueOf(workExp.getId()))
                                        .put("p4", String.valueOf(workExp.getLid()))
                                        .send();
                            }
                            String url = workExp.getForwardUrl();
                            if (isPreview) {
                                // The preview flag is appended with "&", so it expects the forward
                                // URL to already carry a query string.
                                url += "&mode=preview";
                                Log.e("work_exp_url", "work_exp_url: " + url);
                            }
                            new ProtocolHandler(getContext(), url).handle();
                        }
                    });
                    // Both the refresh listener and the change listener below call
                    // refreshWorkExpItem with the model's list.
                    WorkExpClickMoreManager.OnRefreshListener refreshListener = new WorkExpClickMoreManager.OnRefreshListener() {
                        @Override
                        public void onRefresh(int position, int workExpId) {
                            refreshWorkExpItem(list, position);
                        }
                    };
                    clickMoreManager.addWorkExp(workExp);
                    ImageView moreIconView = workExpLayout.findViewById(R.id.more_iv);
                    WorkExpBean bean = new WorkExpBean();
                    bean.id = workExp.getId();
                    bean.hireDate = workExp.getHireDate();
                    bean.useTitile = workExp.getUserTitle();
                    bean.brandId = workExp.getBrandId();
                    bean.source = 1;
                    // Both permissions are false in preview mode. isSelfInfo comes from the edit
                    // permission and isEditPermit from the delete permission, and they are passed
                    // to bindMoreButton in that order.
                    final boolean isSelfInfo = !isPreview && workExp.isEditPermit();
                    final boolean isEditPermit = !isPreview && workExp.isDeletePermit();
                    clickMoreManager.bindMoreButton(moreIconView, workExp.getId(), isSelfInfo, isSelfInfo, isEditPermit, i, String.valueOf(workExp.getBrandId()), 1, bean, refreshListener);
                    // The change listener is installed only once per manager, so it keeps the list
                    // captured from the first bind that set it.
                    if (clickMoreManager.getChangeListener() == null) {
                        clickMoreManager.setChangeListener(new WorkExpClickMoreManager.OnChangeListener() {
                            @Override
                            public void onDelete(long id) {
                                refreshWorkExpItem(list, id);
                            }

                            @Override
                            public void onUpdate(long id) {

                            }
                        });
                    }

                    container.addView(workExpLayout);

                    // With more than two entries, the loop stops after the second one and shows
                    // the more row. For example, five entries draw entries 0 and 1 plus the more
                    // row, while exactly two entries draw both with no more row.
                    if (LList.getCount(list) > 2 && i == 1) {
                        workExpLayout.findViewById(R.id.more_ll).setVisibility(View.VISIBLE);
                        moreTV.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }

            /**
             * Finds the entry by id and removes it from the model's own list. It then drops the
             * whole row if the list is now empty, or rebinds the row otherwise. An id with no
             * match changes nothing.
             */
            private void refreshWorkExpItem(final List<GetBrandInfoResponse.BrandWorkTasteVO> list, long id) {
                int index = -1;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getId() == id) {
                        index = i;
                        break;
                    }
                }
                if (index < 0) {
                    return;
                }
                Log.e("refreshWorkExpItem", "refreshWorkExpItem");
                list.remove(list.get(index));
                if (list.size() == 0) {
                    // The removed row's layout position is read before notifyItemRemoved, so both
                    // calls use the same index.
                    getAdapter().removeItem(getLayoutPosition());
                    getAdapter().notifyItemRemoved(getLayoutPosition());
                } else {
                    getAdapter().notifyItemChanged(getLayoutPosition());
                }
                // The header is expected at position 0. Its response stops offering the
                // work-experience entrance, and the header row is rebound so the topic entrance
                // can take its place.
                ListItemModel headerModel = getAdapter().getItem(0);
                if (headerModel instanceof BrandHeaderItemModel) {
                    GetBrandInfoResponse response = ((BrandHeaderItemModel) headerModel).response;
                    if (response != null) {
                        response.showTasteEntrance = false;
                        getAdapter().notifyItemChanged(0);
                    }
                }
            }
        }
    }

    /**
     * Draws the card that invites staff to write about working at the brand, with an invite button
     * that sends one request per response.
     */
    public static class BrandWorkExpInviteRenderer extends BaseRenderer<BrandWorkExpInviteItemModel, BrandWorkExpInviteRenderer.Holder> {
        public BrandWorkExpInviteRenderer(Context context, InfoCallback callback) {
            super(context, callback);
        }

        @Override
        public Holder createViewHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.view_brand_work_exp_invite, parent, false));
        }

        @Override
        public boolean canBind(ListItemModel model) {
            return model instanceof BrandWorkExpInviteItemModel;
        }

        @Override
        public void bindItem(BrandWorkExpInviteItemModel brandInviteItemModel, Holder holder) {
            holder.bindData(brandInviteItemModel.response);
        }

        class Holder extends RecyclerView.ViewHolder {
            MTextView titleText;
            MTextView contentText;
            MTextView inviteButton;
            LinearLayout container;

            public Holder(View itemView) {
                super(itemView);
                titleText = (MTextView) itemView.findViewById(R.id.title_tv);
                contentText = (MTextView) itemView.findViewById(R.id.content_tv);
                inviteButton = (MTextView) itemView.findViewById(R.id.inviteButton);
                container = (LinearLayout) itemView.findViewById(R.id.container_ll);
            }

            public void bindData(final GetBrandInfoResponse response) {
                if (response.brand != null) {
                    // The title is set only when a brand is present. Otherwise a recycled holder
                    // keeps its earlier title.
                    titleText.setText("在“" + response.brand.name + "”工作是什么样的体验？");
                }
                contentText.setText("邀请在职同事分享工作体验，已有 " + response.workTasteInterestedCnt + " 人想了解");
                inviteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag is set on the response right after the request is launched,
                        // before any reply. Later taps only show the confirmation toast, even if
                        // the request fails.
                        if (!response.workTasteInterested) {
                            HttpLauncher.execute(new InviteCompleteWorkExpRequest(new ApiRequestCallback<HttpResponse>() {
                                @Override
                                public void onStart() {
                                    // The host must be a BaseCompanyDetailActivity: the progress
                                    // dialog, the brand id and its dismissal are all reached
                                    // through this cast.
                                    super.onStart();
                                    ((BaseCompanyDetailActivity) BrandWorkExpInviteRenderer.this.getContext()).showProgressDialog("邀请中…");
                                }

                                @Override
                                public void onSuccess(RequestExtras<HttpResponse> result) {
                                    // Only a successful reply hides the card's container.
                                    container.setVisibility(View.GONE);
                                }

                                @Override
                                public void onComplete() {
                                    ((BaseCompanyDetailActivity) BrandWorkExpInviteRenderer.this.getContext()).dismissProgressDialog();
                                }

                                @Override
                                public void onFailed(HttpError error) {
                                    T.ss(error.getErrorReason());
                                }
                            }, String.valueOf(((BaseCompanyDetailActivity) getContext()).getBrandId())));
                            response.workTasteInterested = true;
                            T.ss("已发送填写邀请");
                        } else {
                            T.ss("已发送填写邀请");
                        }
                    }
                });
            }
        }
    }

    /**
     * Draws a map preview and the first work address, plus a link to the full list when there is
     * more than one address.
     */
    public static class AddressRenderer extends BaseRenderer<AddressItemModel, AddressRenderer.Holder> {
        public AddressRenderer(Context context, InfoCallback callback) {
            super(context, callback);
        }

        @Override
        public Holder createViewHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.view_address_item, parent, false));
        }

        @Override
        public boolean canBind(ListItemModel model) {
            return model instanceof AddressItemModel;
        }

        @Override
        public void bindItem(AddressItemModel addressItemModel, Holder holder) {
            holder.setModel(addressItemModel);
            holder.bindData();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView firstAddressText;
            AddressItemModel model;
            private final SimpleDraweeView mapView;
            MTextView otherAddressText;
            MTextView seeAllText;
            Group moreAddressGroup;

            public Holder(View itemView) {
                super(itemView);
                firstAddressText = (TextView) itemView.findViewById(R.id.firstAddressText);
                mapView = (SimpleDraweeView) itemView.findViewById(R.id.addressMap);
                otherAddressText = (MTextView) itemView.findViewById(R.id.otherAddress);
                seeAllText = (MTextView) itemView.findViewById(R.id.seeAll);
                moreAddressGroup = (Group) itemView.findViewById(R.id.moreAddressGroup);
            }

            void setModel(AddressItemModel model) {
                this.model = model;
            }

            void bindData() {
                // The map image is set even when the address list is empty.
                mapView.setImageURI(model.addressMapUrl);
                final List<GetBrandInfoResponse.BrandAddress> addressList = model.addressList;
                if (LList.getCount(addressList) > 0) {
                    GetBrandInfoResponse.BrandAddress address = LList.getElement(addressList, 0);
                    // The map click is wired only when a first address exists. The route uses that
                    // address's coordinates.
                    if (address != null) {
                        firstAddressText.setText(address.address);
                        mapView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GeekRouteActivity.startRouteWithSource(getContext(), address.address, "", address.latitude, address.longitude, null, 0L, "", 0, 3);
                                getCallback().onMapOpened();
                            }
                        });
                    }
                }

                final int addressCount = LList.getCount(addressList);
                // Shows the remaining count, so three addresses give 2 in the label.
                if (addressCount > 1) {
                    moreAddressGroup.setVisibility(View.VISIBLE);
                    otherAddressText.setText(getContext().getString(R.string.string_more_work_location, addressCount - 1));
                    seeAllText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getCallback().onAddressListClick(addressList);
                        }
                    });
                } else {
                    moreAddressGroup.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows the website text and opens it on tap.
     */
    public static class WebsiteRenderer extends BaseRenderer<WebsiteItemModel, WebsiteRenderer.Holder> {
        public WebsiteRenderer(Context context, InfoCallback callback) {
            super(context, callback);
        }

        @Override
        public Holder createViewHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.view_website_item, parent, false));
        }

        @Override
        public boolean canBind(ListItemModel model) {
            return model instanceof WebsiteItemModel;
        }

        @Override
        public void bindItem(WebsiteItemModel websiteItemModel, Holder holder) {
            holder.setWebsite(websiteItemModel.website);
            holder.bindData();
        }

        class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
            MTextView websiteText;
            String website;

            public Holder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                websiteText = (MTextView) itemView.findViewById(R.id.mtv_website);
            }

            void bindData() {
                websiteText.setText(website);
            }

            void setWebsite(String website) {
                this.website = website;
            }

            @Override
            public void onClick(View v) {
                // The link goes to ProtocolHandler first, and the callback is told afterwards.
                new ProtocolHandler(getContext(), website).handle();
                getCallback().onWebsiteClick();
            }
        }
    }

    /**
     * Shows the registered company facts. Each row is hidden when its value is empty.
     */
    public static class BusinessInfoRenderer extends BaseRenderer<BusinessInfoItemModel, BusinessInfoRenderer.Holder> {
        public BusinessInfoRenderer(Context context, InfoCallback callback) {
            super(context, callback);
        }

        @Override
        public Holder createViewHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.view_business_info, parent, false));
        }

        @Override
        public boolean canBind(ListItemModel model) {
            return model instanceof BusinessInfoItemModel;
        }

        @Override
        public void bindItem(BusinessInfoItemModel businessInfoItemModel, Holder holder) {
            // companyInfo must not be null, because bindData reads its fields directly.
            holder.setCompanyInfo(businessInfoItemModel.businessInfoBean);
            holder.setWebsite(businessInfoItemModel.website);
            holder.bindData();
        }

        class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
            MTextView legalPersonText;
            MTextView capitalText;
            MTextView establishDateText;
            MTextView fullNameText;
            LinearLayout fullNameLayout;
            LinearLayout legalPersonLayout;
            LinearLayout establishDateLayout;
            LinearLayout capitalLayout;
            MTextView seeMoreText;
            String website;
            GetBrandInfoResponse.CompanyFullInfo companyInfo;

            public Holder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                fullNameText = (MTextView) itemView.findViewById(R.id.tv_company_full_name);
                legalPersonText = (MTextView) itemView.findViewById(R.id.tv_legal_representative);
                establishDateText = (MTextView) itemView.findViewById(R.id.tv_establish_date);
                capitalText = (MTextView) itemView.findViewById(R.id.tv_register_capital);
                fullNameLayout = itemView.findViewById(R.id.ll_company_full_name);
                legalPersonLayout = itemView.findViewById(R.id.ll_legal_representative);
                establishDateLayout = itemView.findViewById(R.id.ll_establish_date);
                capitalLayout = itemView.findViewById(R.id.ll_register_capital);
                seeMoreText = (MTextView) itemView.findViewById(R.id.tv_see_more);
            }

            @Override
            public void onClick(View v) {
                getCallback().onBusinessInfoClick(companyInfo);
            }

            public void setCompanyInfo(GetBrandInfoResponse.CompanyFullInfo companyInfo) {
                this.companyInfo = companyInfo;
            }

            /**
             * Visibility is set for every row on each bind, so a recycled holder does not keep
             * rows that were shown for an earlier company.
             */
            void bindData() {
                fullNameLayout.setVisibility(LText.empty(companyInfo.name) ? View.GONE : View.VISIBLE);
                legalPersonLayout.setVisibility(LText.empty(companyInfo.legalPerson) ? View.GONE : View.VISIBLE);
                establishDateLayout.setVisibility(LText.empty(companyInfo.startDate) ? View.GONE : View.VISIBLE);
                capitalLayout.setVisibility(LText.empty(companyInfo.regCapital) ? View.GONE : View.VISIBLE);
                fullNameText.setText(companyInfo.name);
                legalPersonText.setText(companyInfo.legalPerson);
                establishDateText.setText(companyInfo.startDate);
                capitalText.setText(companyInfo.regCapital);
            }

            public void setWebsite(String website) {
                this.website = website;
            }
        }
    }

    /**
     * Thumbs-up and thumbs-down row. It is built with no context and no callback, so getCallback()
     * returns null here.
     */
    public static class FeedbackRenderer extends BaseRenderer<ContentFeedbackItemModel, FeedbackRenderer.Holder> {

        protected FeedbackRenderer() {
            super(null, null);
        }

        @Override
        public Holder createViewHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.view_feedback_item, parent, false));
        }

        @Override
        public boolean canBind(ListItemModel model) {
            return model instanceof ContentFeedbackItemModel;
        }

        /**
         * No binding is needed; the two icons are wired once in the holder constructor.
         */
        @Override
        public void bindItem(ContentFeedbackItemModel feedbackItemModel, Holder holder) {
        }

        class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView badImage;
            ImageView goodImage;

            public Holder(View itemView) {
                super(itemView);
                badImage = itemView.findViewById(R.id.iv_bad);
                badImage.setOnClickListener(this);
                goodImage = itemView.findViewById(R.id.iv_good);
                goodImage.setOnClickListener(this);
            }

            /**
             * Routes by view id: the negative icon sends false, the positive icon sends true.
             */
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.iv_bad) {
                    getCallback().onFeedbackClick(false);
                } else if (id == R.id.iv_good) {
                    getCallback().onFeedbackClick(true);
                }
            }
        }
    }

    /**
     * Draws a list of report links. It shows three until the user expands it, and is built with a
     * null context and callback.
     */
    public static class ReportRenderer extends BaseRenderer<ReportItemModel, ReportRenderer.Holder> {

        protected ReportRenderer() {
            super(null, null);
        }

        @Override
        public Holder createViewHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.view_report_item, parent, false));
        }

        @Override
        public boolean canBind(ListItemModel model) {
            return model instanceof ReportItemModel;
        }

        @Override
        public void bindItem(ReportItemModel reportListItemModel, Holder holder) {
            holder.setReportItem(reportListItemModel);
            holder.bindData();
        }

        class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
            RecyclerView recycler;
            MTextView expandText;
            private ReportItemModel reportItem;

            public Holder(View itemView) {
                super(itemView);
                recycler = itemView.findViewById(R.id.rv_report);
                recycler.setNestedScrollingEnabled(false);
                expandText = itemView.findViewById(R.id.mtv_expand);
                expandText.setOnClickListener(this);
            }

            void setReportItem(ReportItemModel item) {
                this.reportItem = item;
            }

            /**
             * With more than three reports and no expansion, it shows the first three and an
             * expand label carrying the total. For example, five reports show three and a label
             * with 5. subList is a view over the model's list, and the adapter copies it.
             */
            void bindData() {
                List<BrandAndCompanyInfoBean.ReportItem> reports = reportItem.reportList;
                int count = LList.getCount(reports);
                if (count > 3 && !reportItem.isExpanded) {
                    expandText.setText(getContext().getString(R.string.string_expand_all_items, count));
                    expandText.setVisibility(View.VISIBLE);
                    reports = reports.subList(0, 3);
                } else {
                    expandText.setVisibility(View.GONE);
                }
                ReportAdapter adapter = (ReportAdapter) recycler.getAdapter();
                if (adapter == null) {
                    adapter = new ReportAdapter(reports);
                    recycler.setAdapter(adapter);
                } else {
                    adapter.setItems(reports);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onClick(View v) {
                // Expanding sets the flag and rebinds at once. Collapsing only clears the flag, so
                // the list changes at the next bind.
                if (v.getId() == R.id.mtv_expand) {
                    if (reportItem.isExpanded) {
                        reportItem.isExpanded = false;
                    } else {
                        reportItem.isExpanded = true;
                        bindData();
                    }
                }
            }

            class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.VH> {
                private final List<BrandAndCompanyInfoBean.ReportItem> items = new ArrayList<>();

                public ReportAdapter(List<BrandAndCompanyInfoBean.ReportItem> items) {
                    this.items.addAll(items);
                }

                void setItems(List<BrandAndCompanyInfoBean.ReportItem> reports) {
                    items.clear();
                    items.addAll(reports);
                }

                @NonNull
                @Override
                public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new VH(inflate(R.layout.view_report_each_item, parent, false));
                }

                @Override
                public void onBindViewHolder(@NonNull VH holder, int position) {
                    holder.setItem(LList.getElement(items, position));
                    holder.bindData();
                }

                @Override
                public int getItemCount() {
                    return LList.getCount(items);
                }

                class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

                    BrandAndCompanyInfoBean.ReportItem item;
                    TextView titleText;
                    TextView sourceText;
                    TextView timeText;

                    public VH(@NonNull View itemView) {
                        super(itemView);
                        this.itemView.setOnClickListener(this);
                        titleText = itemView.findViewById(R.id.tv_title);
                        sourceText = itemView.findViewById(R.id.tv_source);
                        timeText = itemView.findViewById(R.id.tv_time);
                    }

                    void setItem(BrandAndCompanyInfoBean.ReportItem item) {
                        this.item = item;
                    }

                    void bindData() {
                        titleText.setText(item.title);
                        sourceText.setText("来自：" + item.sourceName);
                        timeText.setText(item.timeDesc);
                    }

                    @Override
                    public void onClick(View v) {
                        // The link is opened first, and the report is reported afterwards.
                        getCallback().onOpenUrl(item.url, item.sourceName);
                        getCallback().onReportClick(item);
                    }
                }
            }
        }
    }

    /**
     * Draws one block per related source, each with its own list of items. It is built with a null
     * context and callback.
     */
    public static class RelatedRenderer extends BaseRenderer<RelatedItemModel, RelatedRenderer.Holder> {

        protected RelatedRenderer() {
            super(null, null);
        }

        @Override
        public Holder createViewHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.view_related_item, parent, false));
        }

        @Override
        public boolean canBind(ListItemModel model) {
            return model instanceof RelatedItemModel;
        }

        @Override
        public void bindItem(RelatedItemModel relatedListItemModel, Holder holder) {
            holder.setRelates(relatedListItemModel.relateList);
            holder.refresh();
        }

        class Holder extends RecyclerView.ViewHolder {
            RecyclerView recycler;
            private List<RelateBean> relates;

            public Holder(View itemView) {
                super(itemView);
                recycler = itemView.findViewById(R.id.rv_related_container);
                recycler.setNestedScrollingEnabled(false);
            }

            /**
             * The list is kept as given. refresh copies it into the adapter, so it must not be
             * null.
             */
            void setRelates(List<RelateBean> relates) {
                this.relates = relates;
            }

            void refresh() {
                RelatedAdapter adapter = (RelatedAdapter) recycler.getAdapter();
                if (adapter == null) {
                    adapter = new RelatedAdapter();
                    adapter.setItems(relates);
                    recycler.setAdapter(adapter);
                } else {
                    adapter.setItems(relates);
                    adapter.notifyDataSetChanged();
                }
            }

            class RelatedAdapter extends RecyclerView.Adapter<RelatedAdapter.VH> {

                private final List<RelateBean> items = new ArrayList<>();

                public void setItems(List<RelateBean> relates) {
                    items.clear();
                    items.addAll(relates);
                }

                @NonNull
                @Override
                public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new VH(inflate(R.layout.view_related_single_item, parent, false));
                }

                @Override
                public void onBindViewHolder(@NonNull VH holder, int position) {
                    RelateBean bean = LList.getElement(items, position);
                    if (bean != null) {
                        holder.setRelate(bean);
                        holder.bindData();
                    }
                }

                @Override
                public int getItemCount() {
                    return LList.getCount(items);
                }

                class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

                    SimpleDraweeView logo;
                    MTextView nameText;
                    MTextView sourceText;
                    private RelateBean relate;
                    View divider;
                    RecyclerView sourceRecycler;

                    public VH(@NonNull View itemView) {
                        super(itemView);
                        itemView.setOnClickListener(this);
                        logo = itemView.findViewById(R.id.sdv_logo);
                        nameText = itemView.findViewById(R.id.mtv_name);
                        sourceText = itemView.findViewById(R.id.mtv_source);
                        sourceRecycler = itemView.findViewById(R.id.rv_source);
                        sourceRecycler.setNestedScrollingEnabled(false);
                        divider = itemView.findViewById(R.id.divider);
                    }

                    void setRelate(RelateBean bean) {
                        this.relate = bean;
                    }

                    /**
                     * The source label is set in both branches, so a recycled cell never keeps an
                     * earlier source's label.
                     */
                    void bindData() {
                        logo.setImageURI(relate.sourceLogo);
                        // The name view hides when the source name is empty.
                        nameText.setText(relate.sourceName, View.GONE);
                        if (!TextUtils.isEmpty(relate.sourceName)) {
                            sourceText.setText("以下数据来源于 " + relate.sourceName);
                            sourceText.setVisibility(View.VISIBLE);
                        } else {
                            // sourceText is hidden here and made visible again in the other
                            // branch, so a recycled cell shows it once it has a name.
                            sourceText.setVisibility(View.GONE);
                        }
                        SourceAdapter adapter = (SourceAdapter) sourceRecycler.getAdapter();
                        // Null entries are removed before the list reaches the child adapter,
                        // whose holders read fields without null checks.
                        List<RelateBean.RelateItem> items = LList.removeAllNullElements(relate.itemList);
                        if (adapter == null) {
                            adapter = new SourceAdapter();
                            adapter.setItems(items);
                            sourceRecycler.setAdapter(adapter);
                        } else {
                            adapter.setItems(items);
                            adapter.notifyDataSetChanged();
                        }
                        // getItemCount() here is the enclosing RelatedAdapter's count, so the
                        // divider shows under every block except the last.
                        if (getAdapterPosition() < getItemCount() - 1) {
                            divider.setVisibility(View.VISIBLE);
                        } else {
                            divider.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        openMore();
                    }

                    /**
                     * Opens the source's more link and then reports the whole RelateBean. Taps on
                     * a block or on any item in it both come here.
                     */
                    private void openMore() {
                        getCallback().onOpenUrl(relate.moreUrl, relate.sourceName);
                        getCallback().onRelateClick(relate);
                    }

                    class SourceAdapter extends RecyclerView.Adapter<SourceAdapter.SourceVH> {

                        private final List<RelateBean.RelateItem> items = new ArrayList<>();

                        void setItems(List<RelateBean.RelateItem> items) {
                            this.items.clear();
                            this.items.addAll(items);
                        }

                        @NonNull
                        @Override
                        public SourceVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                            return new SourceVH(inflate(R.layout.view_related_single_source_item, parent, false));
                        }

                        @Override
                        public void onBindViewHolder(@NonNull SourceVH holder, int position) {
                            holder.setItem(LList.getElement(items, position));
                            holder.bindData();
                        }

                        @Override
                        public int getItemCount() {
                            return LList.getCount(this.items);
                        }

                        class SourceVH extends RecyclerView.ViewHolder implements View.OnClickListener {

                            private RelateBean.RelateItem item;
                            TextView titleText;
                            TextView contentText;

                            public SourceVH(@NonNull View itemView) {
                                super(itemView);
                                itemView.setOnClickListener(this);
                                titleText = itemView.findViewById(R.id.tv_source_title);
                                contentText = itemView.findViewById(R.id.tv_source_content);
                            }

                            public void setItem(RelateBean.RelateItem item) {
                                this.item = item;
                            }

                            public void bindData() {
                                titleText.setText(item.title);
                                contentText.setText(item.content);
                            }

                            @Override
                            public void onClick(View v) {
                                // Calls the enclosing block's openMore, so an item tap opens the
                                // block's link, not a link of its own.
                                openMore();
                            }

                        }
                    }

                }
            }
        }
    }

    /**
     * Shows an invite card asking for welfare details when the response has no work time. It is
     * drawn only for users for whom UserManager.isGeek() is true.
     */
    public static class BrandInviteRenderer extends BaseRenderer<BrandInviteItemModel, BrandInviteRenderer.Holder> {
        public BrandInviteRenderer(Context context, InfoCallback callback) {
            super(context, callback);
        }

        @Override
        public Holder createViewHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.view_brand_invite, parent, false));
        }

        @Override
        public boolean canBind(ListItemModel model) {
            return model instanceof BrandInviteItemModel;
        }

        @Override
        public void bindItem(BrandInviteItemModel brandInviteItemModel, Holder holder) {
            holder.bindData(brandInviteItemModel.response);
        }

        class Holder extends RecyclerView.ViewHolder {
            FrameLayout cardContainer;

            public Holder(View itemView) {
                super(itemView);
                cardContainer = (FrameLayout) itemView.findViewById(R.id.wealCardContainer);
            }

            public void bindData(final GetBrandInfoResponse response) {
                GetBrandInfoResponse.BrandWorkTime workTime = response.brandWorkTime;
                cardContainer.removeAllViews();
                // Visible only when there is no work time. That card is then drawn only for geek
                // users.
                cardContainer.setVisibility(workTime == null ? View.VISIBLE : View.GONE);
                if (workTime == null && UserManager.isGeek()) {
                    // View.inflate attaches the card to the container, which was emptied just
                    // above.
                    View.inflate(getContext(), R.layout.company_weal_card_no_weal, cardContainer);
                    // Each flag hides the card for the rest of this response's lifetime, because
                    // both are stored on the response and read again on every bind.
                    if (response.alreadyInvite || response.alreadyClosed) {
                        cardContainer.setVisibility(View.GONE);
                        return;
                    }
                    cardContainer.setVisibility(View.VISIBLE);
                    TextView tipsText = (TextView) cardContainer.findViewById(R.id.tipsText);
                    TextView inviteText = (TextView) cardContainer.findViewById(R.id.inviteButton);
                    ImageView closeImage = (ImageView) cardContainer.findViewById(R.id.closeImage);
                    // A negative count is shown as 0.
                    showInviteNumber(response.inviteNum >= 0 ? response.inviteNum : 0, tipsText);
                    inviteText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!response.alreadyInvite) {
                                HttpLauncher.execute(new InviteCompleteWelfareRequest(new ApiRequestCallback<InviteCompleteWelfareResponse>() {
                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                        ((BaseCompanyDetailActivity) BrandInviteRenderer.this.getContext()).showProgressDialog("邀请中…");
                                    }

                                    @Override
                                    public void onSuccess(RequestExtras<InviteCompleteWelfareResponse> result) {
                                        cardContainer.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onComplete() {
                                        ((BaseCompanyDetailActivity) BrandInviteRenderer.this.getContext()).dismissProgressDialog();
                                    }

                                    @Override
                                    public void onFailed(HttpError error) {
                                        T.ss(error.getErrorReason());
                                    }
                                }, String.valueOf(((BaseCompanyDetailActivity) getContext()).getBrandId())));
                                // Set right after the request is launched, not on success. Any
                                // later tap only shows the toast.
                                response.alreadyInvite = true;
                                T.ss("已发送填写邀请");
                            } else {
                                T.ss("已发送填写邀请");
                            }
                        }
                    });
                    closeImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Closing hides the card now, and the flag keeps it hidden on later
                            // binds.
                            cardContainer.setVisibility(View.GONE);
                            response.alreadyClosed = true;
                        }
                    });
                }
            }

            private void showInviteNumber(int number, TextView inviteText) {
                inviteText.setText(getContext().getString(R.string.string_invite_number, number));
            }
        }
    }

    /**
     * Lists similar brands as stacked rows. Each row opens either the brand or its highlighted
     * job.
     */
    public static class SimilarRenderer extends BaseRenderer<SimilarItemModel, SimilarRenderer.Holder> {

        public SimilarRenderer(Context context, InfoCallback callback) {
            super(context, callback);
        }

        @Override
        public Holder createViewHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.company_similar, parent, false));
        }

        @Override
        public boolean canBind(ListItemModel model) {
            return model instanceof SimilarItemModel;
        }

        @Override
        public void bindItem(SimilarItemModel similarItemModel, Holder holder) {
            List<GetBrandInfoResponse.RecBrand> data = similarItemModel.recBrandList;
            // Rows are rebuilt from scratch on every bind. The list must not be null, because the
            // for-each loop reads it directly.
            holder.container.removeAllViews();
            for (final GetBrandInfoResponse.RecBrand brand : data) {
                View itemView = inflate(R.layout.company_similar_item, holder.container, false);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row click opens the other brand through the tracker with its id and
                        // lid.
                        CompanyBrandTracker.builder()
                                .setBrandId(brand.brandId)
                                .setLid(brand.lid)
                                .setContext(getContext())
                                .launch();
                    }
                });
                SimpleDraweeView icon = itemView.findViewById(R.id.similarIcon);
                MTextView title = itemView.findViewById(R.id.similarTitle);
                MTextView subtitle = itemView.findViewById(R.id.similarSubtitle);
                MTextView desc = itemView.findViewById(R.id.similarDesc);
                // The description line has its own click, which opens the job with ids from the
                // same row.
                desc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ParamBean bean = new ParamBean();
                        bean.jobId = brand.jobId;
                        bean.userId = brand.bossId;
                        bean.lid = brand.lid;
                        bean.securityId = brand.securityId;
                        bean.jobName = brand.jobName;
                        BossJobActivity.start(getContext(), bean);
                    }
                });
                icon.setImageURI(brand.brandLogo);
                title.setText(brand.brandName);
                subtitle.setText(brand.businessArea);
                // The job name is coloured and separated from the fixed label and the salary by
                // five non-breaking spaces each.
                desc.setText(Html.fromHtml(String.format("热招&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font color='#2DB4B4'>%s</font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;%s", brand.jobName, brand.salaryDesc)));
                holder.container.addView(itemView);
            }
        }

        static class Holder extends RecyclerView.ViewHolder {
            LinearLayout container;

            public Holder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.similarCompanyContainer);
            }
        }
    }

    /**
     * Non-static so it can read the adapter's companyId. It hides the whole row when the model
     * carries no aggregation data.
     */
    public class AggregationRenderer extends BaseRenderer<AggregationItemModel, AggregationRenderer.Holder> {
        public AggregationRenderer(Context context, InfoCallback callback) {
            super(context, callback);
        }

        @Override
        public Holder createViewHolder(ViewGroup parent) {
            return new Holder(inflate(R.layout.company_aggregation_item, parent, false));
        }

        @Override
        public boolean canBind(ListItemModel model) {
            return model instanceof AggregationItemModel;
        }

        @Override
        public void bindItem(AggregationItemModel aggregationItemModel, Holder holder) {
            SearchAggregationBean searchAggregationBean = aggregationItemModel.mSearchAggregationBean;
            if (searchAggregationBean != null) {
                holder.itemView.setVisibility(View.VISIBLE);
                holder.aggregationView.bindData(searchAggregationBean, companyId, "4");
            } else {
                // Hiding the row keeps its slot in the list but shows nothing.
                holder.itemView.setVisibility(View.GONE);
            }
        }

        class Holder extends RecyclerView.ViewHolder {
            CompanyAggregationView aggregationView;

            public Holder(View itemView) {
                super(itemView);
                aggregationView = (CompanyAggregationView) itemView.findViewById(R.id.aggregation_view);
                // The view mode is fixed once at holder creation and applies to every bind.
                aggregationView.setViewMode(1);
            }
        }
    }

    /**
     * Receives the text that collapseText finally put on screen, either the trimmed copy or the
     * original, so callers can cache it.
     */
    private interface CollapseListener {
        void onCollapsedCharSequenceCreate(CharSequence textToRemember);
    }

    /**
     * Shows the text cut to maxLine lines with a trailing "..." and a grey hint, and reports the shown text to the listener.
     */
    private static void collapseText(final TextView textView, final String text, final int maxLine, final String expandText, final CollapseListener listener) {
        // The full text is set first so the layout measures the real line count before the
        // pre-draw check. The listener runs once before the next draw and then removes itself. For
        // example, with maxLine 3 and a 4-character hint, and the third line ending at character
        // 90, skip is 3 + 4 + 1 = 8. The text is then cut at 82 and followed by "...", a space and
        // the grey hint.
        textView.setText(text);
        ViewTreeObserver vto = textView.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int realLineCount = textView.getLineCount();
                CharSequence collapsedText = null;
                if (realLineCount > maxLine) {
                    int lastCharShown = textView.getLayout().getLineEnd(maxLine - 1);
                    int skip = "...".length() + expandText.length() + 1;
                    int tailIndex = lastCharShown - skip;
                    // If the cut would be negative, position maxLine + 1 is used instead.
                    tailIndex = tailIndex < 0 ? maxLine + 1 : tailIndex;
                    // If building the trimmed text throws, collapsedText stays null and the full
                    // text is shown and reported instead.
                    try {
                        collapsedText = new SpannableStringBuilder(text, 0, tailIndex).append("...").append(" ").append(Html.fromHtml("<font color=#ACACAC>" + expandText + "</font>"));
                    } catch (Exception e) {
                        //NOOP
                    }
                    textView.setText(collapsedText == null ? text : collapsedText);
                    if (listener != null) {
                        listener.onCollapsedCharSequenceCreate(collapsedText == null ? text : collapsedText);
                    }
                } else {
                    // Text that fits in maxLine lines is reported as the view's current text, so
                    // callers cache the full text.
                    if (listener != null) {
                        listener.onCollapsedCharSequenceCreate(textView.getText());
                    }
                }
                ViewTreeObserver obs = textView.getViewTreeObserver();
                obs.removeOnPreDrawListener(this);
                // Returning true lets the pending draw go ahead with the new text.
                return true;
            }
        });
    }

    /**
     * Base of every renderer here. It stores the shared callback next to the context held by
     * ItemBinder.
     */
    public abstract static class BaseRenderer<M extends ListItemModel, VH extends RecyclerView.ViewHolder> extends ItemBinder<M, VH> {
        private final InfoCallback callback;

        public BaseRenderer(Context context, InfoCallback mCallback) {
            super(context);
            callback = mCallback;
        }

        /**
         * Returns null for renderers built with a null callback.
         */
        public InfoCallback getCallback() {
            return callback;
        }
    }

    /**
     * Draws a row of dashes under a horizontal RecyclerView, one per item, with the visible item's
     * dash highlighted and a page counter on the right.
     */
    private static class IndicatorDecoration extends RecyclerView.ItemDecoration {
        /**
         * Screen density read once when the class loads. Every length below is in dp multiplied by
         * it.
         */
        private static final float density = Resources.getSystem().getDisplayMetrics().density;

        private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
        private final Paint activePaint = new Paint();
        private final Paint textPaint = new Paint();
        private static final float dotStroke = 2 * density;
        private static final float dotLength = 12 * density;
        /**
         * Each dash takes 12dp plus a 6dp gap, so dash i starts 18 * i dp from the left padding.
         */
        private static final float dotGap = 6 * density;
        private static final float thinStroke = 1 * density;
        /**
         * The last page that was fully visible. It starts at -1, so the counter reads 0 until some
         * item has been fully visible once.
         */
        private int lastCompletePosition = -1;

        public IndicatorDecoration() {
            activePaint.setStrokeCap(Paint.Cap.ROUND);
            activePaint.setStrokeWidth(dotStroke);
            activePaint.setStyle(Paint.Style.STROKE);
            activePaint.setAntiAlias(true);

            textPaint.setStrokeWidth(thinStroke);
            activePaint.setStyle(Paint.Style.STROKE);
            textPaint.setAntiAlias(true);
            textPaint.setColor(0xFFAAAAAA);
            textPaint.setTextSize(App.getAppContext().getResources().getDimensionPixelSize(R.dimen.text_size_medium));
        }

        /**
         * The layout manager must be a LinearLayoutManager, because it is cast without a check.
         */
        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);

            int itemCount = parent.getAdapter().getItemCount();
            // A single item or an empty list gets no indicator.
            if (itemCount <= 1) {
                return;
            }

            final float indicatorStartX = parent.getPaddingLeft();
            final int childPadding = parent.getPaddingTop() * 2;
            // childPadding / 2 equals the top padding, so the dashes sit that far above the bottom
            // edge.
            final float indicatorPosY = parent.getHeight() - childPadding / 2;

            drawInactiveLines(c, indicatorStartX, indicatorPosY, itemCount);

            final RecyclerView.LayoutManager lm = parent.getLayoutManager();

            int activePosition = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
            if (activePosition == RecyclerView.NO_POSITION) {
                return;
            }
            // While an item is only partly visible, the last fully visible position is used, so
            // the counter does not flicker.
            int completePosition = ((LinearLayoutManager) lm).findFirstCompletelyVisibleItemPosition();
            if (completePosition != RecyclerView.NO_POSITION) {
                lastCompletePosition = completePosition;
            } else {
                completePosition = lastCompletePosition;
            }

            drawPageNumber(c, parent, indicatorPosY, completePosition + 1, itemCount);

            final View activeChild = lm.findViewByPosition(activePosition);
            final int left = activeChild.getLeft() - parent.getPaddingLeft();
            int width = activeChild.getWidth();

            // draw the active item
            float progress = interpolator.getInterpolation(left * -1 / (float) width);
            drawActiveLine(c, indicatorStartX, indicatorPosY, activePosition, progress, itemCount);
        }

        private void drawPageNumber(Canvas c, RecyclerView parent, float y, int page, int itemCount) {
            String num = String.format(Locale.getDefault(), "%d/%d", page, itemCount);
            float numDrawWidth = textPaint.measureText(num);
            // Uses the left padding as the right margin, so the counter ends that far from the
            // right edge.
            float x = parent.getWidth() - parent.getPaddingLeft() - numDrawWidth;
            c.drawText(num, x, y, textPaint);
        }

        /**
         * Paints every dash in the inactive colour first; the active dash is drawn over it.
         */
        private void drawInactiveLines(Canvas c, float indicatorStartX, float indicatorPosY, int itemCount) {
            activePaint.setColor(0xFFEBEBEB);
            float start = indicatorStartX;
            for (int i = 0; i < itemCount; i++) {
                // draw the line for every item
                c.drawLine(start, indicatorPosY, start + dotLength, indicatorPosY, activePaint);
                start += dotLength + dotGap;
            }
        }

        private void drawActiveLine(Canvas c, float indicatorStartX, float indicatorPosY,
                                    int highlightPosition, float progress, int itemCount) {
            activePaint.setColor(0xFF53CAC3);

            float interpolatedLength = dotLength;
            float itemLength = dotLength + dotGap;
            // At rest, the active dash is drawn whole at its slot.
            if (progress == 0) {
                // draw a line
                float start = indicatorStartX + itemLength * highlightPosition;
                float stop = start + dotLength;

                c.drawLine(start, indicatorPosY, stop, indicatorPosY, activePaint);
            } else {
                // draw two lines interpolated to their target positions
                float start = indicatorStartX + itemLength * highlightPosition;
                float lineLength = interpolatedLength * progress;
                float stop = start + dotLength;

                c.drawLine(start + lineLength, indicatorPosY, stop, indicatorPosY, activePaint);

                // The last item has no next slot to grow into.
                if (highlightPosition < itemCount - 1) {
                    start += itemLength;

                    c.drawLine(start, indicatorPosY, start + lineLength, indicatorPosY, activePaint);
                }
            }
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int padding = parent.getPaddingTop();
            // With several items, the bottom offset is twice the top padding to leave room for the
            // indicator. With one item, it equals the top padding.
            outRect.bottom = parent.getAdapter().getItemCount() > 1 ? padding * 2 : padding;
        }
    }
}
