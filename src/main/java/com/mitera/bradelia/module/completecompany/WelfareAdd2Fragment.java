/*
 * Shows brand welfare categories and a horizontal strip of chosen welfares, and lets the user
 * pick, add custom, edit and delete welfares before saving through BrandWelfarePresenter.
 * initViews wires both adapters and the presenter, each given this fragment as listener, and
 * starts loadBrandWelfare. Three lists hold the state: moduleList for the categories, choiceList
 * for the welfares shown as chosen, and selectedList for the pending changes passed to
 * saveBrandWelfare. Each handler that changes these lists ends with refreshView, which pushes them
 * to the adapters.
 */
package com.mitera.bradelia.module.completecompany;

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
import com.mitera.bradelia.module.company.adapter.WelfareCategoryAdapter;
import com.mitera.bradelia.module.company.adapter.WelfareSelectedLabelAdapter;
import com.mitera.bradelia.module.company.brand.BrandWelfarePresenter;
import com.mitera.bradelia.module.company.views.BrandWelfareEditor;
import com.mitera.bradelia.module.completecompany.activity.CompleteWelfareWithNextActivity;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.BossGetBrandWelfareResponse;
import net.bradelia.api.bean.BrandWelfareBean;
import net.bradelia.api.bean.BrandWelfareModuleBean;

/**
 * Relies on the parent's activity field, getBossBrandId and notifyPrevStep, and overrides its view
 * and welfare callbacks.
 */
public class WelfareAdd2Fragment extends WelfareAddFragment {
    private AppTitleView titleView2;
    private MTextView tvJump;
    private MTextView tvNext;
    private MTextView tvSelectedNumberTitle;
    private LinearLayout welfareLabelLayout;
    private RecyclerView welfareLabelList;
    private RecyclerView categoryList2;
    private MButton customAddButton2;
    private WelfareCategoryAdapter categoryAdapter2;
    private WelfareSelectedLabelAdapter selectedLabelAdapter2;
    /**
     * Categories with their welfares. It is replaced wholesale by onWelfareLoaded and gains a
     * trailing custom category when a custom welfare is added.
     */
    private List<BrandWelfareModuleBean> moduleList = new ArrayList<>();
    /**
     * Welfares shown in the chosen strip, newest first; its size is the count in
     * tvSelectedNumberTitle.
     */
    private List<BrandWelfareBean> choiceList = new ArrayList<>();
    /**
     * Changes sent by submit, including entries that removeWelfare marks with optType 2.
     */
    private List<BrandWelfareBean> selectedList = new ArrayList<>();
    private BrandWelfareEditor dialog;
    private BrandWelfarePresenter controller;
    /**
     * Decremented after each use, so custom welfares get ids -1, -2, -3 and so on, which never
     * collide with each other.
     */
    private long tempId2 = -1;
    public CompleteWelfareWithNextActivity.WelfareCallback callback;

    /**
     * The callback is kept in a plain field, not in the arguments, so a fragment recreated by the
     * framework has a null callback; onWelfareError checks for that.
     */
    public static WelfareAdd2Fragment newInstance(Bundle intent, CompleteWelfareWithNextActivity.WelfareCallback callback) {
        WelfareAdd2Fragment fragment = new WelfareAdd2Fragment();
        fragment.callback = callback;
        fragment.setArguments(intent);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only finds views here; initViews dereferences these fields, so it must run after this
        // method.
        View layoutView = inflater.inflate(R.layout.activity_welfare_add, container, false);
        titleView2 = layoutView.findViewById(R.id.title_view);
        tvJump = layoutView.findViewById(R.id.tv_jump);
        tvNext = layoutView.findViewById(R.id.tv_next);
        tvSelectedNumberTitle = layoutView.findViewById(R.id.tv_welfare_selected_number_title);
        welfareLabelLayout = layoutView.findViewById(R.id.ll_welfare_label);
        welfareLabelList = layoutView.findViewById(R.id.rv_welfare_label);
        categoryList2 = layoutView.findViewById(R.id.rv_list);
        customAddButton2 = layoutView.findViewById(R.id.btn_custom_add);
        tvJump.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        return layoutView;
    }

    @Override
    public void initView() {
        initViews();
    }

    private void initViews() {
        customAddButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WelfareAdd2Fragment fragment = WelfareAdd2Fragment.this;
                fragment.dialog = new BrandWelfareEditor(fragment.activity);
                dialog.setListener(WelfareAdd2Fragment.this);
                // Post-decrement: the first editor gets -1 and tempId2 becomes -2.
                // onWelfareChanged later matches this welfare by that id.
                dialog.setWelfareId(tempId2--);
                dialog.show();
            }
        });
        selectedLabelAdapter2 = new WelfareSelectedLabelAdapter(this);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so chosen labels scroll sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(WelfareAdd2Fragment.this.getContext(), 0, false);
        welfareLabelList.setLayoutManager(layoutManager);
        welfareLabelList.setAdapter(selectedLabelAdapter2);
        categoryAdapter2 = new WelfareCategoryAdapter(this);
        categoryList2.setAdapter(categoryAdapter2);
        controller = new BrandWelfarePresenter(activity, this);
        // The lists stay empty until onWelfareLoaded replaces them with the response.
        controller.loadBrandWelfare(getBossBrandId());
        titleView2.showBackButton();
        titleView2.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
        // Only the finish action stays visible; its click runs submit(1).
        tvJump.setVisibility(View.GONE);
        tvNext.setVisibility(View.VISIBLE);
        tvNext.setText("完成");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_jump) {
            AnalyticsTracker.create().setAction("brand-information-pass").put("p", "" + getBossBrandId()).put("p2", "5").save();
            notifyPrevStep();
        }
        if (view.getId() == R.id.tv_next) {
            // Passes 1 as isMustFinish to saveBrandWelfare.
            submit(1);
        }

    }

    private void submit(int isMustFinish) {
        // With no pending changes no request is made; the user gets a success toast and goes back
        // a step.
        if (selectedList != null && selectedList.size() > 0) {
            controller.saveBrandWelfare(getBossBrandId(), selectedList, isMustFinish);
        } else {
            T.ss("操作成功");
            notifyPrevStep();
        }
    }

    @Override
    public void onWelfareLoaded(BossGetBrandWelfareResponse bean) {
        // Assigns the response lists directly, so any earlier local edits in these fields are
        // dropped.
        moduleList = bean.welfareList;
        choiceList = bean.choiceWelfareList;
        refreshView();
    }

    @Override
    public void onWelfareToggled(BrandWelfareBean item, String categoryName, boolean isAddCategory) {
        // Toggling an existing welfare: find its category by name, then the welfare by reference.
        if (!isAddCategory) {
            boolean isExist = false;
            for (BrandWelfareModuleBean module : moduleList) {
                if (module.module.equals(categoryName)) {
                    List<BrandWelfareBean> welfareList = module.welfares;
                    for (BrandWelfareBean bean : welfareList) {
                        if (bean == item) {
                            bean.choice = true;
                            isExist = false;
                            // Matches pending entries by title, logo and introduce rather than by
                            // reference. A match means a change is already pending, so it is
                            // cancelled; otherwise the item becomes pending. The choice flag is
                            // set to true either way.
                            for (int i = 0; i < selectedList.size(); i++) {
                                BrandWelfareBean welfareBean = selectedList.get(i);
                                if (welfareBean.title.equals(item.title) && welfareBean.logo.equals(item.logo) && welfareBean.introduce.equals(item.introduce)) {
                                    isExist = true;
                                    selectedList.remove(i);
                                    break;
                                }
                            }
                            if (!isExist) selectedList.add(item);
                            // Reused as a flag to break out of the module loop once the item is
                            // handled.
                            isExist = true;
                            break;

                        }
                    }
                    if (isExist) break;
                }
            }
        } else {
            // A new custom welfare is chosen at once and always added to selectedList.
            item.choice = true;
            //自定义福利放入列表末尾的“自定义”分类
            if (moduleList.size() > 0 && moduleList.get(moduleList.size() - 1).module.contains("自定义")) {
                moduleList.get(moduleList.size() - 1).welfares.add(item);
            } else {
                List<BrandWelfareBean> welfares = new ArrayList<BrandWelfareBean>();
                welfares.add(item);
                BrandWelfareModuleBean module = new BrandWelfareModuleBean("自定义", welfares);
                moduleList.add(module);
            }
            selectedList.add(item);
        }
        // Both branches put the item at the front of choiceList, so the strip shows the latest
        // first.
        choiceList.add(0, item);
        refreshView();
    }

    @Override
    public void onWelfareShown(BrandWelfareBean item, String categoryName, int index) {
        dialog = new BrandWelfareEditor(activity);
        dialog.setListener(this);
        dialog.setData(item, categoryName, index);
        dialog.show();
    }

    @Override
    public void onWelfareChanged(BrandWelfareBean newItem, String categoryName, boolean isAddCategory) {
        // Set once a matching welfare is handled, so only the first match in the first matching
        // category is updated.
        boolean isExist = false;
        for (BrandWelfareModuleBean module : moduleList) {
            if (module.module.equals(categoryName)) {
                List<BrandWelfareBean> welfareList = module.welfares;
                for (BrandWelfareBean welfare : welfareList) {
                    if (isAddCategory) {
                        //新增的标签
                        if (welfare.id == newItem.id) {
                            welfare.choice = true;
                            // Drops the old copies of this id from choiceList before the edited
                            // item goes in front. An id of 0 or less comes from tempId2, so such
                            // an item gets optType 0.
                            for (int i = 0; i < choiceList.size(); i++) {
                                if (choiceList.get(i).id == newItem.id) {
                                    choiceList.remove(i);
                                    if (newItem.id <= 0) {
                                        newItem.optType = 0;
                                    }
                                }
                            }
                            choiceList.add(0, newItem);
                            // Same id swap in selectedList. For example, editing custom welfare -2
                            // replaces the pending -2 entry with newItem.
                            for (int i = 0; i < selectedList.size(); i++) {
                                if (selectedList.get(i).id == newItem.id) {
                                    selectedList.remove(i);
                                }
                            }
                            selectedList.add(newItem);
                            isExist = true;
                            break;
                        }
                    } else {
                        //给与的标签
                        if (welfare.title.equals(newItem.title) && welfare.logo.equals(newItem.logo)) {
                            // An already chosen welfare has its old copy replaced in selectedList
                            // and choiceList; one that was not chosen is marked chosen and put at
                            // the front of choiceList.
                            if (welfare.choice) {
                                for (int i = 0; i < selectedList.size(); i++) {
                                    if (selectedList.get(i).id == newItem.id) {
                                        selectedList.remove(i);
                                        newItem.optType = 0;
                                    }
                                }
                                for (int i = 0; i < choiceList.size(); i++) {
                                    if (choiceList.get(i).id == newItem.id) {
                                        choiceList.set(i, newItem);
                                        break;
                                    }
                                }
                            } else {
                                choiceList.add(0, newItem);
                                newItem.optType = 0;
                                welfare.choice = true;
                            }
                            // Both sub-branches append the edited item to selectedList.
                            selectedList.add(newItem);
                            isExist = true;
                            break;
                        }
                    }
                }
            }
            if (isExist) {
                break;
            }
        }
        refreshView();
    }

    @Override
    public void onWelfareSelected(BrandWelfareBean welfare) {
        // Casts the fragment's context to an Activity for the dialog builder.
        DialogUtils.DialogBuilder dialogBuilder = new DialogUtils.DialogBuilder((android.app.Activity) getContext());
        dialogBuilder.setDoubleButton().setTitle("确定删除吗？").setPositiveAction("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing changes until the user confirms.
                removeWelfare(welfare);
            }
        }).setNegativeAction("取消").build().show();
    }

    /**
     * Finds the first welfare whose title, introduce and logo all equal the removed one and clears
     * its choice flag. It then records the removal in selectedList and drops it from choiceList.
     */
    private void removeWelfare(BrandWelfareBean brandWelfare) {
        boolean isExist = false;
        for (int i = 0; i < moduleList.size(); i++) {
            BrandWelfareModuleBean module = moduleList.get(i);
            for (int j = 0; j < module.welfares.size(); j++) {
                BrandWelfareBean bean = module.welfares.get(j);
                if (bean.title.equals(brandWelfare.title) && bean.introduce.equals(brandWelfare.introduce) && bean.logo.equals(brandWelfare.logo)) {
                    // Both branches clear the choice flag of the same matched bean.
                    if (brandWelfare.preset == 1) {
                        bean.choice = false;
                    } else {
                        moduleList.get(i).welfares.get(j).choice = false;
                    }
                    isExist = true;
                    break;

                }
            }
            if (isExist) {
                break;
            }
        }
        // An optType 0 item already pending is simply withdrawn. For example, a welfare edited
        // through onWelfareChanged, then deleted, leaves selectedList, so nothing about it is
        // sent. If it is not pending, it is added with optType 2.
        if (brandWelfare.optType == 0) {
            final int welfareIndex = selectedList.indexOf(brandWelfare);
            if (welfareIndex >= 0) {
                selectedList.remove(brandWelfare);
            } else {
                brandWelfare.optType = 2;
                selectedList.add(brandWelfare);
            }
        } else if (brandWelfare.optType == 1) {
            // An optType 1 item is only re-marked when this exact reference is already in
            // selectedList; otherwise selectedList is unchanged.
            for (BrandWelfareBean bigModuleBean : selectedList) {
                if (bigModuleBean == brandWelfare) {
                    bigModuleBean.optType = 2;
                    break;
                }
            }
        }
        // remove(Object) drops only the first equal entry.
        choiceList.remove(brandWelfare);
        refreshView();
    }

    @Override
    public void onWelfareError(String error, final int type) {
        // The callback is told first, and selectedList is cleared so a later submit finds no
        // pending changes.
        if (callback != null) callback.onWelfareSaved(true);
        selectedList.clear();
        refreshView();
        if (!TextUtils.isEmpty(error)) {
            new DialogUtils.DialogBuilder(activity).setSingleButton()
                    .setTitle(R.string.warm_prompt).setDesc((CharSequence)error).setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type 1 closes the whole activity; any other type returns to the previous
                    // step.
                    if (type == 1) {
                        activity.finish();
                    } else {
                        notifyPrevStep();
                    }
                }
            }).build().show();
        } else {
            // With an empty message, the same routing happens without a dialog.
            if (type == 1) {
                activity.finish();
            } else {
                notifyPrevStep();
            }
        }
    }

    @Override
    public void refreshView() {
        // An empty or null category list leaves the adapter's earlier data in place.
        if (moduleList != null && moduleList.size() > 0) {
            categoryAdapter2.setWelfareModules(moduleList);
            categoryAdapter2.notifyDataSetChanged();
        }
        if (choiceList != null && choiceList.size() > 0) {
            welfareLabelLayout.setVisibility(View.VISIBLE);
            // Fills the count from choiceList; with three chosen welfares, "3" is passed as the
            // format argument.
            tvSelectedNumberTitle.setText(activity.getString(R.string.welfare_selected_number, "" + choiceList.size()));
            selectedLabelAdapter2.setSelectedList(choiceList);
            selectedLabelAdapter2.notifyDataSetChanged();
        } else {
            welfareLabelLayout.setVisibility(View.GONE);
        }
    }
}
