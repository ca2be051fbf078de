/*
 * Reports a camera's state as five integer codes: overall camera state, photo mode, recording,
 * tracking and astro state, each encoded as in the field comments. Values are stored raw with no
 * range checks, so callers map the codes themselves. Recording, tracking and astro use 0 for the
 * active state and 1 for stopped or idle.
 */
package com.belrorel.dwarflab.websocket.models.response;

public class CameraStateResp extends CameraResponse {

    // 0:idle;1:preview;2:startCapturePhoto;3:capturingRaw;4:capturingPhoto
    int camState;

    // 0:single,1:burst,2:Raw
    int photoState;

    // 0:record,1:stop
    int recordState;

    // 0:tracking,1:idle
    int trackState;

    // 0:astroing,1:idle
    int astroState;

    public int getCamState() {
        return camState;
    }

    public void setCamState(int camState) {
        this.camState = camState;
    }

    public int getPhotoState() {
        return photoState;
    }

    public void setPhotoState(int photoState) {
        this.photoState = photoState;
    }

    public int getRecordState() {
        return recordState;
    }

    public void setRecordState(int recordState) {
        this.recordState = recordState;
    }

    public int getTrackState() {
        return trackState;
    }

    public void setTrackState(int trackState) {
        this.trackState = trackState;
    }

    public int getAstroState() {
        return astroState;
    }

    public void setAstroState(int astroState) {
        this.astroState = astroState;
    }
}
