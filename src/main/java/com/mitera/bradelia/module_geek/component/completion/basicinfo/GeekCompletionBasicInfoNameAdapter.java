/*
 * Adapter for the basic-info name step that adds no providers of its own, relying entirely on
 * whatever GeekCompletionBaseAdapter2 registers for the completion entities.
 */
package com.mitera.bradelia.module_geek.component.completion.basicinfo;

import com.mitera.bradelia.module_geek.component.completion.adapter.GeekCompletionBaseAdapter2;
import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionBaseEntity;

import java.util.List;

public class GeekCompletionBasicInfoNameAdapter extends GeekCompletionBaseAdapter2 {

    public GeekCompletionBasicInfoNameAdapter(List<GeekCompletionBaseEntity> data) {
        super(data);
    }

    /**
     * Left empty on purpose to satisfy the base class hook; add a provider here if this step ever
     * shows an entity type the base adapter cannot render.
     */
    @Override
    protected void registerExtraProviders() {

    }
}
