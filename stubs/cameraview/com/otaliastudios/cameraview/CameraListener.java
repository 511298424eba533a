// Stand-in for CameraView 1.x's com.otaliastudios.cameraview.CameraListener: told of the camera's
// results on the main thread; override what is needed.
package com.otaliastudios.cameraview;

public abstract class CameraListener {

    /** A picture taken by capturePicture, as JPEG bytes. */
    public void onPictureTaken(byte[] jpeg) {
    }
}
