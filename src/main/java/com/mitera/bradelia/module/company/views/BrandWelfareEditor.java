/*
 * Presents a bottom-sheet dialog for adding a new welfare entry or editing an existing one, with a
 * logo, a name and a description. The constructor starts fetching the selectable logo URLs right
 * away. That reply may land before or after show() builds the views, so the chosen logo is held in
 * the logo field and only pushed to the image view once it exists. Finishing runs a server-side
 * sensitive-word check on the name and description, and only when that succeeds is the dialog
 * closed and the result handed to the listener. Whether welfare is null decides add versus edit
 * mode everywhere in the class.
 */
package com.mitera.bradelia.module.company.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.company.BrandWelfareListener;
import com.mitera.bradelia.module.company.adapter.WelfareLogoGridAdapter;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.CheckSensitiveWordsRequest;
import net.bradelia.api.EmptyResponse;
import net.bradelia.api.GetBrandWelfareLogoRequest;
import net.bradelia.api.GetBrandWelfareLogoResponse;
import net.bradelia.api.bean.BrandWelfareBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 福利编辑
 */
public class BrandWelfareEditor implements WelfareLogoGridAdapter.OnLogoClickListener {
    private Context context;
    private BottomViewDialog dialog;

    private SimpleDraweeView logoView;
    private MTextView changeLogoView;
    private MEditText nameEdit;
    private MEditText descEdit;
    private MTextView finishView;
    private RecyclerView logoList;

    private BrandWelfareListener listener;

    /**
     * Null means add mode; setData must be called before show() to open an existing entry for
     * editing.
     */
    private BrandWelfareBean welfare;
    private String source;
    /**
     * Copied into newly added entries; when setData is never called it stays 0.
     */
    private int preset;
    /**
     * Used only as the id of a newly added entry in checkAndSave.
     */
    private long welfareId;
    /**
     * Null until the logo request succeeds; while it is null the change-logo button does nothing.
     */
    private List<String> logoUrls;
    /**
     * Logo currently chosen in the dialog. It starts from the edited entry, or from the first
     * fetched URL in add mode, and onLogoClick replaces it.
     */
    private String logo;

    public BrandWelfareEditor(Context context) {
        this.context = context;
        // Started here rather than in show(), so the list can already be there by the time the
        // dialog opens.
        loadLogoList();
    }

    public void setData(BrandWelfareBean welfare, String source, int preset) {
        this.welfare = welfare;
        this.source = source;
        this.preset = preset;
        // welfare is read here, so it must not be null; add mode is reached by leaving setData
        // uncalled.
        this.logo = welfare.logo;
    }

    public void setListener(BrandWelfareListener listener) {
        this.listener = listener;
    }

    public void setWelfareId(long welfareId) {
        this.welfareId = welfareId;
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_welfare_edit, null);
        logoView = view.findViewById(R.id.sdv_welfare_logo);
        changeLogoView = view.findViewById(R.id.tv_change_logo);
        nameEdit = view.findViewById(R.id.et_name);
        descEdit = view.findViewById(R.id.et_desc);
        MTextView deleteView = view.findViewById(R.id.tv_delete);
        logoList = view.findViewById(R.id.rv_logo_list);
        finishView = view.findViewById(R.id.tv_finish);

        if (welfare != null) {
            if (!TextUtils.isEmpty(welfare.logo)) {
                logoView.setImageURI(StringUtils2.toUri(welfare.logo));
            }
            if (!TextUtils.isEmpty(welfare.title)) nameEdit.setText(welfare.title);
            if (!TextUtils.isEmpty(welfare.introduce)) descEdit.setText(welfare.introduce);
            // A preset value of 1 locks the entry: its logo and name can't be changed and it can't
            // be deleted. checkAndSave matches this by keeping the title and logo of such entries.
            if (welfare.preset != 1) {
                deleteView.setOnClickListener(clickListener);
                deleteView.setVisibility(View.VISIBLE);
            } else {
                deleteView.setVisibility(View.GONE);
                changeLogoView.setVisibility(View.GONE);
                nameEdit.setBackground(null);
                nameEdit.setFocusable(false);
            }
        } else {
            deleteView.setVisibility(View.GONE);
            // logo may already hold the first fetched URL if the logo request finished before
            // show() ran.
            if (!TextUtils.isEmpty(logo)) logoView.setImageURI(StringUtils2.toUri(logo));
            finishView.setText("添加");
        }

        view.findViewById(R.id.tv_cancel).setOnClickListener(clickListener);
        finishView.setOnClickListener(clickListener);
        changeLogoView.setOnClickListener(clickListener);

        // A new dialog is built on every call, and dismiss() drops the reference to it again.
        dialog = new BottomViewDialog(context, R.style.BottomViewTheme_Transparent, view);
        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the reference makes repeated dismiss() calls do nothing.
            dialog = null;
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no listener set, every button does nothing, cancel included.
            if (listener == null) return;
            int id = v.getId();
            if (id == R.id.tv_cancel) {
                ActivityUtils.hideSoftInput(context, nameEdit);
                dismiss();
            } else if (id == R.id.tv_finish) {
                submit();
            } else if (id == R.id.tv_delete) {
                // Hands the entry being edited to onWelfareSelected; this button is only wired
                // when the entry's preset is not 1.
                listener.onWelfareSelected(welfare);
                dismiss();
            } else if (id == R.id.tv_change_logo) {
                ActivityUtils.hideSoftInput(context, nameEdit);
                // A fresh adapter is built on each tap from the fetched URLs, and the grid stays
                // visible until onLogoClick hides it.
                if (logoUrls == null) return;
                WelfareLogoGridAdapter adapter = new WelfareLogoGridAdapter();
                adapter.setLogoList(logoUrls);
                adapter.setOnWelfareLogoClickListener(BrandWelfareEditor.this);
                logoList.setAdapter(adapter);
                logoList.setVisibility(View.VISIBLE);
            }
        }
    };

    private void submit() {
        // Both fields are trimmed, so " a " becomes "a", which has length 1 and is rejected below;
        // the description may be empty.
        String name = nameEdit.getText().toString().trim();
        String desc = descEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ErrorTipUtils.showError(nameEdit);
            T.ss("请填写福利名称");
            return;
        } else if (name.length() < 2) {
            ErrorTipUtils.showError(nameEdit);
            T.ss("请输入2-6个字的福利名称");
            return;
        }
        checkAndSave(name, desc);
    }

    private void loadLogoList() {
        GetBrandWelfareLogoRequest request = new GetBrandWelfareLogoRequest(
                new ApiRequestCallback<GetBrandWelfareLogoResponse>() {
                    @Override
                    public void onSuccess(RequestExtras<GetBrandWelfareLogoResponse> responseExtras) {
                        logoUrls = responseExtras.value.logoList;
                        // When adding, the first logo is picked by default. If show() has not
                        // built the view yet, only the choice is kept and show() displays it.
                        if (welfare == null && logoUrls != null && logoUrls.size() > 0) {
                            if (logoView == null) logo = logoUrls.get(0);
                            else onLogoClick(logoUrls.get(0));
                        }
                    }

                    @Override
                    public void onFailed(HttpError errorResponse) {
                        T.ss(errorResponse.getErrorReason());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        HttpLauncher.execute(request);
    }

    private void checkAndSave(String name, String desc) {
        // The dialog stays open while the check runs; on failure only the error text is shown, so
        // the user can edit and retry.
        final CheckSensitiveWordsRequest request = new CheckSensitiveWordsRequest(
                new ApiRequestCallback<EmptyResponse>() {
                    @Override
                    public void onSuccess(RequestExtras<EmptyResponse> responseExtras) {
                        // The keyboard opened for the name field is closed along with the dialog.
                        ActivityUtils.hideSoftInput(context, nameEdit);
                        dismiss();
                        if (welfare == null) {
                            BrandWelfareBean bean = new BrandWelfareBean();
                            bean.id = welfareId;
                            bean.title = name;
                            bean.introduce = desc;
                            bean.logo = logo;
                            bean.preset = preset;

                            // In add mode the new entry is reported through onWelfareToggled with
                            // a fixed label and true.
                            listener.onWelfareToggled(bean, "自定义", true);
                        } else {
                            // Entries with preset 1 keep their title and logo, as show() locked
                            // those fields; only the description is taken from the dialog.
                            if (welfare.preset != 1) {
                                welfare.title = name;
                                welfare.logo = logo;
                            }
                            // optType is set to 1 on every edit before the listener sees the
                            // entry.
                            welfare.optType = 1;
                            welfare.introduce = desc;

                            // The entry is changed in place, so the listener receives the same
                            // object that was passed to setData. The last argument is true only
                            // when preset is 0.
                            listener.onWelfareChanged(welfare, source, welfare.preset == 0);
                        }
                    }

                    @Override
                    public void onFailed(HttpError errorResponse) {
                        T.ss(errorResponse.getErrorReason());
                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
        // The text is set after the callback is built and before execute, since the request itself
        // carries it.
        request.title = name;
        request.introduce = desc;
        HttpLauncher.execute(request);
    }

    @Override
    public void onLogoClick(String logo) {
        this.logo = logo;
        logoView.setImageURI(StringUtils2.toUri(logo));
        // The grid closes after a pick and reopens only when change-logo is tapped again.
        logoList.setVisibility(View.GONE);
    }
}
