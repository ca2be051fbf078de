/*
 * Stand-in for Aria's SFtpOption (com.arialyy.aria.core.common), not the library: SFTP login.
 */
package com.arialyy.aria.core.common;

public class SFtpOption {

    private String userName;
    private String password;

    public SFtpOption login(String userName, String password) {
        this.userName = userName;
        this.password = password;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
