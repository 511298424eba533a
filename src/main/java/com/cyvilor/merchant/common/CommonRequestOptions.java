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
     * The short-named overrides route to the named final methods below, so chained calls keep the
     * CommonRequestOptions type.
     */
    @Override
    public RequestOptions a() {
        return copy();
    }

    @Override
    public RequestOptions a(int resourceId) {
        return withPlaceholder(resourceId);
    }

    @Override
    public RequestOptions a(Drawable drawable) {
        return withPlaceholder(drawable);
    }

    @Override
    public RequestOptions a(boolean flag) {
        return withOnlyRetrieveFromCache(flag);
    }

    @Override
    public RequestOptions b(int resourceId) {
        return withError(resourceId);
    }

    @Override
    public RequestOptions b(com.bumptech.glide.load.c key) {
        return withSignature(key);
    }

    @Override
    public RequestOptions b(Transformation<Bitmap> transformation) {
        return withTransform(transformation);
    }

    @Override
    public RequestOptions b(boolean flag) {
        return withSkipMemoryCache(flag);
    }

    @Override
    public RequestOptions c(int size) {
        return withOverride(size);
    }

    /**
     * Like a(), clone() routes to copy().
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public RequestOptions d() {
        return dontAnimateOptions();
    }

    @Override
    public RequestOptions e() {
        return centerCropOptions();
    }

    @Override
    public RequestOptions f() {
        return fitCenterOptions();
    }

    @Override
    public RequestOptions g() {
        return circleCropOptions();
    }

    @Override
    public RequestOptions h() {
        return centerInsideOptions();
    }

    @Override
    public RequestOptions i() {
        return dontTransformOptions();
    }

    @Override
    public final CommonRequestOptions sizeMultiplier(float value) {
        // Each cast requires the superclass method to return a CommonRequestOptions, either this
        // instance or one of the same class.
        return (CommonRequestOptions) super.sizeMultiplier(value);
    }

    /**
     * The named methods wrap the superclass's short-named versions of the same signature and
     * narrow their return type.
     */
    public final CommonRequestOptions withOnlyRetrieveFromCache(boolean flag) {
        return (CommonRequestOptions) super.a(flag);
    }

    @Override
    public final CommonRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (CommonRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public final CommonRequestOptions priority(Priority priority) {
        return (CommonRequestOptions) super.priority(priority);
    }

    public final CommonRequestOptions withPlaceholder(Drawable drawable) {
        return (CommonRequestOptions) super.a(drawable);
    }

    public final CommonRequestOptions withPlaceholder(int resourceId) {
        return (CommonRequestOptions) super.a(resourceId);
    }

    public final CommonRequestOptions withError(int resourceId) {
        return (CommonRequestOptions) super.b(resourceId);
    }

    public final CommonRequestOptions withSkipMemoryCache(boolean flag) {
        return (CommonRequestOptions) super.b(flag);
    }

    @Override
    public final CommonRequestOptions override(int width, int height) {
        return (CommonRequestOptions) super.override(width, height);
    }

    public final CommonRequestOptions withOverride(int size) {
        return (CommonRequestOptions) super.c(size);
    }

    public final CommonRequestOptions withSignature(com.bumptech.glide.load.c key) {
        return (CommonRequestOptions) super.b(key);
    }

    public final CommonRequestOptions copy() {
        return (CommonRequestOptions) super.a();
    }

    @Override
    public final <T> CommonRequestOptions set(Option<T> option, T value) {
        return (CommonRequestOptions) super.set(option, value);
    }

    @Override
    public final CommonRequestOptions decode(Class<?> resourceClass) {
        return (CommonRequestOptions) super.decode(resourceClass);
    }

    @Override
    public final CommonRequestOptions downsample(DownsampleStrategy strategy) {
        return (CommonRequestOptions) super.downsample(strategy);
    }

    public final CommonRequestOptions dontAnimateOptions() {
        return (CommonRequestOptions) super.d();
    }

    public final CommonRequestOptions centerCropOptions() {
        return (CommonRequestOptions) super.e();
    }

    public final CommonRequestOptions fitCenterOptions() {
        return (CommonRequestOptions) super.f();
    }

    public final CommonRequestOptions circleCropOptions() {
        return (CommonRequestOptions) super.g();
    }

    public final CommonRequestOptions withTransform(Transformation<Bitmap> transformation) {
        return (CommonRequestOptions) super.b(transformation);
    }

    @Override
    public final CommonRequestOptions apply(RequestOptions options) {
        return (CommonRequestOptions) super.apply(options);
    }

    public final CommonRequestOptions centerInsideOptions() {
        return (CommonRequestOptions) super.h();
    }

    public final CommonRequestOptions dontTransformOptions() {
        return (CommonRequestOptions) super.i();
    }

}
