/*
 * Shows a list of the user's own posts through a MyPostListFragment feed helper, configured from
 * the arguments that newInstance stores. The host must implement DataNumListener: onAttach casts
 * it, and createFeedHelper passes it to the helper so that counts reach the activity. initViews
 * always refreshes the list and sets feedLoaded, while requestLoading refreshes only while
 * feedLoaded is still false.
 */
package com.mitera.bradelia.get;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.mitera.bradelia.get.helper.BaseFeedHelper;
import com.mitera.bradelia.get.helper.MyPostListFragment;
import com.mitera.bradelia.get.net.request.GetMyPostResponse;

public class GetMyPostFragment extends GetBaseFragment {

    private DataNumListener listener;
    private boolean feedLoaded;

    @Override
    protected BaseFeedHelper onCreateFeedHelper() {
        return createFeedHelper();
    }

    /**
     * The type becomes the helper's post type, the title is what getTitle returns, and the source
     * type goes to the helper's constructor.
     */
    public static GetMyPostFragment newInstance(int type, String title, int sourceType) {
        Bundle args = new Bundle();
        args.putInt("key_post_type", type);
        args.putString("key_post_title", title);
        args.putInt("key_source_type", sourceType);
        GetMyPostFragment fragment = new GetMyPostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return GetResources.LayoutRes.get_fragment_my;
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);

        // Set before refreshing so a later requestLoading does not start a second first load.
        feedLoaded = true;
        ((MyPostListFragment) getFeedHelper()).refreshList();
    }

    /**
     * The listener field is copied into the helper here, so this must run after onAttach has set
     * it or the helper gets null; without arguments the source type falls back to 0.
     */
    protected MyPostListFragment createFeedHelper() {
        MyPostListFragment centerFeedHelper = new MyPostListFragment(5, getArguments() != null ? getArguments().getInt("key_source_type") : 0);
        centerFeedHelper.setPostType(getPostType());
        centerFeedHelper.setListener(listener);
        return centerFeedHelper;
    }

    @Override
    protected void requestLoading() {
        super.requestLoading();
        if (!feedLoaded) {
            ((MyPostListFragment) getFeedHelper()).refreshList();
            feedLoaded = true;
        }
    }

    private int getPostType() {
        Bundle args = getArguments();
        return null != args ? args.getInt("key_post_type", 0) : 0;
    }


    @Override
    public String getTitle() {
        Bundle args = getArguments();
        return null != args ? args.getString("key_post_title", "") : "";
    }

    public interface DataNumListener {

        void onDataNumChanged(GetMyPostResponse.DataNum dataNum);
    }

    /**
     * Fails fast with a RuntimeException when the host activity does not implement
     * DataNumListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof DataNumListener) {
            listener = (DataNumListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
