/*
 * Lists the schedules of one group chat, with chapter-name header rows followed by the schedule
 * rows under each chapter. Each refresh requests the schedule cards for the group. The header and
 * item entities are built in the callback's child thread and stored in the request extras under
 * "entities", and onSuccess hands that list to the adapter. Tapping a schedule row opens a
 * ScheduleDetailDialog. Its share button sends a schedule card request for this chat and closes
 * the screen on success.
 */
package com.mitera.bradelia.get;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.get.dialog.ScheduleDetailDialog;
import com.mitera.bradelia.get.net.bean.ScheduleBean;
import com.mitera.bradelia.get.net.bean.ScheduleListBean;
import com.mitera.bradelia.get.net.request.GetScheduleCardRequest;
import com.mitera.bradelia.get.net.request.GetScheduleCardResponse;
import com.mitera.bradelia.get.net.request.SendScheduleCardRequest;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.RequestExtras;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.EmptyResponse;
import net.bradelia.base.SimpleHttpCallback;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class GroupScheduleActivity extends BaseActivity {

    private GroupInfoBean groupInfo;
    private ZPUIRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private ScheduleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra looks up id 0. A null group finishes and returns before any layout is
        // set, so the later code can rely on groupInfo being present.
        groupInfo = GroupDataManager.getInstance().getGroupInfo(getIntent().getLongExtra("key_group_Id", 0));
        if (groupInfo == null) {
            finish();
            return;
        }

        setContentView(GetResources.LayoutRes.get_activity_group_chat_schedule_layout);

        final AppTitleView appTitleView = findViewById(GetResources.IdRes.appTitleView);
        this.refreshLayout = findViewById(GetResources.IdRes.zpRefresh);
        this.recyclerView = findViewById(GetResources.IdRes.recycler_view);

        appTitleView.setTitle("日程");
        appTitleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts without rows; each refresh supplies them through setNewData.
        adapter = new ScheduleAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final SectionEntity entity = (SectionEntity) adapter.getItem(position);
                // Header rows are ignored, so only schedule rows open the dialog.
                if (entity != null && !entity.isHeader) {
                    ScheduleDetailDialog dialog = new ScheduleDetailDialog(
                            GroupScheduleActivity.this, (ScheduleBean) entity.t, groupInfo);
                    dialog.setOnShareClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the final entity captured from the tap, so the shared schedule
                            // is the one shown in the dialog.
                            shareSchedule((ScheduleBean) entity.t);
                        }
                    });
                    dialog.showDialog();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadSchedules();
            }
        });
        // Starts the first load through the refresh listener.
        refreshLayout.autoRefresh();
    }

    private void loadSchedules() {
        GetScheduleCardRequest request = new GetScheduleCardRequest(new SimpleHttpCallback<GetScheduleCardResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<GetScheduleCardResponse> extras) {
                // An empty result returns without storing "entities", so onSuccess reads null from
                // the extras and passes it to setNewData.
                if (LList.isEmpty(extras.value.chapterScheduleList)) {
                    return;
                }
                // Raw list, because it mixes header entities holding a String with item entities
                // holding a ScheduleBean.
                List list = new ArrayList();
                for (ScheduleListBean bean : extras.value.chapterScheduleList) {
                    // A chapter with an empty name adds no header row, so its schedules follow
                    // directly after the previous chapter's rows.
                    if (!LText.empty(bean.chapterName)) {
                        // The empty braces create an anonymous subclass so that a SectionEntity
                        // can be instantiated; true marks the entry as a header.
                        list.add(new SectionEntity(true, bean.chapterName) {
                        });
                    }
                    for (ScheduleBean temp : bean.scheduleList) {
                        list.add(new SectionEntity(temp) {
                        });
                    }
                }
                // Passes the list built on the child thread to onSuccess through the extras under
                // this key.
                extras.put("entities", list);
            }

            @Override
            public void onSuccess(RequestExtras<GetScheduleCardResponse> extras) {
                final List list = (List) extras.get("entities");
                adapter.setNewData(list);
            }

            @Override
            public void onComplete() {
                // Keeps the base callback's completion handling and then stops the refresh
                // spinner, whether the request succeeded or not.
                super.onComplete();
                refreshLayout.finishRefresh();
            }
        });
        request.chatId = groupInfo.groupId;
        request.execute();
    }

    private void shareSchedule(ScheduleBean bean) {
        // The progress dialog stays up until onComplete dismisses it.
        showProgressDialog();
        SendScheduleCardRequest request = new SendScheduleCardRequest(new SimpleHttpCallback<EmptyResponse>() {
            @Override
            public void onSuccess(RequestExtras<EmptyResponse> extras) {
                // A successful share closes the schedule screen.
                finish();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
        request.chatId = groupInfo.groupId;
        request.scheduleId = bean.scheduleId;
        request.execute();
    }

    /**
     * Raw-typed section adapter: the first layout is used for schedule rows and the second for
     * header rows.
     */
    static class ScheduleAdapter extends BaseSectionQuickAdapter {
        ScheduleAdapter(List data) {
            super(GetResources.LayoutRes.get_item_group_chat_schedule, GetResources.LayoutRes.get_item_group_chat_header_schedule, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object o) {
            SectionEntity entiy = (SectionEntity) o;
            bindItem(helper, entiy);
        }

        /**
         * Schedule rows show only the schedule title.
         */
        protected void bindItem(BaseViewHolder holder, SectionEntity<ScheduleBean> entity) {
            holder.setText(GetResources.IdRes.tv_content, entity.t.title);
        }

        @Override
        protected void convertHead(BaseViewHolder baseViewHolder, SectionEntity sectionEntity) {
            // Header rows put the chapter name into tv_leave.
            baseViewHolder.setText(GetResources.IdRes.tv_leave, sectionEntity.header);
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        // Allows the screen to be closed with a swipe-back gesture.
        return true;
    }
}
