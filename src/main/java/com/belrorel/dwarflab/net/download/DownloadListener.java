/*
 * Marker interface with no methods, so implementing it adds no behaviour.
 */
package com.belrorel.dwarflab.net.download;

public interface DownloadListener {
}
