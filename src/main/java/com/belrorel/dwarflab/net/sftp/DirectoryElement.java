package com.belrorel.dwarflab.net.sftp;

import com.jcraft.jsch.ChannelSftp;

/**
 * One entry of an SFTP directory listing. Sorting puts directories first, then orders by name.
 */
public class DirectoryElement implements Comparable<DirectoryElement> {
    private final String name;
    private final boolean directory;
    private final long size;
    private final ChannelSftp.LsEntry entry;

    public DirectoryElement(String name, boolean directory, long size, ChannelSftp.LsEntry entry) {
        this.name = name;
        this.directory = directory;
        this.size = size;
        this.entry = entry;
    }

    public String getName() {
        return name;
    }

    /** The name's last path segment. */
    public String getShortname() {
        return name.substring(name.lastIndexOf('/') + 1);
    }

    public boolean isDirectory() {
        return directory;
    }

    @Override
    public int compareTo(DirectoryElement other) {
        if (directory != other.directory) return directory ? -1 : 1;
        return name.compareTo(other.name);
    }
}
