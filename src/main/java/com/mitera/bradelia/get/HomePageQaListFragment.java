/*
 * Shows a user's homepage question-and-answer list and picks which empty state to display when it
 * has no items. newInstance stores the geek id, C value, boss flag and source type in the
 * arguments Bundle, and createHelper reads them back to configure a QuestionQAHelper. That helper
 * returns its results through onLoaded. requestLoading asks the helper for the list only once,
 * until refresh() clears the hasRequested flag. initViews must run before onLoaded, because
 * onLoaded writes to the views it finds.
 */
package com.mitera.bradelia.get;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.helper.BaseFeedHelper;
import com.mitera.bradelia.get.helper.QuestionQAHelper;
import com.mitera.bradelia.get.net.request.GetGeekHomePageQAListResponse;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

public class HomePageQaListFragment extends GetBaseFragment
        implements QuestionQAHelper.OnListLoadedListener {

    private View emptyLayout;
    private MTextView titleView;
    private MTextView descView;
    private AppCompatImageView avatarView;
    private View emptyFrame;
    private MTextView emptyTextView;
    private OnLidListener listener;

    @Override
    protected BaseFeedHelper onCreateFeedHelper() {
        return createHelper();
    }

    /**
     * C is stored under key_c_my_homepage and read back by getHomePageType(), which picks the
     * helper's first constructor argument and one empty-state branch in onLoaded.
     */
    public static HomePageQaListFragment newInstance(long geekId, int C, boolean isBoss, int sourceType) {
        Bundle args = new Bundle();
        args.putLong("key_geek_id", geekId);
        args.putInt("key_c_my_homepage", C);
        args.putBoolean("key_is_boss", isBoss);
        args.putInt("key_source_type", sourceType);
        HomePageQaListFragment fragment = new HomePageQaListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // The title, description and avatar views are looked up inside emptyLayout rather than the
        // root, so they belong to the clickable empty state shown only on the viewer's own page.
        emptyLayout = rootView.findViewById(GetResources.IdRes.empty_layout);
        titleView = emptyLayout.findViewById(R.id.tv_title);
        descView = emptyLayout.findViewById(R.id.tv_desc);
        avatarView = emptyLayout.findViewById(R.id.iv_avatar);
        emptyFrame = rootView.findViewById(GetResources.IdRes.fl_empty);
        emptyTextView = rootView.findViewById(GetResources.IdRes.emptyView);
    }

    /**
     * Reads the boss flag passed to newInstance and returns false without arguments; onLoaded does
     * not use it and checks UserManager.isBoss() instead.
     */
    private boolean isBoss() {
        if (getArguments() == null) {
            return false;
        }
        return getArguments().getBoolean("key_is_boss");
    }

    /**
     * Clearing the flag before requestLoading() forces a new refreshList() call; without it the
     * helper would not be asked again after the first load.
     */
    public void refresh() {
        hasRequested = false;
        requestLoading();
    }

    @Override
    protected int getLayoutResId() {
        return GetResources.LayoutRes.home_page_qa_list_fragment;
    }

    protected QuestionQAHelper createHelper() {
        int sourceType = 0;
        if (getArguments() != null) {
            sourceType = getArguments().getInt("key_source_type");
        }
        QuestionQAHelper helper = new QuestionQAHelper(
                getHomePageType() == 1 ? 19 : 18, sourceType);
        helper.setType(getHomePageType());
        helper.setBoss(isBoss());
        helper.setUserId(getGeekId());
        // The fragment itself receives the list result through onLoaded.
        helper.setListener(this);
        return helper;
    }

    /**
     * Stays false until the first requestLoading() call asks for the list, and only refresh()
     * resets it.
     */
    private boolean hasRequested;

    @Override
    protected void requestLoading() {
        // The base class loading step runs on every call, even when the list request is skipped.
        super.requestLoading();
        // 列表只在第一次（或 refresh 之后）请求
        if (!hasRequested) {
            ((QuestionQAHelper) getFeedHelper()).refreshList();
            hasRequested = true;
        }
    }

    private int getHomePageType() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getInt("key_c_my_homepage", 0);
        }
        return 0;
    }

    private long getGeekId() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getLong("key_geek_id", 0);
        }
        return 0;
    }

    public void setListener(OnLidListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoaded(GetGeekHomePageQAListResponse response) {
        if (getActivity() == null) {
            return;
        }
        // Both the host from getActivity() and the inherited activity field must be present, since
        // activity is later used to open the question route.
        if (activity == null) return;
        // A null response shows the plain empty text, and the lid listener is not notified.
        if (response == null) {
            emptyLayout.setVisibility(View.GONE);
            emptyFrame.setVisibility(View.VISIBLE);
            emptyTextView.setText(getString(GetResources.StringRes.get_homepage_b2c_empty_qa));
            return;
        }
        if (getActivity() != null) {
            if (listener != null) {
                // The lid is forwarded on every non-null response, whether or not the list is
                // empty.
                listener.onLid(response.lid);
            }
            if (LList.isEmpty(response.list)) {
                // Only a viewer who is not a boss, on a homepage type other than 1, and whose uid
                // equals the geek id reaches the clickable empty state; every other empty case
                // shows the plain text. For example, uid 42 viewing geek 42 with type 0 gets the
                // clickable layout, but uid 42 viewing geek 7 gets the text.
                if (UserManager.isBoss()) {
                    emptyLayout.setVisibility(View.GONE);
                    emptyFrame.setVisibility(View.VISIBLE);
                    emptyTextView.setText(getString(GetResources.StringRes.get_homepage_b2c_empty_qa));
                } else if (getHomePageType() == 1) {
                    emptyLayout.setVisibility(View.GONE);
                    emptyFrame.setVisibility(View.VISIBLE);
                    emptyTextView.setText(getString(GetResources.StringRes.get_homepage_b2c_empty_qa));
                } else {
                    long uid = UserManager.getUid();
                    if (uid != getGeekId()) {
                        emptyLayout.setVisibility(View.GONE);
                        emptyFrame.setVisibility(View.VISIBLE);
                        emptyTextView.setText(getString(GetResources.StringRes.get_homepage_b2c_empty_qa));
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyFrame.setVisibility(View.GONE);
                        titleView.setText(getString(GetResources.StringRes.get_homepage_none_title_qa));
                        descView.setText(getString(GetResources.StringRes.get_homepage_none_info_qa));
                        avatarView.setBackgroundResource(R.mipmap.ic_qa_empty);
                        // Tapping the empty layout opens the question route with the fixed values
                        // mypublish and questionfeed.
                        emptyLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                GetRouter.openWaitForYouQuestions(activity, "mypublish", "questionfeed");
                            }
                        });
                    }
                }
            } else {
                // When items are present, both empty containers are hidden so the list shows.
                emptyLayout.setVisibility(View.GONE);
                emptyFrame.setVisibility(View.GONE);
            }
        }
    }


    public interface OnLidListener {
        void onLid(String lid);
    }

}
