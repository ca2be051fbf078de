/*
 * Immutable key that pairs a camera type with an astro mode for use in hash maps and sets.
 * Equality and hashCode both use both fields, so keys with the same pair are interchangeable.
 */
package unnamed;

import com.belrorel.dwarflab.data.bean.camera.CameraType;
import com.belrorel.dwarflab.proto.AstroProto;
import kotlin.jvm.internal.Intrinsics;

public final class AstroShootingTimeKey {
  public final CameraType cameraType;
  public final AstroProto.ResGetAstroShootingTime.AstroMode astroMode;


  /**
   * Both arguments are checked for null here, so hashCode and equals never meet a null field.
   */
  public AstroShootingTimeKey(CameraType cameraType, AstroProto.ResGetAstroShootingTime.AstroMode astroMode) {
    Intrinsics.checkNotNullParameter(cameraType, "cameraType");
    Intrinsics.checkNotNullParameter(astroMode, "astroMode");
    this.cameraType = cameraType;
    this.astroMode = astroMode;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof AstroShootingTimeKey)) return false;
    AstroShootingTimeKey it = (AstroShootingTimeKey) obj;
    if (cameraType != it.cameraType) return false;
    if (astroMode != it.astroMode) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = cameraType.hashCode();
    // Standard 31-multiplier mix, so swapping which field holds which value changes the hash.
    result = 31 * result + astroMode.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "AstroShootingTimePendingKey(cameraType=" + cameraType + ", astroMode=" + astroMode + ")";
  }
}
