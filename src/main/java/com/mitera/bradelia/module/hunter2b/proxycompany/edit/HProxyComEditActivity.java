/*
 * Edits an existing proxy company through four rows: name, brand, introduction and anonymity. Each
 * row opens a sub-page with its own request code. Each value that comes back is written into the
 * shared proxyCompany bean, and the row list is rebuilt. Save sends the whole bean to the view
 * model. Its proxy company LiveData leads to a toast, an update broadcast and finishing, while
 * loadingText drives the progress dialog and errorReason shows a toast. Callers launch it through
 * start, which supplies the bean and the anonymity options.
 */
package com.mitera.bradelia.module.hunter2b.proxycompany.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.hunter2b.base.activity.HSubPageTransferActivity;
import com.mitera.bradelia.module.hunter2b.base.activity.HunterBaseActivity;
import com.mitera.bradelia.module.hunter2b.net.bean.Hunter2BProxyComSuggestBean;
import com.mitera.bradelia.module.hunter2b.net.bean.Hunter2bBrandItemBean;
import com.mitera.bradelia.module.hunter2b.net.bean.ProxyCompanyBean;
import com.mitera.bradelia.module.hunter2b.net.entity.HProxyComAnonymousEntity;
import com.mitera.bradelia.module.hunter2b.net.entity.HProxyComBaseEntity;
import com.mitera.bradelia.module.hunter2b.net.entity.HProxyComBrandEntity;
import com.mitera.bradelia.module.hunter2b.net.entity.HProxyComDescEntity;
import com.mitera.bradelia.module.hunter2b.net.entity.HProxyComNameEntity;
import com.mitera.bradelia.module.hunter2b.proxycompany.BroadcastActions;
import com.mitera.bradelia.module.hunter2b.proxycompany.adapter.HProxyComEditAdapter;
import com.mitera.bradelia.module.hunter2b.proxycompany.viewmodel.HunterProxyComEditViewModel;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.error.HttpError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 修改代招公司
 */
public class HProxyComEditActivity extends HunterBaseActivity<HunterProxyComEditViewModel> {
    /**
     * start writes these extra keys and initViews reads them.
     */
    public static final String extraProxyComData = AppConstants.PACKAGE_NAME + ".PROXY_COM_DATA";
    public static final String extraProxyNames = AppConstants.PACKAGE_NAME + ".PROXY_NAMES";

    /**
     * 当前代招公司信息
     */
    private ProxyCompanyBean proxyCompany;
    /**
     * 当前选中的隐藏身份枚举类型
     */
    private LevelBean selectedLevel;

    /**
     * Built in initViews and replaced through refreshAdapterData; the null check there covers
     * calls that come before initViews.
     */
    private HProxyComEditAdapter editAdapter;

    /**
     * 启动公司信息修改页
     *
     * @param context    context
     * @param proxyCom   代招公司信息
     * @param levelBeans 匿名选项列表
     */
    public static void start(Context context, ProxyCompanyBean proxyCom, List<LevelBean> levelBeans) {
        Intent intent = new Intent(context, HProxyComEditActivity.class);
        intent.putExtra(extraProxyComData, proxyCom);
        // The options list must be Serializable at runtime, such as an ArrayList, or this cast
        // throws.
        intent.putExtra(extraProxyNames, (Serializable) levelBeans);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hunter2b_activity_proxy_com_edit;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        proxyCompany = (ProxyCompanyBean) getIntent().getSerializableExtra(extraProxyComData);
        List<LevelBean> levelBeans = (List<LevelBean>) getIntent().getSerializableExtra(extraProxyNames);
        if (proxyCompany != null) {
            // A code of 0 or below means not anonymous, so a LevelBean with code 0 is built for
            // the anonymity row. For a positive code the first non-null option with the same code
            // is used. For example, code 2 with options 1 and 2 picks option 2. If nothing
            // matches, selectedLevel stays null.
            if (proxyCompany.name4GeekCode <= 0) {
                // 不匿名
                selectedLevel = new LevelBean();
                selectedLevel.name = "不匿名";
                selectedLevel.code = 0;
            } else {
                if (!LList.isEmpty(levelBeans)) {
                    for (LevelBean levelBean : levelBeans) {
                        if (levelBean == null) {
                            continue;
                        }
                        if (levelBean.code == proxyCompany.name4GeekCode) {
                            selectedLevel = levelBean;
                            break;
                        }
                    }
                }
            }
        } else {
            // Without a bean extra an empty bean is used, so later field reads do not throw;
            // selectedLevel then stays null.
            proxyCompany = new ProxyCompanyBean();
        }

        // Holds the comId from before any edit, so a brand click can tell whether the company was
        // changed in this session.
        final long proxyComId = proxyCompany.comId;

        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setBackClickListener();
        titleView.applyDefaultStyle();
        titleView.setActionTextRes(R.string.string_save, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the whole bean as currently edited, including every change applied in
                // onActivityResult.
                viewModel.saveProxyCompany(proxyCompany);
            }
        });

        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        editAdapter = new HProxyComEditAdapter(buildItems());
        // The header carries this screen's title and description above the four rows.
        View headerView = LayoutInflater.from(this).inflate(R.layout.hunter2b_common_view_header, null);
        if (headerView != null) {
            MTextView titleTextView = headerView.findViewById(R.id.tv_view_title);
            MTextView contentTextView = headerView.findViewById(R.id.tv_view_content);
            titleTextView.setText("编辑公司");
            contentTextView.setText("编辑当前招聘公司的信息");
            editAdapter.addHeaderView(headerView);
        }
        // The lambda captures proxyComId and levelBeans from this method for use on each click.
        editAdapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClicked(proxyComId, levelBeans, adapter, view, position);
        });

        recyclerView.setAdapter(editAdapter);

        observeViewModel();
    }

    private void onItemClicked(long proxyComId, List<LevelBean> levelBeans, BaseQuickAdapter adapter, View view, int position) {
        // Every row from buildItems is an HProxyComBaseEntity; the instanceof chain chooses the
        // sub-page.
        HProxyComBaseEntity entity = (HProxyComBaseEntity) adapter.getItem(position);
        if (entity instanceof HProxyComNameEntity) {
            // 公司修改
            HSubPageTransferActivity.startForResult(HProxyComEditActivity.this, HComNameEditFragment.class, HComNameEditFragment.createArguments(proxyCompany.comName), 100);
        } else if (entity instanceof HProxyComBrandEntity) {
            // 品牌修改
            long modifyId = 0;
            // With the company unchanged, the current brandId is passed so that brand gets edited.
            // Suppose the name page returned a different comId: the ids no longer match, and
            // modifyId stays 0.
            if (proxyCompany.comId == proxyComId) {
                // 未改变, 品牌修改
                modifyId = proxyCompany.brandId;
            }
            // 公司Id, 代招公司Id, 品牌修改Id, 公司名称, 品牌名称
            HSubPageTransferActivity.startForResult(HProxyComEditActivity.this,
                    HComBrandEditFragment.class,
                    HComBrandEditFragment.newArguments(proxyCompany.comId,
                            proxyCompany.proxyComId,
                            modifyId,
                            proxyCompany.comName, null),
                    101);
        } else if (entity instanceof HProxyComDescEntity) {
            // 公司介绍修改
            HSubPageTransferActivity.startForResult(HProxyComEditActivity.this, HunterProxyComDescFragment.class, HunterProxyComDescFragment.createArguments(proxyCompany.proxyComDesc), 102);
        } else if (entity instanceof HProxyComAnonymousEntity) {
            // 匿名标签修改
            HSubPageTransferActivity.startForResult(HProxyComEditActivity.this, HComTypeFragment.class, HComTypeFragment.newArguments(levelBeans, selectedLevel), 103);
        }
    }

    /**
     * Rebuilds all four rows from the bean, so any field changed in onActivityResult shows up.
     */
    private void refreshAdapterData() {
        if (editAdapter != null) {
            editAdapter.setNewData(buildItems());
        }
    }

    private void observeViewModel() {
        viewModel.loadingText.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                handleProgress(msg);
            }

            public void handleProgress(String msg) {
                // A null or empty text closes the dialog; any other text shows it with that
                // message.
                if (TextUtils.isEmpty(msg)) {
                    dismissProgressDialog();
                } else {
                    showProgressDialog(msg);
                }
            }
        });

        // The view model sets this LiveData after a save; onSaveResult handles both null and a
        // bean.
        viewModel.getProxyCompany().observe(this, proxyComBean -> onSaveResult(proxyComBean));

        viewModel.errorReason.observe(this, new Observer<HttpError>() {
            @Override
            public void onChanged(HttpError httpError) {
                handleError(httpError);
            }

            private void handleError(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
    }

    private void onSaveResult(ProxyCompanyBean proxyCompanyBean) {
        // A null bean counts as a failed save, and the screen stays open for another try.
        if (proxyCompanyBean == null) {
            T.ss("数据错误，保存失败");
            return;
        }
        T.ss("保存成功");
        // 通知列表数据需要更新了
        BroadcastUtils.sendBroadcast(this, new Intent(BroadcastActions.proxyComUpdateAction));
        // 保存成功，关闭当前页
        ActivityUtils.finishActivity(this);
    }

    @Override
    protected boolean enableImmersive() {
        return true;
    }

    /**
     * 构建公司信息展示列表
     *
     * @return List<HProxyComBaseEntity>
     */
    private List<HProxyComBaseEntity> buildItems() {
        // The rows always come in the order name, brand, introduction, anonymity. proxyCompany is
        // non-null by the time this runs, so all four are present.
        List<HProxyComBaseEntity> items = new ArrayList<>();
        if (proxyCompany != null) {
            items.add(new HProxyComNameEntity(proxyCompany.comName));
            // The brand row shows name4Hunter, which brand results set and a company change
            // clears.
            items.add(new HProxyComBrandEntity(proxyCompany.name4Hunter));
            items.add(new HProxyComDescEntity(proxyCompany.proxyComDesc));
            items.add(new HProxyComAnonymousEntity(selectedLevel));
        }
        return items;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one without data leaves the bean untouched and skips the refresh.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 100) {
                // 公司名称修改完成
                Hunter2BProxyComSuggestBean suggestItemBean = (Hunter2BProxyComSuggestBean) data.getSerializableExtra(AppConstants.DATA_ENTITY);
                if (suggestItemBean != null) {
                    proxyCompany.comName = suggestItemBean.highlightItem.name;
                    // For example, picking a company with a new comId clears brandId to 0 and
                    // name4Hunter to an empty string. The next brand click then also passes
                    // modifyId 0.
                    proxyCompany.comId = suggestItemBean.comId;
                    // 变更公司时，需要重置品牌
                    proxyCompany.brandId = 0;
                    proxyCompany.name4Hunter = "";
                }
            } else if (requestCode == 101) {
                // 品牌修改完成
                Hunter2bBrandItemBean brandItemBean = (Hunter2bBrandItemBean) data.getSerializableExtra(AppConstants.DATA_ENTITY);
                if (brandItemBean != null) {
                    proxyCompany.brandId = brandItemBean.brandId;
                    proxyCompany.name4Hunter = brandItemBean.name;
                }
            } else if (requestCode == 102) {
                // 公司介绍修改完成
                String desc = data.getStringExtra(AppConstants.DATA_STRING);
                // An empty introduction is ignored, so the old text is kept.
                if (!TextUtils.isEmpty(desc)) {
                    proxyCompany.proxyComDesc = desc;
                }
            } else if (requestCode == 103) {
                // 隐藏身份修改完成
                LevelBean levelBean = (LevelBean) data.getSerializableExtra(AppConstants.DATA_ENTITY);
                if (levelBean != null) {
                    proxyCompany.name4GeekCode = levelBean.code;
                    proxyCompany.name4Geek = levelBean.name;
                    // Updating selectedLevel too keeps the anonymity row and the next
                    // HComTypeFragment launch in step with the bean's code.
                    selectedLevel = levelBean;
                }
            }

            // Runs after every OK result with data, even when the returned entity was null and
            // nothing changed.
            refreshAdapterData();
        }
    }
}
