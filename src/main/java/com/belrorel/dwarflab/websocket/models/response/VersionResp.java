/*
 * Carries a version string alongside the shared response fields, exposed through a plain getter
 * and setter.
 */
package com.belrorel.dwarflab.websocket.models.response;

import com.belrorel.dwarflab.websocket.models.base.BaseResponse;

public class VersionResp extends BaseResponse {
    String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
