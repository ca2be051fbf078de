/*
 * Part of the Aria stand-in (com.arialyy.aria.core), not the library: the transfers themselves,
 * over OkHttp (HTTP), commons-net (FTP) and JSch (SFTP).
 */
package com.arialyy.aria.core;

import com.arialyy.aria.core.common.FtpOption;
import com.arialyy.aria.core.common.SFtpOption;
import com.arialyy.aria.core.common.TaskEntity;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

final class Transfers {

    private static final int TIMEOUT_MS = 15000;
    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .build();

    private Transfers() {
    }

    /** Host, port and path of scheme://host[:port]/path. */
    static final class Address {
        final String host;
        final int port;
        final String path;

        Address(String url, int defaultPort) {
            int scheme = url.indexOf("://");
            String rest = scheme >= 0 ? url.substring(scheme + 3) : url;
            int slash = rest.indexOf('/');
            String hostPort = slash >= 0 ? rest.substring(0, slash) : rest;
            path = slash >= 0 ? rest.substring(slash) : "/";
            int colon = hostPort.lastIndexOf(':');
            host = colon >= 0 ? hostPort.substring(0, colon) : hostPort;
            port = colon >= 0 ? Integer.parseInt(hostPort.substring(colon + 1)) : defaultPort;
        }
    }

    static void httpDownload(String url, TaskEntity entity, Aria.Progress progress) throws IOException {
        try (Response response = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            entity.setFileSize(body.contentLength());
            progress.copyTo(body.byteStream(), entity.getFilePath());
        }
    }

    // ------------------------------------------------------------------ FTP

    private static FTPClient ftpLogin(Address address, FtpOption option) throws IOException {
        FTPClient ftp = new FTPClient();
        ftp.setConnectTimeout(TIMEOUT_MS);
        ftp.connect(address.host, address.port);
        if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())
                || !ftp.login(option.getUserName(), option.getPassword())) {
            ftp.disconnect();
            throw new IOException("FTP login refused by " + address.host + ": " + ftp.getReplyString());
        }
        ftp.enterLocalPassiveMode();
        ftp.setFileType(FTP.BINARY_FILE_TYPE);
        return ftp;
    }

    private static void ftpClose(FTPClient ftp) {
        try {
            ftp.logout();
        } catch (IOException ignored) {
            // The connection is dropped below anyway.
        }
        try {
            ftp.disconnect();
        } catch (IOException ignored) {
            // Nothing more to release.
        }
    }

    private static void ftpFetch(FTPClient ftp, String remotePath, String localPath, Aria.Progress progress)
            throws IOException {
        try (InputStream in = ftp.retrieveFileStream(remotePath)) {
            if (in == null) {
                throw new IOException("FTP cannot read " + remotePath + ": " + ftp.getReplyString());
            }
            progress.copyTo(in, localPath);
        }
        if (!ftp.completePendingCommand()) {
            throw new IOException("FTP transfer of " + remotePath + " failed: " + ftp.getReplyString());
        }
    }

    static void ftpDownload(String url, FtpOption option, TaskEntity entity, Aria.Progress progress)
            throws IOException {
        Address address = new Address(url, 21);
        FTPClient ftp = ftpLogin(address, option);
        try {
            FTPFile[] files = ftp.listFiles(address.path);
            if (files.length == 1) {
                entity.setFileSize(files[0].getSize());
            }
            ftpFetch(ftp, address.path, entity.getFilePath(), progress);
        } finally {
            ftpClose(ftp);
        }
    }

    /** Every file of the remote folder into the local folder (the entity's path). */
    static void ftpDirDownload(String url, FtpOption option, TaskEntity entity, Aria.Progress progress)
            throws IOException {
        Address address = new Address(url, 21);
        FTPClient ftp = ftpLogin(address, option);
        try {
            List<FTPFile> files = new ArrayList<>();
            long total = 0;
            for (FTPFile file : ftp.listFiles(address.path)) {
                if (file.isFile()) {
                    files.add(file);
                    total += file.getSize();
                }
            }
            entity.setFileSize(total);
            String folder = address.path.endsWith("/") ? address.path : address.path + "/";
            for (FTPFile file : files) {
                ftpFetch(ftp, folder + file.getName(),
                        new File(entity.getFilePath(), file.getName()).getAbsolutePath(), progress);
            }
        } finally {
            ftpClose(ftp);
        }
    }

    // ------------------------------------------------------------------ SFTP

    private static ChannelSftp sftpOpen(Address address, SFtpOption option) throws JSchException {
        Session session = new JSch().getSession(option.getUserName(), address.host, address.port);
        session.setPassword(option.getPassword());
        Properties config = new Properties();
        config.put("StrictHostKeyChecking", "no");
        session.setConfig(config);
        session.connect(TIMEOUT_MS);
        ChannelSftp channel = (ChannelSftp) session.openChannel("sftp");
        channel.connect(TIMEOUT_MS);
        return channel;
    }

    private static void sftpClose(ChannelSftp channel) {
        channel.disconnect();
        try {
            channel.getSession().disconnect();
        } catch (JSchException ignored) {
            // The session is gone already.
        }
    }

    static void sftpDownload(String url, SFtpOption option, TaskEntity entity, Aria.Progress progress)
            throws JSchException, SftpException, IOException {
        Address address = new Address(url, 22);
        ChannelSftp channel = sftpOpen(address, option);
        try {
            entity.setFileSize(channel.stat(address.path).getSize());
            try (InputStream in = channel.get(address.path)) {
                progress.copyTo(in, entity.getFilePath());
            }
        } finally {
            sftpClose(channel);
        }
    }

    /** The local file into the remote folder of the URL, under its own name. */
    static void sftpUpload(String url, SFtpOption option, TaskEntity entity, Aria.Progress progress)
            throws JSchException, SftpException, IOException {
        Address address = new Address(url, 22);
        File local = new File(entity.getFilePath());
        entity.setFileSize(local.length());
        String folder = address.path.endsWith("/") ? address.path : address.path + "/";
        ChannelSftp channel = sftpOpen(address, option);
        try (InputStream in = new FilterInputStream(new FileInputStream(local)) {
            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                int read = super.read(buffer, offset, length);
                if (read > 0) {
                    progress.add(read);
                }
                return read;
            }
        }) {
            channel.put(in, folder + local.getName());
        } finally {
            sftpClose(channel);
        }
    }
}
