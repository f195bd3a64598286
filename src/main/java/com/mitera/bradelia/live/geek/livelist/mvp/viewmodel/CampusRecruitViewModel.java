/*
 * Loads live room lists and subscription changes over HTTP and publishes the outcomes through
 * LiveData for the screen to observe. Two list flows exist: fetchRoomPage posts whole response
 * pages to refreshResult or loadMoreResult, while fetchRoomGroups keeps one CampusRecruitState
 * that grows by reload, upward and downward loads and is regrouped by date after each change.
 * toggleSubscribe picks subscribe or unsubscribe from the bean's current flag, and a successful
 * request changes that same bean before publishing it. Both list flows set loadFinished from
 * onComplete and send failures to mError.
 */
package com.mitera.bradelia.live.geek.livelist.mvp.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.mitera.bradelia.live.bean.SectionHeader;
import com.mitera.bradelia.live.geek.livelist.mvp.model.CampusRecruitState;
import com.mitera.bradelia.live.net.bean.ServerLiveRoomBean;
import com.mitera.bradelia.live.net.request.GeekLiveSubscribeRequest;
import com.mitera.bradelia.live.net.request.GeekLiveUnsubscribeRequest;
import com.mitera.bradelia.live.net.request.GetLiveRoomGroupListRequest;
import com.mitera.bradelia.live.net.request.GetLiveRoomListRequest;
import com.mitera.bradelia.live.net.response.GeekLiveSubscribeResponse;
import com.mitera.bradelia.live.net.response.GeekLiveUnsubscribeResponse;
import com.mitera.bradelia.live.net.response.GetLiveRoomGroupListResponse;
import com.mitera.bradelia.live.net.response.GetLiveRoomListResponse;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.viewmodel.BaseViewModel;
import com.melrotor.lib.tlog.TLog;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.section.ZPUISection;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import net.bradelia.base.ApiRequestCallback;

public class CampusRecruitViewModel extends BaseViewModel {

    public MutableLiveData<GetLiveRoomListResponse> loadMoreResult = new MutableLiveData<>();
    public MutableLiveData<GetLiveRoomListResponse> refreshResult = new MutableLiveData<>();
    /**
     * Publishes the single CampusRecruitState that fetchRoomGroups mutates; observers receive the
     * same object each time, and setValue notifies them even when the instance is unchanged.
     */
    public MutableLiveData<CampusRecruitState> listState = new MutableLiveData<>();
    /**
     * Carries the bean whose subscription flag and count were just changed by a successful
     * request.
     */
    public MutableLiveData<ServerLiveRoomBean> subscribeResult = new MutableLiveData<>();
    /**
     * Set to true from each list request's onComplete callback.
     */
    public MutableLiveData<Boolean> loadFinished = new MutableLiveData<>();


    public CampusRecruitViewModel(Application application) {
        super(application);
    }

    public static CampusRecruitViewModel obtain(FragmentActivity fragmentActivity) {
        // Scoped to the activity, so every caller passing the same activity shares one instance
        // and its LiveData.
        return ViewModelProviders.of(fragmentActivity).get(CampusRecruitViewModel.class);
    }

    public void loadRoomPage(int page) {
        fetchRoomPage(page, 1);
    }

    public void loadNextRoomPage(int page) {
        fetchRoomPage(page, 0);
    }


    /**
     * 加载校招直播列表
     *
     * @param type 列表类型，1 时结果发往 refreshResult，否则发往 loadMoreResult
     */
    private void fetchRoomPage(int page, int type) {
        GetLiveRoomListRequest request = new GetLiveRoomListRequest(new ApiRequestCallback<GetLiveRoomListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetLiveRoomListResponse> extras) {

            }

            @Override
            public void handleInChildThread(RequestExtras<GetLiveRoomListResponse> extras) {
                // postValue is used because LiveData accepts it from any thread, unlike setValue;
                // a null response posts nothing.
                GetLiveRoomListResponse response = extras.value;
                if (response != null) {
                    if (type == 1) {
                        refreshResult.postValue(response);
                    } else {
                        loadMoreResult.postValue(response);
                    }
                }
            }

            @Override
            public void onComplete() {
                loadFinished.setValue(true);
            }

            @Override
            public void onFailed(HttpError error) {
                mError.setValue(error);
            }
        });
        // The type is also sent to the server, so it selects both the request variant and the
        // target LiveData.
        request.page = page;
        request.type = type;
        HttpLauncher.execute(request);
    }

    /**
     * 加载直播分组列表
     */
    public void fetchRoomGroups(long startTime, String liveRecordId, int searchType) {
        TLog.verbose("zl_log", "CampusRecruitViewModel: getLiveList(), startTime=%s, liveRecordId=%s, searchType=%s", startTime, liveRecordId, searchType);

        GetLiveRoomGroupListRequest request = new GetLiveRoomGroupListRequest(new ApiRequestCallback<GetLiveRoomGroupListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetLiveRoomGroupListResponse> extras) {
                // Runs on the main thread, where the list reads the same state. Reuses the previous
                // state object and mutates it in place; upward and downward loads depend on the
                // earlier beans still being there.
                CampusRecruitState state = listState.getValue();
                if (state == null) {
                    state = new CampusRecruitState();
                }
                if (extras != null && extras.value != null) {
                    // A null liveList leaves the state untouched; with a list, hasMore, searchType
                    // and totalSize are updated for any searchType, but only 0, 3 and 2 republish
                    // the state.
                    if (extras.value.liveList != null) {
                        state.hasMore = extras.value.hasMore;
                        state.searchType = searchType;
                        state.totalSize = extras.value.totalSize;
                        if (searchType == 0) {  // 重新加载
                            // With an empty page, firstBean and lastBean keep their values from
                            // earlier loads while beans is cleared.
                            if (extras.value.liveList.size() > 0) {
                                state.firstBean = extras.value.liveList.get(0);
                                state.lastBean = extras.value.liveList.get(extras.value.liveList.size() - 1);
                            }
                            state.beans.clear();
                            state.beans.addAll(extras.value.liveList);

                            List<ZPUISection<SectionHeader, ServerLiveRoomBean>> sections = buildSections(extras.value.liveList);
                            state.sections.clear();
                            state.sections.addAll(sections);

                            listState.setValue(state);
                        } else if (searchType == 3) {  // 向上加载，同时更新锚点
                            if (extras.value.liveList.size() > 0) {
                                // The last room of an upward page becomes the anchor and its first
                                // room the new firstBean; an empty page clears the anchor.
                                // Example: holding rooms C to F and receiving A, B gives anchor B
                                // and firstBean A.
                                state.anchorBean = extras.value.liveList.get(extras.value.liveList.size() - 1);
                                state.firstBean = extras.value.liveList.get(0);
                                TLog.verbose("zl_log", "CampusRecruitViewModel: 锚点, liveDate = %s, liveTitle = %s", state.anchorBean.liveDate, state.anchorBean.liveTitle);
                            } else {
                                state.anchorBean = null;
                            }

                            // 处理刷新数据集合情况下，需要手动记录最后一条数据作为基准
                            if (LList.isEmpty(state.beans) && extras.value.liveList.size() > 0) {
                                state.lastBean = extras.value.liveList.get(extras.value.liveList.size() - 1);
                            }

                            // Inserting at index 0 places the upward page before the rooms already
                            // held.
                            state.beans.addAll(0, extras.value.liveList);

                            // Sections are rebuilt from the whole merged list, so a date that
                            // spans both pages ends up in a single section.
                            List<ZPUISection<SectionHeader, ServerLiveRoomBean>> sections = buildSections(state.beans);
                            state.sections.clear();
                            state.sections.addAll(0, sections);

                            listState.setValue(state);
                        } else if (searchType == 2) {  // 向下加载
                            if (extras.value.liveList.size() > 0) {
                                // lastBean moves to the new page's last room; an empty page leaves
                                // it unchanged.
                                state.lastBean = extras.value.liveList.get(extras.value.liveList.size() - 1);
                            }

                            state.beans.addAll(extras.value.liveList);
                            // As in upward loads, the sections come from the full list rather than
                            // only the new page.
                            List<ZPUISection<SectionHeader, ServerLiveRoomBean>> sections = buildSections(state.beans);

                            state.sections.clear();
                            state.sections.addAll(sections);

                            listState.setValue(state);

                        }
                        TLog.verbose("zl_log", "CampusRecruitViewModel: getLiveList(), data.resp.liveList.size()=%s", extras.value.liveList.size());
                    }
                }
            }

            @Override
            public void onComplete() {
                loadFinished.setValue(true);
            }

            @Override
            public void onFailed(HttpError error) {
                mError.setValue(error);
            }
        });

        request.startTime = startTime;
        request.liveRecordId = liveRecordId;
        request.searchType = searchType;
        HttpLauncher.execute(request);
    }


    public void toggleSubscribe(ServerLiveRoomBean roomBean) {
        // The current flag chooses the request; the bean itself changes only in the success
        // callback.
        if (roomBean.subscribed) {  // 取消预约
            unsubscribe(roomBean);
        } else {  // 预约
            subscribe(roomBean);
        }
    }


    private void subscribe(ServerLiveRoomBean roomBean) {
        GeekLiveSubscribeRequest request = new GeekLiveSubscribeRequest(new ApiRequestCallback<GeekLiveSubscribeResponse>() {
            @Override
            public void onSuccess(RequestExtras<GeekLiveSubscribeResponse> extras) {
                // Mutates the caller's bean in place, so every list holding this object sees the
                // new flag and count, and the same object is then published.
                roomBean.subscribed = true;
                roomBean.subscribeUserCnt += 1;
                subscribeResult.setValue(roomBean);
            }

            @Override
            public void onStart() {
                showProgress("");
            }

            @Override
            public void onComplete() {
                hideProgress();
            }

            @Override
            public void onFailed(HttpError error) {
                showError(error);
            }
        });
        // A null or empty liveRecordId is sent as an empty string.
        request.liveRecordId = (TextUtils.isEmpty(roomBean.liveRecordId) ? "" : roomBean.liveRecordId);
        HttpLauncher.execute(request);
    }

    private void unsubscribe(ServerLiveRoomBean roomBean) {
        GeekLiveUnsubscribeRequest request = new GeekLiveUnsubscribeRequest(new ApiRequestCallback<GeekLiveUnsubscribeResponse>() {
            @Override
            public void onSuccess(RequestExtras<GeekLiveUnsubscribeResponse> extras) {
                roomBean.subscribed = false;
                // Mirror of subscribe: the flag clears and the count drops by one on the same bean
                // object.
                roomBean.subscribeUserCnt -= 1;
                subscribeResult.setValue(roomBean);
            }

            @Override
            public void onStart() {
                showProgress("");
            }

            @Override
            public void onComplete() {
                hideProgress();
            }

            @Override
            public void onFailed(HttpError error) {
                showError(error);
            }
        });
        request.liveRecordId = (TextUtils.isEmpty(roomBean.liveRecordId) ? "" : roomBean.liveRecordId);
        HttpLauncher.execute(request);
    }


    /**
     * Builds one section per distinct date, each holding that date's rooms in their order within
     * data. Example: rooms dated b, a, b give section a with one room, then section b with two
     * rooms. Each header rescans the whole list, so the cost grows with headers times rooms.
     */
    private List<ZPUISection<SectionHeader, ServerLiveRoomBean>> buildSections(List<ServerLiveRoomBean> data) {
        List<ZPUISection<SectionHeader, ServerLiveRoomBean>> sections = new ArrayList<>();

        // 生成按时间分组的列表
        List<SectionHeader> sectionHeaders = buildSectionHeaders(data);
        // Empty input yields an empty list rather than null, so callers can clear and addAll
        // directly.
        if (LList.isEmpty(sectionHeaders) || LList.isEmpty(data)) {
            return sections;
        }

        for (SectionHeader sectionHeader : sectionHeaders) {
            List<ServerLiveRoomBean> recruitListBeans = new ArrayList<>();
            for (ServerLiveRoomBean bean : data) {
                // Rooms are matched by comparing each header's text with their liveDate string.
                if (TextUtils.equals(sectionHeader.getText(), bean.liveDate)) {
                    recruitListBeans.add(bean);
                }
            }

            ZPUISection<SectionHeader, ServerLiveRoomBean> zpuiSection = new ZPUISection<>(sectionHeader, recruitListBeans, false);
            zpuiSection.setExistAfterDataToLoad(false);
            sections.add(zpuiSection);
        }

        return sections;
    }

    /**
     * Collects every room's liveDate, then a TreeSet removes duplicates and sorts them by plain
     * String comparison, not by parsed date; a null liveDate throws NullPointerException there.
     */
    private List<SectionHeader> buildSectionHeaders(List<ServerLiveRoomBean> data) {
        List<SectionHeader> sectionHeaders = new ArrayList<>();
        if (LList.isEmpty(data)) {
            return sectionHeaders;
        } else {
            List<String> dateList = new ArrayList<>();
            for (ServerLiveRoomBean bean : data) {
                dateList.add(bean.liveDate);
            }

            // 通过TreeSet对日期字符串去重并排序
            TreeSet<String> orderDateList = new TreeSet<>(dateList);

            dateList.clear();
            dateList.addAll(orderDateList);

            for (String date : dateList) {
                SectionHeader sectionHeader = new SectionHeader(date);
                sectionHeaders.add(sectionHeader);
            }
        }
        return sectionHeaders;
    }


}
