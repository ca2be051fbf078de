package unnamed;

import android.content.ServiceConnection;

import com.google.android.gms.common.api.Api;

/**
 * Объединение клиента GMS и [ServiceConnection]
 */
public abstract class GmsServiceConnection implements Api.Client, ServiceConnection {

}
