/*
 * Base for screens that declare their view binding and view model as type arguments. onCreate sets
 * the layout and calls the binding class's static bind on the decor view through reflection. It
 * then obtains the view model and calls initView and initObservers in that order.
 */
package com.solneto.xbqcore.base;

import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.solneto.xbqcore.utils.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseActivity<VB, VM extends ViewModel> extends ComponentActivity {
    protected VB viewBinding;
    protected VM viewModel;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initObservers();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Works only for a direct subclass with concrete type arguments, as in X extends
        // BaseActivity<XBinding, XViewModel>.
        Type[] types = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
        try {
            viewBinding = (VB) ((Class<?>) types[0]).getMethod("bind", View.class).invoke(null, getWindow().getDecorView());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        viewModel = new ViewModelProvider(this).get((Class<VM>) types[1]);
        initView();
        initObservers();
    }

    protected void showToast(String message) {
        ToastUtils.showToast(message);
    }
}
