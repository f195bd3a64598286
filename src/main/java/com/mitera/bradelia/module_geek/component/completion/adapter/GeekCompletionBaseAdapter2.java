/*
 * Shared base for completion-form list adapters: each entity's itemType selects the registered
 * provider that draws it. Ten common providers are registered here before subclasses add their own
 * through registerExtraProviders. The first diff update is delayed 300 ms on the main handler. A
 * later diff cancels that first one if it is still waiting and is applied at once, so only the
 * newest data is shown.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.module_geek.base.BaseItemAdapter;
import com.mitera.bradelia.module_geek.base.GeekBaseMultiItemAdapter;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionBaseEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.BirthdayProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.CityProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.EducationTypeProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.GenderProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.HeaderProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.IdentityProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.NameProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.OverviewProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.WorkDateProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.GeekCompletionSelectWorkStatusProvider;

import java.util.List;

public abstract class GeekCompletionBaseAdapter2
        extends GeekBaseMultiItemAdapter<GeekCompletionBaseEntity, BaseViewHolder, BaseItemAdapter> {

    public GeekCompletionBaseAdapter2(List<GeekCompletionBaseEntity> data) {
        super(data);
    }

    @Override
    protected int getItemViewType(GeekCompletionBaseEntity data) {
        // This is the dispatch key: the entity's itemType is matched against the registered
        // providers' types.
        return data.itemType;
    }

    @Override
    public void registerProviders() {
        providerDelegate.registerProvider(new GenderProvider());
        providerDelegate.registerProvider(new NameProvider());
        providerDelegate.registerProvider(new BirthdayProvider());
        providerDelegate.registerProvider(new WorkDateProvider());
        providerDelegate.registerProvider(new CityProvider());
        providerDelegate.registerProvider(new GeekCompletionSelectWorkStatusProvider());
        providerDelegate.registerProvider(new OverviewProvider());
        providerDelegate.registerProvider(new HeaderProvider());
        providerDelegate.registerProvider(new IdentityProvider());
        providerDelegate.registerProvider(new EducationTypeProvider());
        // Called last, so subclass providers are added after the common ones.
        registerExtraProviders();
    }

    protected abstract void registerExtraProviders();

    /**
     * Set true by the first diff and never reset, so only the first call on an adapter is delayed.
     */
    private boolean diffPending = false;

    /**
     * Holds the delayed first diff while it waits. It is cleared when the diff runs or is
     * cancelled.
     */
    private Runnable pendingDiff;

    @Override
    public void setNewDiffData(BaseQuickDiffCallback<GeekCompletionBaseEntity> diffCallback) {
        // The first diff is applied with a delay
        if (!diffPending) {
            pendingDiff = new Runnable() {
                @Override
                public void run() {
                    // Cleared first, so a later call does not try to remove a callback that has
                    // already run.
                    pendingDiff = null;
                    GeekCompletionBaseAdapter2.super.setNewDiffData(diffCallback);
                }
            };
            ThreadHelper.getMainHandler().postDelayed(pendingDiff, 300);
            diffPending = true;
        } else {
            if (pendingDiff != null) {
                // Example: diffs A and B arrive 100 ms apart. A is removed before it runs, and
                // only B is applied, right away.
                ThreadHelper.getMainHandler().removeCallbacks(pendingDiff);
                pendingDiff = null;
            }
            super.setNewDiffData(diffCallback);
        }
    }
}
