/*
 * Callback from resume pages that reports a removed resume by its id and hands over each page's
 * list with its bean.
 */
package com.mitera.bosszhpin.module_boss.component.resume.callback;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.module.commend.entity.ParamBean;

public interface ResumeEventListener {
  void onResumeRemoved(long oId);

  void bindRecyclerView(RecyclerView recyclerView, ParamBean paramBean);
}
