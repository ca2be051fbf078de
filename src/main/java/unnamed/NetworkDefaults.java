package unnamed;

import com.belrorel.lib_base.network.NetworkManager;
import com.belrorel.lib_base.network.NetworkManager.NetworkEntry;
import com.belrorel.lib_base.network.NetworkMonitor;

import coil3.ImageLoader;

/**
 * 网络默认实现，提供通用的endpoint选择和图片加载
 */
public final class NetworkDefaults extends NetworkManager<ImageLoader> {

    public static final NetworkDefaults instance = new NetworkDefaults();

    /**
     * Delegates to the shared endpoint priority rules in NetworkHttpKt.
     */
    @Override
    public NetworkEntry selectEndpoint(boolean preferCurrent) {
        return NetworkHttpKt.selectPreferredEndpoint(this, preferCurrent);
    }

    /**
     * A null entry passes a null network; the loader and the request limit take their defaults (no
     * shared loader, 3 requests per host).
     */
    @Override
    public ImageLoader createApi(NetworkMonitor.NetworkEntry entry) {
        return NetworkImageLoader.buildImageLoader(entry != null ? entry.getNetwork() : null, null, 3);
    }
}
