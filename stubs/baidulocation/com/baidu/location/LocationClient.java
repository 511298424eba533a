// Stand-in for Baidu location's com.baidu.location.LocationClient. No location service or
// positioning hardware exists here, so the stand-in device stands at one fixed point: once
// started, the client hands that fix to its registered listeners on the main thread, and again
// every scanSpan milliseconds (when scanSpan >= 1000) until stopped.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    /** The stand-in device's position (Beijing, Tian'anmen), in BD-09 degrees. */
    private static final double LATITUDE = 39.915119;
    private static final double LONGITUDE = 116.403963;
    private static final float RADIUS = 30f;
    private static final int TYPE_GPS = 61;
    private static final int TYPE_NETWORK = 161;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation location = new BDLocation(LATITUDE, LONGITUDE, RADIUS, option.coorType,
                    option.openGps ? TYPE_GPS : TYPE_NETWORK);
            for (BDAbstractLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /**
     * The context is ignored in this stub; the SDK's client uses it to reach its location service.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    /** Starts locating: the first fix follows at once; starting again does nothing. */
    public void start() {
        if (started) return;
        started = true;
        handler.post(locate);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }
}
