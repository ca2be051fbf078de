/*
 * Location service that does nothing until the service agreement is accepted. After that it either
 * asks a lazily created LocationProvider for a live fix or publishes the user's saved coordinates
 * to the app view model's location LiveData. The provider is built on first use of getProxy, so
 * stopLocation also creates it if no request came first.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.mode.ILocationService;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;

public final class LocationServiceImpl implements ILocationService {

    public final String tag = "LocationServiceProxy";

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls share one provider.
     */
    public final Lazy proxy$delegate = LazyKt.lazy(() -> createProxy());

    public static final LocationProvider createProxy() {
        return new LocationProvider();
    }

    public final LocationProvider getProxy() {
        return (LocationProvider) this.proxy$delegate.getValue();
    }

    @Override // com.belrorel.dwarflab.mode.ILocationService
    public void stopLocation() {
        getProxy().stopLocation();
    }

    @Override // com.belrorel.dwarflab.mode.ILocationService
    public void requestLocation(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (!DeviceSettings.INSTANCE.isServiceAgreementAgreed()) {
            AppLog.log(this.tag, "requestLocation skipped before privacy consent");
            return;
        }
        UserInfoProvider userInfoProvider = UserInfoProvider.INSTANCE;
        // Auto mode defers to the provider. Otherwise a Location with provider name "manually"
        // carries the stored latitude and longitude.
        if (userInfoProvider.isAutoLocation()) {
            getProxy().requestLocation(context);
        } else {
            // Fall back to the last saved coordinates
            Location location = new Location("manually");
            location.setLatitude(userInfoProvider.getLatitude());
            location.setLongitude(userInfoProvider.getLongitude());
            AppLog.log(this.tag, "获取上次的位置-经纬度_5:" + location);
            // postValue may be called off the main thread, and observers receive the value later
            // on the main thread.
            App.Companion.getAppViewModel().getLocationLiveData().postValue(location);
        }
    }
}
