/*
 * Immutable holder of five flags for a set of right-side controls, one mode flag and four
 * visibility flags, with field-wise equals, hashCode and toString. Two instances are equal exactly
 * when all five booleans match, so it can be compared to skip redundant updates or used as a map
 * key.
 */
package unnamed;

public final class RightSideControlsState {
   public final boolean isGearSpeedMode;
   public final boolean showLensAndCropControls;
   public final boolean showSpeedControlEntry;
   public final boolean showSpeedControlPanel;
   public final boolean showZoomLensPanel;

   /**
    * Argument order must match field order; all five are boolean, so swapping two still compiles
    * and silently mixes up flags.
    */
   public RightSideControlsState(boolean isGearSpeedMode, boolean showLensAndCropControls, boolean showSpeedControlEntry, boolean showSpeedControlPanel, boolean showZoomLensPanel) {
      this.isGearSpeedMode = isGearSpeedMode;
      this.showLensAndCropControls = showLensAndCropControls;
      this.showSpeedControlEntry = showSpeedControlEntry;
      this.showSpeedControlPanel = showSpeedControlPanel;
      this.showZoomLensPanel = showZoomLensPanel;
   }

   public final boolean getShowLensAndCropControls() {
      return this.showLensAndCropControls;
   }

   public final boolean getShowSpeedControlEntry() {
      return this.showSpeedControlEntry;
   }

   public final boolean getShowSpeedControlPanel() {
      return this.showSpeedControlPanel;
   }

   public final boolean getShowZoomLensPanel() {
      return this.showZoomLensPanel;
   }

   public final boolean isGearSpeedMode() {
      return this.isGearSpeedMode;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof RightSideControlsState)) {
         return false;
      } else {
         RightSideControlsState other = (RightSideControlsState)o;
         // Fields are compared in declaration order, returning false at the first mismatch.
         if (this.isGearSpeedMode != other.isGearSpeedMode) {
            return false;
         } else if (this.showLensAndCropControls != other.showLensAndCropControls) {
            return false;
         } else if (this.showSpeedControlEntry != other.showSpeedControlEntry) {
            return false;
         } else if (this.showSpeedControlPanel != other.showSpeedControlPanel) {
            return false;
         } else {
            return this.showZoomLensPanel == other.showZoomLensPanel;
         }
      }
   }

   @Override
   public int hashCode() {
      // Standard multiply-by-31 fold over the five flags in declaration order; Boolean.hashCode
      // gives 1231 for true and 1237 for false, so an all-false state folds 1237, 39584, 1228341,
      // 38079808 and ends at 1180475285, which fits in an int without overflow.
      return (
            ((Boolean.hashCode(this.isGearSpeedMode) * 31 + Boolean.hashCode(this.showLensAndCropControls)) * 31 + Boolean.hashCode(this.showSpeedControlEntry))
                  * 31
                  + Boolean.hashCode(this.showSpeedControlPanel)
               )
               * 31
            + Boolean.hashCode(this.showZoomLensPanel);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      // The printed type name is RightSideAuxiliaryControlsState, not this class's name, so search
      // logs for that text.
      builder.append("RightSideAuxiliaryControlsState(isGearSpeedMode=");
      builder.append(this.isGearSpeedMode);
      builder.append(", showLensAndCropControls=");
      builder.append(this.showLensAndCropControls);
      builder.append(", showSpeedControlEntry=");
      builder.append(this.showSpeedControlEntry);
      builder.append(", showSpeedControlPanel=");
      builder.append(this.showSpeedControlPanel);
      builder.append(", showZoomLensPanel=");
      builder.append(this.showZoomLensPanel);
      builder.append(")");
      return builder.toString();
   }
}
