/*
 * Supplies a pager with one resume page per ParamBean, and with a trailing placeholder page while
 * more results exist. setItems copies the given beans into the adapter's own list and, when
 * hasMore is true, appends a bean flagged hasMore. getItem turns that flagged bean into a
 * DynamicFragment and every other bean into a BossViewResumeFragment that carries the bean as a
 * serializable argument. All resume fragments get the same presenter, listener and
 * RecycledViewPool. setHasMore must run before setItems is given a non-null list.
 */
package com.mitera.bosszhpin.module_boss.component.resume.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.views.cycle.dynamic.DynamicFragment;
import com.mitera.bosszhpin.module_boss.component.resume.callback.ResumeEventListener;
import com.mitera.bosszhpin.module_boss.component.resume.action.ResumeView;
import com.mitera.bosszhpin.module_boss.component.resume.fragment.BossViewResumeFragment;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class BossViewResumePagerAdapter extends FragmentStatePagerAdapter {
  private List<ParamBean> items = new ArrayList<>();
  private ResumeView presenter;
  private ResumeEventListener listener;
  private Boolean hasMore;
  private Boolean loading;
  /**
   * One pool owned by the adapter and passed to every resume fragment, so their lists reuse each
   * other's item views.
   */
  private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

  public BossViewResumePagerAdapter(FragmentManager fm, ResumeView presenter,
      ResumeEventListener listener) {
    super(fm);
    this.presenter = presenter;
    this.listener = listener;
  }

  public void setHasMore(boolean hasMore) {
    this.loading = false;
    this.hasMore = hasMore;
  }

  /**
   * Replaces the contents but keeps the same list object. A null argument leaves the adapter
   * empty, with no placeholder. For example, three beans with hasMore true give a count of four.
   */
  public void setItems(List<ParamBean> items) {
    this.items.clear();
    if (items != null) {
      this.items.addAll(items);

      // 追加一个占位项，用于显示加载更多
      if (hasMore) {
        ParamBean moreBean = new ParamBean();
        moreBean.hasMore = true;
        this.items.add(moreBean);
      }
    }
  }

  @Override
  public Fragment getItem(int position) {
    ParamBean paramBean = LList.getElement(items, position);
    if (paramBean != null) {
      // The placeholder appended by setItems becomes a loading page instead of a resume.
      if (paramBean.hasMore) {
        return DynamicFragment.newInstance(false);
      } else {
        Bundle args = new Bundle();
        args.putSerializable(AppConstants.DATA_ENTITY, paramBean);
        BossViewResumeFragment f = BossViewResumeFragment.newInstance(args);
        f.setFooterView(presenter);
        f.setExposureTracker(listener);
        f.setRecycledViewPool(viewPool);
        return f;
      }
    }
    // Reached only when no bean is found for the position.
    return null;
  }

  @Override
  public int getCount() {
    return LList.getCount(items);
  }
}
