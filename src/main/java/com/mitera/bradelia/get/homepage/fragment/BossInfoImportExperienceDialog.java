/*
 * Shows a bottom sheet for importing resume experiences into the Boss home page. createParams
 * packs the type and copies of both lists into a Bundle, show attaches it as arguments, and
 * onCreate reads them back. initView adds one pre-checked CheckBox per record, with the record
 * stored as the box's tag. Import gathers the checked tags and saves them in one batch through
 * ResumeInfoRepository, then broadcasts a refresh on success. Add-new closes the sheet and opens
 * an empty editor instead.
 */
package com.mitera.bradelia.get.homepage.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.guide.BaseBottomFragment;
import com.mitera.bradelia.get.homepage.data.repository.ResumeInfoRepository;
import com.mitera.bradelia.get.homepage.navigation.BossHomeNavigator;
import com.mitera.bradelia.module.boss.homepage.BossHomeManager;
import com.zalsara.lbase.widget.T;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.ResultResponse;
import net.bradelia.api.bean.ServerBossEduBean;
import net.bradelia.api.bean.ServerBossWorkBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 从简历导入经历到Boss主页：列出简历里的工作（273）或教育（546）经历，勾选后批量保存；也可手动添加一段
 */
public class BossInfoImportExperienceDialog extends BaseBottomFragment {

    /**
     * Only this value selects work mode; initView, the add-new click and saveChecked handle any
     * other type as education.
     */
    private static final int TYPE_WORK = 273;

    private int type;
    private List<ServerBossWorkBean> workList;
    private List<ServerBossEduBean> eduList;
    private LinearLayout listLayout;

    public static Bundle createParams(int type, List<ServerBossWorkBean> workList, List<ServerBossEduBean> eduList, int currentNum) {
        Bundle params = new Bundle();
        params.putInt("type", type);
        // The lists are copied into ArrayList, which is Serializable, because a plain List type
        // does not guarantee that; the copy also makes later changes to the caller's list
        // invisible here.
        params.putSerializable("workList", workList == null ? null : new ArrayList<>(workList));
        params.putSerializable("eduList", eduList == null ? null : new ArrayList<>(eduList));
        return params;
    }

    public static void show(FragmentManager fragmentManager, Bundle params) {
        // A null manager silently shows nothing.
        if (fragmentManager == null) {
            return;
        }
        BossInfoImportExperienceDialog dialog = new BossInfoImportExperienceDialog();
        dialog.setArguments(params);
        dialog.showDialog(fragmentManager);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle params = getArguments();
        // Requires arguments set through show with a Bundle from createParams; they are read
        // without a null check, and either list may come back null if the caller passed null.
        type = params.getInt("type");
        workList = (List<ServerBossWorkBean>) params.getSerializable("workList");
        eduList = (List<ServerBossEduBean>) params.getSerializable("eduList");
    }

    @Override
    public int getLayoutId() {
        return R.layout.get_dialog_boss_import_experience;
    }

    @Override
    public void initView(View v) {
        boolean work = type == TYPE_WORK;
        ((TextView) v.findViewById(R.id.tv_title)).setText(work ? "导入工作经历" : "导入教育经历");
        listLayout = v.findViewById(R.id.ll_experience_list);
        if (work && workList != null) {
            for (ServerBossWorkBean bean : workList) {
                // Each row label joins two fields with " · ", e.g. company A and position B give
                // "A · B".
                addRow(bean.company + " · " + bean.positionName, bean);
            }
        } else if (eduList != null) {
            for (ServerBossEduBean bean : eduList) {
                addRow(bean.school + " · " + bean.major, bean);
            }
        }
        v.findViewById(R.id.btn_add_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the sheet before navigating and passes no existing record, so the editor
                // opens empty.
                dismiss();
                if (type == TYPE_WORK) {
                    BossHomeNavigator.openWorkEditor(getActivity(), null);
                } else {
                    BossHomeNavigator.openEduEditor(getActivity(), null);
                }
            }
        });
        v.findViewById(R.id.btn_import).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveChecked();
            }
        });
    }

    private void addRow(String text, Serializable bean) {
        CheckBox box = new CheckBox(getContext());
        box.setText(text);
        // Rows start checked, so tapping import without changes saves every listed record.
        box.setChecked(true);
        // The tag carries the record itself; saveChecked relies on its runtime type to sort it
        // into the work or education list.
        box.setTag(bean);
        listLayout.addView(box);
    }

    private void saveChecked() {
        List<ServerBossWorkBean> works = new ArrayList<>();
        List<ServerBossEduBean> edus = new ArrayList<>();
        // Walks the rows in display order and skips unchecked ones.
        for (int i = 0; i < listLayout.getChildCount(); i++) {
            CheckBox box = (CheckBox) listLayout.getChildAt(i);
            if (!box.isChecked()) continue;
            // Any checked tag that is not a work record is cast into the education list.
            if (box.getTag() instanceof ServerBossWorkBean) {
                works.add((ServerBossWorkBean) box.getTag());
            } else {
                edus.add((ServerBossEduBean) box.getTag());
            }
        }
        // With nothing checked, a toast is shown and no request is sent.
        if (works.isEmpty() && edus.isEmpty()) {
            T.ss("请选择要导入的经历");
            return;
        }
        ApiRequestCallback<ResultResponse> callback = new ApiRequestCallback<ResultResponse>() {
            @Override
            public void onSuccess(RequestExtras<ResultResponse> extras) {
                T.ss("导入成功");
                BossHomeManager.sendRefreshBaseInfoBroadcast();
                // dismissAllowingStateLoss is used because the response can arrive after the host
                // has saved its state, when a plain dismiss would throw.
                dismissAllowingStateLoss();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure the sheet stays open, so the user can retry.
                T.ss(error.getErrorReason());
            }
        };
        ResumeInfoRepository repository = ResumeInfoRepository.getInstance();
        // Only the list matching the type is sent: the records are converted to maps, wrapped into
        // the request JSON, and saved in one call.
        if (type == TYPE_WORK) {
            repository.saveWorkExps(repository.wrapWorkExpJson(repository.workExpsToMaps(works)), callback);
        } else {
            repository.saveEduExps(repository.wrapEduExpJson(repository.eduExpsToMaps(edus)), callback);
        }
    }
}
