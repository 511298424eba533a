package com.cyvilor.merchant.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager whose builders and stored options use the Common* subclasses.
 */
public class CommonRequestManager extends RequestManager {

    public CommonRequestManager(
            Glide glide, Lifecycle lifecycle,
            RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return ofType(resourceClass);
    }

    @Override
    public RequestBuilder<Bitmap> f() {
        return asBitmap();
    }

    @Override
    public RequestBuilder<GifDrawable> g() {
        return asGif();
    }

    @Override
    public RequestBuilder<Drawable> h() {
        return asDrawable();
    }

    public <ResourceType> CommonRequestBuilder<ResourceType> ofType(
            Class<ResourceType> resourceClass) {
        return new CommonRequestBuilder<>(a, this, resourceClass, b);
    }

    public CommonRequestBuilder<Bitmap> asBitmap() {
        // This cast throws ClassCastException unless super.f() yields a CommonRequestBuilder. The
        // same holds for asGif and asDrawable.
        return (CommonRequestBuilder<Bitmap>) super.f();
    }

    public CommonRequestBuilder<GifDrawable> asGif() {
        return (CommonRequestBuilder<GifDrawable>) super.g();
    }

    public CommonRequestBuilder<Drawable> asDrawable() {
        return (CommonRequestBuilder<Drawable>) super.h();
    }

    @Override
    public CommonRequestBuilder<Drawable> load(Object model) {
        return (CommonRequestBuilder<Drawable>) super.load(model);
    }

    // Stored options are always converted to CommonRequestOptions.
    @Override
    protected void a(RequestOptions toSet) {
        // Options that are already CommonRequestOptions pass through unchanged. Any other options
        // are copied into a new one through apply.
        if (toSet instanceof CommonRequestOptions) {
            super.a(toSet);
        } else {
            super.a(new CommonRequestOptions().apply(toSet));
        }
    }

}
