/*
 * Fragment base that creates its ViewModel in onCreate, scoped to this fragment. After the view is
 * inflated, it calls initViews, setupViews and initData in that order, and the last two do nothing
 * by default. The ViewModel class is found from the generic type arguments of the class hierarchy.
 */
package com.mitera.bradelia.module.hunter2b.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.mitera.bradelia.base.BaseFragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 猎头子页面的 Fragment 基类：按泛型参数创建 ViewModel，依次调用 initViews、setupViews、initData
 */
public abstract class HunterBaseFragment<V extends ViewModel> extends BaseFragment {

    protected V viewModel;

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    protected void setupViews() {
    }

    protected void initData() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())).get(viewModelClass());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setupViews();
        initData();
    }

    // 子类声明的泛型参数即 ViewModel 的类型
    @SuppressWarnings("unchecked")
    private Class<V> viewModelClass() {
        // Walks up from the runtime class and returns the first type argument that is a concrete
        // ViewModel subclass. For A extends HBaseMultiplyInputFragment<AVm>, A's superclass type
        // gives AVm at once. HBaseMultiplyInputFragment's own <V> is a type variable, not a Class,
        // so it is skipped. When nothing matches anywhere, IllegalStateException is thrown from
        // onCreate.
        Class<?> cls = getClass();
        while (cls != null) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && ViewModel.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class<V>) arg;
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        throw new IllegalStateException("no ViewModel type on " + getClass().getName());
    }
}
