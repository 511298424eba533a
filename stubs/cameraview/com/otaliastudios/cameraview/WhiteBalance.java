// Stand-in for CameraView 1.x's com.otaliastudios.cameraview.WhiteBalance: the white balance mode.
package com.otaliastudios.cameraview;

public enum WhiteBalance {
    AUTO, INCANDESCENT, FLUORESCENT, DAYLIGHT, CLOUDY
}
