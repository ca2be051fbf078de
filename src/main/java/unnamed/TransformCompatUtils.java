/*
 * Arithmetic on TransformCompat values: interpolation, composition, removal, and a short text
 * form. lerp, minus and plus open with the same two guards. They reject a pair whose scale origins
 * differ while both scales are non-empty, and a pair whose rotation origins differ while both
 * rotations are non-zero. Each result origin then comes from the second operand only when the
 * origins differ and that operand's scale is non-empty or its rotation non-zero; otherwise it
 * comes from the first. Results are built with copy on the first operand.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class TransformCompatUtils {

  /** Interpolate from [start] [TransformCompat] to [stop] [TransformCompat] with [fraction]. */
  public static final TransformCompat lerp(TransformCompat start, TransformCompat stop, float fraction) {
    Intrinsics.checkNotNullParameter(start, "start");
    Intrinsics.checkNotNullParameter(stop, "stop");
    // Differing scale origins are allowed when either scale is empty, because only one origin then
    // matters and the choice below resolves it.
    if (!TransformOrigins.isSame(start.getScaleOrigin(), stop.getScaleOrigin())) {
      long startScale = start.getScale();
      ScaleFactors.Companion companion = ScaleFactors.Companion;
      if (!ScaleFactors.isSame(startScale, ScaleFactorMath.emptyOf(companion))
          && !ScaleFactors.isSame(stop.getScale(), ScaleFactorMath.emptyOf(companion))) {
        String message = "When both start and stop TransformCompat's scale are not empty, their scaleOrigin must be the same: start.scaleOrigin="
            + TransformOrigins.describe(start.getScaleOrigin()) + ", stop.scaleOrigin="
            + TransformOrigins.describe(stop.getScaleOrigin());
        throw new IllegalArgumentException(message.toString());
      }
    }
    // Rotation follows the same rule with zero as the exemption; if either rotation is 0,
    // differing rotation origins never throw.
    if (!TransformOrigins.isSame(start.getRotationOrigin(), stop.getRotationOrigin())
        && start.getRotation() != 0.0F
        && stop.getRotation() != 0.0F) {
      String message = "When both start and stop TransformCompat's rotation are not zero, their rotationOrigin must be the same: start.rotationOrigin="
          + TransformOrigins.describe(start.getRotationOrigin()) + ", stop.rotationOrigin="
          + TransformOrigins.describe(stop.getRotationOrigin());
      throw new IllegalArgumentException(message.toString());
    }
    // When origins differ and stop's scale is non-empty, the guard above means start's scale is
    // empty, so stop's origin is taken. A start with empty scale and origin A, lerped to a stop
    // with non-empty scale and origin B, gives B.
    long scaleOrigin = !TransformOrigins.isSame(start.getScaleOrigin(), stop.getScaleOrigin())
        && !ScaleFactors.isSame(stop.getScale(), ScaleFactorMath.emptyOf(ScaleFactors.Companion))
        ? stop.getScaleOrigin() : start.getScaleOrigin();
    // When origins differ and stop's rotation is non-zero, the guard implies start's rotation is
    // zero, so stop's origin is taken; otherwise start's origin is kept.
    long rotationOrigin = !TransformOrigins.isSame(start.getRotationOrigin(), stop.getRotationOrigin())
        && stop.getRotation() != 0.0F
        ? stop.getRotationOrigin() : start.getRotationOrigin();
    // Scale, offset and rotation are interpolated independently by their own helpers, while the
    // origins are chosen above rather than interpolated, so they switch instead of moving.
    return start.copy(
        ScaleFactorMath.lerp(start.getScale(), stop.getScale(), fraction),
        OffsetMath.lerp(start.getOffset(), stop.getOffset(), fraction),
        FloatMath.lerp(start.getRotation(), stop.getRotation(), fraction),
        scaleOrigin,
        rotationOrigin);
  }

  /** Removes [other] from this [TransformCompat]. */
  public static final TransformCompat minus(TransformCompat transform, TransformCompat other) {
    Intrinsics.checkNotNullParameter(transform, "<this>");
    Intrinsics.checkNotNullParameter(other, "other");
    // Same origin guards as lerp, with other in stop's place.
    if (!TransformOrigins.isSame(transform.getScaleOrigin(), other.getScaleOrigin())) {
      long scale = transform.getScale();
      ScaleFactors.Companion companion = ScaleFactors.Companion;
      if (!ScaleFactors.isSame(scale, ScaleFactorMath.emptyOf(companion))
          && !ScaleFactors.isSame(other.getScale(), ScaleFactorMath.emptyOf(companion))) {
        String message = "When both this and other TransformCompat's scale are not empty, their scaleOrigin must be the same: this.scaleOrigin="
            + TransformOrigins.describe(transform.getScaleOrigin()) + ", other.scaleOrigin="
            + TransformOrigins.describe(other.getScaleOrigin());
        throw new IllegalArgumentException(message.toString());
      }
    }
    if (!TransformOrigins.isSame(transform.getRotationOrigin(), other.getRotationOrigin())
        && transform.getRotation() != 0.0F
        && other.getRotation() != 0.0F) {
      String message = "When both this and other TransformCompat's rotation are not zero, their rotationOrigin must be the same: this.rotationOrigin="
          + TransformOrigins.describe(transform.getRotationOrigin()) + ", other.rotationOrigin="
          + TransformOrigins.describe(other.getRotationOrigin());
      throw new IllegalArgumentException(message.toString());
    }
    // Origin choice mirrors lerp: other's origin wins only when the origins differ and other's
    // scale is non-empty or its rotation non-zero.
    long scaleOrigin = !TransformOrigins.isSame(transform.getScaleOrigin(), other.getScaleOrigin())
        && !ScaleFactors.isSame(other.getScale(), ScaleFactorMath.emptyOf(ScaleFactors.Companion))
        ? other.getScaleOrigin() : transform.getScaleOrigin();
    long rotationOrigin = !TransformOrigins.isSame(transform.getRotationOrigin(), other.getRotationOrigin())
        && other.getRotation() != 0.0F
        ? other.getRotationOrigin() : transform.getRotationOrigin();
    // The quotient is computed first because the offset step scales other's offset by this
    // quotient, not by other's own scale, before subtracting it from this offset; rotations are
    // subtracted directly.
    long scale = ScaleFactorMath.div(transform.getScale(), other.getScale());
    return transform.copy(
        scale,
        Offsets.minus(transform.getOffset(), OffsetMath.timesScale(other.getOffset(), scale)),
        transform.getRotation() - other.getRotation(),
        scaleOrigin,
        rotationOrigin);
  }

  /** Adds [other] to this [TransformCompat]. */
  public static final TransformCompat plus(TransformCompat transform, TransformCompat other) {
    Intrinsics.checkNotNullParameter(transform, "<this>");
    Intrinsics.checkNotNullParameter(other, "other");
    // Same origin guards and origin choice as lerp, with other in stop's place.
    if (!TransformOrigins.isSame(transform.getScaleOrigin(), other.getScaleOrigin())) {
      long scale = transform.getScale();
      ScaleFactors.Companion companion = ScaleFactors.Companion;
      if (!ScaleFactors.isSame(scale, ScaleFactorMath.emptyOf(companion))
          && !ScaleFactors.isSame(other.getScale(), ScaleFactorMath.emptyOf(companion))) {
        String message = "When both this and other TransformCompat's scale are not empty, their scaleOrigin must be the same: this.scaleOrigin="
            + TransformOrigins.describe(transform.getScaleOrigin()) + ", other.scaleOrigin="
            + TransformOrigins.describe(other.getScaleOrigin());
        throw new IllegalArgumentException(message.toString());
      }
    }
    if (!TransformOrigins.isSame(transform.getRotationOrigin(), other.getRotationOrigin())
        && transform.getRotation() != 0.0F
        && other.getRotation() != 0.0F) {
      String message = "When both this and other TransformCompat's rotation are not zero, their rotationOrigin must be the same: this.rotationOrigin="
          + TransformOrigins.describe(transform.getRotationOrigin()) + ", other.rotationOrigin="
          + TransformOrigins.describe(other.getRotationOrigin());
      throw new IllegalArgumentException(message.toString());
    }
    long scaleOrigin = !TransformOrigins.isSame(transform.getScaleOrigin(), other.getScaleOrigin())
        && !ScaleFactors.isSame(other.getScale(), ScaleFactorMath.emptyOf(ScaleFactors.Companion))
        ? other.getScaleOrigin() : transform.getScaleOrigin();
    long rotationOrigin = !TransformOrigins.isSame(transform.getRotationOrigin(), other.getRotationOrigin())
        && other.getRotation() != 0.0F
        ? other.getRotationOrigin() : transform.getRotationOrigin();
    // this offset is scaled by other's scale and then other's offset is added, so other is applied
    // after this; scales combine through ScaleFactorMath.times and rotations are summed.
    long otherScale = other.getScale();
    return transform.copy(
        ScaleFactorMath.times(transform.getScale(), otherScale),
        Offsets.plus(OffsetMath.timesScale(transform.getOffset(), otherScale), other.getOffset()),
        transform.getRotation() + other.getRotation(),
        scaleOrigin,
        rotationOrigin);
  }

  /** Short text form: (scale,offset,rotation,scaleOrigin,rotationOrigin). */
  public static final String toShortString(TransformCompat transform) {
    Intrinsics.checkNotNullParameter(transform, "<this>");
    // Rotation is printed with Float's default string form, for example 90.0.
    return "(" + ScaleFactorMath.shortText(transform.getScale()) + "," + OffsetMath.shortText(transform.getOffset())
        + "," + transform.getRotation() + "," + OriginFormat.shortText(transform.getScaleOrigin()) + ","
        + OriginFormat.shortText(transform.getRotationOrigin()) + ")";
  }
}
