/*
 * Holds no state; its constructor takes a HolderMarker and ignores it.
 */
package unnamed;

public final class ConfigHolder {

  public ConfigHolder(HolderMarker marker) {
  }
}
