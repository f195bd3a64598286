/*
 * Base for list-item renderers that build each row's view holder by reflection. createHolder
 * inflates layoutRes with inflater and then creates the holder type named in a subclass's generic
 * parameters. createViewHolder climbs the class chain with findHolderClass until some generic
 * superclass carries a BaseViewHolder type argument, and instantiateHolder calls that type's View
 * constructor. If no such type is found or construction fails, a plain BaseViewHolder wraps the
 * view.
 */
package com.mitera.bradelia.module.company.adapter.Render;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.module.company.adapter.CompanyInfoAdapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseRender<M extends ListItemModel, K extends BaseViewHolder> extends CompanyInfoAdapter.BaseRenderer<M, K> {

    /**
     * Both fields are read by createHolder and are not set here, so a subclass has to fill them
     * before the first holder is made.
     */
    protected LayoutInflater inflater;
    protected int layoutRes;

    protected BaseRender() {
        super(null, null);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    protected View inflateView(@LayoutRes int layoutRes, ViewGroup parent) {
        return inflater.inflate(layoutRes, parent, false);
    }

    public K createHolder(ViewGroup parent) {
        return createViewHolder(inflateView(layoutRes, parent));
    }

    @SuppressWarnings("unchecked")
    protected K createViewHolder(View view) {
        K instance = null;
        Class clzz = null;
        // For CompanyWorkExpRender, declared as BaseRender<BrandWorkExpModel, BaseViewHolder>, the
        // first pass already finds BaseViewHolder, so the loop ends after one iteration.
        Class targetClass = this.getClass();
        //遍历所有父类的范型（levles）
        while (clzz == null && targetClass != null) {
            clzz = findHolderClass(targetClass);

            //上层父类将holder的范型传递过来，第一次不符合条件，继续将父类父的父类传过来。
            targetClass = targetClass.getSuperclass();
        }
        if (clzz == null) {
            return instance = (K) new BaseViewHolder(view);
        } else {
            instance = instantiateHolder(clzz, view);
        }

        // instantiateHolder returns null after any reflective failure, so this second fallback
        // covers a holder class without the expected constructor.
        if (instance == null) {
            instance = (K) new BaseViewHolder(view);
        }

        return instance;
    }

    @SuppressWarnings("unchecked")
    private K instantiateHolder(Class clzz, View view) {
        K holderInstance = null;
        try {
            Constructor constructor;
            // A non-static inner holder needs its outer instance as the first constructor
            // argument. The outer class is the class that declares the holder.
            if (clzz.isMemberClass() && !Modifier.isStatic(clzz.getModifiers())) {
                constructor = clzz.getDeclaredConstructor(new Class[]{clzz.getDeclaringClass(), View.class});
                constructor.setAccessible(true);
                holderInstance = (K) constructor.newInstance(new Object[]{this, view});
            } else {
                // Top-level and static nested holders need a constructor taking just the View;
                // setAccessible lets a private one be used.
                constructor = clzz.getDeclaredConstructor(new Class[]{View.class});
                constructor.setAccessible(true);
                holderInstance = (K) constructor.newInstance(new Object[]{view});
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return holderInstance;
    }

    /**
     * Inspects only the direct generic superclass of clzz. It returns the first type argument, in
     * declaration order, that is a BaseViewHolder class or a parameterised type whose raw class is
     * one. Type variables such as K match neither branch, which is why the caller moves on to the
     * superclass.
     */
    private Class findHolderClass(Class clzz) {
        Type type = clzz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            for (Type ptype : ((ParameterizedType) type).getActualTypeArguments()) {
                if (ptype instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) ptype)) {
                    return (Class) ptype;
                } else if (ptype instanceof ParameterizedType) {
                    Type rtype = ((ParameterizedType) ptype).getRawType();
                    if (rtype instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) rtype)) {
                        return (Class) rtype;
                    }
                }
            }
        }
        return null;
    }
}
