/*
 * Holds one shared IP address, which starts at the hotspot constant and can be changed through
 * setIp, plus fixed login names and passwords for SFTP and FTP.
 */
package com.belrorel.cvgccamera.sdk.wifi.net;

public class IPConfig {
    //wifi local ip
    private String ip = unnamed.IpConfigManager.HOTSPOT_IP;

    public static final String SFTP_USERNAME = "root";
    //password
    public static final String SFTP_PASSWORD = "<SFTP_PASSWORD>";

    public static final String FTP_USERNAME = "ftp";
    //password
    public static final String FTP_PASSWORD = "<FTP_PASSWORD>";

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public static IPConfig getInstance() {
        return IPConfig.SingletonHolder.INSTANCE;
    }

    /**
     * The holder class loads only on the first getInstance call, so the JVM creates the single
     * instance lazily and thread-safely.
     */
    private static class SingletonHolder {
        private static final IPConfig INSTANCE = new IPConfig();
    }
}
