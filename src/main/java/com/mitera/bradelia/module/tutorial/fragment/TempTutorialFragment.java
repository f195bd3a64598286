/*
 * Shows one tutorial image per page. newInstance stores a drawable resource id in the argument
 * bundle, and onViewCreated reads it back and puts it on the layout's image view.
 */
package com.mitera.bradelia.module.tutorial.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.config.AppConstants;

public class TempTutorialFragment extends BaseFragment {

    /**
     * The id is kept in the arguments rather than a field, so it is still there when the framework
     * recreates the fragment from saved state.
     */
    public static TempTutorialFragment newInstance(int img) {
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.DATA_INT, img);
        TempTutorialFragment fragment = new TempTutorialFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the fragment framework.
        return inflater.inflate(R.layout.fragment_temp_tutorial, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The key matches the one written in newInstance; a different key would read back the
        // bundle's default instead of the image.
        int drawableId = getArguments().getInt(AppConstants.DATA_INT);
        ((ImageView) view.findViewById(R.id.iv_view)).setImageResource(drawableId);

    }

    @Deprecated
    @Override
    public void destroy() {

    }
}
