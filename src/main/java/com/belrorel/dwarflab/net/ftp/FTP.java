package com.belrorel.dwarflab.net.ftp;

/**
 * An FTP session to the device, on the address, port and login of its FTPConfig.
 */
public class FTP {
    public final FTPConfig config;

    public FTP(FTPConfig config) {
        this.config = config;
    }
}
