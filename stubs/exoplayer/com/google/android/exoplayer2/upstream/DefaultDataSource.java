// Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.upstream.DefaultDataSource: reads
// file:///android_asset/ Uris from the app's assets, content:// Uris through the content resolver,
// and file Uris or plain paths from the file system.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class DefaultDataSource implements DataSource {

    private final Context context;
    private final TransferListener<? super DataSource> listener;
    private InputStream in;

    public DefaultDataSource(Context context, TransferListener<? super DataSource> listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        Uri uri = dataSpec.uri;
        String scheme = uri.getScheme();
        String path = uri.getPath();
        if (("file".equals(scheme) || scheme == null) && path != null && path.startsWith("/android_asset/")) {
            in = context.getAssets().open(path.substring("/android_asset/".length()));
        } else if ("content".equals(scheme)) {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) throw new FileNotFoundException("cannot open " + uri);
        } else if ("file".equals(scheme) || scheme == null) {
            in = new FileInputStream(path);
        } else {
            // Remote schemes such as http fail here, where the library's version opens them over
            // the network.
            throw new IOException("unsupported uri: " + uri);
        }
        // The length is never reported, even when it is known.
        return -1;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        int n = in.read(buffer, offset, readLength);
        if (n > 0 && listener != null) {
            listener.onBytesTransferred(this, n);
        }
        return n;
    }

    @Override
    public void close() throws IOException {
        if (in != null) {
            InputStream stream = in;
            in = null;
            stream.close();
        }
    }
}
