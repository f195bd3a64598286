/*
 * Runs the wizard step where a student picks the city they expect to work in. initView embeds a
 * ChooseCityFragment filled with BaseDataManager's sorted city list. When a city is picked, its
 * name and code go into the cityName and cityCode fields and into
 * storageBean.expectStorageStudentBean. The step then calls saveTemp, navigates on and sends an
 * analytics event. onBindData loads the stored city into the two fields, and onCollectData writes
 * them back, so the fields and the stored expectation mirror each other in both directions.
 */
package com.mitera.bradelia.module_geek.component.completion.student.expection;

import android.view.View;

import androidx.annotation.NonNull;

import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.live.boss.reservation.fragment.ChooseCityFragment;
import com.mitera.bradelia.module.my.activity.boss.location.CitySelectListener;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.component.completion.GeekCompletionWizardBaseFragment;
import com.mitera.bradelia.module_geek.component.completion.storage.GeekCompletionStorageBean;
import com.mitera.bradelia.views.AppTitleView;

public class GeekStudentCompletionExpectCityFragment extends GeekCompletionWizardBaseFragment {

    /**
     * Stays 0 until onBindData runs or a city is chosen.
     */
    private long cityCode;
    private String cityName;

    @Override
    protected int getLayoutId() {
        return R.layout.geek_fragment_student_completion_expect_city;
    }

    @Override
    protected void initView(@NonNull View rootView) {
        AppTitleView appTitleView = rootView.findViewById(R.id.appTitleView);
        appTitleView.showBackButton();
        appTitleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });
        ChooseCityFragment citySelectFragment = ChooseCityFragment.newInstance(BaseDataManager.getInstance().getSortedCities());
        citySelectFragment.setOnChooseCityListener(new CitySelectListener() {
            @Override
            public void onChooseCity(LevelBean levelBean) {
                // Updates the fields first, so a later onCollectData writes back this choice and
                // not the value bound earlier.
                setCity(levelBean);

                storageBean.expectStorageStudentBean.cityName = cityName;               // 城市名称
                storageBean.expectStorageStudentBean.cityCode = cityCode;               // 城市id

                // Storage is updated and saved before navigateTo, so the next step reads the new
                // city.
                saveTemp(storageBean);

                navigateTo(R.id.geek_action_geek_geekstudentcompletionexpectcityfragment_to_geek_geekstudentcompletionexpectsalaryfragment);


                // Sends p=1 and p3 set to the chosen city's code, which is the same value now held
                // in cityCode.
                AnalyticsTracker.create()
                        .setAction("lifecycle-complete-expect-student-add")
                        .putInt("p", 1)
                        .putLong("p3", levelBean.code)
                        .send();

            }
        });
        // replace rather than add, so rebuilding the view swaps out any chooser already in the
        // container instead of stacking a second one.
        getChildFragmentManager().beginTransaction().replace(R.id.citySelectFragment, citySelectFragment).commit();
    }

    /**
     * Copies only the name and code from the chosen LevelBean.
     */
    private void setCity(LevelBean levelBean) {
        this.cityName = levelBean.name;
        this.cityCode = levelBean.code;
    }

    /**
     * No setup work: the chooser is wired in initView and the data arrives through onBindData.
     */
    @Override
    protected void setup() {

    }

    @Override
    protected void onBindData(GeekCompletionStorageBean bean) {
        super.onBindData(bean);

        // Restores the previously stored city, so the fields are not left empty when the step is
        // revisited.
        this.cityName = bean.expectStorageStudentBean.cityName;
        this.cityCode = bean.expectStorageStudentBean.cityCode;
    }

    @Override
    protected void onCollectData(GeekCompletionStorageBean bean) {
        super.onCollectData(bean);

        // Mirrors the writes in the choose listener, so collecting data never loses a city picked
        // on this page.
        bean.expectStorageStudentBean.cityName = this.cityName;
        bean.expectStorageStudentBean.cityCode = this.cityCode;
    }
}
