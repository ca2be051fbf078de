/*
 * Decides whether a shooting mode allows timelapse, given the chosen shooting technique.
 */
package unnamed;

import com.belrorel.dwarflab.data.bean.capture.ShootingModeType;
import com.belrorel.dwarflab.data.bean.capture.ShootingTech;
import kotlin.jvm.internal.Intrinsics;

public final class TimelapseChecker {
    public static final TimelapseChecker INSTANCE = new TimelapseChecker();

    public final boolean isTimelapseAllowed(ShootingModeType shootingModeType, ShootingTech shootingTech) {
        Intrinsics.checkNotNullParameter(shootingModeType, "shootingModeType");
        Intrinsics.checkNotNullParameter(shootingTech, "shootingTech");
        // Any technique other than TIMELAPSE is refused before the mode is examined.
        if (shootingTech != ShootingTech.TIMELAPSE) {
            return false;
        }
        switch (shootingModeType) {
            case NORMAL:
            case MILKY_WAY:
            case SUN_MOON:
            case SUN:
            case MOON:
            case PLANET:
                return true;
            // Six modes pass. Every other mode returns false, including any constant added to the
            // enum later.
            default:
                return false;
        }
    }
}
