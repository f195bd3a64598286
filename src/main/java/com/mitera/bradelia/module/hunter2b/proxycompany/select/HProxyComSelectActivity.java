/*
 * Lists the hunter's proxy companies and returns the tapped one to the caller. onCreate builds an
 * inline adapter over the companies field, obtains the view model and queries with an empty name.
 * The proxies observer copies each result into companies and refreshes the adapter. A row tap sets
 * RESULT_OK with the bean under DATA_ENTITY and finishes. The add button, and also an empty first
 * result when addWhenEmpty is set, opens the new-company flow at the name page.
 */
package com.mitera.bradelia.module.hunter2b.proxycompany.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.hunter2b.base.activity.HSubPageTransferActivity;
import com.mitera.bradelia.module.hunter2b.net.bean.ProxyCompanyBean;
import com.mitera.bradelia.module.hunter2b.proxycompany.add.HComNameAddFragment;
import com.mitera.bradelia.module.hunter2b.proxycompany.viewmodel.HunterProxyComSelectViewModel;
import com.mitera.bradelia.views.AppTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择代招公司：列出猎头的代招公司，点选后以 DATA_ENTITY 带回；可进入新增公司流程。
 * addWhenEmpty 为 true 且没有代招公司时，直接进入新增流程
 */
public class HProxyComSelectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key for the addWhenEmpty flag; the package-name prefix keeps it apart from other
     * extras.
     */
    private static final String KEY_ADD_WHEN_EMPTY = AppConstants.PACKAGE_NAME + ".PROXY_ADD_WHEN_EMPTY";

    private HunterProxyComSelectViewModel viewModel;
    /**
     * The list the adapter reads from. It belongs to this activity and is rebuilt from each
     * observed result rather than replaced, so the adapter and the observer share one list.
     */
    private final List<ProxyCompanyBean> companies = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private boolean addWhenEmpty;

    /**
     * The default overload never jumps to the add flow on its own.
     */
    public static void startForResult(Activity activity, int requestCode) {
        startForResult(activity, requestCode, false);
    }

    public static void startForResult(Activity activity, int requestCode, boolean addWhenEmpty) {
        Intent intent = new Intent(activity, HProxyComSelectActivity.class);
        intent.putExtra(KEY_ADD_WHEN_EMPTY, addWhenEmpty);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hunter2b_activity_proxy_com_select);
        // Read once; the observer later clears it so the jump happens at most once.
        addWhenEmpty = getIntent().getBooleanExtra(KEY_ADD_WHEN_EMPTY, false);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setBackClickListener();
        findViewById(R.id.tv_add_proxy_com).setOnClickListener(this);
        RecyclerView list = findViewById(R.id.rv_proxy_coms);
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Reuses the match-word row layout and uses only its tv_filtered_name text view.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hunter2b_item_match_word, parent, false);
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to
                // wrap the row view.
                return new RecyclerView.ViewHolder(itemView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Declared final so the click listener below captures the bean for this position.
                final ProxyCompanyBean bean = companies.get(position);
                TextView nameText = holder.itemView.findViewById(R.id.tv_filtered_name);
                // Example: name4Hunter null or empty with comName set shows comName; a non-empty
                // name4Hunter always wins.
                nameText.setText(bean.name4Hunter != null && !bean.name4Hunter.isEmpty() ? bean.name4Hunter : bean.comName);
                // A new listener is set on each bind, so a recycled row always returns the company
                // it currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A fresh Intent, so only the chosen bean is returned.
                        Intent data = new Intent();
                        data.putExtra(AppConstants.DATA_ENTITY, bean);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return companies.size();
            }
        };
        list.setAdapter(adapter);

        // The AndroidViewModelFactory builds view models that take an Application; the
        // ViewModelProvider scopes this one to the activity.
        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(HunterProxyComSelectViewModel.class);
        viewModel.proxies.observe(this, new Observer<List<ProxyCompanyBean>>() {
            @Override
            public void onChanged(List<ProxyCompanyBean> proxies) {
                // Clearing first means a null result shows an empty list instead of stale rows.
                companies.clear();
                if (proxies != null) {
                    companies.addAll(proxies);
                }
                adapter.notifyDataSetChanged();
                // One-shot jump: the flag is reset before the flow opens, so later empty results
                // do not reopen the add page.
                if (companies.isEmpty() && addWhenEmpty) {
                    addWhenEmpty = false;
                    openAddFlow();
                }
            }
        });
        // An empty name is the initial query, issued once when the activity is created.
        viewModel.queryProxyCompanies("");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add_proxy_com) {
            openAddFlow();
        }
    }

    private void openAddFlow() {
        // Opens the name page of the add flow with an empty initial name.
        HSubPageTransferActivity.start(this, HComNameAddFragment.class, HComNameAddFragment.newArguments(""));
    }
}
