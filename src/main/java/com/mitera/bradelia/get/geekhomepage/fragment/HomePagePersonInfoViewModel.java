/*
 * Loads one geek's profile from the server and turns it into a flat list of header and content
 * rows for the personal info page. requestGeekInfo sends the request with the stored geekId. A
 * non-null response goes to fillInfoItems, which first hands it to the listener, then rebuilds
 * infoItems section by section and signals contentLiveData. loadingLiveData goes true when the
 * request starts and false on success and on completion. A receiver that lives as long as the
 * model turns a "refresh_homepage_info" broadcast into homeRefreshLiveData. setGeekId must run
 * before requestGeekInfo, since both the request id and the self-view choice come from it.
 */
package com.mitera.bradelia.get.geekhomepage.fragment;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.get.geekhomepage.data.GeekInfoEduExpBean;
import com.mitera.bradelia.get.geekhomepage.data.GeekInfoItemData;
import com.mitera.bradelia.get.geekhomepage.data.GeekInfoWorkExpBean;
import com.mitera.bradelia.get.net.request.GetGeekUserInfoRequest;
import com.mitera.bradelia.get.net.request.GetGeekUserInfoResponse;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;

import net.bradelia.base.ApiRequestCallback;

public class HomePagePersonInfoViewModel extends AndroidViewModel {

    /**
     * Receives the raw response before the rows are rebuilt; while it is null that step is
     * skipped.
     */
    private HomePagePersonInfoFragment.UserInfoCallback listener;
    private long geekId;
    private MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> refreshLiveData = new MutableLiveData<>();
    /**
     * Row list that fillInfoItems clears and refills in place; after setInfoItems it is the
     * caller's own list, so the caller sees the new rows without a copy.
     */
    private ArrayList<GeekInfoItemData> infoItems = new ArrayList<>();
    private MutableLiveData<Boolean> contentLiveData = new MutableLiveData<>();
    /**
     * Set to true by the refresh broadcast; the model only raises this signal and starts no
     * request itself.
     */
    private MutableLiveData<Boolean> homeRefreshLiveData = new MutableLiveData<>();
    /**
     * True when the viewed profile belongs to the signed-in user and that user is a geek; then
     * every section header is shown even when its data is empty. Only setGeekId sets it, and only
     * to true.
     */
    private boolean isSelfView = false;
    /**
     * Registered with the Application context in the constructor and removed in onCleared, so it
     * listens for as long as the model lives; any other action is ignored.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LText.equal("refresh_homepage_info", intent.getAction())) {
                homeRefreshLiveData.setValue(true);
            }
        }
    };

    public HomePagePersonInfoViewModel(Application application) {
        super(application);
        BroadcastUtils.registerReceiver(application, refreshReceiver, "refresh_homepage_info");
    }

    /**
     * The self check uses the id passed here, not the one stored before; a later call with another
     * user's id leaves isSelfView as it was.
     */
    public void setGeekId(long geekId) {
        if (geekId == UserManager.getUid() && UserManager.isGeek()) {
            isSelfView = true;
        }
        this.geekId = geekId;
    }

    public void setInfoItems(ArrayList<GeekInfoItemData> infoItems) {
        this.infoItems = infoItems;
    }

    /**
     * Uses whatever geekId holds at call time, so setGeekId must come first; sourceType is always
     * 0 here.
     */
    public void requestGeekInfo() {
        GetGeekUserInfoRequest request = new GetGeekUserInfoRequest(new ApiRequestCallback<GetGeekUserInfoResponse>() {

            @Override
            public void onStart() {
                super.onStart();
                // postValue is used because the callback thread is not fixed here; observers see
                // true before any result arrives.
                loadingLiveData.postValue(true);
            }

            @Override
            public void handleInChildThread(RequestExtras<GetGeekUserInfoResponse> requestExtras) {
                super.handleInChildThread(requestExtras);
            }

            @Override
            public void onSuccess(RequestExtras<GetGeekUserInfoResponse> requestExtras) {
                // A success with a null body leaves infoItems and contentLiveData untouched, but
                // loading is still switched off below.
                if (requestExtras.value != null) {
                    fillInfoItems(requestExtras.value);

                }
                // onComplete posts false as well, so loading also ends after a failure; posting
                // false twice does no harm.
                loadingLiveData.postValue(false);
            }

            @Override
            public void onComplete() {
                loadingLiveData.postValue(false);
            }

            @Override
            public void onFailed(HttpError error) {

                // A failure only shows the server's reason as a toast; the list and
                // contentLiveData keep their previous state.
                ToastUtils.showText(error.getErrorReason());
            }
        });
        request.geekId = geekId;
        request.sourceType = 0;
        HttpLauncher.execute(request);
    }

    /**
     * Builds the rows in a fixed order: introduction, work experience, education, strengths. Each
     * header row is built with 256 and given its section's value through setType4btn (1280, 512,
     * 768 or 1024), the same value its content rows are built with. For example, a visitor viewing
     * a profile with an empty introduction, two work entries, no education and non-empty strength
     * text gets five rows: work header, two work rows, strengths header, strengths row. The owner
     * viewing the same data gets eight, because the introduction pair and the empty education
     * header are kept.
     */
    private void fillInfoItems(GetGeekUserInfoResponse value) {

        // The listener gets the response before infoItems is cleared, so it sees the full data
        // even for sections that will be hidden.
        if (listener!=null){
            listener.onUserInfoLoaded(value);
        }

        // Clearing first keeps a repeated request from appending a second copy of every section.
        infoItems.clear();
        // The introduction header also carries the introduction text, and the content row carries
        // it together with both tag lists.
        GeekInfoItemData infoTitleBean = new GeekInfoItemData(256);
        infoTitleBean.setTitle("个人介绍");
        infoTitleBean.setType4btn(1280);
        infoTitleBean.setIntroduction(value.getIntroduction());

        GeekInfoItemData infoTitleBean2 = new GeekInfoItemData(1280);
        infoTitleBean2.setIntroduction(value.getIntroduction());
        infoTitleBean2.setCommonTags(value.getCommonTags());
        infoTitleBean2.setOtherTags(value.getOtherTags());

        // Visitors see the introduction pair only when the text is non-empty; the owner always
        // sees it.
        if (isSelfView) {
            infoItems.add(infoTitleBean);
            infoItems.add(infoTitleBean2);
        } else {
            if (!TextUtils.isEmpty(value.getIntroduction())) {
                infoItems.add(infoTitleBean);
                infoItems.add(infoTitleBean2);
            }
        }

        // One row per work entry, in the order the response lists them; for visitors the whole
        // section, header included, is left out when the list is empty.
        if (isSelfView) {
            GeekInfoItemData infoTitleBean_2 = new GeekInfoItemData(256);
            infoTitleBean_2.setTitle("工作经历");
            infoTitleBean_2.setType4btn(512);
            infoItems.add(infoTitleBean_2);
            for (GeekInfoWorkExpBean workExpBean : value.getGeekWorkExperiences()) {
                GeekInfoItemData infoItemData_2 = new GeekInfoItemData(512);
                infoItemData_2.setWorkExpBean(workExpBean);
                infoItems.add(infoItemData_2);
            }
        } else {
            if (!LList.isEmpty(value.getGeekWorkExperiences())) {
                GeekInfoItemData infoTitleBean_2 = new GeekInfoItemData(256);
                infoTitleBean_2.setTitle("工作经历");
                infoTitleBean_2.setType4btn(512);
                infoItems.add(infoTitleBean_2);
                for (GeekInfoWorkExpBean workExpBean : value.getGeekWorkExperiences()) {
                    GeekInfoItemData infoItemData_2 = new GeekInfoItemData(512);
                    infoItemData_2.setWorkExpBean(workExpBean);
                    infoItems.add(infoItemData_2);
                }
            }
        }


        // Same rule as work experience: the owner gets the education header even with no entries.
        if (isSelfView) {
            GeekInfoItemData eduTitleBean = new GeekInfoItemData(256);
            eduTitleBean.setTitle("教育经历");
            eduTitleBean.setType4btn(768);
            infoItems.add(eduTitleBean);
            for (GeekInfoEduExpBean bean : value.getGeekEduExperiences()) {
                GeekInfoItemData eduItemBean = new GeekInfoItemData(768);
                eduItemBean.setEduExpBean(bean);
                infoItems.add(eduItemBean);
            }
        } else {
            if (!LList.isEmpty(value.getGeekEduExperiences())) {
                GeekInfoItemData eduTitleBean = new GeekInfoItemData(256);
                eduTitleBean.setTitle("教育经历");
                eduTitleBean.setType4btn(768);
                infoItems.add(eduTitleBean);
                for (GeekInfoEduExpBean bean : value.getGeekEduExperiences()) {
                    GeekInfoItemData eduItemBean = new GeekInfoItemData(768);
                    eduItemBean.setEduExpBean(bean);
                    infoItems.add(eduItemBean);
                }
            }
        }

        // The strengths pair is shown to visitors only when the advantage text is non-empty.
        GeekInfoItemData infoTitleBean_3 = new GeekInfoItemData(256);
        infoTitleBean_3.setTitle("我擅长的");
        infoTitleBean_3.setType4btn(1024);
        infoTitleBean_3.setAdvantage(value.getAdvantage());

        GeekInfoItemData infoItemData_3 = new GeekInfoItemData(1024);
        infoItemData_3.setAdvantage(value.getAdvantage());

        if (isSelfView) {
            infoItems.add(infoTitleBean_3);//我擅长的：
            infoItems.add(infoItemData_3);//具体擅长的东西
        } else {
            if (!TextUtils.isEmpty(value.getAdvantage())) {
                infoItems.add(infoTitleBean_3);//我擅长的：
                infoItems.add(infoItemData_3);//具体擅长的东西
            }
        }

        // setValue rather than postValue, so this relies on the success callback running on the
        // main thread.
        contentLiveData.setValue(true);
    }

    public LiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    public LiveData<Boolean> getContentLiveData() {
        return contentLiveData;
    }


    public LiveData<Boolean> getHomeRefreshLiveData() {
        return homeRefreshLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unregisters the same receiver instance registered in the constructor, so broadcasts stop
        // once the model is cleared.
        BroadcastUtils.unregisterReceiver(getApplication(), new BroadcastReceiver[]{refreshReceiver});
    }

    /**
     * Must be set before the response arrives to be told about it; a listener set later misses a
     * response already delivered.
     */
    public void setListener(HomePagePersonInfoFragment.UserInfoCallback listener) {
        this.listener = listener;
    }
}
