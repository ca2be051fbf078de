/*
 * Stand-in for Aria's FtpOption (com.arialyy.aria.core.common), not the library: FTP login.
 */
package com.arialyy.aria.core.common;

public class FtpOption {

    private String userName = "anonymous";
    private String password = "";

    public FtpOption login(String userName, String password) {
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
