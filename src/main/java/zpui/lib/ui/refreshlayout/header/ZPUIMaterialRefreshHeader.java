/*
 * Pull-to-refresh header for the refresh library's RefreshHeader interface, built around one
 * indeterminate circular ProgressBar. The bar stays hidden until the user pulls. While dragging,
 * it grows with the pull fraction; b shows it at full size, and onFinish hides it again. Most
 * other callbacks are left empty.
 */
package zpui.lib.ui.refreshlayout.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import zpui.lib.ui.utils.DensityUtils;

/**
 * 下拉刷新头：一个随下拉放大的圆形进度条，刷新中转动
 */
public class ZPUIMaterialRefreshHeader extends FrameLayout implements RefreshHeader {
    private final ProgressBar progressView;

    public ZPUIMaterialRefreshHeader(Context context) {
        this(context, null);
    }

    public ZPUIMaterialRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gives the header at least 60dp of height while the spinner itself is 30dp, centred.
        setMinimumHeight(DensityUtils.dp2px(context, 60));
        progressView = new ProgressBar(context);
        progressView.setIndeterminate(true);
        int size = DensityUtils.dp2px(context, 30);
        addView(progressView, new LayoutParams(size, size, Gravity.CENTER));
        // Hidden at first so nothing shows before the first pull.
        progressView.setVisibility(View.INVISIBLE);
    }

    /**
     * 进度条颜色，取第一个颜色
     */
    public void setColorSchemeResources(int... colorIds) {
        // Only the first colour id is used; a null or empty argument leaves the tint unchanged.
        if (colorIds != null && colorIds.length > 0) {
            progressView.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorIds[0])));
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.a;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Only user drags resize the bar; moves while not dragging leave its scale as it was.
        if (isDragging) {
            // Scale follows the pull fraction up to full size. Example: 0.4 gives 40%, and 1.5 is
            // clamped to 1.
            float scale = Math.min(1f, percent);
            progressView.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
            progressView.setScaleX(scale);
            progressView.setScaleY(scale);
        }
    }

    @Override
    public void a(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void b(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Resets any partial drag scale so the spinner shows at full size.
        progressView.setScaleX(1f);
        progressView.setScaleY(1f);
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        progressView.setVisibility(View.INVISIBLE);
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }
}
