/*
 * Load-more footer for SmartRefreshLayout built around a ZPUIProgressBar from an inflated layout,
 * which b starts and onFinish stops. It follows the same color scheme as the ball-pulse footer.
 * The color from setPrimaryColor is kept in colorValue and sent to the kernel as the background,
 * at once when a kernel is present, or later when onInitialized supplies one. RefreshDefaults uses
 * this footer with a transparent color; the remaining callbacks do nothing.
 */
package zpui.lib.ui.refreshlayout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import zpui.lib.AppResources;
import zpui.lib.ui.progressbar.ZPUIProgressBar;

public class ZPUIRefreshProgressFooter extends FrameLayout implements RefreshFooter {
    /**
     * Set only by onInitialized and null before it, hence the check in setPrimaryColor.
     */
    private RefreshKernel kernel;
    private SpinnerStyle spinnerStyle = SpinnerStyle.a;
    private Context context;
    private int primaryColor;
    /**
     * Keeps the last color for replay in onInitialized, because setPrimaryColor can run before the
     * kernel exists, as it does in RefreshDefaults.
     */
    private int colorValue;

    private ZPUIProgressBar progressBar;

    public ZPUIRefreshProgressFooter(Context context) {
        this(context, null);
    }

    public ZPUIRefreshProgressFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZPUIRefreshProgressFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initViews(context);
    }

    private void initViews(@NonNull Context context) {
        // Inflated with this as root, so the progress bar is found among the footer's own
        // children.
        View contentView = LayoutInflater.from(context).inflate(AppResources.layout.zpui_refresh_progress_footer, this);
        progressBar = contentView.findViewById(AppResources.id.zpui_pb);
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
        this.kernel =  kernel;
        // Applies any color that was set before initialization.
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
        // Starts the bar that onFinish later stops.
        progressBar.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Stops the bar started in b and returns 0.
        progressBar.stop();
        return 0;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is reported as unsupported, which matches the empty onHorizontalDrag.
        return false;
    }

    @Override
    public void a(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
    }
}
