/*
 * Copies a local firmware file to the remote path over SFTP with password login, returning
 * Success, Retry or Failure. Host key checking is turned off, so any host key is accepted. An
 * exception whose message contains the view model's retry keyword gives Retry, and any other
 * exception gives Failure. The finally block disconnects the channel and then the session on every
 * path.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade

import com.jcraft.jsch.ChannelSftp
import com.jcraft.jsch.JSch
import com.jcraft.jsch.Session
import unnamed.AppLog
internal class SftpUploadFirmware(
    private val username: String,
    private val host: String,
    private val port: Int,
    private val localFilePath: String,
    private val remoteFilePath: String,
    private val password: String,
    private val model: OTAUpgradeViewModel,
) {

    suspend operator fun invoke(): OTAUpgradeViewModel.SftpResult {
        val jsch = JSch()
        var session: Session? = null
        var sftpChannel: ChannelSftp? = null
        try {
            session = jsch.getSession(username, host, port)
            session.setPassword(password)
            session.setConfig("StrictHostKeyChecking", "no")
            session.connect()

            val channel = session.openChannel("sftp")
            sftpChannel = channel as? ChannelSftp
            sftpChannel?.connect()
            sftpChannel?.put(localFilePath, remoteFilePath)
            return OTAUpgradeViewModel.SftpResult.Success
        } catch (e: Exception) {
            AppLog.log("OTAUpgradeViewModel", "老固件先使用SFTP上传固件捕获异常: ${e.message}")
            if (e.message?.contains(model.retryErrorKeyword) == true) {
                return OTAUpgradeViewModel.SftpResult.Retry
            }
            e.printStackTrace()
            return OTAUpgradeViewModel.SftpResult.Failure
        } finally {
            // This runs after the return value has been chosen. The channel is closed before the
            // session it was opened on.
            if (sftpChannel != null && sftpChannel.isConnected) {
                sftpChannel.disconnect()
            }
            if (session != null && session.isConnected) {
                session.disconnect()
            }
        }

    }
}
