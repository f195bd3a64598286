/*
 * Builds a one-row list holding an avatar selector made from the wizard draft in storageBean, and
 * registers this fragment as that row's callback. Picking a photo opens the AvatarUploadHelper
 * picker. The helper reports the uploaded URL, which goes into the draft, is passed to saveTemp,
 * and the list is rebuilt so the row shows it. Choosing a default avatar clears the URL and keeps
 * the image id instead. The next button ends the registration flow and opens the main screen.
 */
package com.mitera.bradelia.module_geek.component.completion.student.extra;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.register.geek.ab.NavigatorController;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.component.completion.GeekCompletionWizardBaseFragment;
import com.mitera.bradelia.module_geek.component.completion.adapter.GeekStudentCompletionAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.diff.CompletionItemDiffUtil;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionBaseEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionSelectAvatarEntity;
import com.mitera.bradelia.module_geek.component.completion.common.AvatarUploadHelper;
import com.mitera.bradelia.views.AppTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 补全向导的最后一步（个人优势保存后）：上传头像或选一个默认头像（AvatarProvider 选默认头像时即发给后台），
 * 点完成进入首页；两支（学生、职场人）的个人优势一步都到这里
 */
public class GeekStudentCompletionExtraAvatarFragment extends GeekCompletionWizardBaseFragment
        implements GeekCompletionSelectAvatarEntity.AvatarCallback {

    /**
     * Created in initView and given a new diffed list on every refreshList, so rows update in
     * place rather than being reset.
     */
    private GeekStudentCompletionAdapter adapter;
    /**
     * onPickAvatar depends on this helper, so initView must run before the selector row can call
     * back.
     */
    private AvatarUploadHelper uploadHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.geek_fragment_student_completion_extra_avatar;
    }

    @Override
    protected void initView(View rootView) {
        AppTitleView titleView = rootView.findViewById(R.id.title_view);
        titleView.showBackButton();
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });

        RecyclerView recyclerView = rootView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new GeekStudentCompletionAdapter();
        recyclerView.setAdapter(adapter);

        // The cast requires the host activity to be a BaseActivity; any other host fails here with
        // a ClassCastException.
        uploadHelper = new AvatarUploadHelper((BaseActivity) activity);
        uploadHelper.setUrlCallback(new AvatarUploadHelper.AvatarUrlCallback() {
            @Override
            public void onAvatarUrl(String url) {
                // The uploaded URL is written to the draft before refreshing, because refreshList
                // reads the avatar only from storageBean; avatarResId is left as it was.
                storageBean.avatarUrl = url;
                saveTemp(storageBean);
                refreshList();
            }
        });

        rootView.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishCompletion();
            }
        });
    }

    @Override
    protected void setup() {
        refreshList();
    }

    /**
     * Rebuilds the whole list from the draft each time; the last constructor flag is true only
     * when the draft's gender is 1.
     */
    private void refreshList() {
        List<GeekCompletionBaseEntity> entities = new ArrayList<>();
        entities.add(new GeekCompletionSelectAvatarEntity("上传真实头像，更容易获得Boss的关注", storageBean.avatarUrl,
                storageBean.avatarResId, storageBean.gender == 1, this));
        adapter.setNewDiffData(new CompletionItemDiffUtil(entities));
    }

    @Override
    public void onPickAvatar(View avatarView) {
        // Nothing is stored here; the draft changes only once the helper's URL callback fires.
        uploadHelper.showPickerDialog();
    }

    @Override
    public void onUploadDefaultAvatar(int avatarIndex, int imageId) {
        // Clearing the URL means the draft no longer holds an uploaded photo, so the row built by
        // the next refreshList gets the URL as null and only the chosen image id.
        storageBean.avatarUrl = null;
        storageBean.avatarResId = imageId;
        saveTemp(storageBean);
    }

    /**
     * 各步已在填写时保存，完成即结束注册流程进入首页
     */
    private void finishCompletion() {
        // The registering flag is cleared first, then the main screen opens, then the host
        // activity is finished so back does not lead into the wizard again.
        NavigatorController.setRegistering(false);
        MainActivity.open(activity);
        ActivityUtils.finishActivity(activity);
    }
}
