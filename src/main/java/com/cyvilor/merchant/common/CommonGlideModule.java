/*
 * Registers the app-wide Glide module. The @GlideModule annotation has Glide's annotation
 * processor build the app-level entry point from this class, which sets no options of its own
 * beyond turning off manifest parsing.
 */
package com.cyvilor.merchant.common;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module. Glide reaches it through com.bumptech.glide.GeneratedAppGlideModuleImpl,
 * whose request manager factory makes Glide.with return CommonRequestManager, as GlideHelper
 * expects.
 */
@GlideModule
public final class CommonGlideModule extends AppGlideModule {

    /**
     * No module is declared in the manifest, so Glide need not read it.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
