/*
 * Lists the transitions and the button and title texts each completion navigator supplies;
 * ContextNavigator gives the defaults.
 */
package com.mitera.bradelia.module.register.geek.ab;

/**
 * 牛人完善信息流程的导航：每一步完成后由它决定下一页
 */
public interface Navigable {
    void onBasicInfoNext();

    void onExpectNext();

    void onAdvantageNext();

    void onWorkExpNext();

    void onEduExpNext();

    void goToMain();

    String getExpectNextText();

    String getEduExpNextText();

    String getExpectTitleText();
}
