/*
 * Shared base for the dynamic feed renderers, holding the provider that setProvider hands in so
 * subclasses can reach it.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder.dynamic.renderer;

import com.mitera.bradelia.company.module.homepage.detail.HomepageActions;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.dynamic.ItemDynamicBaseProvider;

public abstract class BaseRenderer implements ItemRenderer {
    protected ItemDynamicBaseProvider provider;

    @Override
    public void setProvider(ItemDynamicBaseProvider provider) {
        this.provider = provider;
    }

    public ItemDynamicBaseProvider getProvider() {
        return provider;
    }

    /**
     * Looks the listener up on each call, so it returns null until a provider is set.
     */
    public HomepageActions getListener() {
        return getProvider() != null ? getProvider().getListener() : null;
    }
}
