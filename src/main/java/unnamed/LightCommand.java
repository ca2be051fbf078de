/*
 * Pairs a light setting kind with an int and maps the pair to a WebSocket command. toWsCmd picks
 * the command from the kind, and getCommandCode returns that command's numeric code. equals,
 * hashCode and toString use both fields.
 */
package unnamed;

import com.belrorel.dwarflab.data.bean.ws.WsCmd;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class LightCommand {
    public final LightKind kind;
    public final int value;

    public LightCommand(LightKind kind, int value) {
        Intrinsics.checkNotNullParameter(kind, "kind");
        this.kind = kind;
        this.value = value;
    }

    public final LightKind getKind() {
        return this.kind;
    }

    public final int getValue() {
        return this.value;
    }

    public final int getCommandCode() {
        return this.toWsCmd().getCmd();
    }

    public final WsCmd toWsCmd() {
        switch (this.kind) {
            case RING:
                // For RING and BATTERY only value 1 selects the on command; any other value, such
                // as 0 or 2, selects the off command.
                return this.value == 1 ? WsCmd.CMD_RGB_POWER_OPEN_RGB : WsCmd.CMD_RGB_POWER_CLOSE_RGB;
            case BATTERY:
                return this.value == 1 ? WsCmd.CMD_RGB_POWER_POWERIND_ON : WsCmd.CMD_RGB_POWER_POWERIND_OFF;

            // For BRIGHTNESS and DND the value does not affect which command is chosen.
            case BRIGHTNESS:
                return WsCmd.CMD_RGB_POWER_SET_BRIGHTNESS;

            case DND:
                return WsCmd.CMD_DEVICE_SHOOTING_DO_NOT_DISTURB;
        }
        // Reached only when kind is none of the four handled constants.
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LightCommand)) {
            return false;
        }
        LightCommand that = (LightCommand) other;
        if (this.kind != that.kind) {
            return false;
        }
        return this.value == that.value;
    }

    @Override
    public int hashCode() {
        int result = this.kind.hashCode();
        // Example: two commands of the same kind with values 3 and 4 get hashes that differ by
        // exactly 1.
        return result * 31 + this.value;
    }

    @Override
    public String toString() {
        return "LightCommand(kind=" + this.kind + ", value=" + this.value + ')';
    }
}
