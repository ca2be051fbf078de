/*
 * Stand-in for the telescope, not the device: the state the stand-in device keeps and answers
 * from (identity and firmware version, battery, storage, lights, device switches, clock and place,
 * shooting mode, camera and general parameters, motor motion, which client is host, and the
 * shooting schedules synced to it, and the album on its card, DeviceAlbum). Every
 * request handled by DeviceWsServer and DeviceHttpServer reads or changes this state; nothing
 * here is a reply of its own.
 */
package com.belrorel.devicestandin;

import com.belrorel.dwarflab.proto.BaseProto;
import com.belrorel.dwarflab.proto.NotifyProto;
import com.belrorel.dwarflab.proto.ScheduleProto;
import com.belrorel.dwarflab.proto.TaskCenterProto;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DeviceState {

    /** Host/slave modes as the app reads them (HostSlaveMode: 0 host, 1 slave). */
    public static final int MODE_HOST = 0;
    public static final int MODE_SLAVE = 1;

    /** Degrees a full joystick deflection turns the motors per second. */
    static final double MOTOR_DEGREES_PER_SECOND = 10.0;

    // Identity and firmware
    public final int deviceId;
    public String deviceName;
    public String devicePwd = "";
    public final String sn;
    public final String macAddress;
    public int hardwareVersion;
    /** 0 until the device is activated; nothing in the stand-in activates it. */
    public int activateStatus;
    /** How far activation went: 0 not started, 2 the cloud's activation file written (then the cloud's notify). */
    public int activateProcessStatus;
    /** The activation file the app wrote to the device (the cloud's answer, as JSON), or null. */
    public String activateFile;
    /** What a reset of the name and Wi-Fi password gives back (the name it was made with). */
    public String factoryName;
    public String factoryPwd = "DWARF_12345678";
    /** The device's root login (SSH), as the app's firmware upload signs in. */
    public String sshUser = "root";
    public String sshPassword = "<ssh-password>";
    /** A reset asked for by the app, waiting for the button on the device; and whether one was done. */
    public boolean resetPending;
    public boolean reseted;
    public int fwMajor = 1;
    public int fwMinor = 0;
    public int fwPatch = 0;
    public int fwBuild = 1;

    // Power and storage (sizes in GB, as the app prints them)
    public int batteryPercent = 80;
    /** 0 not charging, 1 charging, 2 fast charging (ChargeState order). */
    public int chargeState;
    /** Battery health (state of health, %) and charge cycles, when the device reports them. */
    public Integer batterySoh;
    public Integer batteryCycleCount;
    public boolean hasSdcard = true;
    public int storageTotal = 64;
    public int storageAvailable = 64;
    public int temperature = 25;
    public NotifyProto.BodyStatus.BodyStatusEnum bodyStatus = NotifyProto.BodyStatus.BodyStatusEnum.AZI_MODE;

    // Lights and switches (0 off, 1 on)
    public int rgbState = 1;
    public int rgbBrightness = 100;
    public int powerIndState = 1;
    public int doNotDisturb;
    public int mtpMode;
    public int cpuMode;
    public int autoShutdown;
    public int lensDefog;
    public int autoCooling;
    public int antiTangle;
    public int powerSound = 1;
    /** The tele preview's crop (zoom) ratio: 0 x1 ... 3 x4. */
    public int cropRatio;

    // Clock and place, as the phone last set them
    public long clockOffsetMillis;
    public double latitude;
    public double longitude;
    public double altitude;
    public boolean locationEnabled;

    // Shooting
    /** The tele camera's field of view (degrees, across and up) and picture size, which its state reports. */
    public double teleHFov = 2.95;
    public double teleVFov = 1.66;
    public int teleWidth = 3840;
    public int teleHeight = 2160;
    public int shootingMode = 1;
    public int shootingTech;
    public final Map<Integer, BaseProto.CommonParam> teleParams = new LinkedHashMap<>();
    public final Map<Integer, BaseProto.CommonParam> wideParams = new LinkedHashMap<>();
    public final Map<Integer, BaseProto.CommonParam> featureParams = new LinkedHashMap<>();
    /** General int params by param id: {mode, value}. */
    public final Map<Long, int[]> intParams = new LinkedHashMap<>();
    public final Map<Long, Float> floatParams = new LinkedHashMap<>();
    public final Map<Long, Boolean> boolParams = new LinkedHashMap<>();
    /** White balance by camera type: {mode, ct, scene}. */
    public final Map<Integer, int[]> whiteBalance = new LinkedHashMap<>();
    /** Auto-parameter switches by "cameraType/shootingTech". */
    public final Map<String, Boolean> autoParams = new LinkedHashMap<>();

    // Motion motors: where they point, and the joystick vector while they turn
    public double azimuth;
    public double altitudeAngle;
    public boolean motorMoving;
    private double moveAngle;
    private double moveLength;
    private long moveStartMillis;

    // Clients in the order they connected, and the host among them
    private final List<String> clients = new ArrayList<>();
    private String hostClientId;
    public boolean hostLock;
    /** Phones the device serves at once; one more is refused (DeviceWsServer closes it with 4400). */
    public int maxClients = 2;

    /** What the device is running and holding for its cameras, motors and focus (DeviceTasks). */
    public final DeviceTasks tasks = new DeviceTasks();
    /** The shooting modes the device offers: {mode, parent mode, technique...} (ShootingModeType, ShootingTech ids). */
    public final List<int[]> modes = new ArrayList<>(List.of(new int[]{1, 0, 1, 3, 4, 5}, new int[]{2, 0, 2},
            new int[]{3, 0, 1, 4}, new int[]{8, 3, 1, 4}, new int[]{9, 3, 1, 4}, new int[]{10, 3, 1, 4},
            new int[]{4, 0, 2, 5}, new int[]{5, 0, 5}, new int[]{6, 0, 1, 4}, new int[]{7, 0, 6}));

    // Wi-Fi: its own hotspot (AP) and the home network (STA) it may join, as set up over Bluetooth
    /** The address the device answers on (its hotspot's and, once joined, its home network's). */
    public String address = "127.0.0.1";
    public String apSsid;
    /** 1 on its own hotspot, 2 on the home network; configured: set up at least once. */
    public int wifiMode = 1;
    public boolean wifiConfigured;
    public int apBand;
    public int apAutoStart;
    public String apCountry = "";
    public int apCountryList;
    public String staSsid = "";
    public String staPassword = "";
    /** The Wi-Fi networks around the device: name to password. */
    public final Map<String, String> nearbyWifi = new LinkedHashMap<>();
    /** A reset asked for over Bluetooth, waiting for the button (see pressResetButton). */
    public boolean bleResetPending;
    private final List<Runnable> resetListeners = new ArrayList<>();

    /** The album on the device's card: a few pictures and an astronomy session to begin with. */
    public final DeviceAlbum album = DeviceAlbum.seeded();

    /** The device's own log: one line for each request it handled, newest last. */
    private final StringBuilder log = new StringBuilder();
    public long logTimeMillis;

    /** Shooting schedules synced to the device, by schedule id, as the device stores them. */
    public final Map<String, ScheduleProto.ShootingScheduleMsg> schedules = new LinkedHashMap<>();

    /** The star target of the last one-click goto (RA in hours, Dec in degrees), and whether it is tracked. */
    public String gotoTarget = "";
    public double gotoRa;
    public double gotoDec;
    public boolean astroTracking;

    public DeviceState(int deviceId, String deviceName, String sn) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.sn = sn;
        this.factoryName = deviceName;
        this.apSsid = deviceName;
        // A locally administered address made from the serial, so one serial keeps one MAC.
        int h = sn.hashCode();
        this.macAddress = String.format("02:%02X:%02X:%02X:%02X:%02X",
                deviceId & 0xFF, (h >>> 24) & 0xFF, (h >>> 16) & 0xFF, (h >>> 8) & 0xFF, h & 0xFF);
    }

    // ---- name and Wi-Fi password ----

    /** Longest name the device takes, in UTF-8 bytes. */
    public static final int NAME_MAX_BYTES = 23;
    /** Codes of the device's HTTP API for the change (0 done). */
    public static final int SET_NAME_PASSWORD_FAILED = -5;
    public static final int OLD_PASSWORD_ERROR = -6;

    /** Mode 1 renames the device, mode 0 changes the Wi-Fi password; returns the API code. */
    public synchronized int setNameOrPassword(int mode, String oldValue, String newValue) {
        if (mode == 1) {
            int bytes = newValue.getBytes(java.nio.charset.StandardCharsets.UTF_8).length;
            if (bytes == 0 || bytes > NAME_MAX_BYTES) return SET_NAME_PASSWORD_FAILED;
            deviceName = newValue;
            return 0;
        }
        if (!oldValue.equals(devicePwd)) return OLD_PASSWORD_ERROR;
        if (newValue.length() < 8 || newValue.length() > 63) return SET_NAME_PASSWORD_FAILED;
        devicePwd = newValue;
        return 0;
    }

    /** The reset button pressed on the device: a reset the app asked for is carried out. */
    public void pressResetButton() {
        List<Runnable> listeners = new ArrayList<>();
        synchronized (this) {
            if (bleResetPending) {
                listeners.addAll(resetListeners);
                resetListeners.clear();
                // The Bluetooth reset clears the Wi-Fi set-up and the password.
                bleResetPending = false;
                wifiConfigured = false;
                wifiMode = 1;
                staSsid = "";
                staPassword = "";
                devicePwd = factoryPwd;
            }
            if (resetPending) {
                resetPending = false;
                deviceName = factoryName;
                devicePwd = factoryPwd;
                reseted = true;
            }
        }
        for (Runnable listener : listeners) listener.run();
    }

    /** Called when the button carries out a reset asked for over Bluetooth. */
    public synchronized void onBleReset(Runnable listener) {
        resetListeners.add(listener);
    }

    /** The password the device's Bluetooth set-up takes: its Wi-Fi password, the factory one until changed. */
    public synchronized String blePassword() {
        return devicePwd.isEmpty() ? factoryPwd : devicePwd;
    }

    // ---- log ----

    public synchronized void log(String line) {
        logTimeMillis = System.currentTimeMillis();
        log.append(java.time.Instant.ofEpochMilli(logTimeMillis)).append(' ').append(line).append('\n');
    }

    /** The log file as the device hands it out. */
    public synchronized byte[] logFile() {
        return log.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    // ---- clients ----

    /**
     * A new client takes the host role unless the host has locked it; returns the clients whose
     * mode changed (the new one always).
     */
    public synchronized List<String> connect(String clientId) {
        List<String> changed = new ArrayList<>();
        clients.remove(clientId);
        clients.add(clientId);
        if (hostClientId == null || !hostLock || hostClientId.equals(clientId)) {
            // The former host, if another client, is now a slave.
            if (hostClientId != null && !hostClientId.equals(clientId)) changed.add(hostClientId);
            hostClientId = clientId;
        }
        changed.add(clientId);
        return changed;
    }

    /** When the host leaves, the earliest remaining client becomes host, unlocked. */
    public synchronized List<String> disconnect(String clientId) {
        List<String> changed = new ArrayList<>();
        if (!clients.remove(clientId)) return changed;
        if (clientId.equals(hostClientId)) {
            hostLock = false;
            hostClientId = clients.isEmpty() ? null : clients.get(0);
            if (hostClientId != null) changed.add(hostClientId);
        }
        return changed;
    }

    /** Whether a new phone is turned away: the device already serves as many as it can. */
    public synchronized boolean refuses(String clientId) {
        return !clients.contains(clientId) && clients.size() >= maxClients;
    }

    public synchronized boolean offersMode(int mode) {
        for (int[] m : modes) if (m[0] == mode) return true;
        return false;
    }

    public synchronized boolean isHost(String clientId) {
        return clientId != null && clientId.equals(hostClientId);
    }

    public synchronized List<String> clients() {
        return new ArrayList<>(clients);
    }

    public synchronized NotifyProto.HostSlaveMode hostSlaveMode(String clientId) {
        return NotifyProto.HostSlaveMode.newBuilder()
                .setMode(isHost(clientId) ? MODE_HOST : MODE_SLAVE)
                .setLock(hostLock)
                .build();
    }

    // ---- motors ----

    /** Starts turning along the joystick vector (angle in degrees, length 0..1). */
    public synchronized void startMotion(double angle, double length) {
        settleMotion();
        moveAngle = angle;
        moveLength = Math.max(0, Math.min(1, length));
        moveStartMillis = System.currentTimeMillis();
        motorMoving = moveLength > 0;
    }

    public synchronized void stopMotion() {
        settleMotion();
        motorMoving = false;
    }

    /** Adds the turn made since the motion started to the pointing. */
    private void settleMotion() {
        if (!motorMoving) return;
        long now = System.currentTimeMillis();
        double degrees = MOTOR_DEGREES_PER_SECOND * moveLength * (now - moveStartMillis) / 1000.0;
        double rad = Math.toRadians(moveAngle);
        azimuth = ((azimuth + degrees * Math.cos(rad)) % 360 + 360) % 360;
        altitudeAngle = Math.max(-90, Math.min(90, altitudeAngle + degrees * Math.sin(rad)));
        moveStartMillis = now;
    }

    // ---- state messages ----

    public synchronized NotifyProto.BatteryInfo batteryInfo() {
        NotifyProto.BatteryInfo.Builder b = NotifyProto.BatteryInfo.newBuilder().setPercentage(batteryPercent);
        if (batterySoh != null) b.setSoh(batterySoh);
        if (batteryCycleCount != null) b.setCycleCount(batteryCycleCount);
        return b.build();
    }

    public synchronized NotifyProto.ChargingState chargingState() {
        return NotifyProto.ChargingState.newBuilder().setState(chargeState).build();
    }

    public synchronized NotifyProto.StorageInfo storageInfo() {
        return NotifyProto.StorageInfo.newBuilder()
                .setAvailableSize(hasSdcard ? storageAvailable : 0)
                .setTotalSize(hasSdcard ? storageTotal : 0)
                .build();
    }

    public synchronized NotifyProto.RgbState rgb() {
        return NotifyProto.RgbState.newBuilder().setState(rgbState).setBrightness(rgbBrightness).build();
    }

    public synchronized NotifyProto.PowerIndState powerInd() {
        return NotifyProto.PowerIndState.newBuilder().setState(powerIndState).build();
    }

    public synchronized NotifyProto.Temperature temperatureInfo() {
        return NotifyProto.Temperature.newBuilder().setTemperature(temperature).build();
    }

    /** A camera's sensor temperature: the device's own (°C). */
    public synchronized NotifyProto.CmosTemperature cmosTemperature(int camId) {
        return NotifyProto.CmosTemperature.newBuilder().setCameraType(camId).setTemperature(temperature).build();
    }

    /** The whole-device state as one client sees it (its own host/slave mode). */
    public synchronized TaskCenterProto.ResGetDeviceStateInfo stateInfo(String clientId) {
        TaskCenterProto.DeviceStateInfo info = TaskCenterProto.DeviceStateInfo.newBuilder()
                .setBatteryInfo(batteryInfo())
                .setChargingState(chargingState())
                .setRgbState(rgb())
                .setPowerIndState(powerInd())
                .setStorageInfo(storageInfo())
                .setMtpState(NotifyProto.MTPState.newBuilder().setMode(mtpMode))
                .setCpuMode(NotifyProto.CPUMode.newBuilder().setMode(cpuMode))
                .setAutoShutdown(NotifyProto.AutoShutdown.newBuilder().setState(autoShutdown))
                .setLensDefog(NotifyProto.LensDefog.newBuilder().setState(lensDefog))
                .setAutoCooling(NotifyProto.AutoCooling.newBuilder().setState(autoCooling))
                .setTemperature(temperatureInfo())
                .setBodyStatus(NotifyProto.BodyStatus.newBuilder().setBodyStatus(bodyStatus))
                .setShootingDoNotDisturb(NotifyProto.ShootingDoNotDisturb.newBuilder().setState(doNotDisturb))
                .setAntiTangle(NotifyProto.AntiTangle.newBuilder().setState(antiTangle))
                .build();
        TaskCenterProto.ResGetDeviceStateInfo.Builder res = TaskCenterProto.ResGetDeviceStateInfo.newBuilder();
        for (int[] m : modes) {
            TaskCenterProto.ShootingModeAndTechs.Builder mode = TaskCenterProto.ShootingModeAndTechs.newBuilder()
                    .setShootingMode(m[0]).setParentShootingMode(m[1]);
            for (int i = 2; i < m.length; i++) mode.addShootingTechs(m[i]);
            res.addShootingModeAndTechs(mode);
        }
        DeviceTasks t = tasks;
        return res.setCode(0)
                .setDeviceStateInfo(info)
                .setTeleCameraStateInfo(TaskCenterProto.TeleCameraStateInfo.newBuilder()
                        .setExclusiveState(t.exclusiveState(DeviceTasks.TELE))
                        .setCameraState(t.cameraOpen[DeviceTasks.TELE] ? 2 : 0)
                        .setStreamType(NotifyProto.StreamType.newBuilder().setCamId(DeviceTasks.TELE).setStreamType(DeviceTasks.STREAM_FRAMES))
                        .setCmosTemperature(cmosTemperature(DeviceTasks.TELE))
                        .setHFov(teleHFov).setVFov(teleVFov).setResolutionWidth(teleWidth).setResolutionHeight(teleHeight))
                .setWideCameraStateInfo(TaskCenterProto.WideCameraStateInfo.newBuilder()
                        .setExclusiveState(t.exclusiveState(DeviceTasks.WIDE))
                        .setCameraState(t.cameraOpen[DeviceTasks.WIDE] ? 2 : 0)
                        .setStreamType(NotifyProto.StreamType.newBuilder().setCamId(DeviceTasks.WIDE).setStreamType(DeviceTasks.STREAM_FRAMES))
                        .setCmosTemperature(cmosTemperature(DeviceTasks.WIDE)))
                .setMotionMotorStateInfo(TaskCenterProto.MotionMotorStateInfo.newBuilder()
                        .setRollLevelCalibrationAngle(NotifyProto.RollLevelCalibrationAngle.newBuilder().setOffsetDegree(t.rollOffset)))
                .setFocusMotorStateInfo(TaskCenterProto.FocusMotorStateInfo.newBuilder()
                        .setFocusPosition(NotifyProto.FocusPosition.newBuilder().setPos(t.focus[DeviceTasks.TELE])))
                .setWideFocusMotorStateInfo(TaskCenterProto.FocusMotorStateInfo.newBuilder()
                        .setFocusPosition(NotifyProto.FocusPosition.newBuilder().setPos(t.focus[DeviceTasks.WIDE])))
                .setConnectionStateInfo(TaskCenterProto.ConnectionStateInfo.newBuilder()
                        .setHostSlaveMode(hostSlaveMode(clientId)))
                .setShootingMode(shootingMode)
                .build();
    }
}
