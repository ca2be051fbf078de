/*
 * Collects the settings for an AGConnect options object and hands them, with the caller's Context,
 * to AGConnectOptionsImpl in build. Only the input stream has a fluent setter; the other fields
 * are assigned directly or keep their defaults of Region.DEFAULT, an empty list, an empty map and
 * a null string.
 */
package unnamed;

import android.content.Context;

import com.huawei.agconnect.AGConnectOptions;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AGConnectOptionsBuilder {
    public InputStream inputStream;
    public Region b = Region.DEFAULT;
    public final List e = new ArrayList();
    public final Map d = new HashMap();
    public String a;

    public AGConnectOptions build(Context context) {
        return new AGConnectOptionsImpl(context, this.a, this.b, this.inputStream, this.d, this.e, null);
    }

    public AGConnectOptionsBuilder setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
        return this;
    }
}
