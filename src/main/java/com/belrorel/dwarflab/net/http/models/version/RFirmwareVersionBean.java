package com.belrorel.dwarflab.net.http.models.version;

import com.belrorel.dwarflab.net.http.models.NBaseBean;

/**
 * The server's answer to the latest-firmware query (Gson): data holds the newest app firmware
 * (version, release notes, download link) and the newest system firmware.
 */
public class RFirmwareVersionBean extends NBaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String version;
        private String content;
        private String link;
        private String system_version;
        private String system_content;
        private String system_link;

        public String getVersion() {
            return version;
        }

        public String getContent() {
            return content;
        }

        public String getLink() {
            return link;
        }

        public String getSystem_version() {
            return system_version;
        }

        public String getSystem_content() {
            return system_content;
        }

        public String getSystem_link() {
            return system_link;
        }
    }
}
