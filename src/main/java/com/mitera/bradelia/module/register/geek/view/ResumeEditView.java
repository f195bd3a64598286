/*
 * Lists the callbacks a resume editing screen must offer on top of ProgressView. These cover
 * adding project, education, work and social entries, showing the work, education, advantage and
 * expectation sections, and showing a tip message.
 */
package com.mitera.bradelia.module.register.geek.view;

import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.module.commend.entity.SocialBean;
import com.mitera.bradelia.module.my.entity.EduBean;
import com.mitera.bradelia.module.my.entity.ProjectBean;
import com.mitera.bradelia.module.my.entity.WorkBean;

public interface ResumeEditView extends ProgressView {
    void addProject(ProjectBean projectBean);

    void addEdu(EduBean eduBean, int removeEduBeanIndex);

    void addWork(WorkBean workBean, boolean isWorking, int removeWorkBeanIndex);

    void addSocial(SocialBean socialBean);

    void showWorkExp();

    void showEduExp();

    void showAdvantage();

    void showExpect();

    void showTip(String message);
}
