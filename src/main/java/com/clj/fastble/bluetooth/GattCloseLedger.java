/*
 * Tracks one close operation per resource, keyed by object identity, and hands out Ticket objects
 * through which callers wait for, query or react to that close. requestClose registers the
 * resource and reuses its ticket unless a failed close should be retried. Otherwise it runs the
 * Closer on the supplied executor, with the outcome recorded by Ticket.complete. A Ticket
 * completes once: waiters in awaitClose are woken and queued callbacks run outside the lock, with
 * callback exceptions going to the FailureReporter.
 */
package com.clj.fastble.bluetooth;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

final class GattCloseLedger<T> {

    public interface Closer<T> {
        void close(Object resource);
    }

    public interface FailureReporter {
        void report(Throwable throwable);
    }

    public static final class Entry {
        public Ticket ticket;

        private Entry() {
        }
    }

    public static final class Ticket {
        public final List<Runnable> callbacks = new ArrayList<>();
        public final FailureReporter reporter;
        /**
         * closed and failure are guarded by the ticket's monitor, and failure stays null after a
         * clean close.
         */
        public boolean closed;
        public Throwable failure;

        public Ticket(FailureReporter reporter) {
            this.reporter = reporter;
        }

        public synchronized boolean isClosed() {
            return closed;
        }

        public synchronized boolean isClosedCleanly() {
            return closed && failure == null;
        }

        public void complete(Throwable failure) {
            List<Runnable> callbacks;
            synchronized (this) {
                // Only the first completion counts, whether it comes from runClose or from a
                // rejected submission.
                if (closed) {
                    return;
                }
                closed = true;
                this.failure = failure;
                notifyAll();
                // Callbacks are copied and cleared under the lock but run after leaving it, so
                // other threads are not blocked on the ticket while they run.
                callbacks = new ArrayList<>(this.callbacks);
                this.callbacks.clear();
            }

            RuntimeException pending = null;
            for (Runnable callback : callbacks) {
                try {
                    runCallback(callback);
                } catch (RuntimeException runtimeException) {
                    // runCallback already reports RuntimeExceptions, so this only catches ones
                    // thrown by the reporter. The first is rethrown after every callback has run,
                    // and later ones are suppressed into it.
                    if (pending == null) {
                        pending = runtimeException;
                    } else if (pending != runtimeException) {
                        pending.addSuppressed(runtimeException);
                    }
                }
            }
            if (pending != null) {
                throw pending;
            }
        }

        public synchronized void awaitClose() throws InterruptedException {
            // The loop re-checks after spurious wakeups, and the notifyAll in complete ends the
            // wait.
            while (!closed) {
                wait();
            }
        }

        public synchronized Throwable getFailure() {
            if (!closed) {
                throw new IllegalStateException("close is still pending");
            }
            return failure;
        }

        public AutoCloseable addCallback(Runnable callback) {
            boolean alreadyClosed;
            synchronized (this) {
                // Once the ticket is closed, the callback runs at once on the calling thread
                // instead of being stored.
                alreadyClosed = closed;
                if (!alreadyClosed) {
                    callbacks.add(callback);
                }
            }
            if (alreadyClosed) {
                runCallback(callback);
            }
            // Closing the returned handle removes the first registration of this exact callback.
            // After completion there is nothing left to remove.
            return () -> removeCallback(callback);
        }

        public final void removeCallback(Runnable callback) {
            synchronized (this) {
                for (int index = 0; index < callbacks.size(); index++) {
                    if (callbacks.get(index) == callback) {
                        callbacks.remove(index);
                        return;
                    }
                }
            }
        }

        public final void runCallback(Runnable callback) {
            try {
                callback.run();
            } catch (RuntimeException runtimeException) {
                reporter.report(runtimeException);
            }
        }

    }

    public final Executor executor;
    public final Closer closer;
    public final FailureReporter reporter;
    /**
     * An IdentityHashMap, so two equal but distinct resources get separate entries and tickets.
     */
    public final Map entries;

    public GattCloseLedger(Executor executor,
                    Closer closer,
                    FailureReporter reporter) {
        entries = new IdentityHashMap<>();
        this.executor = executor;
        this.closer = closer;
        this.reporter = reporter;
    }

    public final void runClose(Object resource, Ticket ticket) {
        Throwable failure;
        try {
            closer.close(resource);
            failure = null;
        } catch (Throwable throwable) {
            failure = throwable;
        }
        ticket.complete(failure);
        // Exceptions are only recorded in the ticket. An Error is rethrown after completion, so
        // waiters are released before it propagates on the executor thread.
        if (failure instanceof Error) {
            throw (Error) failure;
        }
    }

    public Ticket requestClose(Object resource, boolean retryFailedClose) {
        Ticket ticket;
        synchronized (this) {
            register(resource);
            Entry entry = (Entry) entries.get(resource);
            Ticket currentTicket = entry.ticket;
            // Reuse the current ticket unless its close failed and a retry is requested.
            if (currentTicket != null &&
                (!currentTicket.isClosed() || currentTicket.isClosedCleanly() || !retryFailedClose)) {
                return currentTicket;
            }

            // For example, if the previous close threw and retryFailedClose is false, that failed
            // ticket is returned. If it is true, a new ticket is made and the resource is closed a
            // second time.
            ticket = new Ticket(reporter);
            entry.ticket = ticket;
        }

        try {
            // The close runs outside the ledger lock, so a slow close does not block requests for
            // other resources.
            executor.execute(() -> runClose(resource, ticket));
        } catch (RejectedExecutionException rejectedExecutionException) {
            // A rejected submission, such as one hitting a full bounded queue, completes the
            // ticket with that exception so waiters do not hang.
            ticket.complete(rejectedExecutionException);
        }
        return ticket;
    }

    public synchronized void register(Object resource) {
        if (resource == null) {
            throw new IllegalArgumentException("resource is null");
        }
        if (!entries.containsKey(resource)) {
            entries.put(resource, new Entry());
        }
    }
}
