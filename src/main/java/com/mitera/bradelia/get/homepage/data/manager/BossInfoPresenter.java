/*
 * Turns item clicks on the boss info list into navigation, holding the host BossInfoFragment only
 * through a WeakReference so the presenter does not keep it alive. Every action goes through the
 * ActionCallback returned by getCallback, here a DefaultActionCallback built in the constructor.
 * Each handler first resolves a Context from the fragment's host activity and does nothing when
 * the fragment has been collected or has no host, so clicks after teardown are dropped.
 */
package com.mitera.bradelia.get.homepage.data.manager;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.company.router.CompanyRouter;
import com.mitera.bradelia.get.homepage.data.entity.BossInfoWorkExpItemBean;
import com.mitera.bradelia.get.homepage.data.entity.BossInfoWorkTasteDetailItemBean;
import com.mitera.bradelia.get.homepage.fragment.BossInfoFragment;
import com.mitera.bradelia.get.homepage.navigation.BossHomeNavigator;

import java.lang.ref.WeakReference;
import java.util.List;

import net.bradelia.api.bean.BossLableBean;

/**
 * Boss主页作者信息模块presenter
 */
public class BossInfoPresenter {

    public WeakReference<BossInfoFragment> fragmentRef;

    private ActionCallback callback;

    public BossInfoPresenter(BossInfoFragment fragment) {
        // fragmentRef has no initializer and is still null at this point, so the weak reference is
        // always created.
        if (fragmentRef == null || fragmentRef.get() == null) {
            fragmentRef = new WeakReference<>(fragment);
        }
        this.callback = new DefaultActionCallback();
    }

    public BossInfoFragment getFragment() {
        return fragmentRef != null ? fragmentRef.get() : null;
    }

    /**
     * Falls back to 0 when the fragment has been collected.
     */
    private long getFragmentId() {
        return getFragment() != null ? getFragment().getBossId() : 0L;
    }

    public ActionCallback getCallback() {
        return callback;
    }

    /**
     * Null when the fragment is gone or getHostActivity returns null; each handler checks this
     * before navigating.
     */
    private Context getContext() {
        BossInfoFragment fragment = getFragment();
        return fragment != null
            ? (fragment.getHostActivity() != null ? fragment.getHostActivity() : null)
            : null;
    }


    /**
     * Click and edit hooks for list rows; the adapter, position and bean are supplied by the
     * caller, and each implementation decides what to open.
     */
    public interface ActionCallback {

        void onWorkExpClick(BaseQuickAdapter adapter, int position, BossInfoWorkExpItemBean itemBean);

        void onWorkTasteClick(BaseQuickAdapter adapter, int position, BossInfoWorkTasteDetailItemBean itemBean, boolean isOwn);

        void onLabelsChanged(boolean isLabelAdd, List<BossLableBean> lableBeans);
    }

    private class DefaultActionCallback implements ActionCallback {

        @Override
        public void onWorkExpClick(BaseQuickAdapter adapter, int position, BossInfoWorkExpItemBean itemBean) {
            if (getContext() != null) {
                BossHomeNavigator.openCompanyWorkExpAdd(getContext(), 12);
            }
        }

        @Override
        public void onWorkTasteClick(BaseQuickAdapter adapter, int position, BossInfoWorkTasteDetailItemBean itemBean, boolean isOwn) {
            if (getContext() != null && itemBean != null && itemBean.brandWorkTaste != null && itemBean.bossWorkExp != null) {
                CompanyRouter.openWorkExpByBrand(
                    getContext(),
                    3,
                    String.valueOf(itemBean.brandWorkTaste.getId()),
                    itemBean.bossWorkExp.company);
            }
        }

        @Override
        public void onLabelsChanged(boolean isLabelAdd, List<BossLableBean> lableBeans) {
            if (getContext() != null) {
                BossHomeNavigator.openLabelEditor(getContext(), getFragmentId(), isLabelAdd, lableBeans);
            }
        }
    }
}
