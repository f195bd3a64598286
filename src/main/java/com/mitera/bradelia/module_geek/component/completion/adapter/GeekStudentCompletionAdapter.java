/*
 * Completion adapter for the student form. After the common providers from the base class, it
 * registers a smaller set for degree, study time, school, major, expected position, tips,
 * advantage, avatar and footer rows. It leaves out the position, company, work range, industry,
 * salary and expected city providers that the professional adapter adds.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter;

import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionBaseEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.GeekCompletionSelectDegreeProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.TipsProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.AdvantageProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.MajorProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.SchoolProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.AvatarProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.StudyTimeProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.ExpectPositionProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.FooterProvider;

import java.util.List;

public class GeekStudentCompletionAdapter extends GeekCompletionBaseAdapter2 {
    public GeekStudentCompletionAdapter() {
        this(null);
    }

    /**
     * The list goes unchanged to the base adapter. The no-argument constructor passes null.
     */
    public GeekStudentCompletionAdapter(List<GeekCompletionBaseEntity> data) {
        super(data);
    }

    @Override
    protected void registerExtraProviders() {
        providerDelegate.registerProvider(new GeekCompletionSelectDegreeProvider());
        providerDelegate.registerProvider(new StudyTimeProvider());
        providerDelegate.registerProvider(new SchoolProvider());
        providerDelegate.registerProvider(new MajorProvider());
        providerDelegate.registerProvider(new ExpectPositionProvider());
        providerDelegate.registerProvider(new TipsProvider());
        providerDelegate.registerProvider(new AdvantageProvider());
        providerDelegate.registerProvider(new AvatarProvider());
        providerDelegate.registerProvider(new FooterProvider());
    }
}
