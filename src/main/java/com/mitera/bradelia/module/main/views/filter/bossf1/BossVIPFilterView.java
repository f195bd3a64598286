/*
 * Builds and runs a VIP filter panel for a boss job search: it inflates a fixed layout, adds one
 * row per configured VIP filter type to a container, and keeps each row's selection adapter both
 * in its own field and in a map that callers read to collect the chosen filters. Construction
 * inflates the layout, binds the static views and at once requests the privilege's remaining time
 * to drive a countdown label. bindFilters must run next: it reads the cached VIP status, builds
 * the rows, and when the function is unavailable routes every row tap or age-bar touch to an
 * overlay that offers a purchase. The listener setters, applyMemory, setSelectedItems and the age
 * helpers only reach rows that exist, so they belong after bindFilters. Tip texts under rows are
 * shown by showItemTip and cleared later through a shared Handler keyed by message codes.
 */
package com.mitera.bradelia.module.main.views.filter.bossf1;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.feature.UserGrayFeatureManager;
import com.mitera.bradelia.module.commend.entity.FilterBean;
import com.mitera.bradelia.module.filter.config.FilterConfig;
import com.mitera.bradelia.module.main.VipPurchaseListener;
import com.mitera.bradelia.module.main.fragment.boss.BFindFragment;
import com.mitera.bradelia.module.main.views.bean.BossFilterItemManager;
import com.mitera.bradelia.module.main.views.bean.BossFilterParams;
import com.mitera.bradelia.module.main.views.filter.FilterGroupItem;
import com.mitera.bradelia.module.main.views.filter.KeywordsFilterAdapter;
import com.mitera.bradelia.module.main.views.filter.VipFilterAdapter;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.ExpandableKeywordsView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.RangeSeekBarView2;
import com.mitera.bradelia.views.SingleClickListener;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.display.DisplayUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.bradelia.api.BossVIPFilterMemoryDeleteRequest;
import net.bradelia.api.BossVIPFilterMemoryDeleteResponse;
import net.bradelia.api.GetBossBlockVipStatusResponse;
import net.bradelia.api.GetVipPrivilegeFilterRemainingTimeRequest;
import net.bradelia.api.GetVipPrivilegeFilterRemainingTimeResponse;
import net.bradelia.api.bean.ServerFilterParentBean;
import net.bradelia.api.bean.ServerScreenMemory;
import net.bradelia.base.ApiRequestCallback;

/**
 * A RelativeLayout hosting the VIP rows, the purchase overlay, the upgrade button and the
 * countdown label; its row adapters stay null until the matching add method has run.
 */
public class BossVIPFilterView extends RelativeLayout {
    /**
     * Codes checked in showItemTip against the selected degree items; if any selected degree code
     * appears here the school row stays enabled, otherwise it is cleared and disabled. For example
     * a selection holding only code 202 leaves degreeSelected false.
     */
    private static final int[] DEGREE_CODES = {0, 203, 204, 205};
    private RangeSeekBarView2 ageSeekBar;
    private TextView upgradeButton;
    private TextView vipTipView;
    private TextView countDownView;

    private VipFilterAdapter schoolAdapter;
    private VipFilterAdapter majorAdapter;
    private KeywordsFilterAdapter switchJobFrequencyAdapter;
    private KeywordsFilterAdapter exchangeResumeAdapter;
    private LinearLayout filterContainer;
    /**
     * Starts true and is recomputed only when a degree adapter reports a selection; setEnable
     * combines it with the enable flag so the school row opens only when both hold.
     */
    private boolean degreeSelected = true;
    /**
     * Maps each created row adapter to a bare FilterBean holding its code, name and param name
     * (plus tip for two rows); the age bar has no adapter and is never put here. The capacity of 2
     * is only a starting size and the map grows as rows are added.
     */
    private ArrayMap<FilterGroupItem, FilterBean> filterAdapterMap = new ArrayMap<>(2);
    private TextView switchJobFrequencyTip;
    private TextView exchangeResumeTip;
    private TextView schoolTip;
    private TextView majorTip;
    /**
     * Clears one row's tip text when its delayed message arrives: 101 switch job frequency, 102
     * school, 103 exchange resume, 104 major, 106 recent not view, 107 gender, 108 activation.
     * Built without an explicit Looper, so it uses the looper of the thread constructing the view.
     */
    private Handler tipHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 101) {
                switchJobFrequencyTip.setText("");
            } else if (message.what == 102) {
                schoolTip.setText("");
            } else if (message.what == 103) {
                exchangeResumeTip.setText("");
            } else if (message.what == 104) {
                majorTip.setText("");
            } else if (message.what == 108) {
                activationTip.setText("");
            } else if (message.what == 106) {
                recentNotViewTip.setText("");
            } else if (message.what == 107) {
                genderTip.setText("");
            }
            // Returning true marks every message as handled, including codes that match no branch.
            return true;
        }
    });
    private View containerFrame;
    private LinearLayout buyVipContainer;
    private ImageView buyVipButton;
    /**
     * Empty until bindFilters finds a VIP status; purchaseClickListener reads it at click time, so
     * a click before binding passes the empty string.
     */
    private String privilegeUrl = "";
    /**
     * Set only from the VIP status in bindFilters; when false the rows intercept taps to open the
     * overlay, and showItemTip skips disabling the school row.
     */
    public boolean functionAvailable;
    private CountDownTimer countDownTimer;
    private TextView activationTip;
    private KeywordsFilterAdapter activationAdapter;
    private TextView recentNotViewTip;
    private KeywordsFilterAdapter recentNotViewAdapter;
    private TextView genderTip;
    private KeywordsFilterAdapter genderAdapter;
    private VipPurchaseListener vipPurchaseListener;
    /**
     * Flips to true only when the server confirms the delete with zpData true; on detach it
     * triggers the fragment-side refresh for the job.
     */
    public boolean memoryDeleted = false;
    /**
     * Sent with the memory delete request and every analytics event; stays 0 until setJobId is
     * called.
     */
    private long jobId;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (tipHandler != null) {
            tipHandler.removeMessages(104);
            tipHandler.removeMessages(101);
            tipHandler.removeMessages(102);
            tipHandler.removeMessages(103);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (memoryDeleted) {
            BFindFragment.filterKeywordsNewTagKey(jobId);
        }
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public void setVipPurchaseCallback(VipPurchaseListener listener) {
        vipPurchaseListener = listener;
    }

    /**
     * Kept so the add methods can inflate rows and create adapters long after construction.
     */
    private Context context;

    /**
     * Inflate must come before initViews so findViewById can resolve the layout's children; the
     * remaining-time request then goes out once for every instance built.
     */
    public BossVIPFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, R.layout.item_filter_vip, this);
        initViews();
        getVipPrivilegeRemainingTime();
    }

    public BossVIPFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BossVIPFilterView(Context context) {
        this(context, null);
    }

    /**
     * When no VIP status is cached the previous functionAvailable and privilegeUrl stay in place,
     * which on first bind means false and empty. Part-time jobs use their own item list.
     * setItemClickListener is called after the rows exist so each adapter receives the
     * interceptor; the age bar instead gets a touch listener that returns true, so it consumes
     * every touch, never moves, and each touch opens the overlay.
     */
    public void bindFilters(boolean showSchool, boolean hideSwitchJobFrequencyFilter,
                            List<ServerFilterParentBean> majorBeanList, BossFilterParams params) {
        GetBossBlockVipStatusResponse response = UserGrayFeatureManager.getInstance().getBossBlockVipStatus();
        if (response != null) {
            functionAvailable = response.isFunctionAvailable();
            privilegeUrl = response.privilegeUrl;
        }

        addFilterItems(params.isPartTimeJob ? BossFilterItemManager.vipFilterPartTimeItemTypeList :
                        BossFilterItemManager.vipFilterItemTypeList, showSchool, hideSwitchJobFrequencyFilter,
                majorBeanList, params);

        if (!functionAvailable) {
            setItemClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandContainer();
                }
            });
            if (ageSeekBar != null) {
                ageSeekBar.setOnTouchListener((view, event) -> {
                    expandContainer();
                    return true;
                });
            }
        }
    }

    /**
     * Walks the list in order, so rows appear in the container in list order and the memory tip
     * sits wherever its type falls in the list. A null or empty list adds nothing, the switch job
     * row is skipped when hideSwitchJobFrequencyFilter is true, and types without a case are
     * ignored.
     */
    private void addFilterItems(List<BossFilterItemManager.VIPFilterItemType> itemTypeList, boolean showSchool,
                                boolean hideSwitchJobFrequencyFilter,
                                List<ServerFilterParentBean> majorBeanList, BossFilterParams params) {

        if (LList.isEmpty(itemTypeList)) {
            return;
        }
        for (BossFilterItemManager.VIPFilterItemType itemType : itemTypeList) {
            switch (itemType) {
                case TYPE_VIP_RECENT_NOT_VIEW:
                    addRecentNotViewItem();
                    break;
                case TYPE_VIP_EXCHANGE_RESUME_WITH_COLLEAGUE:
                    addExchangeResumeItem();
                    break;
                case TYPE_VIP_SWITCH_JOB_FREQUENCY:
                    if (!hideSwitchJobFrequencyFilter) {
                        addSwitchJobFrequencyItem();
                    }
                    break;
                case TYPE_VIP_AGE:
                    addAgeItem();
                    break;
                case TYPE_VIP_GENDER:
                    addGenderItem();
                    break;
                case TYPE_VIP_SCHOOL:
                    addSchoolItem(showSchool);
                    break;
                case TYPE_VIP_MAGOR:
                    addMajorItem(majorBeanList);
                    break;
                case TYPE_VIP_ACTIVATION:
                    addActivationItem();
                    break;
                case TYPE_VIP_MEMORY_OPTION:
                    showMemoryTip(params.serverScreenMemory, params.currentSelectBeanCount);
                    break;
            }
        }
    }

    /**
     * Adds nothing when the config lacks the activation filter. The adapter gets multi-select type
     * -2 with an enable count of 1, and its param name is fixed to "activation", which is the
     * string showItemTip matches to show this row's tip.
     */
    private void addActivationItem() {
        FilterBean filterBean = FilterConfig.getInstance().getActivationFilter();
        if (filterBean == null) {
            return;
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_filter_item_vip_job_hopping, this, false);
        TextView textTitle = itemView.findViewById(R.id.tv_label);
        activationTip = itemView.findViewById(R.id.tv_disable_tips);
        textTitle.setText(filterBean.name);
        activationAdapter = new KeywordsFilterAdapter(context);
        activationAdapter.setMultiSelectType(-2);
        activationAdapter.setMultiSelectEnableCount(1);
        activationAdapter.setData(filterBean.subFilterConfigModel);

        ExpandableKeywordsView expandableKeywordsView = itemView.findViewById(R.id.kv_keywords);
        expandableKeywordsView.setAdapter(activationAdapter);
        activationAdapter.setParamName("activation");

        // The map value copies only code, name and param name; the options themselves live in the
        // adapter.
        FilterBean f = new FilterBean(filterBean.code, filterBean.name, filterBean.paramName);
        filterAdapterMap.put(activationAdapter, f);

        filterContainer.addView(itemView);
    }

    /**
     * Shows the row only when the server kept a memory and nothing is selected yet (a count of
     * zero or below). Close deletes the memory on the server, removes the row and reports p2 = 2;
     * apply restores every row's selection, removes the row and reports p2 = 1. The shown event is
     * reported once when the row is added.
     */
    private void showMemoryTip(ServerScreenMemory memory, int currentSelectBeanCount) {
        if (memory == null || currentSelectBeanCount > 0) {
            return;
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.filter_memory_options_tip_layout, this, false);
        FrameLayout closeFrameLayout = itemView.findViewById(R.id.fl_close);
        MTextView mTextView = itemView.findViewById(R.id.tv_apply);
        closeFrameLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Removal of the row does not wait for the delete call, so the row is gone even if
                // the server request fails.
                deleteMemory(jobId);
                filterContainer.removeView(itemView);
                reportRecentFilterClick(jobId, 2);
            }
        });
        mTextView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                applyMemory(memory);
                filterContainer.removeView(itemView);
                reportRecentFilterClick(jobId, 1);
            }
        });
        filterContainer.addView(itemView);
        reportRecentFilterShown(jobId);
    }

    /**
     * Reports that the saved-filter tip was displayed, with the job id as p.
     */
    private void reportRecentFilterShown(long jId) {
        AnalyticsTracker.create()
                .setAction("biz-block-vip-recentfilter")
                .put("p", String.valueOf(jId))
                .send();
    }

    /**
     * p2 carries the caller's choice code, 1 for apply and 2 for close.
     */
    private void reportRecentFilterClick(long jId, int p2) {
        AnalyticsTracker.create()
                .setAction("biz-block-vip-recentfilterclick")
                .put("p", String.valueOf(jId))
                .put("p2", String.valueOf(p2))
                .send();
    }

    /**
     * Null memory does nothing; each restore runs only for a row that was built. For age it scans
     * the seek bar's options for codes equal to the remembered start and end, stopping once both
     * are found, and passes whatever it found, possibly null, to setSelectedRange. Example:
     * options 16, 18, 20, 22 with start 18 and end 20 match the second and third entries and the
     * loop stops at the third.
     */
    public void applyMemory(ServerScreenMemory memory) {
        if (memory == null) {
            return;
        }
        if (schoolAdapter != null) {
            schoolAdapter.restoreSchoolSelection(memory.getSchool());
        }
        if (majorAdapter != null) {
            majorAdapter.restoreMajorSelection(memory.getMajor());
        }
        if (genderAdapter != null) {
            genderAdapter.restoreSelection(memory.getGender());
        }
        if (switchJobFrequencyAdapter != null) {
            switchJobFrequencyAdapter.restoreSelection(memory.getSwitchJobFrequency());
        }
        if (activationAdapter != null) {
            activationAdapter.restoreSelection(memory.getActivation());
        }
        if (recentNotViewAdapter != null) {
            recentNotViewAdapter.restoreSelection(memory.getRecentNotView());
        }
        if (exchangeResumeAdapter != null) {
            exchangeResumeAdapter.restoreSelection(memory.getExchangeResumeWithColleague());
        }
        if (ageSeekBar != null) {
            int startAge = memory.getStartAge();
            int endAge = memory.getEndAge();
            LevelBean startAgeBean = null;
            LevelBean endAgeBean = null;
            List<LevelBean> data = ageSeekBar.getData();
            if (!LList.isEmpty(data)) {
                for (LevelBean bean : data) {
                    if (bean.code == startAge) {
                        startAgeBean = bean;
                    }
                    if (bean.code == endAge) {
                        endAgeBean = bean;
                    }
                    if (startAgeBean != null && endAgeBean != null) {
                        break;
                    }
                }
            }
            ageSeekBar.setSelectedRange(startAgeBean, endAgeBean);
        }
    }

    /**
     * Fires an asynchronous delete for the job's saved filter; only a success response with zpData
     * true sets memoryDeleted, while a failure or a false result leaves it unchanged.
     */
    public void deleteMemory(long jobId) {
        BossVIPFilterMemoryDeleteRequest request = new BossVIPFilterMemoryDeleteRequest(new ApiRequestCallback<BossVIPFilterMemoryDeleteResponse>() {
            @Override
            public void onSuccess(RequestExtras<BossVIPFilterMemoryDeleteResponse> response) {
                if (response.value.zpData) {
                    memoryDeleted = true;
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {

            }
        });
        request.jobId = jobId;
        HttpLauncher.execute(request);
    }

    /**
     * Same pattern as the activation row: skipped when not configured, single selection enabled
     * through type -2 and count 1, and the fixed param name "recentNotView" links this adapter to
     * its tip in showItemTip.
     */
    private void addRecentNotViewItem() {
        FilterBean filterBean = FilterConfig.getInstance().getRecentNotViewFilter();
        if (filterBean == null) {
            return;
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_filter_item_vip_job_hopping, this, false);
        TextView textTitle = itemView.findViewById(R.id.tv_label);
        recentNotViewTip = itemView.findViewById(R.id.tv_disable_tips);
        textTitle.setText(filterBean.name);
        recentNotViewAdapter = new KeywordsFilterAdapter(context);
        recentNotViewAdapter.setMultiSelectType(-2);
        recentNotViewAdapter.setMultiSelectEnableCount(1);
        recentNotViewAdapter.setData(filterBean.subFilterConfigModel);

        ExpandableKeywordsView expandableKeywordsView = itemView.findViewById(R.id.kv_keywords);
        expandableKeywordsView.setAdapter(recentNotViewAdapter);
        recentNotViewAdapter.setParamName("recentNotView");

        FilterBean f = new FilterBean(filterBean.code, filterBean.name, filterBean.paramName);
        filterAdapterMap.put(recentNotViewAdapter, f);

        filterContainer.addView(itemView);
    }

    /**
     * Unlike the activation and recent-not-view rows, the param name comes from the config, so
     * showItemTip shows this row's tip only when that name is exactly "gender".
     */
    private void addGenderItem() {
        FilterBean filterBean = FilterConfig.getInstance().getGenderFilter();
        if (filterBean == null) {
            return;
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_filter_item_vip_job_hopping, this, false);
        TextView textTitle = itemView.findViewById(R.id.tv_label);
        genderTip = itemView.findViewById(R.id.tv_disable_tips);
        textTitle.setText(filterBean.name);
        genderAdapter = new KeywordsFilterAdapter(context);
        genderAdapter.setMultiSelectType(-2);
        genderAdapter.setMultiSelectEnableCount(1);
        genderAdapter.setData(filterBean.subFilterConfigModel);

        ExpandableKeywordsView expandableKeywordsView = itemView.findViewById(R.id.kv_keywords);
        expandableKeywordsView.setAdapter(genderAdapter);
        genderAdapter.setParamName(filterBean.paramName);

        FilterBean f = new FilterBean(filterBean.code, filterBean.name, filterBean.paramName);
        filterAdapterMap.put(genderAdapter, f);

        filterContainer.addView(itemView);
    }

    /**
     * Expects a non-null response. The renew guide wins: when applyVipGuide reports it handled the
     * response, the gift branch is skipped. Otherwise a senior screen gift shows the upgrade
     * button wired to the shared privilegeUrl listener, replacing the tip only when a gift text
     * exists; without a gift the button is hidden.
     */
    public void setVIPStatus(GetBossBlockVipStatusResponse response) {
        if (applyVipGuide(response)) {
            return;
        }
        if (response.privilege != null && response.privilege.hasSeniorScreenGift) {
            if (!TextUtils.isEmpty(response.privilege.f1FilterGiftDesc)) {
                vipTipView.setText(response.privilege.f1FilterGiftDesc);
            }
            upgradeButton.setVisibility(VISIBLE);
            upgradeButton.setOnClickListener(purchaseClickListener);
        } else {
            upgradeButton.setVisibility(GONE);
        }
    }

    /**
     * Returns true only when the guide's renew flag is set, even if it has no button; the tip text
     * changes only for a non-empty description, and a missing button leaves the upgrade button's
     * text, listener and visibility as they were. The button listener uses the guide's own url,
     * not privilegeUrl.
     */
    public boolean applyVipGuide(GetBossBlockVipStatusResponse response) {
        boolean needShowVipGuide = false;
        if (response != null && response.vipF1ScreenGuide != null && response.vipF1ScreenGuide.renew) {
            needShowVipGuide = true;
            if (!TextUtils.isEmpty(response.vipF1ScreenGuide.guideDesc)) {
                vipTipView.setText(response.vipF1ScreenGuide.guideDesc);
            }
            GetBossBlockVipStatusResponse.VipF1ScreenGuideBean.ButtonBean button = response.vipF1ScreenGuide.button;
            if (button != null) {
                upgradeButton.setText(button.text);
                upgradeButton.setOnClickListener(new PurchaseClickListener(button.url));
                upgradeButton.setVisibility(VISIBLE);
            }
        }
        return needShowVipGuide;
    }

    /**
     * Shared by the overlay buy button and the gift upgrade button; it reads privilegeUrl when
     * clicked, so a later bindFilters changes the url it sends. Without a purchase listener a
     * click does nothing.
     */
    private OnClickListener purchaseClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (vipPurchaseListener != null) {
                vipPurchaseListener.onVipPurchase(privilegeUrl);
            }
        }
    };

    /**
     * Captures one url at creation, for buttons whose target comes from the guide response rather
     * than privilegeUrl.
     */
    private class PurchaseClickListener implements OnClickListener {
        private String url;

        public PurchaseClickListener(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            if (vipPurchaseListener != null) {
                vipPurchaseListener.onVipPurchase(url);
            }
        }
    }

    /**
     * A success with a null value, a failure or a completion all leave the countdown label
     * untouched; only a returned remaining time starts the timer.
     */
    private void getVipPrivilegeRemainingTime() {
        HttpLauncher.execute(new GetVipPrivilegeFilterRemainingTimeRequest(new ApiRequestCallback<GetVipPrivilegeFilterRemainingTimeResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetVipPrivilegeFilterRemainingTimeResponse> response) {
                GetVipPrivilegeFilterRemainingTimeResponse respData = response.value;
                if (respData != null) {
                    startCountDown(respData.remainMillSecs);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {

            }
        }));
    }

    /**
     * A zero or negative duration returns early and leaves any running timer alone; otherwise the
     * running timer is cancelled first so two timers never write the label. Ticks arrive about
     * once per second.
     */
    public void startCountDown(long duration) {
        if (duration <= 0) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownView.setText(formatCountDown(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                countDownView.setText(formatCountDown(0));
            }

            // Splits whole seconds into hours, minutes and seconds, with hours not capped at 24.
            // Example: 3725000 ms gives 3725 s, so 1 h, 2 min, 5 s and "01:02:05"; 45000 ms gives
            // "00:00:45"; 90000000 ms gives "25:00:00".
            private String formatCountDown(long time) {
                if (time == 0) {
                    return "00:00:00";
                }
                int totalSeconds = (int) (time / 1000);
                int seconds = totalSeconds % 60;
                int minutes = (totalSeconds / 60) % 60;
                int hours = totalSeconds / 3600;
                StringBuilder countDownString = new StringBuilder();
                if (hours > 0) {
                    countDownString.append(String.format("%02d:%02d:%02d", hours, minutes, seconds));
                } else if (minutes > 0) {
                    countDownString.append(String.format("00:%02d:%02d", minutes, seconds));
                } else {
                    countDownString.append(String.format("00:00:%02d", seconds));
                }
                return countDownString.toString();
            }
        };
        countDownTimer.start();
    }

    /**
     * Stretches the overlay frame to the rows' height plus the cl_vip block's height, measured at
     * tap time, then centres the buy container in the screen space below the frame's top edge,
     * less 35 dp, and shifts it up 25 dp. Example at density 3 on a 2000 px screen with the frame
     * top at 800 px: (2000 - 800 - 105) / 2 - 75 = 547 - 75 = 472 px. It then passes
     * functionAvailable to setEnable and reports the open event each time.
     */
    private void expandContainer() {
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(containerFrame.getLayoutParams());
        rl.height = filterContainer.getHeight() + findViewById(R.id.cl_vip).getHeight();
        containerFrame.setLayoutParams(rl);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int heightPx = DisplayUtils.getScreenHeight(App.getAppContext());
        DisplayUtils.getScreenWidth(App.getAppContext());
        int[] location = new int[2];
        containerFrame.getLocationOnScreen(location);
        layoutParams.topMargin = (heightPx - location[1] - Scale.dip2px(App.getAppContext(), 35)) / 2 - Scale.dip2px(App.getAppContext(), 25);
        buyVipContainer.setLayoutParams(layoutParams);
        containerFrame.setVisibility(VISIBLE);
        // The callers of this method are installed only while functionAvailable is false, so this
        // normally disables every row.
        setEnable(functionAvailable);
        AnalyticsTracker.create()
                .setAction("open-vip-filter-block")
                .put("p", String.valueOf(jobId))
                .send();
    }

    /**
     * Skipped when not configured. No multi-select type is set here, unlike the other keyword
     * rows; the hint label is filled with a fixed text and the map entry keeps the config tip.
     */
    private void addSwitchJobFrequencyItem() {
        FilterBean filterBean = FilterConfig.getInstance().getSwitchJobFrequencyFilter();
        if (filterBean == null) {
            return;
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_filter_item_vip_job_hopping, this, false);
        TextView textTitle = itemView.findViewById(R.id.tv_label);
        TextView tvTips = itemView.findViewById(R.id.tv_tips);
        switchJobFrequencyTip = itemView.findViewById(R.id.tv_disable_tips);
        textTitle.setText(filterBean.name);
        tvTips.setText("(单选)");
        ExpandableKeywordsView expandableKeywordsView = itemView.findViewById(R.id.kv_keywords);
        switchJobFrequencyAdapter = new KeywordsFilterAdapter(context);
        switchJobFrequencyAdapter.setData(filterBean.subFilterConfigModel);
        expandableKeywordsView.setAdapter(switchJobFrequencyAdapter);

        switchJobFrequencyAdapter.setParamName(filterBean.paramName);

        FilterBean f = new FilterBean(filterBean.code, filterBean.name, filterBean.paramName, filterBean.tip);
        filterAdapterMap.put(switchJobFrequencyAdapter, f);

        filterContainer.addView(itemView);
    }

    /**
     * Single selection via type -2 and count 1, as with activation; the map entry also keeps the
     * config tip.
     */
    private void addExchangeResumeItem() {
        FilterBean filterBean = FilterConfig.getInstance().getExchangeResumeFilter();
        if (filterBean == null) {
            return;
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_filter_item_vip_job_hopping, this, false);
        TextView textTitle = itemView.findViewById(R.id.tv_label);
        TextView tvTips = itemView.findViewById(R.id.tv_tips);
        exchangeResumeTip = itemView.findViewById(R.id.tv_disable_tips);
        textTitle.setText(filterBean.name);
        ExpandableKeywordsView expandableKeywordsView = itemView.findViewById(R.id.kv_keywords);
        exchangeResumeAdapter = new KeywordsFilterAdapter(context);
        exchangeResumeAdapter.setMultiSelectType(-2);
        exchangeResumeAdapter.setMultiSelectEnableCount(1);
        exchangeResumeAdapter.setData(filterBean.subFilterConfigModel);
        expandableKeywordsView.setAdapter(exchangeResumeAdapter);

        exchangeResumeAdapter.setParamName(filterBean.paramName);

        FilterBean f = new FilterBean(filterBean.code, filterBean.name, filterBean.paramName, filterBean.tip);
        filterAdapterMap.put(exchangeResumeAdapter, f);

        filterContainer.addView(itemView);
    }

    /**
     * Reacts to a selection change in one adapter, using the last selected item for tips. An empty
     * selection on a degree adapter re-enables the school row and clears its tip; an empty
     * selection on any other adapter does nothing. For degree, if no selected code is in
     * DEGREE_CODES and the function is available, the school choice is cleared, the row disabled
     * and the pending school clear removed so the warning stays. For the other rows the last
     * item's tip shows for 3 seconds, and removing the pending message first restarts that window
     * on each new pick.
     */
    public void showItemTip(FilterGroupItem adapter, int totalCount) {
        List<FilterBean> selectedBeans = adapter.getSelectedItems();
        if (LList.isEmpty(selectedBeans)) {
            if (schoolAdapter != null && adapter.getParamName() != null && adapter.getParamName().equals("degree")) {
                schoolAdapter.setEnable(true);
                schoolTip.setText("");
                degreeSelected = true;
            }
            return;
        }
        // With items "A" and then "B" selected, this is "B", so only B's tip is shown.
        FilterBean filterBean = selectedBeans.get(selectedBeans.size() - 1);
        if (!TextUtils.isEmpty(adapter.getParamName())) {
            if (adapter.getParamName().equals("degree")) {
                degreeSelected = false;
                for (FilterBean bean : selectedBeans) {
                    if (containsCode(DEGREE_CODES, (int) bean.code)) {
                        degreeSelected = true;
                        break;
                    }
                }
                // When the function is unavailable and no listed degree is chosen, neither branch
                // changes the school row.
                if (degreeSelected && schoolAdapter != null) {
                    schoolAdapter.setEnable(true);
                    schoolTip.setText("");
                } else if (schoolAdapter != null) {
                    if (functionAvailable) {
                        schoolAdapter.clearSelection();
                        schoolAdapter.setEnable(false);
                        tipHandler.removeMessages(102);
                        schoolTip.setText("请您选择本科及以上学历后进行筛选");
                    }
                }
            } else if (adapter.getParamName().equals("major")) {
                if (!TextUtils.isEmpty(filterBean.tip)) {
                    majorTip.setText(filterBean.tip);
                    tipHandler.removeMessages(104);
                    Message message = Message.obtain();
                    message.what = 104;
                    tipHandler.sendMessageDelayed(message, 3000);
                }
            } else if (adapter.getParamName().equals("switchJobFrequency")) {
                if (!TextUtils.isEmpty(filterBean.tip)) {
                    switchJobFrequencyTip.setText(filterBean.tip);
                    tipHandler.removeMessages(101);
                    Message message = Message.obtain();
                    message.what = 101;
                    tipHandler.sendMessageDelayed(message, 3000);
                }
            } else if (adapter.getParamName().equals("exchangeResumeWithColleague")) {
                if (!TextUtils.isEmpty(filterBean.tip)) {
                    exchangeResumeTip.setText(filterBean.tip);
                    tipHandler.removeMessages(103);
                    Message message = Message.obtain();
                    message.what = 103;
                    tipHandler.sendMessageDelayed(message, 3000);
                }
            } else if (adapter.getParamName().equals("school")) {
                if (!TextUtils.isEmpty(filterBean.tip)) {
                    schoolTip.setText(filterBean.tip);
                    tipHandler.removeMessages(102);
                    Message message = Message.obtain();
                    message.what = 102;
                    tipHandler.sendMessageDelayed(message, 3000);
                }
            } else if (adapter.getParamName().equals("activation")) {
                if (!TextUtils.isEmpty(filterBean.tip)) {
                    activationTip.setText(filterBean.tip);
                    tipHandler.removeMessages(108);
                    Message message = Message.obtain();
                    message.what = 108;
                    tipHandler.sendMessageDelayed(message, 3000);
                }
            } else if (adapter.getParamName().equals("recentNotView")) {
                if (!TextUtils.isEmpty(filterBean.tip)) {
                    recentNotViewTip.setText(filterBean.tip);
                    tipHandler.removeMessages(106);
                    Message message = Message.obtain();
                    message.what = 106;
                    tipHandler.sendMessageDelayed(message, 3000);
                }
            } else if (adapter.getParamName().equals("gender")) {
                if (!TextUtils.isEmpty(filterBean.tip)) {
                    genderTip.setText(filterBean.tip);
                    tipHandler.removeMessages(107);
                    Message message = Message.obtain();
                    message.what = 107;
                    tipHandler.sendMessageDelayed(message, 3000);
                }
            }
        }
    }

    /**
     * Linear scan; an empty array always yields false.
     */
    private boolean containsCode(int[] codes, int code) {
        for (int c : codes) {
            if (c == code) {
                return true;
            }
        }
        return false;
    }

    /**
     * Skipped when the config lacks an age filter. The age row has no adapter and is not in the
     * map; callers read it through getAgeSelectionFilterBean.
     */
    private void addAgeItem() {
        FilterBean filterBean = FilterConfig.getInstance().getAgeFilter();
        if (filterBean == null) {
            return;
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_filter_item_vip_age, this, false);
        ageSeekBar = itemView.findViewById(R.id.range_degree);
        ageSeekBar.setData(toLevelBeans(filterBean));
        filterContainer.addView(itemView);
    }

    /**
     * Does nothing until addAgeItem has built the seek bar, so it belongs after bindFilters.
     */
    public void setAgeSeekBarOnSeekChangeListener(RangeSeekBarView2.OnSeekChangeListener mOnSeekChangeListener) {
        if (ageSeekBar != null) {
            ageSeekBar.setOnSeekbarChangeCallBack(mOnSeekChangeListener);
        }
    }

    /**
     * The school row is touched only while functionAvailable is true, and then opens only if
     * degreeSelected also holds.
     */
    private void setEnable(boolean enable) {
        if (switchJobFrequencyAdapter != null) {
            switchJobFrequencyAdapter.setEnable(enable);
        }
        if (schoolAdapter != null && functionAvailable) {
            schoolAdapter.setEnable(enable && degreeSelected);
        }
        if (majorAdapter != null) {
            majorAdapter.setEnable(enable);
        }
        if (exchangeResumeAdapter != null) {
            exchangeResumeAdapter.setEnable(enable);
        }
        if (ageSeekBar != null) {
            ageSeekBar.setEnable(enable);
        }
        if (genderAdapter != null) {
            genderAdapter.setEnable(enable);
        }
        if (recentNotViewAdapter != null) {
            recentNotViewAdapter.setEnable(enable);
        }
        if (activationAdapter != null) {
            activationAdapter.setEnable(enable);
        }
    }

    /**
     * Hands the interceptor to every built keyword adapter; the age bar is covered separately by
     * its touch listener in bindFilters.
     */
    private void setItemClickListener(OnClickListener listener) {
        if (switchJobFrequencyAdapter != null) {
            switchJobFrequencyAdapter.setFilterItemInterceptor(listener);
        }
        if (exchangeResumeAdapter != null) {
            exchangeResumeAdapter.setFilterItemInterceptor(listener);
        }
        if (schoolAdapter != null) {
            schoolAdapter.setFilterItemInterceptor(listener);
        }
        if (majorAdapter != null) {
            majorAdapter.setFilterItemInterceptor(listener);
        }
        if (genderAdapter != null) {
            genderAdapter.setFilterItemInterceptor(listener);
        }
        if (recentNotViewAdapter != null) {
            recentNotViewAdapter.setFilterItemInterceptor(listener);
        }
        if (activationAdapter != null) {
            activationAdapter.setFilterItemInterceptor(listener);
        }
    }

    /**
     * Runs after inflation; the buy button is wired here to the shared privilegeUrl listener,
     * while the upgrade button is wired later by the status methods.
     */
    private void initViews() {
        filterContainer = findViewById(R.id.ly_container);
        containerFrame = findViewById(R.id.ly_container_frame);
        upgradeButton = findViewById(R.id.tv_upgrade);
        vipTipView = findViewById(R.id.tv_vip_tip);
        countDownView = findViewById(R.id.tv_count_down_timer);
        buyVipButton = findViewById(R.id.txt_buy_vip);
        buyVipButton.setOnClickListener(purchaseClickListener);
        buyVipContainer = findViewById(R.id.ll_buy_vip_container);
    }

    /**
     * Needs at least one option. The options are copied into a new list before filtering, so the
     * config's own list keeps every entry; null entries survive the filter.
     */
    private void addSchoolItem(boolean showSchool) {
        FilterBean filterBean = FilterConfig.getInstance().getSchoolFilter();
        if (filterBean == null || LList.isEmpty(filterBean.subFilterConfigModel)) return;
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_filter_item_vip_job_hopping, this, false);

        List<FilterBean> filterSchoolList = new ArrayList<>(filterBean.subFilterConfigModel);
        if (!showSchool) {
            // drop the option with code 1105 when schools are not to be shown
            for (Iterator<FilterBean> iterator = filterSchoolList.iterator(); iterator.hasNext(); ) {
                FilterBean bean = iterator.next();
                if (bean != null && bean.code == 1105) {
                    iterator.remove();
                }
            }
        }
        TextView textTitle = itemView.findViewById(R.id.tv_label);
        schoolTip = itemView.findViewById(R.id.tv_disable_tips);
        textTitle.setText(filterBean.name);
        ExpandableKeywordsView expandableKeywordsView = itemView.findViewById(R.id.kv_keywords);
        schoolAdapter = new VipFilterAdapter(context);
        schoolAdapter.setData(filterSchoolList);
        expandableKeywordsView.setAdapter(schoolAdapter);

        schoolAdapter.setParamName(filterBean.paramName);

        FilterBean f = new FilterBean(filterBean.code, filterBean.name, filterBean.paramName);
        filterAdapterMap.put(schoolAdapter, f);

        filterContainer.addView(itemView);
    }

    /**
     * Uses only the first parent bean, so a null or empty list adds no major row. The map entry
     * also carries strCode from the converted bean.
     */
    private void addMajorItem(List<ServerFilterParentBean> parentList) {
        ServerFilterParentBean serverFilterParentBean = LList.getElement(parentList, 0);
        if (serverFilterParentBean == null) {
            return;
        }
        FilterBean filterBean = ServerFilterParentBean.convert(serverFilterParentBean);
        // Copies the converted options so the adapter's list is separate from the converted bean's
        // list.
        ArrayList<FilterBean> filterSchoolList = new ArrayList<>(filterBean.subFilterConfigModel);
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_filter_item_vip_job_hopping, this, false);
        TextView textTitle = itemView.findViewById(R.id.tv_label);
        majorTip = itemView.findViewById(R.id.tv_disable_tips);
        textTitle.setText(filterBean.name);
        ExpandableKeywordsView expandableKeywordsView = itemView.findViewById(R.id.kv_keywords);
        majorAdapter = new VipFilterAdapter(context);
        majorAdapter.setData(filterSchoolList);
        expandableKeywordsView.setAdapter(majorAdapter);
        majorAdapter.setParamName(filterBean.paramName);

        FilterBean f = new FilterBean(filterBean.code, filterBean.name, filterBean.paramName);
        f.strCode = filterBean.strCode;

        filterAdapterMap.put(majorAdapter, f);
        filterContainer.addView(itemView);
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller are seen by this view.
     */
    public ArrayMap<FilterGroupItem, FilterBean> getFilterAdapters() {
        return filterAdapterMap;
    }

    /**
     * Returns null rather than an empty list when there are no options, keeping option order.
     * Example: options (16, "16") and (-1, "unlimited") become two LevelBeans with the same codes
     * and names.
     */
    private List<LevelBean> toLevelBeans(FilterBean filterBean) {
        List<LevelBean> levelBeans = null;
        if (filterBean != null && !LList.isEmpty(filterBean.subFilterConfigModel)) {
            levelBeans = new ArrayList<>(filterBean.subFilterConfigModel.size());
            for (FilterBean bean : filterBean.subFilterConfigModel) {
                LevelBean levelBean = new LevelBean();
                levelBean.code = bean.code;
                levelBean.name = bean.name;
                levelBeans.add(levelBean);
            }
        }
        return levelBeans;
    }

    /**
     * Acts only on entries whose param name is "age" and which hold at least two sub items,
     * treating the first as the lower bound and the second as the upper bound; every other entry
     * is skipped. Expects the age row to exist.
     */
    public void setSelectedItems(ArrayList<FilterBean> existentFilterBeans) {
        if (LList.isEmpty(existentFilterBeans)) {
            return;
        }
        for (FilterBean filterBean : existentFilterBeans) {
            if (filterBean == null || TextUtils.isEmpty(filterBean.paramName)) {
                continue;
            }
            if (filterBean.paramName.equals("age")) {
                LevelBean levelBean1 = new LevelBean();
                // A single-item age entry is ignored here.
                if (filterBean.subFilterConfigModel.size() >= 2) {
                    levelBean1.code = filterBean.subFilterConfigModel.get(0).code;
                    levelBean1.name = filterBean.subFilterConfigModel.get(0).name;
                    LevelBean levelBean2 = new LevelBean();
                    levelBean2.code = filterBean.subFilterConfigModel.get(1).code;
                    levelBean2.name = filterBean.subFilterConfigModel.get(1).name;
                    ageSeekBar.setSelectedRange(levelBean1, levelBean2);
                }
            }
        }
    }

    /**
     * Builds an "age" bean with code 0 only when the bar reports at least two selected values and
     * the range is not the default. Example: 18 to -1 returns a bean with sub items 18 and -1; 16
     * to -1 returns null, as does a selection of fewer than two values.
     */
    public FilterBean getAgeSelectionFilterBean() {
        FilterBean ageFilterBean = new FilterBean(0, "年龄", "age");
        List<LevelBean> filterSelectedDegrees = ageSeekBar.getSelectedData();
        if (filterSelectedDegrees != null && filterSelectedDegrees.size() >= 2) {
            LevelBean lowerLevelBean = filterSelectedDegrees.get(0);
            LevelBean higherLevelBean = filterSelectedDegrees.get(1);
            // only report an age range that differs from the default 16 to unlimited
            if ((lowerLevelBean != null && lowerLevelBean.code != 16)
                    || (higherLevelBean != null && higherLevelBean.code != -1)) {
                ageFilterBean.subFilterConfigModel.add(new FilterBean(lowerLevelBean.code, lowerLevelBean.name));
                ageFilterBean.subFilterConfigModel.add(new FilterBean(higherLevelBean.code, higherLevelBean.name));
                return ageFilterBean;
            }
        }
        return null;
    }

    /**
     * Safe to call before the age row exists; it then does nothing.
     */
    public void resetAgeSeekBar() {
        if (ageSeekBar != null) {
            ageSeekBar.reset();
        }
    }

    /**
     * Sends the same count listener to every built adapter; adapters created later would not get
     * it, so call this after bindFilters.
     */
    public void setOnItemSelectedListener(FilterGroupItem.OnItemCountChangedListener listener) {
        if (schoolAdapter != null) {
            schoolAdapter.setListener(listener);
        }

        if (majorAdapter != null) {
            majorAdapter.setListener(listener);
        }
        if (switchJobFrequencyAdapter != null) {
            switchJobFrequencyAdapter.setListener(listener);
        }
        if (exchangeResumeAdapter != null) {
            exchangeResumeAdapter.setListener(listener);
        }
        if (genderAdapter != null) {
            genderAdapter.setListener(listener);
        }
        if (recentNotViewAdapter != null) {
            recentNotViewAdapter.setListener(listener);
        }
        if (activationAdapter != null) {
            activationAdapter.setListener(listener);
        }
    }
}
