/*
 * Thin wrapper that asks the given media3 HTTP factory for a new DataSource and returns it
 * unchanged.
 */
package unnamed;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.HttpDataSource;

public abstract class HttpDataSourceUtil {

    public static DataSource createDataSource(HttpDataSource.Factory factory) {
        return factory.createDataSource();
    }

}
