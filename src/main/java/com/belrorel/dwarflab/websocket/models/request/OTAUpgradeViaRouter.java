/*
 * Request under id 11414 carrying a url and a version string, both stored as passed without any
 * checks.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseRequest;

public class OTAUpgradeViaRouter extends BaseRequest {

    String url;
    String version;

    public OTAUpgradeViaRouter(String url, String version) {
        interfaceId = 11414;
        this.url = url;
        this.version = version;
    }
}
