/*
 * Pushes a new camera address to the network config, the camera network client and the websocket
 * manager; updateIp also stores it in the static IP field.
 */
package com.belrorel.dwarflab.manager;

import com.belrorel.cvgccamera.sdk.wifi.net.IPConfig;
import com.belrorel.cvgccamera.sdk.wifi.net.WifiCameraNetWork;
import com.belrorel.dwarflab.websocket.MyWsManager;

public class IPManager {

    public static String IP ="192.168.88.1";

    public static void updateIp(String ip){
        IP = ip;
        IPConfig.getInstance().setIp(ip);
        WifiCameraNetWork.getInstance().updateIP(ip);
        MyWsManager.getInstance().updateIP(ip);
    }

    /**
     * Leaves the IP field unchanged and calls the websocket manager's updateIPOnly instead of
     * updateIP.
     */
    public static void updateIpOnly(String ip){
        IPConfig.getInstance().setIp(ip);
        WifiCameraNetWork.getInstance().updateIP(ip);
        MyWsManager.getInstance().updateIPOnly(ip);
    }

}
