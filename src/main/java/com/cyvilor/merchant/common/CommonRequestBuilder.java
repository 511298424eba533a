/*
 * Glide request builder whose option setters and chained overrides return CommonRequestBuilder
 * rather than RequestBuilder. Each of the six setters makes sure requestOptions holds a
 * CommonRequestOptions, converting plain options with apply on first use, and then sets one value
 * through that class's narrowed method. The other overrides call the superclass and cast its
 * result, so a chain such as load, then placeholder, then error keeps the subclass type. Instances
 * come from CommonRequestManager.ofType.
 */
package com.cyvilor.merchant.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class CommonRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private; CommonRequestManager.ofType, in the same package, creates the builders.
     */
    CommonRequestBuilder(
            Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * If this.getMutableOptions() is already a CommonRequestOptions, the setting is applied to it
     * directly. Otherwise a new CommonRequestOptions is built with apply(requestOptions) first. The
     * result goes into requestOptions, and this is returned for chaining. The five setters below
     * follow the same pattern.
     */
    public CommonRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        if (this.getMutableOptions() instanceof CommonRequestOptions) {
            this.requestOptions = ((CommonRequestOptions) this.getMutableOptions()).diskCacheStrategy(strategy);
        } else {
            // Copying first matters: setting the value on a bare new CommonRequestOptions would
            // drop every option already set on this builder, such as an earlier placeholder.
            this.requestOptions = new CommonRequestOptions().apply(requestOptions).diskCacheStrategy(strategy);
        }

        return this;
    }

    public CommonRequestBuilder<TranscodeType> placeholder(int resourceId) {
        if (this.getMutableOptions() instanceof CommonRequestOptions) {
            this.requestOptions = ((CommonRequestOptions) this.getMutableOptions()).withPlaceholder(resourceId);
        } else {
            this.requestOptions = new CommonRequestOptions().apply(requestOptions).withPlaceholder(resourceId);
        }

        return this;
    }

    public CommonRequestBuilder<TranscodeType> error(int errorId) {
        if (this.getMutableOptions() instanceof CommonRequestOptions) {
            this.requestOptions = ((CommonRequestOptions) this.getMutableOptions()).withError(errorId);
        } else {
            this.requestOptions = new CommonRequestOptions().apply(requestOptions).withError(errorId);
        }

        return this;
    }

    public CommonRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        if (this.getMutableOptions() instanceof CommonRequestOptions) {
            this.requestOptions = ((CommonRequestOptions) this.getMutableOptions()).withSkipMemoryCache(skipMemoryCache);
        } else {
            this.requestOptions = new CommonRequestOptions().apply(requestOptions).withSkipMemoryCache(skipMemoryCache);
        }

        return this;
    }

    /**
     * Takes one size only; it goes to the one-argument RequestOptions.override, which Glide uses
     * for both width and height.
     */
    public CommonRequestBuilder<TranscodeType> override(int width) {
        if (this.getMutableOptions() instanceof CommonRequestOptions) {
            this.requestOptions = ((CommonRequestOptions) this.getMutableOptions()).withOverride(width);
        } else {
            this.requestOptions = new CommonRequestOptions().apply(requestOptions).withOverride(width);
        }

        return this;
    }

    /**
     * Accepts only Bitmap transformations, matching CommonRequestOptions.withTransform.
     */
    public CommonRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        if (this.getMutableOptions() instanceof CommonRequestOptions) {
            this.requestOptions = ((CommonRequestOptions) this.getMutableOptions()).withTransform(transformation);
        } else {
            this.requestOptions = new CommonRequestOptions().apply(requestOptions).withTransform(transformation);
        }

        return this;
    }

    // Overrides to support chaining.

    @SuppressWarnings("unchecked")
    @Override
    public CommonRequestBuilder<TranscodeType> apply(RequestOptions requestOptions) {
        // Each cast in these overrides relies on the superclass method returning this same
        // builder; any other RequestBuilder makes it throw ClassCastException.
        return (CommonRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @SuppressWarnings("unchecked")
    @Override
    public CommonRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType>
                                                                 transitionOptions) {
        return (CommonRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @SuppressWarnings("unchecked")
    @Override
    public CommonRequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType> requestBuilder) {
        return (CommonRequestBuilder<TranscodeType>) super.thumbnail(requestBuilder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public CommonRequestBuilder<TranscodeType> load(Object model) {
        // The load overloads set the model and keep the builder type, so setters such as
        // placeholder can still follow them in a chain.
        return (CommonRequestBuilder<TranscodeType>) super.load(model);
    }

    @SuppressWarnings("unchecked")
    @Override
    public CommonRequestBuilder<TranscodeType> load(String string) {
        return (CommonRequestBuilder<TranscodeType>) super.load(string);
    }

    @SuppressWarnings("unchecked")
    @Override
    public CommonRequestBuilder<TranscodeType> load(Uri uri) {
        return (CommonRequestBuilder<TranscodeType>) super.load(uri);
    }

    @Override
    public RequestBuilder<TranscodeType> clone() {
        // clone keeps the superclass's declared RequestBuilder return type but delegates to copy,
        // so both calls give the same object.
        return copy();
    }

    @SuppressWarnings("unchecked")
    public CommonRequestBuilder<TranscodeType> copy() {
        // Narrows super.clone() for callers that need the subclass type; the cast throws
        // ClassCastException if the clone is of another class.
        return (CommonRequestBuilder<TranscodeType>) super.clone();
    }

}
