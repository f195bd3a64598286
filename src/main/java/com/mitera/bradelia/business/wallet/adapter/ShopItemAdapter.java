/*
 * Shows a wallet/shop screen as a RecyclerView list of mixed rows: a summary header, a banner
 * carousel, and item cards. Each row's kind comes from the runtime type of its entry in the shared
 * items list: a HeaderBean, an ItemBean, or a List whose first element is a ServerBannerBean. The
 * bossMode flag picks one of two card layouts for ItemBean rows. getItemViewType feeds
 * onCreateViewHolder, which inflates the matching layout. onBindViewHolder recomputes the type and
 * rechecks both holder and data types before binding. Taps open protocol URLs or activities and
 * send analytics events.
 */
package com.mitera.bradelia.business.wallet.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.business.BusinessResources;
import com.mitera.bradelia.business.wallet.MyPropsActivity;
import com.mitera.bradelia.business.wallet.PurchaseRecordActivity;
import com.mitera.bradelia.business.wallet.ZDMineActivity;
import com.mitera.bradelia.common.EmptyViewHolder;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.entity.ItemBean;
import com.mitera.bradelia.module.main.entity.ItemSellBean;
import com.mitera.bradelia.module.pay.wallet.WalletDataLoader;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.cycle.viewpager.CycleBean;
import com.mitera.bradelia.views.cycle.viewpager.CycleViewPager;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerBannerBean;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class ShopItemAdapter extends RecyclerView.Adapter {
    /**
     * Mixed row data, read by position through LList helpers. setItems only swaps the reference
     * and nothing here notifies the RecyclerView, so the caller must trigger a refresh.
     */
    private List<Object> items;
    /**
     * Replaced with a fresh loader on each tap of the cash icon; it is only written and used
     * inside that click handler.
     */
    private WalletDataLoader payManager;
    private Context context;
    /**
     * Only affects how ItemBean rows are typed (3 when true, 2 when false). Changing it takes
     * effect only for rows bound afterwards.
     */
    private boolean bossMode;
    /**
     * Any value above zero shows the header's VIP discount group; zero or a negative value hides
     * it.
     */
    private int discountMode;
    public ShopItemAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<Object> items) {
        this.items = items;
    }

    public void setBossMode(boolean bossMode) {
        this.bossMode = bossMode;
    }

    public void setDiscountMode(int discountMode) {
        this.discountMode = discountMode;
    }

    /**
     * Maps each entry to a view type: HeaderBean gives 0, ItemBean gives 3 or 2 depending on
     * bossMode, and a non-empty List gives 1 when its first element is a ServerBannerBean.
     * Anything else gives 4, including null, an out-of-range position, an empty list, or a list of
     * other objects.
     */
    @Override
    public int getItemViewType(int position) {
        Object data = LList.getElement(items, position);
        if (data instanceof HeaderBean) {
            return 0;
        } else if (data instanceof ItemBean) {
            if (bossMode) {
                return 3;
            } else {
                return 2;
            }
        } else if (data instanceof List) {
            List vt = (List) data;
            if (!vt.isEmpty()) {
                // Only the first element is checked, so a list that starts with a ServerBannerBean
                // is later cast whole to List<ServerBannerBean>.
                return vt.get(0) instanceof ServerBannerBean ? 1 : 4;
            }
        }
        return 4;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(context);
        if (viewType == 0) {
            View view = from.inflate(BusinessResources.layout.business_item_shop_header, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == 1) {
            View view = from.inflate(BusinessResources.layout.business_item_shop_banner_header, parent, false);
            return new BannerViewHolder(view);
        } else if (viewType == 2) {
            View view = from.inflate(BusinessResources.layout.business_item_shop_geek, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == 3) {
            View view = from.inflate(BusinessResources.layout.business_item_shop_boss, parent, false);
            return new ItemViewHolderGray(view);
        }
        return new EmptyViewHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the data rather than taken from the holder. Each branch also
        // checks the holder class, so a mismatched pairing binds nothing instead of throwing a
        // ClassCastException.
        int type = getItemViewType(position);
        Object data = getItem(position);
        if (type == 0 && holder instanceof HeaderViewHolder && data instanceof HeaderBean) {
            HeaderViewHolder hold = (HeaderViewHolder) holder;
            HeaderBean item = (HeaderBean) data;
            // Counts above 9999 are capped for display. For example, 12000 shows "9999+", while 0
            // leaves the text set but hides the view.
            hold.propsDesc.setText(item.props > 9999 ? "9999+" : (item.props + ""));
            hold.propsDesc.setVisibility(item.props > 0 ? View.VISIBLE : View.GONE);
            hold.zdDesc.setVisibility(item.zd > 0 ? View.VISIBLE : View.GONE);
            hold.zdDesc.setText(item.zd > 9999 ? "9999+" : (item.zd + ""));
            // money arrives as a string and is parsed here only to decide visibility. A value such
            // as "0.00" or one that parses to zero or less hides the icon, label and amount
            // together.
            double money = LText.getDouble(item.money);
            hold.cashIcon.setVisibility(money > 0 ? View.VISIBLE : View.GONE);
            hold.cashText.setVisibility(money > 0 ? View.VISIBLE : View.GONE);
            hold.cashMountText.setText(item.money, View.GONE);
            hold.cashMountText.setVisibility(money > 0 ? View.VISIBLE : View.GONE);
            hold.couponMountText.setText(item.couponMount + "");
            hold.couponMountText.setVisibility(item.couponMount > 0 ? View.VISIBLE : View.GONE);
            // The bonus entry appears only when a redeem URL exists, because its click handler
            // opens that URL.
            hold.bonusIcon.setVisibility(TextUtils.isEmpty(item.redeemCodeUrl) ? View.GONE : View.VISIBLE);
            hold.bonusText.setVisibility(TextUtils.isEmpty(item.redeemCodeUrl) ? View.GONE : View.VISIBLE);
            // Invoice visibility follows the logged-in user's role from UserManager, not the
            // adapter's bossMode flag.
            hold.invoiceIcon.setVisibility(UserManager.isBoss() ? View.VISIBLE : View.GONE);
            hold.invoiceTitle.setVisibility(UserManager.isBoss() ? View.VISIBLE : View.GONE);
            // Listeners are reassigned on every bind, so a recycled header holder always acts on
            // the current item. The item-mall-click events use p codes 1 for props, 2 for beans, 3
            // for invoice and 5 for item cards, and are sent only for boss users.
            hold.propsIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyPropsActivity.start(context);
                    AnalyticsTracker.create().setAction("item-mine").send();
                    if (UserManager.isBoss()){
                        AnalyticsTracker.create().setAction("item-mall-click").put("p","1").send();
                    }
                }
            });
            hold.zdIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ZDMineActivity.start(context);
                    AnalyticsTracker.create().setAction("beans-bag-page").put("p","1").send();
                    if (UserManager.isBoss()){
                        AnalyticsTracker.create().setAction("item-mall-click").put("p","2").send();
                    }
                }
            });
            hold.couponIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Always opens the first coupon-list URL for the current role. getCouponUrl
                    // returns an empty string when the user or role info is missing.
                    ProtocolHandler pk = new ProtocolHandler(context, getCouponUrl(0));
                    pk.handle();
                    reportMallOthers(2);
                }
            });
            hold.cashIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loader is created and started on the tap itself, so wallet data is
                    // fetched only when the user asks for it.
                    payManager = new WalletDataLoader(context);
                    payManager.loadWalletData();
                    // The item-mall-others p codes are 1 for cash, 2 for coupons, 3 for purchase
                    // records and 4 for invoices.
                    reportMallOthers(1);
                }
            });
            hold.boughtRecordIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PurchaseRecordActivity.start(v.getContext());
                    reportMallOthers(3);
                }
            });
            hold.bonusIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is captured from the item bound at this moment; a later bind
                    // replaces the listener.
                    ProtocolHandler pk = new ProtocolHandler(v.getContext(), item.redeemCodeUrl);
                    pk.handle();
                }
            });
            hold.invoiceIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), WebViewActivity.class);
                    intent.putExtra("DATA_URL", ApiUrls.invoiceRecordListPage);
                    ActivityUtils.startActivityWithAnim(v.getContext(), intent, 1);
                    if (UserManager.isBoss()){
                        AnalyticsTracker.create().setAction("item-mall-click").put("p","3").send();
                    }
                    reportMallOthers(4);
                }
            });
            // The discount text is written even when the group ends up hidden below.
            hold.vipContentText.setText(item.disCountText);
            if (discountMode > 0) {
                hold.novipGroup.setVisibility(View.VISIBLE);
                hold.vipContentText.setText(item.disCountText);
                hold.arrowDescText.setText(item.arrowDesc);
                // The arrow text's visibility depends on whether vipBzbUrl exists, not on
                // arrowDesc. This is because tapping the group opens that URL.
                if (TextUtils.isEmpty(item.vipBzbUrl)) {
                    hold.arrowDescText.setVisibility(View.GONE);
                } else {
                    hold.arrowDescText.setVisibility(View.VISIBLE);
                }
                hold.novipGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ProtocolHandler(v.getContext(), item.vipBzbUrl).handle();
                    }
                });
            } else {
                hold.novipGroup.setVisibility(View.GONE);
            }
        } else if (type == 1 && holder instanceof BannerViewHolder) {
            BannerViewHolder hold = (BannerViewHolder) holder;
            List<ServerBannerBean> beans = (List<ServerBannerBean>) data;
            ServerBannerBean bean = LList.getElement(beans, 0);
            // Height-to-width ratio used when the first banner gives none or gives zero or less.
            float ratio = 0.380f;
            if (bean != null && bean.ratio > 0) {
                ratio = (float) bean.ratio;
            }
            // The carousel spans the display width minus 20dp. For example, on a 1080px-wide
            // screen at density 3, 20dp is 60px, so the width is 1020px; with ratio 0.380 the
            // height is (int) 387.6, which is 387px.
            float viewWidth = App.get().getDisplayWidth() - Scale.dip2px(hold.bannerPager.getContext(), 20);
            ViewGroup.LayoutParams pp = hold.bannerPager.getLayoutParams();
            pp.width = (int) viewWidth;
            pp.height = (int) (ratio * viewWidth);
            hold.bannerPager.setLayoutParams(pp);
            hold.bannerPager.setPointImages(BusinessResources.mipmap.ic_dot_focus, BusinessResources.mipmap.ic_dot_unfocus);
            hold.bannerPager.setAutoJump(true);
            hold.bannerPager.setAutoJumpTime(3000);
            // The click callback receives the tag stored in each CycleBean, which is the original
            // ServerBannerBean set in the loop below.
            hold.bannerPager.setOnCycleClickListener((tag, index) -> onBannerClick(hold, tag, index));
            hold.bannerPager.setViewWidth((int) viewWidth);
            hold.bannerPager.setViewHeight(pp.height);
            List<CycleBean> cycleBeans = new ArrayList<>();
            // Each banner becomes a cycle page showing its img URL. The bean itself is kept as the
            // tag so onBannerClick can recover its url.
            for (ServerBannerBean b : beans) {
                CycleBean cycle = new CycleBean();
                cycle.photoUrl = b.img;
                cycle.tag = b;
                cycleBeans.add(cycle);
            }
            hold.bannerPager.setData(cycleBeans);
            // Data is reset and start is called on every bind, so a rebound holder restarts the
            // carousel with the current list.
            hold.bannerPager.start();
        } else if (type == 2 && holder instanceof ItemViewHolder && data instanceof ItemBean) {
            ItemViewHolder hold = (ItemViewHolder) holder;
            ItemBean item = (ItemBean) data;
            bindGeekItem(hold, item);
            hold.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview event sends the item type as p, a fixed "1" as p2, and "1" as p3
                    // only when itemType is 15.
                    AnalyticsTracker.create().setAction("tools-preview").put("p", String.valueOf(item.itemType)).put("p2", "1").put("p3", item.itemType == 15 ? "1" : "0").send();
                    ProtocolHandler pk = new ProtocolHandler(hold.itemView.getContext(), item.detailUrl);
                    pk.handle();
                    if (UserManager.isBoss()){
                        AnalyticsTracker.create().setAction("item-mall-click").put("p","5").put("p2",item.itemName).send();
                    }
                }
            });
        } else if (type == 3 && holder instanceof ItemViewHolderGray && data instanceof ItemBean) {
            ItemViewHolderGray hold = (ItemViewHolderGray) holder;
            ItemBean item = (ItemBean) data;
            bindBossItem(hold, item);
        }
    }

    /**
     * Ignores taps whose tag is not a ServerBannerBean; otherwise it opens the banner's url
     * through ProtocolHandler.
     */
    private static void onBannerClick(BannerViewHolder holder, Object tag, int index) {
        if (!(tag instanceof ServerBannerBean)) return;
        ServerBannerBean bean = (ServerBannerBean) tag;
        ProtocolHandler pk = new ProtocolHandler(holder.bannerPager.getContext(), bean.url);
        pk.handle();
    }

    /**
     * Binds the non-boss card. Name, icon and note come from the nested ItemSellBean when present
     * and from the ItemBean otherwise. A null item leaves the holder unchanged from its previous
     * bind.
     */
    private void bindGeekItem(ItemViewHolder hold, ItemBean item) {
        if (item == null) return;
        ItemSellBean bean = item.itemSellBean;
        hold.newTag.setVisibility(item.isNew ? View.VISIBLE : View.GONE);
        if (bean != null) {
            hold.title.setText(bean.itemName);
            CommonUiUtils.loadAvatar(hold.icon, 0, bean.itemIcon);
            hold.contentView.setText(bean.itemNote);
        } else {
            hold.title.setText(item.itemName);
            CommonUiUtils.loadAvatar(hold.icon, 0, item.itemIcon);
            hold.contentView.setText(item.itemNote);
        }
        hold.saleTagView.setText(item.saleTag, View.GONE);
        List<String> tagDesc = item.tagDesc;
        // A null or empty tag list hides the whole flex row, so no stale tags from a recycled
        // holder remain visible.
        if (LList.getCount(tagDesc) <= 0) {
            hold.tagLayout.setVisibility(View.GONE);
        } else {
            hold.tagLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = hold.tagLayout.getLayoutParams();
            // The row height is fixed at 25dp, matching the height each tag view gets in
            // createTagView.
            layoutParams.height = Scale.dip2px(hold.tagLayout.getContext(), 25);
            hold.tagLayout.setLayoutParams(layoutParams);
            // Children from earlier binds are removed first, so a recycled holder shows only this
            // item's tags.
            hold.tagLayout.removeAllViews();
            for (String desc : tagDesc) {
                // Each tag's text is the description with a double-quote character in front.
                MTextView mTextView = createTagView(hold.tagLayout.getContext(), "\"" + desc);
                hold.tagLayout.addView(mTextView);
            }
        }
        // Description and both price groups are always hidden on this card, whatever the item
        // holds.
        hold.descView.setVisibility(View.GONE);
        hold.vipPriceGroup.setVisibility(View.GONE);
        hold.novipPriceGroup.setVisibility(View.GONE);
    }

    /**
     * Binds the boss card from title, subTitle and buttonText. The icon follows the same
     * preference for ItemSellBean as the non-boss card. Unlike bindGeekItem, there is no null
     * check on item.
     */
    private void bindBossItem(ItemViewHolderGray itemViewHolderGray, ItemBean item) {
        itemViewHolderGray.title.setText(item.title);
        itemViewHolderGray.desc.setText(item.subTitle, View.GONE);
        if (item.itemSellBean != null) {
            itemViewHolderGray.icon.setImageURI(item.itemSellBean.itemIcon);
        } else {
            itemViewHolderGray.icon.setImageURI(item.itemIcon);
        }
        itemViewHolderGray.button.setText(item.buttonText);
        itemViewHolderGray.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boss card sends the same preview event as the non-boss card. It adds
                // item-mall-click (p 5 plus item name) only when the logged-in user is a boss,
                // then opens detailUrl using the adapter's context.
                AnalyticsTracker.create().setAction("tools-preview").put("p", String.valueOf(item.itemType)).put("p2", "1").put("p3", item.itemType == 15 ? "1" : "0").send();
                if (UserManager.isBoss()){
                    AnalyticsTracker.create().setAction("item-mall-click").put("p","5").put("p2",item.itemName).send();
                }
                new ProtocolHandler(context, item.detailUrl).handle();
            }
        });
    }

    /**
     * Builds a pill-shaped tag for the FlexboxLayout: wrap-content width, 25dp height, 8dp right
     * margin and 8dp horizontal padding, with text centred at size 12.
     */
    private MTextView createTagView(Context context, String text) {
        MTextView textView = new MTextView(context);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Scale.dip2px(context, 25));
        layoutParams.rightMargin = Scale.dip2px(context, 8);
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundResource(BusinessResources.drawable.bg_flag_tag_corner);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(Scale.dip2px(context, 8), 0, Scale.dip2px(context, 8), 0);
        textView.setText(text);
        textView.setTextSize(12);
        return textView;
    }

    @Override
    public int getItemCount() {
        // Counted through LList, the same helper used to read entries in getItemViewType and
        // getItem.
        return LList.getCount(items);
    }

    public Object getItem(int pos) {
        return LList.getElement(items, pos);
    }

    /**
     * Caches the header's views once per inflate; onBindViewHolder fills them and attaches click
     * handlers.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView propsIcon;
        MTextView propsDesc;
        ImageView zdIcon;
        MTextView zdDesc;
        ImageView cashIcon;
        MTextView cashText;
        MTextView cashMountText;
        ImageView couponIcon;
        MTextView couponText;
        MTextView couponMountText;
        ImageView boughtRecordIcon;
        ImageView bonusIcon;
        MTextView bonusText;
        ImageView invoiceIcon;
        TextView invoiceTitle;

        ViewGroup novipGroup;
        TextView vipContentText;
        MTextView arrowDescText;

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            propsIcon = itemView.findViewById(BusinessResources.id.iv_my_props);
            propsDesc = itemView.findViewById(BusinessResources.id.tv_my_props_desc);
            zdIcon = itemView.findViewById(BusinessResources.id.iv_my_zd);
            zdDesc = itemView.findViewById(BusinessResources.id.tv_my_zd_desc);
            cashIcon = itemView.findViewById(BusinessResources.id.iv_my_cash);
            cashText = itemView.findViewById(BusinessResources.id.tv_my_cash);
            cashMountText = itemView.findViewById(BusinessResources.id.tv_my_cash_mount);
            couponMountText = itemView.findViewById(BusinessResources.id.tv_my_coupon_mount);
            couponIcon = itemView.findViewById(BusinessResources.id.iv_my_coupon);
            couponText = itemView.findViewById(BusinessResources.id.tv_my_coupon);
            boughtRecordIcon = itemView.findViewById(BusinessResources.id.iv_bought_record);
            bonusIcon = itemView.findViewById(BusinessResources.id.iv_my_bonus);
            bonusText = itemView.findViewById(BusinessResources.id.tv_my_bonus);
            invoiceIcon = itemView.findViewById(BusinessResources.id.iv_invoice);
            invoiceTitle = itemView.findViewById(BusinessResources.id.tv_invoice_title);
            novipGroup = itemView.findViewById(BusinessResources.id.vg_novip);
            vipContentText = itemView.findViewById(BusinessResources.id.tv_vip_content);
            arrowDescText = itemView.findViewById(BusinessResources.id.tv_arrow_desc);
        }
    }

    /**
     * Holds the carousel whose size and pages are set on each bind.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        CycleViewPager bannerPager;

        BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            bannerPager = itemView.findViewById(BusinessResources.id.view_pager);
        }
    }

    /**
     * Caches the non-boss card's views once per inflate.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        MTextView title;
        MTextView saleTagView;
        MTextView contentView;
        MTextView descView;
        ImageView newTag;
        ViewGroup novipPriceGroup;
        TextView priceText;
        TextView vipPriceText;
        ViewGroup vipPriceGroup;
        TextView priceTextVip;
        TextView vipPriceTextAlt;

        FlexboxLayout tagLayout;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(BusinessResources.id.iv_icon);
            title = itemView.findViewById(BusinessResources.id.tv_title);
            saleTagView = itemView.findViewById(BusinessResources.id.saleTag);
            contentView = itemView.findViewById(BusinessResources.id.tv_content);
            descView = itemView.findViewById(BusinessResources.id.tv_desc);
            newTag = itemView.findViewById(BusinessResources.id.iv_new);
            novipPriceGroup = itemView.findViewById(BusinessResources.id.vg_novip_price);
            // Both price groups contain views with the ids tv_price and tv_vip_price. Each lookup
            // is scoped to its group so the two sets resolve to different views.
            vipPriceText = novipPriceGroup.findViewById(BusinessResources.id.tv_vip_price);
            priceText = novipPriceGroup.findViewById(BusinessResources.id.tv_price);
            vipPriceGroup = itemView.findViewById(BusinessResources.id.vg_vip_price);
            priceTextVip = vipPriceGroup.findViewById(BusinessResources.id.tv_price);
            vipPriceTextAlt = vipPriceGroup.findViewById(BusinessResources.id.tv_vip_price);
            tagLayout = itemView.findViewById(BusinessResources.id.fl_tag);
        }
    }

    /**
     * Holds the views for the boss card layout inflated for view type 3.
     */
    static class ItemViewHolderGray extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        MTextView title;
        MTextView desc;
        ZPUIRoundButton button;

        public ItemViewHolderGray(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(BusinessResources.id.iv_icon);
            title = itemView.findViewById(BusinessResources.id.tv_title);
            desc = itemView.findViewById(BusinessResources.id.tv_desc);
            button = itemView.findViewById(BusinessResources.id.btn_view);
        }
    }

    /**
     * Sends an item-mall-others event with p as a decimal string of the given code.
     */
    private void reportMallOthers(int p){
        AnalyticsTracker.create().setAction("item-mall-others").put("p", p + "").send();
    }

    /**
     * Returns the coupon-list URL at the given index for the current user's role. It uses bossInfo
     * when UserManager reports a boss and geekInfo otherwise, and returns an empty string when
     * there is no logged-in user or the matching info is null.
     */
    public String getCouponUrl(int index) {
        UserBean userBeanCache = UserManager.getLoginUser();
        if (userBeanCache == null) {
            return "";
        }
        if (UserManager.isBoss()) {
            if (userBeanCache.bossInfo == null) return "";
            return LList.getElement(userBeanCache.bossInfo.couponListUrl, index);
        } else {
            if (userBeanCache.geekInfo == null) return "";
            return LList.getElement(userBeanCache.geekInfo.couponListUrl, index);
        }
    }

    /**
     * Data for the single header row. The counts and amounts control both the text and whether
     * each entry is visible.
     */
    public static class HeaderBean extends BaseEntity {
        public int props = 0;
        public int zd = 0;
        /**
         * Kept as a string for display and parsed to a double only to decide whether the cash
         * entry is shown.
         */
        public String money;
        public String onlineService;
        /**
         * Shown as plain text and hidden when zero or less.
         */
        public int couponMount = 0;
        public String redeemCodeUrl;
        //bzb会员
        public String vipBzbUrl;
        public String disCountText;
        public String arrowDesc;
    }
}
