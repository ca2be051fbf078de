package com.belrorel.dwarflab.net.sftp;

/**
 * The remote directory the SFTP browser is in; PathHandler reads it and writes each move back.
 */
public class Globals {
    public static String currentPath = "/";
}
