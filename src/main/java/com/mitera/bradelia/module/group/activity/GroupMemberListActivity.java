/*
 * Shows a group's members as an alphabetically indexed list and turns taps into actions chosen by
 * a member type passed in the Intent. onCreate reads the group ids and two int extras, gives them
 * to a GroupMemberListPresenter, builds the views and only then asks the presenter to load. The
 * presenter reports back through the GroupMemberListView methods showMembers and showTitle. Row
 * taps come back through the adapter listener and go either straight to the presenter or through a
 * confirm dialog that calls it.
 */
package com.mitera.bradelia.module.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.group.adapter.GroupMemberListAdapter;
import com.mitera.bradelia.module.group.helper.GroupMemberNavigator;
import com.mitera.bradelia.module.group.presenter.GroupMemberListPresenter;
import com.mitera.bradelia.module.group.presenter.GroupMemberListView;
import com.mitera.bradelia.module.group.fragment.BaseMemberFragment;
import com.mitera.bradelia.module.login.views.CountrySectionItemDecorator;
import com.mitera.bradelia.module.login.views.QuickIndexView;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;

import java.util.Arrays;
import java.util.List;

/**
 * Serves both as the adapter's click listener, registered in showMembers, and as the view the
 * presenter reports to.
 */
public class GroupMemberListActivity extends BaseActivity implements GroupMemberListAdapter.OnMemberClickListener, GroupMemberListView {

    private AppTitleView titleView;
    private ImageView emptyView;
    private RecyclerView recyclerView;
    private MTextView overlayView;
    private QuickIndexView indexView;

    /**
     * Kept as fields because onMemberClick logs groupId each time a profile is opened.
     */
    private long groupId;
    private String gid;
    private GroupMemberListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        groupId = intent.getLongExtra(GroupMemberNavigator.EXTRA_GROUP_ID, 0);
        gid = intent.getStringExtra(AppConstants.GID);
        // Missing extras default to 0. infoType is only passed to loadMembers, while memberType is
        // stored in the presenter and read back on every click.
        int infoType = intent.getIntExtra(GroupMemberNavigator.EXTRA_INFO_TYPE, 0);
        int memberType = intent.getIntExtra(GroupMemberNavigator.EXTRA_GROUP_ACTION_TYPE, 0);
        presenter = new GroupMemberListPresenter(this, this);
        presenter.setGroup(groupId, gid);
        presenter.setMemberType(memberType);

        setContentView(R.layout.activity_group_member_list);
        initViews();

        // Loading starts after initViews so that showMembers and showTitle find the views already
        // assigned.
        presenter.loadMembers(infoType);
    }

    @Override
    protected boolean enableSwipeBack() {
        // Opts this screen into the base class's swipe-back handling.
        return true;
    }

    private void initViews() {
        titleView = (AppTitleView) findViewById(R.id.title_view);
        titleView.showBackButton();

        emptyView = (ImageView) findViewById(R.id.iv_empty);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        overlayView = (MTextView) findViewById(R.id.overlayView);
        indexView = (QuickIndexView) findViewById(R.id.quickIndexView);
        indexView.setIndexer(Arrays.asList(BaseMemberFragment.INDEX_LIST));
        indexView.setIndexTextColor(ContextCompat.getColor(this, R.color.text_c6));
        indexView.setIndexTextSize(Scale.dip2px(this, 10));

        // The layout manager is set once here, before any member list arrives, so onIndexChanged
        // normally finds it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }


    @Override
    public void onMemberClick(final GroupMemberBean member) {
        // A null row is ignored before any member type is checked.
        if (member == null) return;

        int memberType = presenter.getMemberType();
        // Type 1 passes the member to the presenter as a selection. Types 2 and 3 log an event and
        // open the profile. Type 4 asks for confirmation before transferring admin. Any other type
        // ignores the tap.
        if (memberType == 1) {
            presenter.onMemberSelected(member);
        } else if (memberType == 2 || memberType == 3) {
            // The event carries the group id, the tapped user's id and a constant 3 as its three
            // parameters.
            AnalyticsTracker.create().setAction("group-user-card").put("p", String.valueOf(groupId))
                    .put("p2", member.userId + "")
                    .put("p3", 3 + "")
                    .save();
            presenter.openMemberProfile(member);
        } else if (memberType == 4){
            showTransferDialog(member);
        }
    }

    @Override
    public boolean onMemberLongClick(GroupMemberBean member) {
        int memberType = presenter.getMemberType();
        // Only type 3 reacts to a long press. The returned boolean reports whether the press was
        // handled.
        if (memberType == 3) {
            showRemoveDialog(member);
            return true;
        }
        return false;
    }

    /**
     * Nothing is removed until the user confirms, and the member is captured by the confirm
     * listener.
     */
    private void showRemoveDialog(final GroupMemberBean member) {
        new DialogUtils.DialogBuilder(GroupMemberListActivity.this).setup()
                .setTitle(R.string.warm_prompt)
                .setDesc(R.string.string_remove_member_dialog_desc)
                .setNegativeAction(R.string.string_cancel)
                .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.removeMember(member);
                    }
                })
                .build().show();
    }

    // 弹窗转让管理员
    private void showTransferDialog(final GroupMemberBean member) {
        // The member's name is formatted into the description, and transferAdmin runs only from
        // the confirm button.
        new DialogUtils.DialogBuilder(GroupMemberListActivity.this).setup()
                .setTitle(R.string.string_admin_transfer_dialog_title)
                .setDesc(getString(R.string.string_admin_transfer_dialog_desc, member.name))
                .setNegativeAction(R.string.string_cancel)
                .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.transferAdmin(member);
                    }
                })
                .build().show();
    }

    @Override
    public void showMembers(final List<GroupMemberBean> members) {
        // An empty list shows the empty image and hides the index bar. Any adapter already
        // attached is not touched.
        if (LList.isEmpty(members)) {
            emptyView.setVisibility(View.VISIBLE);
            indexView.setVisibility(View.GONE);
        } else {
            indexView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            CountrySectionItemDecorator decorator = new CountrySectionItemDecorator(this);
            decorator.setListener(new CountrySectionItemDecorator.GroupNameProvider() {
                @Override
                public String getGroupName(int first) {
                    GroupMemberBean bean = LList.getElement(members, first);
                    return bean != null ? LText.toUpperCase(bean.prefix) : "";
                }
            });
            decorator.setSectionColor(ContextCompat.getColor(this, R.color.app_common_bg));
            decorator.setTextColor(ContextCompat.getColor(this, R.color.text_c6));
            decorator.setSectionHeight(Scale.dip2px(this, 22));
            // Rows are also separated by a thin divider of 0.3 dp, converted to pixels.
            decorator.setDividerHeight(Scale.dip2px(this, 0.3f));
            recyclerView.addItemDecoration(decorator);

            GroupMemberListAdapter adapter = new GroupMemberListAdapter(this, members);
            // The click listener is registered before the adapter is attached, so taps and long
            // presses reach onMemberClick and onMemberLongClick.
            adapter.setOnMemberClickListener(this);
            recyclerView.setAdapter(adapter);

            indexView.setOnIndexChangeListener(new QuickIndexView.OnIndexChangeListener() {
                @Override
                public void onIndexChanged(int position, String index) {
                    overlayView.setVisibility(View.VISIBLE);
                    overlayView.setText(index);
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (linearLayoutManager == null)
                        return;
                    // The index bar's own position is replaced by a search for the first row with
                    // the tapped prefix. With no match the list stays put, while the overlay still
                    // shows the letter.
                    position = findPositionByPrefix(index);
                    if (position < 0)
                        return;
                    linearLayoutManager.scrollToPositionWithOffset(position, 0);
                }

                @Override
                public void onIndexReleased() {
                    overlayView.setVisibility(View.GONE);
                }

                private int findPositionByPrefix(String prefix) {
                    if (TextUtils.isEmpty(prefix)) {
                        return -1;
                    }
                    int count = members.size();
                    for (int i = 0; i < count; i++) {
                        GroupMemberBean bean = members.get(i);
                        if (bean != null) {
                            // The match is exact and case-sensitive, so the index entry must equal
                            // the stored prefix as it is, even though section headers show the
                            // prefix upper-cased.
                            if (TextUtils.equals(prefix, bean.prefix)) {
                                return i;
                            }
                        }
                    }
                    return -1;
                }
            });
        }
    }

    @Override
    public void showTitle(String title) {
        // The title text comes only from the presenter, because initViews sets none.
        titleView.setTitle(title);
    }
}
