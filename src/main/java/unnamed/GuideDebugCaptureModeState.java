/*
 * Immutable value holding whether the guide debug surface and the right control panel are visible
 * and the surface elevation in dp, with value equality over all three fields.
 */
package unnamed;

public final class GuideDebugCaptureModeState {
    /**
     * No range is checked, so any int, including zero or negative, is stored as given.
     */
    public final int guideDebugSurfaceElevationDp;
    public final boolean guideDebugSurfaceVisible;
    public final boolean guideRightControlPanelVisible;

    /**
     * The constructor takes both booleans first and the elevation last, an order that differs from
     * the field declarations.
     */
    public GuideDebugCaptureModeState(boolean guideDebugSurfaceVisible, boolean guideRightControlPanelVisible, int guideDebugSurfaceElevationDp) {
        this.guideDebugSurfaceVisible = guideDebugSurfaceVisible;
        this.guideRightControlPanelVisible = guideRightControlPanelVisible;
        this.guideDebugSurfaceElevationDp = guideDebugSurfaceElevationDp;
    }

    public final int getGuideDebugSurfaceElevationDp() {
        return this.guideDebugSurfaceElevationDp;
    }

    public final boolean getGuideDebugSurfaceVisible() {
        return this.guideDebugSurfaceVisible;
    }

    public final boolean getGuideRightControlPanelVisible() {
        return this.guideRightControlPanelVisible;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GuideDebugCaptureModeState)) {
            return false;
        }
        GuideDebugCaptureModeState guideDebugCaptureModeState = (GuideDebugCaptureModeState) other;
        // Equal only when all three fields match; the class is final, so no subclass can weaken
        // this.
        return this.guideDebugSurfaceVisible == guideDebugCaptureModeState.guideDebugSurfaceVisible && this.guideRightControlPanelVisible == guideDebugCaptureModeState.guideRightControlPanelVisible && this.guideDebugSurfaceElevationDp == guideDebugCaptureModeState.guideDebugSurfaceElevationDp;
    }

    @Override
    public int hashCode() {
        // Folds the fields in constructor order with multiplier 31; e.g. true, false, 8 gives
        // (1231 * 31 + 1237) * 31 + 8 = 1221346.
        return (Boolean.hashCode(this.guideDebugSurfaceVisible) * 31 + Boolean.hashCode(this.guideRightControlPanelVisible)) * 31 + this.guideDebugSurfaceElevationDp;
    }

    @Override
    public String toString() {
        // Prints e.g. GuideDebugCaptureModeState(guideDebugSurfaceVisible=true,
        // guideRightControlPanelVisible=false, guideDebugSurfaceElevationDp=8).
        return "GuideDebugCaptureModeState(guideDebugSurfaceVisible=" + this.guideDebugSurfaceVisible + ", guideRightControlPanelVisible=" + this.guideRightControlPanelVisible + ", guideDebugSurfaceElevationDp=" + this.guideDebugSurfaceElevationDp + ')';
    }
}
