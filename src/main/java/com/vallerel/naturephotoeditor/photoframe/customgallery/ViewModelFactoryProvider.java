/*
 * Hands the activity's default ViewModelProvider.Factory to ViewModelLazy as a Kotlin no-argument
 * function, called only when the view model is first created.
 */
package com.vallerel.naturephotoeditor.photoframe.customgallery;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {

    public final ComponentActivity activity;

    @Override
    public Object invoke() {

        return activity.getDefaultViewModelProviderFactory();
    }

    public ViewModelFactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }
}
