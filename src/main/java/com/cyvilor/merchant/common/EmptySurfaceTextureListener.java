/*
 * Stateless base for TextureView surface listeners. Every callback ignores the surface and its
 * size, so a subclass adds behaviour only where it overrides.
 */
package com.cyvilor.merchant.common;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * All callbacks do nothing, so subclasses override only the ones they use. Destruction returns
 * true, so the TextureView releases the surface itself.
 */
public class EmptySurfaceTextureListener implements TextureView.SurfaceTextureListener {
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // A subclass that keeps using the SurfaceTexture after this call must override it, return
        // false and release the texture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
