/*
 * Lets the user build a brand's welfare (benefit) list by picking items from loaded categories,
 * adding custom items through an editor dialog, editing them and deleting them. The presenter
 * receives this fragment as its listener, and the adapters and editor dialog are given it as
 * theirs. The handlers for toggling, changing and removing items all edit three shared lists: the
 * category modules, the selected items and the pending changes. Each handler ends with
 * refreshView, which pushes the lists to both adapters and switches the jump and next buttons.
 * submit sends only the pending list to the presenter; status 1 finishes the activity and any
 * other status calls notifyPrevStep.
 */
package com.mitera.bradelia.module.completecompany;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.company.BrandWelfareListener;
import com.mitera.bradelia.module.company.WelfareResponseListener;
import com.mitera.bradelia.module.company.adapter.WelfareCategoryAdapter;
import com.mitera.bradelia.module.company.adapter.WelfareSelectedLabelAdapter;
import com.mitera.bradelia.module.company.brand.BrandWelfarePresenter;
import com.mitera.bradelia.module.company.views.BrandWelfareEditor;
import com.mitera.bradelia.module.completecompany.base.BaseCompleteProcessFragment;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.BossGetBrandWelfareResponse;
import net.bradelia.api.bean.BrandWelfareBean;
import net.bradelia.api.bean.BrandWelfareModuleBean;

public class WelfareAddFragment extends BaseCompleteProcessFragment implements View.OnClickListener,
        WelfareResponseListener, BrandWelfareListener {
    private AppTitleView titleView;
    private MTextView jumpView;
    private MTextView nextView;
    private LinearLayout selectedLayout;
    private RecyclerView selectedLabelList;
    private MTextView selectedCountView;
    private RecyclerView categoryList;
    private MButton customAddButton;
    private WelfareCategoryAdapter categoryAdapter;
    private WelfareSelectedLabelAdapter selectedLabelAdapter;
    private BrandWelfareEditor welfareDialog;
    private BrandWelfarePresenter presenter;
    private List<BrandWelfareModuleBean> welfareModules = new ArrayList<BrandWelfareModuleBean>();//福利列表
    private List<BrandWelfareBean> selectedWelfares = new ArrayList<BrandWelfareBean>();//已选择列表
    /**
     * Only these entries are sent by submit; their optType is set to 0 or 2 here, and
     * removeWelfare also reads the value 1.
     */
    private List<BrandWelfareBean> pendingWelfares = new ArrayList<BrandWelfareBean>();//待提交列表
    /**
     * Post-decremented on each custom-add click, so the first editor gets -1, the next -2, and no
     * two custom items in one session share an id.
     */
    private long tempId = -1;//create custom welfares with negative ids

    public static WelfareAddFragment newInstance(Bundle bundle) {
        WelfareAddFragment fragment = new WelfareAddFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_welfare_add, container, false);

        titleView = view.findViewById(R.id.title_view);
        jumpView = view.findViewById(R.id.tv_jump);
        nextView = view.findViewById(R.id.tv_next);
        selectedCountView = view.findViewById(R.id.tv_welfare_selected_number_title);
        selectedLayout = view.findViewById(R.id.ll_welfare_label);
        selectedLabelList = view.findViewById(R.id.rv_welfare_label);
        categoryList = view.findViewById(R.id.rv_list);
        customAddButton = view.findViewById(R.id.btn_custom_add);

        // Only jump and next are wired here; the remaining setup runs in initViews, which needs
        // these fields to be assigned first.
        jumpView.setOnClickListener(this);
        nextView.setOnClickListener(this);

        return view;
    }

    @Override
    public void initView() {
        initViews();
    }

    private void initViews() {
        customAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                welfareDialog = new BrandWelfareEditor(activity);
                welfareDialog.setListener(WelfareAddFragment.this);
                // Passes the current value to the dialog, then lowers the field for the next
                // custom item.
                welfareDialog.setWelfareId(tempId--);
                welfareDialog.show();
            }
        });
        selectedLabelAdapter = new WelfareSelectedLabelAdapter(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        selectedLabelList.setLayoutManager(mLayoutManager);
        selectedLabelList.setAdapter(selectedLabelAdapter);
        categoryAdapter = new WelfareCategoryAdapter(this);
        categoryList.setAdapter(categoryAdapter);

        presenter = new BrandWelfarePresenter(activity, this);
        // Requests the brand's welfare data; the presenter was given this fragment as its listener
        // on the line above.
        presenter.loadBrandWelfare(getBossBrandId());
        titleView.showBackButton();
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        // Both branches save with status 1, which finishes the activity; they differ only in the
        // action label and in whether the jump button is shown.
        if (canProceedStep()) {
            titleView.setActionButton("保存并退出", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    submit(1);
                }
            });
            jumpView.setVisibility(View.VISIBLE);
        } else {
            jumpView.setVisibility(View.GONE);
            titleView.setActionButton("完成", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit(1);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Jump logs an analytics event and calls notifyPrevStep without saving any pending
        // changes.
        if (v.getId() == R.id.tv_jump) {

            AnalyticsTracker.create().setAction("brand-information-pass")
                    .put("p", getBossBrandId() + "")
                    .put("p2", "5").save();
            notifyPrevStep();

        }
        if (v.getId() == R.id.tv_next) {
            // Status 0 means that when nothing is pending, submit calls notifyPrevStep instead of
            // finishing.
            submit(0);
        }
    }

    private void submit(int status) {
        // With nothing queued, no request is made and only a toast is shown. For example,
        // submit(1) with an empty pending list finishes the activity at once, while three queued
        // items go to the presenter together with status 1.
        if (pendingWelfares != null && pendingWelfares.size() > 0) {
            presenter.saveBrandWelfare(getBossBrandId(), pendingWelfares, status);
        } else {
            T.ss("操作成功");
            if (status == 1) {
                activity.finish();
            } else {
                notifyPrevStep();
            }
        }
    }

    @Override
    public void onWelfareLoaded(BossGetBrandWelfareResponse response) {
        // Replaces the field lists outright, so the later handlers add to and remove from the
        // response's own lists in place; refreshView guards against null.
        welfareModules = response.welfareList;
        selectedWelfares = response.choiceWelfareList;
        refreshView();
    }

    @Override
    public void onWelfareToggled(BrandWelfareBean brandWelfareBean, String module, boolean isSelected) {
        // In this branch the bean is looked up by reference inside the module whose name equals
        // module and is marked chosen. If a pending entry matches it on title, logo and introduce,
        // that entry is removed and the bean is not queued; otherwise the bean is appended to the
        // pending list.
        if (!isSelected) {//取消选中福利
            boolean found = false;
            for (BrandWelfareModuleBean brandWelfareModuleBean : welfareModules) {
                if (brandWelfareModuleBean.module.equals(module)) {
                    for (BrandWelfareBean item : brandWelfareModuleBean.welfares) {
                        if (item == brandWelfareBean) {
                            found = true;
                            item.choice = true;//设置为选中
                            boolean isExistPendingWelfare = false;
                            for (int i = 0; i < pendingWelfares.size(); i++) {
                                BrandWelfareBean item1 = pendingWelfares.get(i);
                                if (item1.title.equals(brandWelfareBean.title) && item1.logo.equals(brandWelfareBean.logo) && item1.introduce.equals(brandWelfareBean.introduce)) {
                                    pendingWelfares.remove(i);
                                    isExistPendingWelfare = true;
                                    break;
                                }
                            }
                            if (!isExistPendingWelfare) {
                                pendingWelfares.add(brandWelfareBean);
                            }
                            break;
                        }
                    }
                    // Stops scanning the modules once the bean has been found in one of them.
                    if (found) break;
                }
            }
        } else {//选中福利
            brandWelfareBean.choice = true;//设置为选中
            //添加 welfare 到 自定义的父节点下,父节点需要判断当前 welfareModules 里面有无自定义父节点,
            //没有的话需要创建; 有的话直接在他的 children 下添 新建的自定义的福利
            if (welfareModules.size() > 0 && welfareModules.get(welfareModules.size() - 1).module.contains("自定义")) {//最后一个"自定义"Item
                welfareModules.get(welfareModules.size() - 1).welfares.add(brandWelfareBean);//将自定义的福利添加到"自定义"模块下面
            } else {//创建自定义模块
                List<BrandWelfareBean> customWelfareList = new ArrayList<BrandWelfareBean>();
                customWelfareList.add(brandWelfareBean);
                BrandWelfareModuleBean customStringBean = new BrandWelfareModuleBean("自定义", customWelfareList);
                welfareModules.add(customStringBean);
            }
            pendingWelfares.add(brandWelfareBean);//也需要保存起来
        }
        // Both branches reach this line, so the bean goes to the front of the selected list with
        // no check for an existing copy.
        selectedWelfares.add(0, brandWelfareBean);//将新选中的福利放到最前面
        refreshView();
    }

    @Override
    public void onWelfareShown(BrandWelfareBean item, String module, int position) {
        // Opens the editor prefilled with the tapped item; its result comes back through the
        // listener methods this fragment implements.
        welfareDialog = new BrandWelfareEditor(activity);
        welfareDialog.setListener(this);
        welfareDialog.setData(item, module, position);
        welfareDialog.show();
    }

    @Override
    public void onWelfareChanged(BrandWelfareBean item, String module, boolean isAdded) {
        // The search runs only inside the module whose name equals module. When isAdded is true
        // the match is by id; otherwise it is by title and logo.
        boolean found = false;
        for (BrandWelfareModuleBean brandWelfareModuleBean : welfareModules) {
            if (brandWelfareModuleBean.module.equals(module)) {
                for (BrandWelfareBean original : brandWelfareModuleBean.welfares) {
                    if (isAdded) {
                        if (original.id == item.id) {
                            original.choice = true;//将修改过的福利设置为选中状态
                            // Every selected entry with the edited id is removed. For a custom
                            // item (id ≤ 0) optType is reset to 0. For example, re-editing custom
                            // item -2 drops its old copy, and the edited copy then goes to the
                            // front.
                            for (int i = 0; i < selectedWelfares.size(); i++) {
                                BrandWelfareBean brandWelfareBean = selectedWelfares.get(i);
                                if (brandWelfareBean.id == item.id) {
                                    // The loop keeps going after a removal and steps i back, so
                                    // the element that slides into slot i is checked too.
                                    selectedWelfares.remove(i);
                                    i--;
                                    if (item.id <= 0) {
                                        item.optType = 0;
                                    }
                                }
                            }
                            selectedWelfares.add(0, item);//将修改后的福利放到已选列表的最前面
                            // Old pending copies with this id are taken out before the edited item
                            // is appended at the end of the pending list.
                            for (int i = 0; i < pendingWelfares.size(); i++) {
                                BrandWelfareBean brandWelfareBean = pendingWelfares.get(i);
                                if (brandWelfareBean.id == item.id) {
                                    pendingWelfares.remove(i);
                                }
                            }
                            pendingWelfares.add(item);//将修改后的福利添加到待提交列表里面

                            found = true;
                            break;
                        }
                    } else {//按标题和图标匹配福利
                        if (original.title.equals(item.title) && original.logo.equals(item.logo)) {
                            // If the matching entry is already chosen, pending copies with the
                            // item's id are dropped and optType is reset. Otherwise the item is
                            // put at the front of the selected list and marked chosen. In both
                            // cases the item is then queued.
                            if (original.choice) {
                                for (int i = 0; i < pendingWelfares.size(); i++) {
                                    BrandWelfareBean pendingWelfare = pendingWelfares.get(i);
                                    if (pendingWelfare.id == item.id) {
                                        pendingWelfares.remove(i);
                                        item.optType = 0;
                                    }
                                }
                            } else {
                                selectedWelfares.add(0, item);
                                item.optType = 0;
                                original.choice = true;
                            }
                            pendingWelfares.add(item);//添加到待提交列表
                            found = true;
                            break;
                        }
                    }
                }
                if (found) break;
            }
        }
        refreshView();
    }

    @Override
    public void onWelfareSelected(BrandWelfareBean item) {
        // Removal runs only from the confirm button; cancelling leaves every list unchanged.
        new DialogUtils.DialogBuilder((Activity) getContext()).setDoubleButton().setTitle("确定删除吗？")
                .setPositiveAction("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeWelfare(item);
                    }
                })
                .setNegativeAction("取消").build().show();
    }

    //取消福利的选中状态,并更新待提交列表和已选列表
    private void removeWelfare(BrandWelfareBean item) {
        boolean found = false;
        // The first entry in any module that matches on title, introduce and logo is unchecked;
        // both preset branches clear its choice flag.
        for (int i = 0; i < welfareModules.size(); i++) {
            BrandWelfareModuleBean brandWelfareModuleBean = welfareModules.get(i);
            for (int j = 0; j < brandWelfareModuleBean.welfares.size(); j++) {
                BrandWelfareBean original = brandWelfareModuleBean.welfares.get(j);
                if (original.title.equals(item.title) && original.introduce.equals(item.introduce) && original.logo.equals(item.logo)) {
                    if (item.preset == 1) {//预制的直接修改为false
                        original.choice = false;
                    } else {
                        welfareModules.get(i).welfares.get(j).choice = false;//不选中福利
                    }
                    found = true;
                    break;
                }
            }
            if (found) break;
        }
        // An optType 0 item that is already pending (found through equals) is simply dequeued. If
        // it is not pending, it is marked 2 and queued. An optType 1 item keeps its queued
        // instance, which is found by reference and switched to 2. Any other optType leaves the
        // pending list alone.
        if (item.optType == 0) {
            if (pendingWelfares.indexOf(item) >= 0) {
                pendingWelfares.remove(item);
            } else {
                item.optType = 2;
                pendingWelfares.add(item);
            }
        } else if (item.optType == 1) {
            for (BrandWelfareBean brandWelfareBean : pendingWelfares) {
                if (brandWelfareBean == item) {
                    brandWelfareBean.optType = 2;
                }
            }
        }
        // Removes only the first selected entry equal to item.
        selectedWelfares.remove(item);//刷新已选择好的福利
        refreshView();
    }


    @Override
    public void onWelfareError(String message, int status) {
        // Every queued change is discarded, whatever the status or message, before the screen is
        // redrawn.
        pendingWelfares.clear();
        refreshView();
        // With a message, the exit waits for the dialog's confirm button; without one, it happens
        // at once. In both cases status 1 finishes the activity and any other status calls
        // notifyPrevStep, as in submit.
        if (!TextUtils.isEmpty(message)) {

            new DialogUtils.DialogBuilder(activity).setSingleButton().setTitle(R.string.warm_prompt)
                    .setDesc(message).setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (status == 1) {
                                activity.finish();
                            } else {
                                notifyPrevStep();
                            }
                        }
                    }).build().show();
        } else {
            if (status == 1) {
                activity.finish();
            } else {
                notifyPrevStep();
            }
        }
    }

    public void refreshView() {
        // An empty or null module list skips the adapter update, so the categories already shown
        // stay on screen.
        if (welfareModules != null && welfareModules.size() > 0) {
            categoryAdapter.setWelfareModules(welfareModules);
            categoryAdapter.notifyDataSetChanged();
        }
        // A non-empty selection shows the label bar with its count. Only when canProceedStep is
        // true does it also swap jump for next; otherwise those buttons keep the visibility set in
        // initViews.
        if (selectedWelfares != null && selectedWelfares.size() > 0) {
            selectedLayout.setVisibility(View.VISIBLE);
            selectedCountView.setText(activity.getString(R.string.welfare_selected_number,
                    "" + selectedWelfares.size()));
            selectedLabelAdapter.setSelectedList(selectedWelfares);
            selectedLabelAdapter.notifyDataSetChanged();
            if (canProceedStep()) {
                jumpView.setVisibility(View.GONE);
                nextView.setVisibility(View.VISIBLE);
            }
        } else {
            if (canProceedStep()) {
                jumpView.setVisibility(View.VISIBLE);
                nextView.setVisibility(View.GONE);
            }
            // An empty selection hides the label bar. In step mode jump comes back and next is
            // hidden.
            selectedLayout.setVisibility(View.GONE);
        }
    }
}
