/*
 * Completion adapter for the professional form. After the common providers from the base class, it
 * registers providers for position, company, work label, work start and end range, degree, study
 * time, school, major, expected position, industry, salary range, expected city, tips, advantage,
 * avatar, work description and footer rows. A form can only draw row types whose itemType matches
 * a provider registered here or in the base.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter;

import com.mitera.bradelia.module_geek.component.completion.adapter.entity.GeekCompletionBaseEntity;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.GeekCompletionSelectDegreeProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.GeekCompletionSelectRangeSalaryProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.TipsProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.AdvantageProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.CompanyProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.MajorProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.PositionProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.SchoolProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.WorkDescProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.AvatarProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.StudyTimeProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.IndustryProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.ExpectCityProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.ExpectPositionProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.GeekCompletionSelectRangeEndWorkProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.GeekCompletionSelectRangeStartWorkProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.WorkLabelProvider;
import com.mitera.bradelia.module_geek.component.completion.adapter.provider.FooterProvider;

import java.util.List;

public class GeekProfessionCompletionAdapter extends GeekCompletionBaseAdapter2 {
    public GeekProfessionCompletionAdapter() {
        this(null);
    }

    /**
     * The list goes unchanged to the base adapter. The no-argument constructor passes null.
     */
    public GeekProfessionCompletionAdapter(List<GeekCompletionBaseEntity> data) {
        super(data);
    }

    @Override
    protected void registerExtraProviders() {
        providerDelegate.registerProvider(new PositionProvider());
        providerDelegate.registerProvider(new CompanyProvider());
        providerDelegate.registerProvider(new WorkLabelProvider());
        providerDelegate.registerProvider(new GeekCompletionSelectRangeStartWorkProvider());
        providerDelegate.registerProvider(new GeekCompletionSelectRangeEndWorkProvider());
        providerDelegate.registerProvider(new GeekCompletionSelectDegreeProvider());
        providerDelegate.registerProvider(new StudyTimeProvider());
        providerDelegate.registerProvider(new SchoolProvider());
        providerDelegate.registerProvider(new MajorProvider());
        providerDelegate.registerProvider(new ExpectPositionProvider());
        providerDelegate.registerProvider(new IndustryProvider());
        providerDelegate.registerProvider(new GeekCompletionSelectRangeSalaryProvider());
        providerDelegate.registerProvider(new ExpectCityProvider());
        providerDelegate.registerProvider(new TipsProvider());
        providerDelegate.registerProvider(new AdvantageProvider());
        providerDelegate.registerProvider(new AvatarProvider());
        providerDelegate.registerProvider(new WorkDescProvider());
        providerDelegate.registerProvider(new FooterProvider());
        providerDelegate.registerProvider(new AvatarProvider());

    }
}
