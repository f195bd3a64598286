/*
 * Activity base whose onCreate creates the ViewModel named by the subclass's type argument, scoped
 * to this activity. It then sets getLayoutId as the content view and calls initViews, so viewModel
 * and the views both exist when initViews runs.
 */
package com.mitera.bradelia.module.hunter2b.base.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.mitera.bradelia.base.BaseActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 猎头页面的 Activity 基类：按泛型参数创建 ViewModel，设置 getLayoutId 后调用 initViews
 */
public abstract class HunterBaseActivity<V extends ViewModel> extends BaseActivity {

    protected V viewModel;

    protected abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    protected boolean enableImmersive() {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Type type = getClass().getGenericSuperclass();
        // Requires the runtime class's direct generic superclass to be parameterized with a
        // concrete class first, e.g. Foo extends HunterBaseActivity<FooModel>; otherwise a cast on
        // this line fails.
        Class<V> cls = (Class<V>) ((ParameterizedType) type).getActualTypeArguments()[0];
        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(cls);
        setContentView(getLayoutId());
        initViews(savedInstanceState);
    }
}
