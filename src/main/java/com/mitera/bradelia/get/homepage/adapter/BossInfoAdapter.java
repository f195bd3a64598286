/*
 * Binds the sections of a boss's home page into a RecyclerView, where each BossInfoItemBean's item
 * type picks both a layout and a bind routine. getDefItemViewType folds three families of types,
 * as judged by TrendTypes, onto shared title, empty and want-to-see layouts. bindItem, reached
 * through convert, still switches on the bean's own type, so those shared layouts can show
 * type-specific text. Clicks go out either through child click ids registered on the holder or
 * straight to the ActionCallback set by setListener. The label section can also ask a
 * BubbleTipListener to show a tip once, keeping its seen flag in user preferences. The editable
 * flag, fixed at construction, decides whether edit affordances such as arrows, add icons and the
 * create-label chip appear.
 */
package com.mitera.bradelia.get.homepage.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.homepage.data.codes.TrendTypes;
import com.mitera.bradelia.get.homepage.data.entity.BossInfoColleagueItemBean;
import com.mitera.bradelia.get.homepage.data.entity.BossInfoEduExpItemBean;
import com.mitera.bradelia.get.homepage.data.entity.BossInfoIntroductItemBean;
import com.mitera.bradelia.get.homepage.data.entity.BossInfoItemBean;
import com.mitera.bradelia.get.homepage.data.entity.BossInfoLableItemBean;
import com.mitera.bradelia.get.homepage.data.entity.BossInfoRecommendColleagueItemBean;
import com.mitera.bradelia.get.homepage.data.entity.BossInfoTitleItemBean;
import com.mitera.bradelia.get.homepage.data.entity.BossInfoWorkExpItemBean;
import com.mitera.bradelia.get.homepage.data.entity.BossInfoWorkTasteDetailItemBean;
import com.mitera.bradelia.get.homepage.data.entity.BossInfoWorkTasteGuideItemBean;
import com.mitera.bradelia.get.homepage.data.manager.BossInfoPresenter;
import com.mitera.bradelia.utils.AvatarIcons;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.mitera.bradelia.views.BubbleTipView;
import com.mitera.bradelia.views.CollapseTextView;
import com.mitera.bradelia.views.SingleClickListener;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.List;
import java.util.regex.Pattern;

import net.bradelia.api.GetBrandInfoResponse;
import net.bradelia.api.bean.BossLableBean;
import net.bradelia.api.bean.ColleagueBean;
import net.bradelia.api.bean.ContentBean;
import net.bradelia.api.bean.ServerBossEduBean;
import net.bradelia.api.bean.ServerBossWorkBean;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class BossInfoAdapter extends BaseMultiItemQuickAdapter implements TrendTypes {
    private Context context;

    /**
     * Lets the host decide how a bubble tip is shown; the adapter supplies the anchor chip, the
     * text and a dismiss callback that clears the preference flag.
     */
    public interface BubbleTipListener {

        void show(View anchor, String tip, BubbleTipView.OnTipDismissListener listener);
    }

    /**
     * Receives every direct click callback; each use checks it for null, so clicks before
     * setListener are ignored.
     */
    private BossInfoPresenter.ActionCallback listener;
    private BubbleTipListener bubbleTipListener;
    /**
     * Set once in the constructor; read by several bind routines and passed back through callbacks
     * so the host knows which mode the page is in.
     */
    private boolean editable;
    /**
     * Reference to this adapter that the anonymous click listeners hand to ActionCallback.
     */
    private BossInfoAdapter self = this;

    /**
     * Entry point the base adapter calls for each bound row; it casts, so the data list must hold
     * only BossInfoItemBean instances.
     */
    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem(holder, (BossInfoItemBean) item);
    }

    public BossInfoAdapter(Context context, boolean editable, List<BossInfoItemBean> list) {
        super(list);
        this.context = context;
        this.editable = editable;

        // Each registered view type maps to one layout. The first four are the shared layouts that
        // getDefItemViewType returns for whole families of item types. Any type not registered,
        // including the -255 returned for a missing item, falls back to the platform's
        // simple_list_item_1 layout.
        addItemType(39318, GetResources.LayoutRes.activity_boss_home_page_item_common_divider);
        //item头部的布局
        addItemType(39321, GetResources.LayoutRes.activity_boss_home_page_item_common_title);
        //空布局
        addItemType(39320, GetResources.LayoutRes.activity_boss_home_page_item_empty);
        //想看
        addItemType(39319, GetResources.LayoutRes.activity_boss_home_page_item_want_to_see);

        addItemType(16385, GetResources.LayoutRes.activity_boss_home_page_item_header_pendant_guide);
        addItemType(20482, GetResources.LayoutRes.activity_boss_home_page_item_personality_lable);
        addItemType(2, GetResources.LayoutRes.activity_boss_home_page_item_introduct);
        addItemType(4098, GetResources.LayoutRes.activity_boss_home_page_item_work_exp);
        addItemType(4099, GetResources.LayoutRes.activity_boss_home_page_item_work_taste_guide);
        addItemType(4100, GetResources.LayoutRes.activity_boss_home_page_item_work_taste_detail);
        addItemType(8194, GetResources.LayoutRes.activity_boss_home_page_item_edu_exp);
        addItemType(12290, GetResources.LayoutRes.activity_boss_home_page_item_partner);
        addItemType(12294, GetResources.LayoutRes.activity_boss_home_page_item_recommend_partner);
        setDefaultViewTypeLayout(android.R.layout.simple_list_item_1);
    }

    public void setListener(BossInfoPresenter.ActionCallback listener) {
        this.listener = listener;
    }

    /**
     * Decides the view type, and so the layout, for a position. An item in the first family gets
     * 39321, the second 39320 and the third 39319, whatever its own type; any other item keeps its
     * own type, which must be one registered in the constructor to get its own layout.
     */
    @Override
    protected int getDefItemViewType(int position) {
        BossInfoItemBean bossInfoItemBean = (BossInfoItemBean) LList.getElement(mData, position);
        // A position past the end or a null element yields -255, which has no registered layout
        // and so uses the default one.
        if (bossInfoItemBean == null) return -255;
        int mType = bossInfoItemBean.getItemType();
        if (TrendTypes.isTypeOne(mType)) {
            return 39321;
        }
        if (TrendTypes.isTypeTwo(mType)) {
            return 39320;
        }
        if (TrendTypes.isTypeThree(mType)) {
            return 39319;
        }
        return mType;
    }

    /**
     * Dispatches on the bean's own type rather than the view type, so one shared layout can be
     * filled differently per section. Each specific branch also checks the bean's class, so a bean
     * whose class doesn't match its type is left unbound rather than causing a ClassCastException.
     */
    protected void bindItem(BaseViewHolder holder, BossInfoItemBean itemBean) {
        int position = holder.getAdapterPosition();
        int mType = itemBean.getItemType();
        if (TrendTypes.isTypeOne(mType) && itemBean instanceof BossInfoTitleItemBean) {
            bindTitle(holder, (BossInfoTitleItemBean) itemBean, mType);
        } else if (TrendTypes.isTypeTwo(mType)) {
            bindEmpty(holder, itemBean, mType);
        } else if (TrendTypes.isTypeThree(mType)) {
            bindWantToSee(holder, itemBean, mType);
        } else if (mType == 16385) {
            bindPendantGuide(holder, itemBean, mType);
        } else if (mType == 20482) {
            if (itemBean instanceof BossInfoLableItemBean) {
                bindLable(holder, (BossInfoLableItemBean) itemBean, mType);
            }
        } else if (mType == 2) {
            if (itemBean instanceof BossInfoIntroductItemBean) {
                bindIntroduct(holder, (BossInfoIntroductItemBean) itemBean, mType);
            }
        } else if (mType == 4099) {
            if (itemBean instanceof BossInfoWorkTasteGuideItemBean) {
                bindWorkTasteGuide(holder, (BossInfoWorkTasteGuideItemBean) itemBean, mType);
            }
        } else if (mType == 4098) {
            if (itemBean instanceof BossInfoWorkExpItemBean) {
                bindWorkExp(holder, (BossInfoWorkExpItemBean) itemBean, mType);
            }
        } else if (mType == 4100) {
            if (itemBean instanceof BossInfoWorkTasteDetailItemBean) {
                bindWorkTasteDetail(holder, (BossInfoWorkTasteDetailItemBean) itemBean, mType);
            }
        } else if (mType == 8194) {
            if (itemBean instanceof BossInfoEduExpItemBean) {
                bindEduExp(holder, (BossInfoEduExpItemBean) itemBean, mType);
            }
        } else if (mType == 12290) {
            if (itemBean instanceof BossInfoColleagueItemBean) {
                bindColleague(holder, (BossInfoColleagueItemBean) itemBean, mType);
            }
        } else if (mType == 12294) {
            if (itemBean instanceof BossInfoRecommendColleagueItemBean) {
                bindRecommendColleague(holder, (BossInfoRecommendColleagueItemBean) itemBean, mType);
            }
        }
    }

    /**
     * Shows a work-experience card with a one-line title and a two-line body built from its
     * content entries; a null brandWorkTaste leaves the row unbound.
     */
    private void bindWorkTasteDetail(BaseViewHolder holder, final BossInfoWorkTasteDetailItemBean itemBean, int mType) {
        GetBrandInfoResponse.BrandWorkTasteVO workTaste = itemBean.brandWorkTaste;
        if (workTaste == null) return;
        CollapseTextView tvTitle = holder.getView(GetResources.IdRes.tv_title);
        // Text width is the display width minus 70dp of margins; for example, a 1080px screen at
        // density 3 gives 1080 - 210 = 870px, which CollapseTextView uses to work out line breaks.
        tvTitle.initWidth(App.get().getDisplayWidth() - Scale.dip2px(App.getAppContext(), 10 + 20 + 20 + 20));
        tvTitle.setExpandText("");
        tvTitle.setCollapseColor("");
        tvTitle.setMaxLines(1);
        tvTitle.setDisableExpand(true);
        tvTitle.setCloseText("" + itemBean.brandWorkTaste.getTitle() + "");
        tvTitle.setVisibility(TextUtils.isEmpty(itemBean.brandWorkTaste.getTitle()) ? View.GONE : View.VISIBLE);
        // Each non-null content entry adds its title and then its description, each on its own
        // line, skipping empty parts; for example, two entries with only descriptions "a" and "b"
        // give "a\nb\n".
        StringBuilder sbContent = new StringBuilder();
        if (!LList.isEmpty(workTaste.getContent())) {
            for (ContentBean content : workTaste.getContent()) {
                if (content == null) continue;
                if (!TextUtils.isEmpty(content.getTitle())) {
                    sbContent.append(content.getTitle()).append("\n");
                }
                if (!TextUtils.isEmpty(content.getDesc())) {
                    sbContent.append(content.getDesc()).append("\n");
                }
            }
        }
        CollapseTextView tvDesc = holder.getView(GetResources.IdRes.tv_desc);
        tvDesc.initWidth(App.get().getDisplayWidth() - Scale.dip2px(App.getAppContext(), 10 + 20 + 20 + 20));
        tvDesc.setExpandText("");
        tvDesc.setMaxLines(2);
        tvDesc.setDisableExpand(true);
        tvDesc.setCloseText(sbContent.toString());

        // The position is read when the click happens, not at bind time, so it stays correct after
        // rows above are inserted or removed.
        holder.itemView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onWorkTasteClick(self, holder.getAdapterPosition(), itemBean, editable);
                }
            }
        });
    }

    private void bindWorkTasteGuide(BaseViewHolder holder, BossInfoWorkTasteGuideItemBean itemBean, int mType) {
        if (itemBean == null) return;
        // A non-zero interested count is put into the prompt, so a count of 3 gives
        // "3位牛人想看你的在职工作体验"; zero shows the generic edit prompt.
        final String title = 0 != itemBean.workTasteInterestedCnt ? (itemBean.workTasteInterestedCnt + "位牛人想看你的在职工作体验") : "编辑工作体验，吸引更多牛人";
        holder.setText(GetResources.IdRes.tv_title, title);
        holder.getView(GetResources.IdRes.tv_guide_add).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener == null) return;

                BossInfoWorkExpItemBean workExpItemBean = null;
                // At click time the current data is scanned for the first work-experience item,
                // which is handed to onWorkExpClick; if there is none, the click does nothing.
                for (int index = 0; index < self.getData().size(); index++) {
                    BossInfoItemBean infoItemBean = (BossInfoItemBean) self.getItem(index);
                    if (infoItemBean instanceof BossInfoWorkExpItemBean) {
                        workExpItemBean = (BossInfoWorkExpItemBean) infoItemBean;
                        break;
                    }
                }

                if (workExpItemBean != null) {
                    listener.onWorkExpClick(self, holder.getAdapterPosition(), workExpItemBean);
                }
            }
        });
    }

    /**
     * Rebuilds the label chips from scratch on every bind. removeAllViews is needed because
     * recycled holders still carry chips from their last item.
     */
    private void bindLable(final BaseViewHolder holder, BossInfoLableItemBean itemBean, int mType) {
        FlexboxLayout flexboxLayout = holder.getView(GetResources.IdRes.flexboxLayout);
        flexboxLayout.removeAllViews();
        int lableSize = LList.getCount(itemBean.bossLableBeans);
        boolean empty = lableSize <= 0;
        if (!empty) {
            ZPUIRoundButton view;
            // One child view is added per list element, null elements included, so child index i
            // always lines up with label index i, which showLableBubbleTip relies on to find its
            // anchor.
            for (BossLableBean lableBean : itemBean.bossLableBeans) {
                view = createLableView(flexboxLayout.getContext(), StringUtils2.format("", new String[]{}));
                flexboxLayout.addView(view);
            }
            // With labels present the whole row is clickable; with none, only the flexbox holding
            // the create chip is, and only for an editable boss view.
            holder.itemView.setOnClickListener(new LableClickListener(itemBean.bossLableBeans));
        } else {
            if (UserManager.isBoss() && editable) {
                flexboxLayout.addView(createLableCreateView(flexboxLayout.getContext()));
                flexboxLayout.setOnClickListener(new LableClickListener(itemBean.bossLableBeans));
            }
        }
        showLableBubbleTip(itemBean, flexboxLayout);
    }

    public void setOnShowLablebubbleTipListener(BubbleTipListener listener) {
        this.bubbleTipListener = listener;
    }

    public BubbleTipListener getBubbleTipListener() {
        return bubbleTipListener;
    }

    /**
     * Shows the tip only for a boss in editable mode who has labels, a registered
     * BubbleTipListener, and the preference flag still at its default of true.
     */
    private void showLableBubbleTip(BossInfoLableItemBean itemBean, FlexboxLayout flexboxLayout) {
        if (!UserManager.isBoss() || !editable || LList.isEmpty(itemBean.bossLableBeans) || getBubbleTipListener() == null) {
            return;
        }
        if (!SpManager.getInstance().getUserPreferences().getBoolean("key_show_boss_personality_lable_dialog", true)) {
            return;
        }
        // 找到第一个有首位认可者的标签
        BossLableBean firstLableBean = null;
        // Finds the first label with a non-empty first supporter name; null labels are skipped,
        // but the index still counts them, so it matches the flexbox child index.
        int firstIndex = -1;
        String firstSupporterName = null;
        for (int index = 0; index < itemBean.bossLableBeans.size(); index++) {
            BossLableBean lableBean = itemBean.bossLableBeans.get(index);
            if (lableBean == null || TextUtils.isEmpty(lableBean.firstSupporterName)) continue;
            firstSupporterName = lableBean.firstSupporterName;
            firstLableBean = lableBean;
            firstIndex = index;
            break;
        }

        String tip = null;
        if (firstLableBean != null && !TextUtils.isEmpty(firstSupporterName) && firstIndex >= 0) {
            // The supporter name is shortened by BossHomePageLableAdapter.ellipsize, and the fixed
            // suffix is 11 characters including its leading space. A tip longer than 14 characters
            // is split onto two lines after the 14th: for a 4-character name, the 15-character tip
            // becomes 14 characters, a newline, then the last character.
            tip = "" + BossHomePageLableAdapter.ellipsize(firstSupporterName, 6) + " 第一个认可了这个标签";
            if (tip.length() > 14) {
                tip = tip.substring(0, 14) + "\n" + tip.substring(14);
            }
        }

        if (!TextUtils.isEmpty(tip) && firstIndex >= 0) {
            View anchor = flexboxLayout.getChildAt(firstIndex);
            if (anchor != null) {
                getBubbleTipListener().show(anchor, tip, new BubbleTipView.OnTipDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Dismissing the tip writes false, so the tip is shown until the first
                        // dismissal and not again.
                        SpManager.getInstance().getUserPreferences().edit().putBoolean("key_show_boss_personality_lable_dialog", false).apply();
                    }
                });
            }
        }
    }

    /**
     * Captures the label list seen at bind time and reports it with the editable flag, so the host
     * can open the label editor in view or edit mode.
     */
    private class LableClickListener extends SingleClickListener {
        private List<BossLableBean> bossLables;

        public LableClickListener(List<BossLableBean> bossLables) {
            this.bossLables = bossLables;
        }

        @Override
        public void onSingleClick(View v) {
            if (listener != null) {
                listener.onLabelsChanged(editable, bossLables);
            }
        }
    }

    /**
     * Inflates the chip layout without a parent and returns only its ZPUIRoundButton, which the
     * caller then adds to the flexbox directly.
     */
    private ZPUIRoundButton createLableView(Context context, String lable) {
        View convertView = LayoutInflater.from(context).inflate(GetResources.LayoutRes.activity_boss_home_page_item_personality_lable_sub, null);
        ZPUIRoundButton lableTv = convertView.findViewById(GetResources.IdRes.tv_anchor);
        lableTv.setText(lable);
        return lableTv;
    }

    /**
     * 创建新增label
     */
    private View createLableCreateView(Context context) {
        return LayoutInflater.from(context).inflate(GetResources.LayoutRes.activity_boss_home_page_item_personality_lable_sub_create, null);
    }

    /**
     * Registers child clicks on the guide body and its cancel button; they reach the host through
     * the base adapter's item-child click listener rather than through ActionCallback.
     */
    private void bindPendantGuide(BaseViewHolder holder, BossInfoItemBean itemBean, int mType) {
        holder.addOnClickListener(GetResources.IdRes.pendent_guide_layout).addOnClickListener(GetResources.IdRes.fl_cancel);
    }

    private void bindRecommendColleague(BaseViewHolder holder, BossInfoRecommendColleagueItemBean itemBean, int mType) {
        ColleagueBean recommendColleague = itemBean.recommendColleague;
        if (recommendColleague == null) return;
        SimpleDraweeView ivAvatar = holder.getView(GetResources.IdRes.iv_avatar);

        // An all-digit head value is treated as an index into the built-in avatars, so "3" loads
        // AVATARS[3]; an index past the array leaves the image untouched. Any other non-empty
        // value is loaded as a URI.
        if (!TextUtils.isEmpty(recommendColleague.colleaguesHead)) {
            if (Pattern.compile("[0-9]*").matcher(recommendColleague.colleaguesHead).matches()) {
                int index = Integer.parseInt(recommendColleague.colleaguesHead);
                if (index < AvatarIcons.AVATARS.length) {
                    ivAvatar.setImageURI(StringUtils2.getResourceUri(AvatarIcons.AVATARS[index]));
                }
            } else {
                ivAvatar.setImageURI(StringUtils2.toUri(recommendColleague.colleaguesHead));
            }
        }
        // setGone shows the verified badge only when certification is true; the add button's click
        // goes through the item-child click listener.
        holder
                .setText(GetResources.IdRes.tv_title, recommendColleague.colleaguesName)
                .setText(GetResources.IdRes.tv_desc, recommendColleague.colleaguesJob)
                .setGone(GetResources.IdRes.iv_vip, recommendColleague.certification)
                .addOnClickListener(GetResources.IdRes.bt_add);
    }

    /**
     * Same avatar rule as bindRecommendColleague, plus a quoted description and a row-wide child
     * click.
     */
    private void bindColleague(BaseViewHolder holder, BossInfoColleagueItemBean itemBean, int mType) {
        ColleagueBean colleague = itemBean.colleague;
        if (colleague == null) return;
        SimpleDraweeView ivAvatar = holder.getView(GetResources.IdRes.iv_avatar);

        if (!TextUtils.isEmpty(colleague.colleaguesHead)) {
            if (Pattern.compile("[0-9]*").matcher(colleague.colleaguesHead).matches()) {
                int index = Integer.parseInt(colleague.colleaguesHead);
                if (index < AvatarIcons.AVATARS.length) {
                    ivAvatar.setImageURI(StringUtils2.getResourceUri(AvatarIcons.AVATARS[index]));
                }
            } else {
                ivAvatar.setImageURI(StringUtils2.toUri(colleague.colleaguesHead));
            }
        }

        holder
                .setText(GetResources.IdRes.tv_title, colleague.colleaguesName)
                .setText(GetResources.IdRes.tv_desc, colleague.colleaguesJob)
                .setGone(GetResources.IdRes.iv_vip, colleague.certification)
                .setText(GetResources.IdRes.tv_content, "\"" + colleague.colleaguesDesc + "\"")
                .setGone(GetResources.IdRes.iv_item_arrow, colleague.certification)
                .addOnClickListener(GetResources.IdRes.cl_partner_parent_layout);

        // Overrides the certification-based arrow visibility: in edit mode the arrow is always
        // shown so every colleague looks editable.
        if (editable) {
            holder.setGone(GetResources.IdRes.iv_item_arrow, true);
        }
    }

    private void bindEduExp(BaseViewHolder holder, BossInfoEduExpItemBean itemBean, int mType) {
        ServerBossEduBean eduBean = itemBean.bossduExp;
        if (eduBean == null) return;
        String edu = "";
        // Both parts give "degree·major"; with no degree only the major is shown; otherwise only
        // the degree is shown.
        if (!TextUtils.isEmpty(eduBean.degreeName) && !TextUtils.isEmpty(eduBean.major)) {
            edu = StringUtils2.format("%s·%s", eduBean.degreeName, eduBean.major);
        } else if (TextUtils.isEmpty(eduBean.degreeName)) {
            edu = eduBean.major;
        } else {
            edu = eduBean.degreeName;
        }
        //加载logo
        SimpleDraweeView ivAvatar = holder.getView(GetResources.IdRes.iv_avatar);
        loadLogo(ivAvatar, eduBean.schoolLogo, GetResources.DrawableRes.ic_edu_logo_default);
        holder
                .setText(GetResources.IdRes.tv_title, ellipsize(eduBean.school, 15))
                .setText(GetResources.IdRes.tv_desc, edu)
                .setGone(GetResources.IdRes.iv_item_arrow, editable)
                .addOnClickListener(GetResources.IdRes.cl_edu_parent_layout);
    }

    /**
     * Falls back to the given drawable when StringUtils2.toUri yields null for the logo string;
     * otherwise loads the URI.
     */
    private void loadLogo(SimpleDraweeView ivAvatar, String logoBean, int defaultDrawable) {
        Uri uri = StringUtils2.toUri(logoBean);
        if (uri == null) {
            ivAvatar.setImageResource(defaultDrawable);
        } else {
            ivAvatar.setImageURI(uri);
        }
    }

    /**
     * Cuts text longer than maxLength and appends "..."; for example, a 17-character school name
     * with a limit of 15 becomes its first 15 characters plus "...". Null or empty input is
     * returned unchanged.
     */
    private String ellipsize(String edu, int maxLength) {
        if (TextUtils.isEmpty(edu)) return edu;
        return edu.length() > maxLength ? edu.substring(0, maxLength) + "..." : edu;
    }

    private void bindWorkExp(BaseViewHolder holder, BossInfoWorkExpItemBean itemBean, int mType) {
        ServerBossWorkBean workBean = itemBean.bossWorkExp;
        if (workBean == null) return;

        SimpleDraweeView ivAvatar = holder.getView(GetResources.IdRes.iv_avatar);
        CommonUiUtils.loadAvatar(ivAvatar, 0, workBean.brandLogo);
        loadLogo((SimpleDraweeView) holder.getView(GetResources.IdRes.iv_avatar), workBean.brandLogo, GetResources.DrawableRes.ic_company_logo_default);
        // The full-name line is shown only when a full company name exists; the current-job marker
        // is shown only when isCurrent is 1, and the arrow only in edit mode.
        holder.setGone(GetResources.IdRes.tv_company_full_name, !TextUtils.isEmpty(workBean.companyFullName));
        holder
                .setText(GetResources.IdRes.tv_title, workBean.company)
                .setText(GetResources.IdRes.tv_desc, workBean.positionName)
                .setGone(GetResources.IdRes.fl_title_work, workBean.isCurrent == 1)
                .setGone(GetResources.IdRes.iv_item_arrow, editable)
                .setText(GetResources.IdRes.tv_company_full_name, workBean.companyFullName);

        // The click goes through the item-child click listener, not directly to ActionCallback.
        holder.addOnClickListener(GetResources.IdRes.cl_work_exp_parent_layout);
    }


    private void bindIntroduct(BaseViewHolder holder, BossInfoIntroductItemBean itemBean, int mType) {
        // An empty introduction shows a quoted placeholder prompt in its place.
        final String intro = TextUtils.isEmpty(itemBean.signIntroduce) ? "\"添加个人介绍，展现您的独特之处\"" : itemBean.signIntroduce;
        holder.setText(GetResources.IdRes.tv_introduct, intro);
    }

    /**
     * Fills the shared want-to-see layout; only types 8196 and 12292 get a message, and any other
     * type in this family gets a blank description.
     */
    private void bindWantToSee(BaseViewHolder holder, BossInfoItemBean itemBean, int mType) {
        String desc = "";
        if (mType == 8196) {
            desc = "他还没有填写教育经历\n点击「想看」邀请BOSS来完善吧";
        } else if (mType == 12292) {
            desc = "他还没有填写工作伙伴\n点击「想看」邀请BOSS来完善吧";
        }

        holder
                .setText(GetResources.IdRes.tv_title, "").setText(GetResources.IdRes.tv_desc, desc)
                .addOnClickListener(GetResources.IdRes.cl_want_to_see_parent_layout);
    }

    /**
     * Fills the shared empty layout. Types 8195 and 12291 get their own illustration and message;
     * other empty-family types keep the generic illustration and blank text.
     */
    private void bindEmpty(BaseViewHolder holder, BossInfoItemBean itemBean, int mType) {
        String title = "", desc = "";
        int logoResId = GetResources.DrawableRes.ic_boss_progress_empty;
        if (mType == 8195) {
            logoResId = GetResources.DrawableRes.ic_edu_empty;
            title = "";
            desc = "让校友也能找到你";
        } else if (mType == 12291) {
            logoResId = GetResources.DrawableRes.ic_partner_empry;
            title = "";
            desc = "展示团队小伙伴，吸引更多牛人";

        }
        holder
                .setText(GetResources.IdRes.tv_title, title).setText(GetResources.IdRes.tv_desc, desc)
                .setImageResource(GetResources.IdRes.iv_avatar, logoResId)
                .addOnClickListener(GetResources.IdRes.empty_layout);
    }

    /**
     * The add icon is sized and given its drawable whenever the bean supplies a positive resource
     * id, but it is only made visible in edit mode.
     */
    private void bindTitle(BaseViewHolder holder, BossInfoTitleItemBean itemBean, int mType) {
        holder
                .setText(GetResources.IdRes.tv_item_title, itemBean.title).addOnClickListener(GetResources.IdRes.tv_item_title_add);
        boolean showAdd = editable && itemBean.addIconResId > 0;
        if (itemBean.addIconResId > 0) {
            View view = holder.getView(GetResources.IdRes.tv_item_title_add);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // If the view has no layout params yet, wrap-content FrameLayout params are created so
            // width and height can be set; for example, an addIconSize of 20 at density 3 gives
            // 60px on each side.
            if (params == null) params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.width = params.height = Scale.dip2px(App.getAppContext(), itemBean.addIconSize);
            view.setLayoutParams(params);
            holder.setImageResource(GetResources.IdRes.tv_item_title_add, itemBean.addIconResId);
        }
        holder.setGone(GetResources.IdRes.tv_item_title_add, showAdd);
    }

}
