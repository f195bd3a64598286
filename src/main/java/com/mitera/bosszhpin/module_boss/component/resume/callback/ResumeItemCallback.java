/*
 * Callback that reports a changed resume by object id, with or without a mark flag.
 */
package com.mitera.bosszhpin.module_boss.component.resume.callback;

public interface ResumeItemCallback {
  void notifyResumeChanged(long objectId);

  void notifyResumeChangedWithFlag(boolean isMark, long objectId);
}
