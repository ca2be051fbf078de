/*
 * Reports a failed task through RemoteMediaClient.e0 for the sender's client, passing the stored
 * suppress value and a status code taken from the exception.
 */
package unnamed;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;

public final class RemoteMediaRequestFailureListener implements OnFailureListener {
    public final MediaRequestSender client;
    public final long suppress;

    public RemoteMediaRequestFailureListener(MediaRequestSender mediaRequestSender, long suppress) {
        this.client = mediaRequestSender;
        this.suppress = suppress;
    }

    @Override
    public final void onFailure(Exception exception) {
        int i;
        if (exception instanceof ApiException) {
            i = ((ApiException) exception).getStatusCode();
        } else {
            // Exceptions that are not ApiException are reported with status 13 instead of a code
            // from the exception.
            i = 13;
        }
        RemoteMediaClient.e0(this.client.client).v(this.suppress, i);
    }
}
