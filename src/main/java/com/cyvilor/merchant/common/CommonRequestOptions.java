/*
 * Glide request options whose setter calls return CommonRequestOptions, so chains built by
 * CommonRequestBuilder and CommonRequestManager keep this type. Setters that the library declares
 * as returning RequestOptions are overridden to forward to final methods with new names, such as
 * withPlaceholder or centerCropOptions. Those methods call the superclass setter and cast its
 * result. Setters such as diskCacheStrategy, priority and apply are overridden with the narrowed
 * return type directly. Every cast relies on the superclass setter returning a
 * CommonRequestOptions and throws ClassCastException otherwise.
 */
package com.cyvilor.merchant.common;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose chained calls keep returning this type.
 */
public final class CommonRequestOptions extends RequestOptions implements Cloneable {

    /**
     * The overrides of the library's setters route to the named final methods below, so chained
     * calls keep the CommonRequestOptions type.
     */
    @Override
    public RequestOptions clone() {
        // clone and copy both end in super.clone(); copy only narrows the declared type.
        return copy();
    }

    @Override
    public RequestOptions placeholder(int resourceId) {
        return withPlaceholder(resourceId);
    }

    @Override
    public RequestOptions placeholder(Drawable drawable) {
        return withPlaceholder(drawable);
    }

    @Override
    public RequestOptions onlyRetrieveFromCache(boolean flag) {
        return withOnlyRetrieveFromCache(flag);
    }

    @Override
    public RequestOptions error(int resourceId) {
        return withError(resourceId);
    }

    @Override
    public RequestOptions signature(com.bumptech.glide.load.Key key) {
        return withSignature(key);
    }

    @Override
    public RequestOptions transform(Transformation<Bitmap> transformation) {
        // Only Transformation<Bitmap> is routed through withTransform.
        return withTransform(transformation);
    }

    @Override
    public RequestOptions skipMemoryCache(boolean flag) {
        return withSkipMemoryCache(flag);
    }

    @Override
    public RequestOptions override(int size) {
        // override(int) forwards to withOverride, while the two-argument override below narrows
        // its return type directly.
        return withOverride(size);
    }

    @Override
    public RequestOptions dontAnimate() {
        // dontAnimate and the five shortcuts below each forward to a method of the same name with
        // an Options suffix.
        return dontAnimateOptions();
    }

    @Override
    public RequestOptions centerCrop() {
        return centerCropOptions();
    }

    @Override
    public RequestOptions fitCenter() {
        return fitCenterOptions();
    }

    @Override
    public RequestOptions circleCrop() {
        return circleCropOptions();
    }

    @Override
    public RequestOptions centerInside() {
        return centerInsideOptions();
    }

    @Override
    public RequestOptions dontTransform() {
        return dontTransformOptions();
    }

    @Override
    public final CommonRequestOptions sizeMultiplier(float value) {
        return (CommonRequestOptions) super.sizeMultiplier(value);
    }

    /**
     * The named methods wrap the superclass's setters of the same signature and narrow their
     * return type.
     */
    public final CommonRequestOptions withOnlyRetrieveFromCache(boolean flag) {
        return (CommonRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public final CommonRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        // CommonRequestBuilder.diskCacheStrategy calls this narrowed override.
        return (CommonRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public final CommonRequestOptions priority(Priority priority) {
        return (CommonRequestOptions) super.priority(priority);
    }

    public final CommonRequestOptions withPlaceholder(Drawable drawable) {
        return (CommonRequestOptions) super.placeholder(drawable);
    }

    public final CommonRequestOptions withPlaceholder(int resourceId) {
        // Calling super here, not the overridden placeholder, is what stops placeholder and
        // withPlaceholder from calling each other forever; every named method below does the same.
        return (CommonRequestOptions) super.placeholder(resourceId);
    }

    public final CommonRequestOptions withError(int resourceId) {
        return (CommonRequestOptions) super.error(resourceId);
    }

    public final CommonRequestOptions withSkipMemoryCache(boolean flag) {
        return (CommonRequestOptions) super.skipMemoryCache(flag);
    }

    @Override
    public final CommonRequestOptions override(int width, int height) {
        // Sets the target width and height in pixels; the narrowed type lets chaining continue.
        return (CommonRequestOptions) super.override(width, height);
    }

    public final CommonRequestOptions withOverride(int size) {
        return (CommonRequestOptions) super.override(size);
    }

    public final CommonRequestOptions withSignature(com.bumptech.glide.load.Key key) {
        return (CommonRequestOptions) super.signature(key);
    }

    public final CommonRequestOptions copy() {
        return (CommonRequestOptions) super.clone();
    }

    @Override
    public final <T> CommonRequestOptions set(Option<T> option, T value) {
        // Stores one typed Option value and keeps the narrowed type, so custom options can sit in
        // a chain.
        return (CommonRequestOptions) super.set(option, value);
    }

    @Override
    public final CommonRequestOptions decode(Class<?> resourceClass) {
        return (CommonRequestOptions) super.decode(resourceClass);
    }

    @Override
    public final CommonRequestOptions downsample(DownsampleStrategy strategy) {
        // Chooses how images are scaled down on decode, narrowed like the other setters.
        return (CommonRequestOptions) super.downsample(strategy);
    }

    public final CommonRequestOptions dontAnimateOptions() {
        return (CommonRequestOptions) super.dontAnimate();
    }

    public final CommonRequestOptions centerCropOptions() {
        return (CommonRequestOptions) super.centerCrop();
    }

    public final CommonRequestOptions fitCenterOptions() {
        return (CommonRequestOptions) super.fitCenter();
    }

    public final CommonRequestOptions circleCropOptions() {
        return (CommonRequestOptions) super.circleCrop();
    }

    public final CommonRequestOptions withTransform(Transformation<Bitmap> transformation) {
        return (CommonRequestOptions) super.transform(transformation);
    }

    @Override
    public final CommonRequestOptions apply(RequestOptions options) {
        // Merges another options object into this one; CommonRequestBuilder and
        // CommonRequestManager use it to carry plain RequestOptions over into this type.
        return (CommonRequestOptions) super.apply(options);
    }

    public final CommonRequestOptions centerInsideOptions() {
        return (CommonRequestOptions) super.centerInside();
    }

    public final CommonRequestOptions dontTransformOptions() {
        return (CommonRequestOptions) super.dontTransform();
    }

}
