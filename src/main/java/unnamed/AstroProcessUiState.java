/*
 * Immutable snapshot of astro-processing screen state: a history list, an optional basic optimize
 * type, three star-operation flags and a spike mode. The constructor rejects a null history or
 * spike mode, but selectedBasic may be null. hasAnyStarOperation combines the three flags with the
 * spike-mode check, and equals, hashCode and toString cover all six fields.
 */
package unnamed;

import com.belrorel.dwarflab.data.bean.task.AstroBasicOptimizeType;
import com.belrorel.dwarflab.data.bean.task.AstroSpikeMode;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class AstroProcessUiState {
    public final List history;
    /**
     * May be null; equals compares it by reference and hashCode counts null as 0.
     */
    public final AstroBasicOptimizeType selectedBasic;
    public final boolean hasStarReduction;
    public final boolean hasStarRemoval;
    public final boolean hasStarExtraction;
    public final AstroSpikeMode currentSpikeMode;

    public AstroProcessUiState(List history, AstroBasicOptimizeType selectedBasic, boolean hasStarReduction, boolean hasStarRemoval, boolean hasStarExtraction, AstroSpikeMode currentSpikeMode) {
        Intrinsics.checkNotNullParameter(history, "history");
        Intrinsics.checkNotNullParameter(currentSpikeMode, "currentSpikeMode");
        this.history = history;
        this.selectedBasic = selectedBasic;
        this.hasStarReduction = hasStarReduction;
        this.hasStarRemoval = hasStarRemoval;
        this.hasStarExtraction = hasStarExtraction;
        this.currentSpikeMode = currentSpikeMode;
    }

    public final AstroSpikeMode getCurrentSpikeMode() {
        return this.currentSpikeMode;
    }

    /**
     * True if any of the three flags is set or the spike mode is not None; for example, all flags
     * false with mode None gives false.
     */
    public final boolean hasAnyStarOperation() {
        return hasStarReduction() || hasStarRemoval() || hasStarExtraction() || hasSpikeMode();
    }

    public final boolean hasStarRemoval() {
        return this.hasStarRemoval;
    }

    public final boolean hasStarExtraction() {
        return this.hasStarExtraction;
    }

    public final boolean hasSpikeMode() {
        // Enum identity comparison, so only the None constant counts as no spike mode.
        return this.currentSpikeMode != AstroSpikeMode.None;
    }

    public final boolean hasStarReduction() {
        return this.hasStarReduction;
    }

    public final AstroBasicOptimizeType getSelectedBasic() {
        return this.selectedBasic;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AstroProcessUiState)) {
            return false;
        }
        AstroProcessUiState astroProcessUiState = (AstroProcessUiState) other;
        // Equal only when every field matches: history by value, selectedBasic and
        // currentSpikeMode by identity, and the flags directly.
        if (!Intrinsics.areEqual(this.history, astroProcessUiState.history) || this.selectedBasic != astroProcessUiState.selectedBasic || this.hasStarReduction != astroProcessUiState.hasStarReduction || this.hasStarRemoval != astroProcessUiState.hasStarRemoval || this.hasStarExtraction != astroProcessUiState.hasStarExtraction || this.currentSpikeMode != astroProcessUiState.currentSpikeMode) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int iHashCode = this.history.hashCode() * 31;
        AstroBasicOptimizeType astroBasicOptimizeType = this.selectedBasic;
        // Folds the six fields in declaration order with multiplier 31, so it agrees with equals;
        // a null selectedBasic adds 0.
        return ((((((((iHashCode + (astroBasicOptimizeType == null ? 0 : astroBasicOptimizeType.hashCode())) * 31) + Boolean.hashCode(this.hasStarReduction)) * 31) + Boolean.hashCode(this.hasStarRemoval)) * 31) + Boolean.hashCode(this.hasStarExtraction)) * 31) + this.currentSpikeMode.hashCode();
    }

    public String toString() {
        return "AstroProcessUiState(history=" + this.history + ", selectedBasic=" + this.selectedBasic + ", hasStarReduction=" + this.hasStarReduction + ", hasStarRemoval=" + this.hasStarRemoval + ", hasStarExtraction=" + this.hasStarExtraction + ", currentSpikeMode=" + this.currentSpikeMode + ")";
    }
}
