/*
 * Lets the user swipe left and right through the job detail pages of a list, starting at the job
 * the user tapped. start packs the list and the tapped job into the intent. onCreate reads both
 * back and builds one page per list entry through BossJobActivity.createJobPage. It then moves the
 * pager to the entry whose jobId matches the tapped job. An empty or missing list closes the page
 * at once.
 */
package com.mitera.bradelia.module.position;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerParamBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位详情翻页：左右滑动浏览列表里的职位，从点中的那个（current）开始。
 */
public class BossJobPagerActivity extends BaseActivity {

    private static final String KEY_LIST = "key_job_param_list";
    private static final String KEY_CURRENT = "key_job_param_current";

    /**
     * requestCode decides how the page is launched: any value above 0 starts it for a result,
     * while 0 or a negative value starts it normally.
     */
    public static void start(Context context, List<ParamBean> paramList, ServerParamBean current, int requestCode) {
        Intent intent = new Intent(context, BossJobPagerActivity.class);
        // The list is copied into an ArrayList so it can be stored as a Serializable extra, which
        // onCreate casts back. A null list is stored as an empty list, which makes onCreate finish
        // immediately.
        intent.putExtra(KEY_LIST, paramList != null ? new ArrayList<>(paramList) : new ArrayList<ParamBean>());
        intent.putExtra(KEY_CURRENT, current);
        if (requestCode > 0) {
            ActivityUtils.startActivityForResult(context, intent, requestCode);
        } else {
            ActivityUtils.startActivity(context, intent);
        }
    }

    /**
     * Convenience entry with requestCode 0, so no result is requested.
     */
    public static void startActivity(Context activity, List<ParamBean> paramList, ServerParamBean current) {
        start(activity, paramList, current, 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<ParamBean> params = (List<ParamBean>) getIntent().getSerializableExtra(KEY_LIST);
        ServerParamBean current = (ServerParamBean) getIntent().getSerializableExtra(KEY_CURRENT);
        // Covers both a missing extra and an empty list: with nothing to page through, the
        // activity closes before any view is created.
        if (LList.isEmpty(params)) {
            ActivityUtils.finishActivity((Context) this);
            return;
        }
        ViewPager pager = new ViewPager(this);
        // A ViewPager built in code has no id; a generated one lets the framework save and restore
        // its state, such as the current page.
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return params.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key, so identity comparison
                // is enough to match a view to its key.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ParamBean p = params.get(position);
                // Pages are built lazily, only as the pager asks for a position, and are removed
                // again in destroyItem once they leave the pager's kept range.
                View page = BossJobActivity.createJobPage(BossJobPagerActivity.this, p);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        setContentView(pager);
        // With no tapped job, or no entry whose jobId matches it, the pager stays on position 0.
        // For example, with jobIds [11, 42, 7] and current.jobId 42, it jumps to index 1. It moves
        // without animation, and only the first match counts. Null entries are skipped.
        if (current != null) {
            for (int i = 0; i < params.size(); i++) {
                ParamBean p = params.get(i);
                if (p != null && p.jobId == current.jobId) {
                    pager.setCurrentItem(i, false);
                    break;
                }
            }
        }
    }
}
