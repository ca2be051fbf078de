/*
 * Stand-in for the telescope, not the device: its SSH server (port 22), served by Apache MINA SSHD,
 * with the SFTP subsystem only. The device's file system is the stand-in's folder (DeviceAlbum's
 * root): an older firmware's package, uploaded by the app to /tmp, lands there and the HTTP
 * "update" request installs it. The account is the device's root login (DeviceState.sshUser and
 * sshPassword).
 */
package com.belrorel.devicestandin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

public final class DeviceSftpServer {

    private final SshServer server;

    public DeviceSftpServer(String host, int port, DeviceState state) throws IOException {
        Path root = state.album.root();
        Files.createDirectories(root.resolve("tmp"));
        server = SshServer.setUpDefaultServer();
        server.setHost(host);
        server.setPort(port);
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        server.setPasswordAuthenticator((user, password, session) -> {
            synchronized (state) {
                return state.sshUser.equals(user) && state.sshPassword.equals(password);
            }
        });
        server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        server.setFileSystemFactory(new VirtualFileSystemFactory(root));
    }

    public void start() throws IOException {
        server.start();
    }

    public void stop() throws IOException {
        server.stop(true);
    }

    public int getPort() {
        return ((java.net.InetSocketAddress) server.getBoundAddresses().iterator().next()).getPort();
    }
}
