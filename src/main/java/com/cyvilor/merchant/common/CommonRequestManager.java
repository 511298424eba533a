/*
 * Glide request manager that builds a CommonRequestBuilder for every as(Class) request and stores
 * its default options only as CommonRequestOptions. The asBitmap, asGif, asDrawable and load
 * overrides cast superclass results to the narrowed builder type. GlideHelper in turn casts the
 * results of Glide.with to this class.
 */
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

public class CommonRequestManager extends RequestManager {

    public CommonRequestManager(
            Glide glide, Lifecycle lifecycle,
            RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Every builder made through as comes from ofType, and the casts below depend on this when
        // the superclass builds through as.
        return ofType(resourceClass);
    }

    public <ResourceType> CommonRequestBuilder<ResourceType> ofType(
            Class<ResourceType> resourceClass) {
        return new CommonRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public CommonRequestBuilder<Bitmap> asBitmap() {
        // This cast throws ClassCastException unless super.asBitmap() yields a
        // CommonRequestBuilder. The same holds for asGif and asDrawable.
        return (CommonRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public CommonRequestBuilder<GifDrawable> asGif() {
        return (CommonRequestBuilder<GifDrawable>) super.asGif();
    }

    @Override
    public CommonRequestBuilder<Drawable> asDrawable() {
        return (CommonRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public CommonRequestBuilder<Drawable> load(Object model) {
        // Both load overloads give a Drawable builder, so the cast names Drawable as the transcode
        // type.
        return (CommonRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    public CommonRequestBuilder<Drawable> load(String string) {
        return (CommonRequestBuilder<Drawable>) super.load(string);
    }

    // Stored options are always converted to CommonRequestOptions.
    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        if (toSet instanceof CommonRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            // apply copies each setting of toSet into the new instance, so plain options passed in
            // lose none of their values.
            super.setRequestOptions(new CommonRequestOptions().apply(toSet));
        }
    }

}
