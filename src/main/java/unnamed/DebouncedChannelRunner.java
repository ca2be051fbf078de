/*
 * Passes Function1 commands into a channel that is handed, along with the runner, to a coroutine
 * launched on the given scope. A generation counter turns away senders from an earlier run. start,
 * cancel, isCurrent and trySend all synchronize on the runner, and start always cancels first, so
 * the runner holds at most one channel and one job. A caller reads getGeneration after start and
 * passes that value to trySend; any later start or cancel bumps the counter and makes the old
 * value stale.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlin.jvm.internal.Intrinsics;

public final class DebouncedChannelRunner {
    public volatile boolean active;
    public Channel channel;
    public volatile long generation;
    public Job job;
    public final Function1 onError;
    public final CoroutineScope scope;

    public DebouncedChannelRunner(CoroutineScope scope, Function1 onError) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(onError, "onError");
        this.scope = scope;
        this.onError = onError;
    }

    /**
     * These static accessors let other classes read channel and onError and set active and
     * channel, without taking the runner's lock.
     */
    public static final Channel access$getChannel$p(DebouncedChannelRunner runner) {
        return runner.channel;
    }

    public static final Function1 access$getOnError$p(DebouncedChannelRunner runner) {
        return runner.onError;
    }

    public static final void access$setActive$p(DebouncedChannelRunner runner, boolean active) {
        runner.active = active;
    }

    public static final void access$setChannel$p(DebouncedChannelRunner runner, Channel channel) {
        runner.channel = channel;
    }

    public final synchronized void start() {
        cancel();
        // Each start makes a new channel, so commands queued for an earlier run are never carried
        // over.
        final kotlinx.coroutines.channels.Channel<Function1> channel = kotlinx.coroutines.channels.a.b(Channel.UNLIMITED, null, null, 6, null);
        this.channel = channel;
        this.active = true;
        this.job = BuildersKt.d(this.scope, null, null, new DebouncedChannelRunner$start$1(channel, this, null), 3, null);
    }

    public final boolean isActive() {
        return this.active;
    }

    public final long getGeneration() {
        return this.generation;
    }

    public final synchronized boolean isCurrent(long runnerGeneration) {
        return this.active && this.generation == runnerGeneration;
    }

    public final synchronized void cancel() {
        // Example: generation is 4 after a start. cancel makes it 5 and the next start makes it 6,
        // so trySend(4, ...) returns false even though active is true again.
        this.generation++;
        this.active = false;
        // The old channel and job, if any, are handed to ReceiveChannel.a.a and Job.a.a, and the
        // fields are then cleared so no later call reaches them.
        kotlinx.coroutines.channels.Channel<Function1> channel = this.channel;
        if (channel != null) {
            ReceiveChannel.a.a(channel, null, 1, null);
        }
        this.channel = null;
        Job job = this.job;
        if (job != null) {
            Job.a.a(job, null, 1, null);
        }
        this.job = null;
    }

    public final synchronized boolean trySend(long runnerGeneration, Function1 command) {
        Intrinsics.checkNotNullParameter(command, "command");
        if (!isCurrent(runnerGeneration)) {
            return false;
        }
        kotlinx.coroutines.channels.Channel<Function1> channel = this.channel;
        // A null channel gives false; otherwise the result of channel.h is judged by
        // ChannelResults.isSuccess.
        return channel != null && ChannelResults.isSuccess(channel.h(command));
    }
}
