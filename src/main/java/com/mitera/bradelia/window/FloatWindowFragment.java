/*
 * FloatWindowFragment fills the course floating window with a play/pause button, the current
 * course title (which opens the play page) and a close button. Dragging is delegated to a
 * TouchHelper, and expand, snap and dock actions are delegated to a FloatWindowListener, both set
 * from outside. Between onStart and onStop it listens for playback broadcasts that update the play
 * icon and the title, and it asks for current data as soon as it registers. dockState and expanded
 * decide what a tap on the window does. The onDock and onUndock methods keep dockState and the
 * visibility of the title and close views in step.
 */
package com.mitera.bradelia.window;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.R;
import com.mitera.bradelia.window.floatwindow.CoursePlayBroadcaster;
import com.mitera.bradelia.window.floatwindow.PlayListManager;
import com.mitera.bradelia.window.model.PlayModel;
import com.sankuai.waimai.router.Router;

/**
 * 课程悬浮窗的内容：播放/暂停、当前课程标题（点开播放页）、关闭；停靠时只留播放按钮
 */
public class FloatWindowFragment extends Fragment {

    public interface FloatWindowListener {
        void expandWindow();

        void onFragmentCollapse();

        void shrinkWindow();

        void snapToEdge();

        void onExpandToggle(boolean expanded);

        void onDockToggle(boolean expanded);

        void onActivityDetached(FragmentActivity activity);
    }

    private static final String KEY_DOCK_STATE = "dock_state";

    private FloatWindowListener listener;
    /**
     * With no helper, touches are not consumed, so taps still reach the click listener.
     */
    private TouchHelper touchHelper;
    // 0 浮动, 1 停靠左边, 2 停靠右边
    private int dockState;
    private boolean expanded;
    /**
     * 1 means playing and -1 means playback has ended; any other value shows the play icon.
     */
    private int playStatus;
    private ImageView playView;
    private TextView titleView;
    private ImageView closeView;

    public static FloatWindowFragment newInstance(int dockState) {
        FloatWindowFragment fragment = new FloatWindowFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_DOCK_STATE, dockState);
        fragment.setArguments(args);
        return fragment;
    }

    public void setFloatWindowListener(FloatWindowListener listener) {
        this.listener = listener;
    }

    public void setTouchHelper(TouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dock state comes only from the arguments set in newInstance, with floating as the
        // default.
        dockState = getArguments() == null ? 0 : getArguments().getInt(KEY_DOCK_STATE);
        View root = inflater.inflate(R.layout.fragment_float_window, container, false);
        playView = root.findViewById(R.id.iv_float_play);
        titleView = root.findViewById(R.id.tv_float_title);
        closeView = root.findViewById(R.id.iv_float_close);
        root.setOnTouchListener((v, event) -> touchHelper != null && touchHelper.onTouch(v, event));
        root.setOnClickListener(v -> onWindowClick());
        playView.setOnClickListener(v -> {
            // While playing, a tap pauses. In any other state it restarts playback.
            if (playStatus == 1) {
                CoursePlayBroadcaster.pausePlayback(v.getContext());
            } else {
                CoursePlayBroadcaster.restartPlayback(v.getContext());
            }
        });
        titleView.setOnClickListener(v -> Router.startUri(v.getContext(), "/path_course_play"));
        closeView.setOnClickListener(v -> {
            CoursePlayBroadcaster.stopService(v.getContext());
            // Stops the service first, then lets the listener remove the window from this
            // activity.
            if (listener != null) listener.onActivityDetached(getActivity());
        });
        // Shows the current course at once, before any broadcast arrives.
        bindCourse(PlayListManager.getInstance().getCurrent());
        // Docked windows start with only the play button visible.
        setDetailVisible(dockState == 0);
        return root;
    }

    private void onWindowClick() {
        if (listener == null) return;
        // While docked, a tap passes the current expanded flag to the listener unchanged. Only a
        // floating window flips the flag and then either expands or snaps to an edge.
        if (dockState == 1) {
            listener.onExpandToggle(expanded);
        } else if (dockState == 2) {
            listener.onDockToggle(expanded);
        } else {
            expanded = !expanded;
            if (expanded) {
                listener.expandWindow();
            } else {
                listener.snapToEdge();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Broadcasts are registered in onStart and unregistered in onStop, so updates arrive only
        // while the fragment is started.
        CoursePlayBroadcaster.registerReceiver(getContext(), receiver,
                "com.mitera.bradelia.get.window.service.update.status",
                "com.mitera.bradelia.get.window.service.request.status",
                "com.mitera.bradelia.get.window.service.change.course",
                "com.mitera.bradelia.get.window.service.send.course");
        // These requests ask for the current course and status, so a window shown mid-playback
        // gets up to date without waiting for the next change.
        CoursePlayBroadcaster.requestData(getContext());
        CoursePlayBroadcaster.requestStatus(getContext());
    }

    @Override
    public void onStop() {
        super.onStop();
        CoursePlayBroadcaster.unregisterReceivers(getContext(), receiver);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            // Both status actions end in "status" and carry PLAY_STATUS, read with a default of 0.
            // The other two actions are handled only when they carry DATA_COURSE.
            if (action.endsWith("status")) {
                setPlayStatus(intent.getIntExtra("PLAY_STATUS", 0));
            } else if (intent.hasExtra("DATA_COURSE")) {
                bindCourse((PlayModel) intent.getSerializableExtra("DATA_COURSE"));
            }
        }
    };

    private void setPlayStatus(int status) {
        playStatus = status;
        if (playView != null) {
            playView.setImageResource(status == 1 ? R.mipmap.ic_bullet_pause : R.mipmap.ic_bullet_play);
        }
        // Status -1 makes the window remove itself through onActivityDetached.
        if (status == -1 && listener != null) {
            listener.onActivityDetached(getActivity());
        }
    }

    private void bindCourse(PlayModel model) {
        // Broadcasts can arrive before the views exist, so a missing view or course is ignored.
        if (titleView == null || model == null) return;
        titleView.setText(model.playSubTitle);
    }

    private void setDetailVisible(boolean visible) {
        // Called from dock callbacks that may run before onCreateView; titleView stands in for
        // both views.
        if (titleView == null) return;
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        closeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isInteracting() {
        return touchHelper != null && touchHelper.isTouching();
    }

    /**
     * Docking resets expanded, so the next floating tap always expands first.
     */
    public void onDockStart() {
        expanded = false;
        setDetailVisible(false);
    }

    public void onDockedLeft() {
        // Only changes how later taps are routed; the details were already hidden by onDockStart.
        dockState = 1;
    }

    public void onDockedRight() {
        dockState = 2;
    }

    public void onUndockFromLeft() {
        dockState = 0;
        setDetailVisible(true);
    }

    public void onUndockFromRight() {
        dockState = 0;
        setDetailVisible(true);
    }
}
