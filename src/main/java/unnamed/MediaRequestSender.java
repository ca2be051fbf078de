/*
 * Sends media-channel messages for a RemoteMediaClient and hands out request ids. Ids come from an
 * AtomicLong that zza() reads and then increments, so concurrent callers get distinct ids. a()
 * requires a channel set through setChannel. It sends the namespace and message through that
 * channel and attaches a RemoteMediaRequestFailureListener carrying the requestId.
 */
package unnamed;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.internal.zzar;
import com.google.android.gms.cast.zzr;

import java.util.concurrent.atomic.AtomicLong;

public final class MediaRequestSender implements zzar {

    public final RemoteMediaClient client;
    public final AtomicLong requestIds;
    public zzr channel;

    public MediaRequestSender(RemoteMediaClient client) {
        this.client = client;
        // The low 16 bits of the seed are multiplied by 10000. For example, low bits of 3 start
        // the ids at 30000, and the next two zza() calls return 30000 and 30001. The largest start
        // value, 65535 times 10000, fits easily in a long.
        this.requestIds = new AtomicLong((SeedSource.nextSeed() & 0xFFFFL) * 10000L);
    }

    @Override
    public final long zza() {
        return this.requestIds.getAndIncrement();
    }

    @Override
    public final void a(String namespace, String message, long requestId, String destinationId) {
        // Without a channel, sending fails at once with IllegalStateException; setChannel(null)
        // returns the sender to that state.
        if (this.channel == null) {
            throw new IllegalStateException("Device is not connected");
        }

        this.channel.b(namespace, message).d(new RemoteMediaRequestFailureListener(this, requestId));
    }

    public final void setChannel(zzr channel) {
        this.channel = channel;
    }
}
