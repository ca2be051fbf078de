/*
 * Abstract handle that exposes a Context and AGConnectOptions. Its static methods only forward to
 * ConnectInstanceRegistry, which does the initialization and looks up the default or per-options
 * instance.
 */
package unnamed;

import android.content.Context;

import com.huawei.agconnect.AGConnectOptions;

public abstract class AGConnectInstance {
    public abstract Context getContext();

    public abstract AGConnectOptions getOptions();

    public static AGConnectInstance getInstance(AGConnectOptions options) {
        return ConnectInstanceRegistry.getInstance(options);
    }

    public static AGConnectInstance getDefaultInstance() {
        return ConnectInstanceRegistry.getDefaultInstance();
    }

    public static void initialize(Context context) {
        ConnectInstanceRegistry.initialize(context);
    }
}
