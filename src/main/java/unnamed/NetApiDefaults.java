/*
 * Applies default arguments to NetApi calls: each bit set in the mask replaces the matching
 * argument with its default.
 */
package unnamed;

import com.belrorel.dwarflab.net.NetApi;

import io.reactivex.rxjava3.core.Observable;

import kotlin.coroutines.Continuation;

public abstract class NetApiDefaults {
    public static Observable checkNetworkAvailable(NetApi netApi, String str, int i, String str2, int i2, Object obj2) {
        // A non-null marker means a super call with defaults, which is rejected.
        if (obj2 != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkNetworkAvailable");
        }
        // Bits 1, 2 and 4 pick "en_US", 0 and "1.1.1"; mask 5 sends "en_US", the given int,
        // "1.1.1".
        return netApi.checkNetworkAvailable((i2 & 1) != 0 ? "en_US" : str, (i2 & 2) != 0 ? 0 : i, (i2 & 4) != 0 ? "1.1.1" : str2);
    }

    public static Object getStarInfo(NetApi netApi, String str, String str2, String str3, int i, Continuation continuation, int i2, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getStarInfo");
        }
        // Only bit 8 is checked, setting the int to 0.
        return netApi.getStarInfo(str, str2, str3, (i2 & 8) != 0 ? 0 : i, continuation);
    }
}
