/*
 * Stand-in for XXPermissions' AndroidManifestInfo (com.hjq.permissions), not the library. The
 * stand-in reads no manifest, so this carries nothing; it exists for the app's signatures that
 * name it.
 */
package com.hjq.permissions.manifest;

public class AndroidManifestInfo {
}
