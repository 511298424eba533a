/*
 * Routes Glide's module callbacks to the app's own module: one CommonGlideModule is created with
 * this object, and options, component registration and the manifest-parsing choice are all
 * forwarded to it unchanged, so whatever it decides is what Glide applies.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.cyvilor.merchant.common.CommonGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor would generate for CommonGlideModule; Glide loads this class
 * by name. It hands options and components to the app's module and makes request managers with
 * GeneratedRequestManagerFactory.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final CommonGlideModule appGlideModule;

    GeneratedAppGlideModuleImpl() {
        appGlideModule = new CommonGlideModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    /**
     * An empty set means no module class found through manifest parsing is dropped, whenever the
     * app's module turns parsing on.
     */
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    /**
     * The factory keeps no state, so a new instance per call behaves the same as a shared one.
     */
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }
}
