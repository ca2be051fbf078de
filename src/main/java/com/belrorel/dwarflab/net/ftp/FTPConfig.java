/*
 * Holds FTP connection settings; the no-argument constructor takes the host from IPConfig's
 * current IP, and the other sets host and port explicitly.
 */
package com.belrorel.dwarflab.net.ftp;

import com.belrorel.cvgccamera.sdk.wifi.net.IPConfig;

public class FTPConfig {
    public String address;
    public int port = 21;
    public int bufferSize = 1024 * 4;

    public String user = "ftp";
    public String pwd = "<FTP_PASSWORD>";

    public FTPConfig() {
        this.address = IPConfig.getInstance().getIp();
    }

    public FTPConfig(String address, int port) {
        this.address = address;
        this.port = port;
    }
}
