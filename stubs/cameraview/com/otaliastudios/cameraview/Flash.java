// Stand-in for CameraView 1.x's com.otaliastudios.cameraview.Flash (CameraView 1.x is not served):
// the flash mode.
package com.otaliastudios.cameraview;

public enum Flash {
    OFF, ON, AUTO, TORCH
}
