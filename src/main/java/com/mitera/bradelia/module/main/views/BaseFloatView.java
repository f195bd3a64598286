package com.mitera.bradelia.module.main.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.mitera.bradelia.module.main.DismissListener;
import com.mitera.bradelia.module.main.listener.AnimEndListener;

/**
 * F1 列表上方的悬浮引导卡片：绑定数据成功才显示，关闭后隐藏
 *
 * @param <T> 卡片数据
 */
public abstract class BaseFloatView<T> extends FrameLayout {

    protected Context context;
    protected DismissListener listener;

    public BaseFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(getResourceLayoutId(), this, true);
        initViews(rootView);
        setVisibility(GONE);
    }

    public abstract int getResourceLayoutId();

    public abstract void initViews(View rootView);

    public abstract void setParentClickable(boolean clickable);

    /**
     * @return 数据可以展示时返回 true
     */
    public abstract boolean bindData(T data);

    public void setData(T data) {
        boolean show = bindData(data);
        setParentClickable(show);
        setAlpha(1);
        setTranslationX(0);
        setTranslationY(0);
        setScaleX(1);
        setScaleY(1);
        setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 关闭（动画）结束后回调
     */
    public void setAnimEndListener(final AnimEndListener animEndListener) {
        this.listener = animEndListener == null ? null : new DismissListener() {
            @Override
            public void onDismiss() {
                animEndListener.onAnimEnd();
            }
        };
    }

    /**
     * 直接关闭：只隐藏；动画结束回调只由子类的动画关闭触发
     */
    public void dismiss() {
        setVisibility(GONE);
    }
}
