package com.belrorel.cvgccamera.sdk.common;

/**
 * What the camera is doing for the old camera screen: nothing, or recording a video.
 */
public enum ActionState {
    Idle,
    Recording
}
