/*
 * Shows a recruiter's profile page. onCreate reads the boss id from the intent, builds a
 * scrollable vertical layout in code, and requests the profile with GetBossProfileRequest. The
 * success callback fills the avatar, name and title views it captured and appends one text row per
 * work experience. A failure shows the error reason as a toast. isSelfPage compares the id with
 * the signed-in user's uid.
 */
package com.mitera.bradelia.module.boss.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.boss.entity.ProfessionalBackgroundItemModel;
import com.mitera.bradelia.module.boss.entity.server.BossProfilePage;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.GetBossProfileRequest;
import net.bradelia.api.GetBossProfileResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 招聘者主页（查看某位招聘者，也可以是自己）：头像、姓名、职务、品牌与工作经历。
 */
public class BossHomePageActivity3 extends BaseActivity {

    private long bossId;

    public static void start(Context context, long bossId) {
        Intent intent = new Intent(context, BossHomePageActivity3.class);
        intent.putExtra(AppConstants.DATA_LONG, bossId);
        ActivityUtils.startActivity(context, intent);
    }

    public long getBossId() {
        return bossId;
    }

    /**
     * With bossId 0 from a missing extra, this is true only if getUid also returns 0.
     */
    public boolean isSelfPage() {
        return bossId == UserManager.getUid();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bossId = getIntent().getLongExtra(AppConstants.DATA_LONG, 0);

        ScrollView scrollView = new ScrollView(this);
        final LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp is converted to pixels by screen density, and the avatar side is four times the
        // padding. For example, density 3 gives 48 px padding and a 192 px avatar.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        scrollView.addView(layout);
        final SimpleDraweeView avatar = new SimpleDraweeView(this);
        int size = padding * 4;
        layout.addView(avatar, new LinearLayout.LayoutParams(size, size));
        final TextView nameText = new TextView(this);
        nameText.setTextSize(22);
        layout.addView(nameText);
        final TextView titleText = new TextView(this);
        layout.addView(titleText);
        setContentView(scrollView);

        GetBossProfileRequest request = new GetBossProfileRequest(new ApiRequestCallback<GetBossProfileResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetBossProfileResponse> extras) {
                // A null response value or page leaves the views empty.
                BossProfilePage page = extras.value != null ? extras.value.bossProfilePage : null;
                if (page == null) return;
                if (!TextUtils.isEmpty(page.tiny)) avatar.setImageURI(page.tiny);
                nameText.setText(page.name);
                String brand = page.brand != null ? page.brand.name : null;
                // For example, brand "B" and title "HR" give "B · HR"; with no brand name, only
                // the title is shown.
                titleText.setText(TextUtils.isEmpty(brand) ? page.title : brand + " · " + page.title);
                if (page.bossHomeProfile != null && page.bossHomeProfile.bossWorkExperiences != null) {
                    // Each experience becomes a "company · position" row added after the existing
                    // views, in list order.
                    for (ProfessionalBackgroundItemModel.PBSubItemModel work : page.bossHomeProfile.bossWorkExperiences) {
                        TextView workText = new TextView(BossHomePageActivity3.this);
                        workText.setText(work.company + " · " + work.positionName);
                        layout.addView(workText);
                    }
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        request.bossId = bossId;
        HttpLauncher.execute(request);
    }
}
