/*
 * Load-more footer for SmartRefreshLayout that shows an inflated ball-pulse animation, which b
 * starts and onFinish stops. The color given to setPrimaryColor is kept in colorValue and sent to
 * the kernel as the background. This happens at once if onInitialized has already supplied a
 * kernel, and otherwise from onInitialized itself, so the color can be set before or after
 * attachment. The other callbacks do nothing, and horizontal drag and no-more-data are reported as
 * unsupported.
 */
package zpui.lib.ui.refreshlayout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import zpui.lib.AppResources;
import zpui.lib.ui.refreshlayout.anim.ZPUIBallPulseView;

public class ZPUIRefreshFooter extends FrameLayout implements RefreshFooter {
    /**
     * Null until onInitialized, which is why setPrimaryColor checks it before use.
     */
    private RefreshKernel kernel;

    private SpinnerStyle spinnerStyle = SpinnerStyle.a;
    private Context context;

    private int primaryColor;
    /**
     * Color replayed to the kernel in onInitialized; it stays 0 if setPrimaryColor was never
     * called.
     */
    private int colorValue;

    private ZPUIBallPulseView loadingView;

    public ZPUIRefreshFooter(Context context) {
        this(context, null);
    }

    public ZPUIRefreshFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZPUIRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initViews(context);
    }

    private void initViews(@NonNull Context context) {
        // Inflating with this as root attaches the layout to the footer, so the returned view is
        // the footer itself and the lookup searches its children.
        View contentView = LayoutInflater.from(context).inflate(AppResources.layout.zpui_refresh_footer, this);
        loadingView = contentView.findViewById(AppResources.id.iv_loading_view);
        // The same green is used for idle and animating states, so the color does not change when
        // the animation toggles.
        loadingView.setNormalColor(ContextCompat.getColor(context, AppResources.color.zpui_app_green));
        loadingView.setAnimatingColor(ContextCompat.getColor(context, AppResources.color.zpui_app_green));
        loadingView.setCircleSpacing(10);
        loadingView.setRadius(4);
    }

    @NonNull
    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;//不能null
    }

    @SuppressWarnings("unused")
    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
        this.colorValue = primaryColor;
        if (kernel != null) {
            kernel.requestDrawBackgroundFor(this, this.primaryColor);
        }
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        // The kernel is kept so later setPrimaryColor calls can redraw, and any color stored
        // before this point is applied now.
        this.kernel = kernel;
        this.kernel.requestDrawBackgroundFor(this, colorValue);
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headHeight, int extendHeight) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public void b(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        loadingView.startAnimation();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Stops the pulse started in b.
        loadingView.stopAnimation();
        return 0;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void a(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
    }
}
