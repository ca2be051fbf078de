/*
 * Holds three lists of camera parameter settings, one each for the tele, wide and guide cameras,
 * and picks the list that matches a CameraType. Equality, hash and string form are built from all
 * three lists in that order.
 */
package unnamed;

import com.belrorel.dwarflab.data.bean.camera.CameraType;

import java.util.List;

public final class CamParamSettingCollections {
  public final List guide;
  public final List tele;
  public final List wide;

  /**
   * Parameters arrive in tele, wide, guide order, and each is checked non-null, which lets
   * hashCode call hashCode on every list without a null test.
   */
  public CamParamSettingCollections(List list, List list2, List list3) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "tele");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list2, "wide");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list3, "guide");
    this.tele = list;
    this.wide = list2;
    this.guide = list3;
  }

  public final List forCameraType(CameraType cameraType) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cameraType, "cameraType");
    switch (cameraType) {
      case Wide:
        return this.wide;
      case Guide:
        return this.guide;
      // Tele and every CameraType other than Wide and Guide get the tele list.
      default:
        return this.tele;
    }
  }

  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof CamParamSettingCollections)) {
      return false;
    }
    CamParamSettingCollections camParamSettingCollections = (CamParamSettingCollections) obj;
    if (kotlin.jvm.internal.Intrinsics.areEqual(this.tele, camParamSettingCollections.tele)) {
      return kotlin.jvm.internal.Intrinsics.areEqual(this.wide, camParamSettingCollections.wide) && kotlin.jvm.internal.Intrinsics.areEqual(this.guide, camParamSettingCollections.guide);
    }
    return false;
  }

  public int hashCode() {
    // With list hashes t, w and g the result is (t*31 + w)*31 + g, wrapping on int overflow.
    return (((this.tele.hashCode() * 31) + this.wide.hashCode()) * 31) + this.guide.hashCode();
  }

  public String toString() {
    return "CamParamSettingCollections(tele=" + this.tele + ", wide=" + this.wide + ", guide=" + this.guide + ")";
  }
}
