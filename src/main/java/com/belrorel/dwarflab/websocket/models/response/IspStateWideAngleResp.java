package com.belrorel.dwarflab.websocket.models.response;

/**
 * Image settings of the wide-angle camera (answer 10217): the tele camera's settings plus gamma.
 */
public class IspStateWideAngleResp extends IspStateResp {

    int gamma;

    public int getGamma() {
        return gamma;
    }
}
