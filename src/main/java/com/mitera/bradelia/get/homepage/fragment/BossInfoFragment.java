/*
 * Shows a boss's profile details as a list of typed rows and turns row-child clicks into editor
 * screens, import dialogs or network calls. The host sets up the adapter through createAdapter;
 * initViews then wires click and bubble-tip listeners and prepares the list builder and
 * work-experience manager. Profile data arrives through refreshInfo, which rebuilds the rows from
 * a basic-info response. Several click paths first write the static BossInfoTypeFlags fields and
 * then navigate or fetch, so those flags are state shared with whatever screen reads them next.
 */
package com.mitera.bradelia.get.homepage.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.homepage.adapter.BossInfoAdapter;
import com.mitera.bradelia.get.homepage.data.codes.TrendTypes;
import com.mitera.bradelia.get.homepage.data.entity.BossInfoColleagueItemBean;
import com.mitera.bradelia.get.homepage.data.entity.BossInfoEduExpItemBean;
import com.mitera.bradelia.get.homepage.data.entity.BossInfoIntroductItemBean;
import com.mitera.bradelia.get.homepage.data.entity.BossInfoItemBean;
import com.mitera.bradelia.get.homepage.data.entity.BossInfoRecommendColleagueItemBean;
import com.mitera.bradelia.get.homepage.data.entity.BossInfoWorkExpItemBean;
import com.mitera.bradelia.get.homepage.data.manager.BossInfoListBuilder;
import com.mitera.bradelia.get.homepage.data.manager.BossInfoPresenter;
import com.mitera.bradelia.get.homepage.data.manager.BossInfoTypeFlags;
import com.mitera.bradelia.get.homepage.data.manager.BossWorkExpManager;
import com.mitera.bradelia.get.homepage.data.repository.ResumeInfoRepository;
import com.mitera.bradelia.get.homepage.navigation.BossHomeNavigator;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.boss.homepage.BossHomeManager;
import com.mitera.bradelia.views.BubbleLayout;
import com.mitera.bradelia.views.BubbleTipPopup;
import com.mitera.bradelia.views.BubbleTipView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.BossHomeGeekEduExpListResponse;
import net.bradelia.api.BossHomeGeekWorkExpListResponse;
import net.bradelia.api.BossHomepageBasicInfoResponse;
import net.bradelia.api.bean.ServerBossEduBean;
import net.bradelia.api.bean.ServerBossWorkBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

/**
 * Boss详细信息页面
 */
public class BossInfoFragment extends BaseBossInfoFragment implements TrendTypes {
    /**
     * Row list given to the adapter's constructor; refreshInfo refills this same instance rather
     * than replacing it.
     */
    protected List<BossInfoItemBean> items = new ArrayList<>();
    protected BossInfoAdapter adapter;
    /**
     * Created lazily by getConverter; read through that getter, since it can still be null before
     * initViews.
     */
    protected BossInfoListBuilder converter;
    private ConstraintLayout parentLayout;
    private ResumeInfoRepository repository = ResumeInfoRepository.getInstance();
    /**
     * Built during field initialisation with this fragment, before any view exists; createAdapter
     * hands its callback to the adapter.
     */
    private BossInfoPresenter presenter = new BossInfoPresenter(this);
    private BossWorkExpManager workExpManager;

    public static BossInfoFragment newInstance() {
        return new BossInfoFragment();
    }

    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void initViews(View contentView) {
        // The base setup runs first, and the adapter must already exist before
        // bindItemClickListeners runs, or the listener calls on it throw NullPointerException.
        super.initViews(contentView);
        parentLayout = contentView.findViewById(GetResources.IdRes.cl_parent);
        bindItemClickListeners();
        initConverter();
        initWorkExpManager();
    }

    @Override
    protected void requestLoading() {
        // 此处不加载
    }

    private void initConverter() {
        converter = getConverter();
    }

    /**
     * Lazy: the builder captures isCurrentBoss() once at creation, so a later change of that value
     * is not seen by an existing builder.
     */
    public BossInfoListBuilder getConverter() {
        if (converter == null) {
            converter = new BossInfoListBuilder(isCurrentBoss());
        }
        return converter;
    }

    protected void bindItemClickListeners() {
        // One listener serves every row: it reads the clicked row's item type, sorts it with the
        // three TrendTypes checks, then uses the exact type and often the clicked child's view id
        // to choose an action.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Assumes every adapter entry is a BossInfoItemBean and that position is inside
                // the data list; any other entry fails the cast.
                BossInfoItemBean itemBean = (BossInfoItemBean) adapter.getData().get(position);
                int type = itemBean.getItemType();
                boolean isHeader = TrendTypes.isTypeOne(type);
                boolean isShowAll = TrendTypes.isTypeTwo(type);
                boolean isWantSee = TrendTypes.isTypeThree(type);
                if (isHeader) {
                    // Only reached when isTypeOne also holds, and the label editor opens only for
                    // the profile's own boss.
                    if (type == 20481) {
                        if (isCurrentBoss()) {
                            BossHomeNavigator.openLabelEditor(getContext(), getBossId(), isCurrentBoss(), null);
                        }
                    } else if (type == 1) {
                        // Finds the first introduction row in the adapter; with none, the editor
                        // opens with an empty string instead of null.
                        BossInfoIntroductItemBean mItemBean = null;
                        for (int i = 0; i < BossInfoFragment.this.adapter.getData().size(); i++) {
                            Object item = BossInfoFragment.this.adapter.getItem(i);
                            BossInfoItemBean itemBean1 = (BossInfoItemBean) item;
                            if (itemBean1 instanceof BossInfoIntroductItemBean) {
                                mItemBean = (BossInfoIntroductItemBean) item;
                                break;
                            }
                        }
                        BossHomeNavigator.openIntroductEditor(activity, mItemBean != null ? mItemBean.signIntroduce : "");
                    } else if (type == 4097) {
                        // The flag is written before the fetch so it is already set when the
                        // fetch's callback navigates.
                        BossInfoTypeFlags.firstFlag = 1;
                        fetchWorkExpList();
                    } else if (type == 8193) {
                        BossInfoTypeFlags.thirdFlag = 1;
                        fetchEduExpList();
                    } else if (type == 12289) {
                        BossHomeNavigator.openColleagueEditor(activity, getBrandId(), null);
                    }
                } else if (isShowAll) {
                    if (type == 8195) {
                        BossInfoTypeFlags.thirdFlag = 1;
                        fetchEduExpList();
                    } else if (type == 12291) {
                        BossHomeNavigator.openColleagueEditor(activity, getBrandId(), null);
                    }
                } else if (isWantSee) {
                    // A want-to-see row reacts only when the tap lands on its parent layout, and
                    // sends interest value 1.
                    if (type == 12292 && view.getId() == GetResources.IdRes.cl_want_to_see_parent_layout) {
                        notifyBossInterest(1);
                    } else if (type == 8196) {
                        if (view.getId() == GetResources.IdRes.cl_want_to_see_parent_layout) {
                            // no action for this item
                        }
                    }
                } else if (type == 16385) {
                    if (view.getId() == GetResources.IdRes.pendent_guide_layout) {
                        //引导boss点击
                        String url = ApiUrls.getWebBaseUrl() + "mpa/html/mix/avatar";
                        // Builds the page address from the web base URL plus a fixed path and
                        // hands it to ProtocolHandler to open.
                        new ProtocolHandler(getActivity(), url).handle();
                    } else if (view.getId() == GetResources.IdRes.fl_cancel) {
                        //不再提示
                        if (BossHomeManager.isHeadPendantGuideShown()) {
                            BossHomeManager.markHeadPendantGuideShown();
                        }
                        // Drops the guide row from the adapter's list and animates only that row
                        // away instead of redrawing the whole list.
                        adapter.getData().remove(itemBean);
                        adapter.notifyItemRemoved(position);
                    }
                } else if (type == 4098) {
                    if (view.getId() == GetResources.IdRes.cl_work_exp_parent_layout) {
                        if (itemBean instanceof BossInfoWorkExpItemBean) {
                            if (isCurrentBoss()) {
                                // Both flags are set before the editor opens; for a viewer who is
                                // not the owner, a tap does nothing.
                                BossInfoTypeFlags.firstFlag = 2;
                                BossInfoTypeFlags.secondFlag = 1;
                                BossHomeNavigator.openWorkEditor(activity, ((BossInfoWorkExpItemBean) itemBean).bossWorkExp);
                            }
                        }
                    }
                } else if (type == 8194) {
                    if (view.getId() == GetResources.IdRes.cl_edu_parent_layout) {
                        if (itemBean instanceof BossInfoEduExpItemBean) {
                            if (isCurrentBoss()) {
                                // Same pattern as the work row: the flags are written and the edu
                                // editor opens only for the owner.
                                BossInfoTypeFlags.thirdFlag = 2;
                                BossInfoTypeFlags.fourthFlag = 1;
                                BossHomeNavigator.openEduEditor(activity, ((BossInfoEduExpItemBean) itemBean).bossduExp);
                            }
                        }
                    }
                } else if (type == 12290) {//合作伙伴
                    if (view.getId() == GetResources.IdRes.cl_partner_parent_layout) {
                        if (itemBean instanceof BossInfoColleagueItemBean) {
                            BossInfoColleagueItemBean mItemBean = (BossInfoColleagueItemBean) itemBean;
                            // The owner edits the colleague; another viewer opens the colleague's
                            // detail page, and only when the colleague is certified.
                            if (isCurrentBoss()) {
                                BossHomeNavigator.openColleagueEditor(activity, getBrandId(), mItemBean.colleague);
                            } else {
                                if (mItemBean.colleague.certification) {
                                    BossHomeManager.startGeekDetailSimple(activity, mItemBean.colleague.colleaguesUserId, 2);
                                }
                            }
                        }
                    }
                } else if (type == 12294) {
                    if (view.getId() == GetResources.IdRes.bt_add) {
                        if (itemBean instanceof BossInfoRecommendColleagueItemBean) {
                            BossInfoRecommendColleagueItemBean recommendBean = (BossInfoRecommendColleagueItemBean) itemBean;
                            // Changes colType on the bean held in the list itself, so the row
                            // keeps the value after the editor opens.
                            recommendBean.recommendColleague.colType = 1;
                            BossHomeNavigator.openColleagueEditor(activity, getBrandId(), recommendBean.recommendColleague);
                        }
                    }
                }
            }
        });
        // The adapter asks for a label tip with an anchor view; a null anchor is ignored.
        adapter.setOnShowLablebubbleTipListener(new BossInfoAdapter.BubbleTipListener() {
            @Override
            public void show(View anchor, String labletipString, BubbleTipView.OnTipDismissListener dismissListener) {
                if (anchor == null) {
                    return;
                }
                // Waits for the next layout pass so the anchor has its final size and position
                // before the bubble is placed against it.
                anchor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (anchor.getViewTreeObserver().isAlive()) {
                            // Removing itself first makes the tip show once; otherwise every later
                            // layout pass would add another bubble.
                            anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);//防止出现addOnGlobalLayoutListener死循环的情况
                            showBubbleTip(activity, parentLayout, anchor, labletipString, dismissListener);
                        }
                    }
                });
            }
        });
    }


    /**
     * Inflates the shared tip layout with no parent, fills in the text and shows it through a new
     * BubbleTipPopup inside contentLayout, pointing at anchor.
     */
    private void showBubbleTip(Activity activity, ViewGroup contentLayout, View anchor, String text, BubbleTipView.OnTipDismissListener dismissListener) {
        FrameLayout bubbleContent = (FrameLayout) LayoutInflater.from(activity).inflate(GetResources.LayoutRes.view_bubble_tip_common, null, false);
        BubbleLayout bubbleLayout = bubbleContent.findViewById(GetResources.IdRes.bl_bubble_view);
        TextView tv_tip = bubbleContent.findViewById(GetResources.IdRes.tv_tip);
        tv_tip.setText(text);
        BubbleTipView.BubbleTipParams bubbleParams = new BubbleTipView.BubbleTipParams(activity, contentLayout, anchor, bubbleContent, bubbleLayout);
        BubbleTipPopup bubbleTip = new BubbleTipPopup();
        bubbleTip.setOnTipDismissListener(dismissListener);
        bubbleTip.show(bubbleParams);
    }

    @Override
    protected int getLayoutResId() {
        return GetResources.LayoutRes.fragment_boss_home_page_info;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The adapter is given the items field itself, and isCurrentBoss() is read once here.
        adapter = new BossInfoAdapter(activity, isCurrentBoss(), items);
        adapter.setListener(presenter.getCallback());
        return adapter;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    /**
     * A null response leaves the current rows unchanged. Otherwise the builder's rows replace the
     * old ones, and the adapter redraws only if it has been created.
     */
    public void refreshInfo(BossHomepageBasicInfoResponse response) {
        if (response == null) {
            return;
        }
        List<BossInfoItemBean> newItems = getConverter().buildItems(response);
        items.clear();
        items.addAll(newItems);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows a progress dialog while loading; onComplete hides it. A non-empty list opens the
     * import dialog, while a null result or an empty list clears secondFlag and opens a blank work
     * editor.
     */
    public void fetchWorkExpList() {
        repository.getWorkExpList(new ApiRequestCallback<BossHomeGeekWorkExpListResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("");
            }

            @Override
            public void onSuccess(RequestExtras<BossHomeGeekWorkExpListResponse> extra) {
                if (extra == null || extra.value == null) {
                    BossInfoTypeFlags.secondFlag = 0;
                    BossHomeNavigator.openWorkEditor(activity, (ServerBossWorkBean) null);
                } else {
                    // LList.getCount decides the branch: with 3 returned entries the import dialog
                    // gets all 3 plus getPageSize(); with 0 the blank editor opens instead.
                    if (LList.getCount(extra.value.list) > 0) {
                        BossHomeNavigator.importWorkExperience(getFragmentManager(), extra.value.list, getPageSize());
                    } else {
                        BossInfoTypeFlags.secondFlag = 0;
                        BossHomeNavigator.openWorkEditor(activity, (ServerBossWorkBean) null);
                    }
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure only the server's reason is shown as a toast; nothing navigates and
                // no flag changes.
                T.ss(error.getErrorReason());
            }
        });
    }

    /**
     * Mirrors fetchWorkExpList for education: a non-empty list goes to the import dialog, and a
     * null or empty result clears fourthFlag and opens a blank edu editor.
     */
    public void fetchEduExpList() {
        repository.getEduExpList(new ApiRequestCallback<BossHomeGeekEduExpListResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("");
            }

            @Override
            public void onSuccess(RequestExtras<BossHomeGeekEduExpListResponse> extra) {
                if (extra == null || extra.value == null) {
                    BossInfoTypeFlags.fourthFlag = 0;
                    BossHomeNavigator.openEduEditor(activity, (ServerBossEduBean) null);
                } else {
                    // With 2 returned entries the import dialog receives both; an empty list falls
                    // through to the blank editor path below.
                    if (LList.getCount(extra.value.list) > 0) {
                        BossHomeNavigator.importEduExperience(getFragmentManager(), extra.value.list, getPageSize());
                    } else {
                        BossInfoTypeFlags.fourthFlag = 0;
                        BossHomeNavigator.openEduEditor(activity, (ServerBossEduBean) null);
                    }
                }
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
    }

    /**
     * 通知Boss对您感兴趣
     */
    private void notifyBossInterest(int interest) {
        // Without a loaded boss profile there is no boss id to send, so the request is skipped
        // quietly.
        BossHomepageBasicInfoResponse.BossProfileVo bossProfileVo = getBossProfile();
        if (bossProfileVo == null) {
            return;
        }
        // Sends the boss id and interest value; success shows a fixed confirmation toast, and
        // failure shows the server's reason.
        ResumeInfoRepository.getInstance().postWantSee(bossProfileVo.bossId, interest, new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(RequestExtras<HttpResponse> extra) {
                T.ss("已通知Boss您的意向");
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Creates a new manager on each call. A callback is attached only when the manager has none,
     * and both add and remove send the same homepage refresh broadcast, ignoring uniqueId.
     */
    public void initWorkExpManager() {
        workExpManager = new BossWorkExpManager(this);
        if (workExpManager.getWorkExpCallback() == null) {
            workExpManager.setWorkExpCallback(new BossWorkExpManager.WorkExpCallback() {
                @Override
                public void onWorkExpAdded(long uniqueId) {
                    //Boss主页信息刷新消息
                    BossHomeManager.sendRefreshBaseInfoBroadcast();
                }

                @Override
                public void onWorkExpRemoved(long uniqueId) {
                    //Boss主页信息刷新消息
                    BossHomeManager.sendRefreshBaseInfoBroadcast();
                }
            });
        }
    }

}
