/*
 * Gives Glide's request manager retriever a factory that always yields CommonRequestManager, so
 * every RequestManager the app gets through Glide is of that subclass.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.cyvilor.merchant.common.CommonRequestManager;

/**
 * Makes every request manager a CommonRequestManager, as Glide's generated factory would.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        // All four arguments pass through unchanged, so lifecycle and tree handling stay as in
        // RequestManager.
        return new CommonRequestManager(glide, lifecycle, treeNode, context);
    }
}
