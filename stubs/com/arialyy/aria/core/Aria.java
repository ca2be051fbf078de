/*
 * Stand-in for Aria (com.arialyy.aria.core), not the library: downloads over HTTP (OkHttp), FTP
 * (commons-net) and SFTP (JSch), FTP folder downloads and SFTP uploads, run on a small pool. Task
 * events (wait, pre, start, running about three times a second, complete or fail) go on the main
 * thread to every registered object, through the app's generated <class>$$DownloadListenerProxy,
 * $$DownloadGroupListenerProxy and $$UploadListenerProxy classes.
 */
package com.arialyy.aria.core;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.AbsTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class Aria {

    static final String DOWNLOAD = "$$DownloadListenerProxy";
    static final String DOWNLOAD_GROUP = "$$DownloadGroupListenerProxy";
    static final String UPLOAD = "$$UploadListenerProxy";

    private static final long RUNNING_INTERVAL_MS = 300;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
    private static final AtomicLong IDS = new AtomicLong();
    private static final List<Registration> REGISTRATIONS = new ArrayList<>();
    private static final Set<String> BUSY_PATHS = new HashSet<>();

    private Aria() {
    }

    public static DownloadReceiver download(Object obj) {
        return new DownloadReceiver(obj);
    }

    public static UploadReceiver upload(Object obj) {
        return new UploadReceiver(obj);
    }

    // ------------------------------------------------------------------ listeners

    private static final class Registration {
        final String kind;
        final WeakReference<Object> target;
        final Class<?> proxyClass;

        Registration(String kind, Object target, Class<?> proxyClass) {
            this.kind = kind;
            this.target = new WeakReference<>(target);
            this.proxyClass = proxyClass;
        }
    }

    /** Remembers obj for events of this kind, if the app generated a proxy for its class. */
    static void register(Object obj, String kind) {
        Class<?> proxyClass;
        try {
            proxyClass = Class.forName(obj.getClass().getName() + kind, true, obj.getClass().getClassLoader());
        } catch (ClassNotFoundException e) {
            return;
        }
        synchronized (REGISTRATIONS) {
            for (Registration registration : REGISTRATIONS) {
                if (registration.kind.equals(kind) && registration.target.get() == obj) {
                    return;
                }
            }
            REGISTRATIONS.add(new Registration(kind, obj, proxyClass));
        }
    }

    interface Event {
        void deliver(AptNormalTaskListener<AbsTask> listener);
    }

    @SuppressWarnings("unchecked")
    private static void dispatch(String kind, Event event) {
        MAIN.post(() -> {
            List<Object[]> targets = new ArrayList<>();
            synchronized (REGISTRATIONS) {
                for (Iterator<Registration> it = REGISTRATIONS.iterator(); it.hasNext(); ) {
                    Registration registration = it.next();
                    Object target = registration.target.get();
                    if (target == null) {
                        it.remove();
                    } else if (registration.kind.equals(kind)) {
                        targets.add(new Object[]{target, registration.proxyClass});
                    }
                }
            }
            for (Object[] entry : targets) {
                try {
                    AptNormalTaskListener<AbsTask> proxy =
                            (AptNormalTaskListener<AbsTask>) ((Class<?>) entry[1]).getDeclaredConstructor().newInstance();
                    proxy.setListener(entry[0]);
                    event.deliver(proxy);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot build " + entry[1], e);
                }
            }
        });
    }

    // ------------------------------------------------------------------ running tasks

    /** The work of one task; it reports bytes done through progress. */
    interface Transfer {
        void run(AbsTask task, Progress progress) throws Exception;
    }

    /** Adds bytes done to a task and tells the listeners now and then. */
    static final class Progress {
        private final String kind;
        private final AbsTask task;
        private long lastReport;

        Progress(String kind, AbsTask task) {
            this.kind = kind;
            this.task = task;
        }

        void add(long bytes) {
            task.getEntity().setCurrentProgress(task.getEntity().getCurrentProgress() + bytes);
            long now = SystemClock.elapsedRealtime();
            if (now - lastReport >= RUNNING_INTERVAL_MS) {
                lastReport = now;
                dispatch(kind, listener -> listener.onTaskRunning(task));
            }
        }

        /** Copies in to out, counting the bytes. */
        void copy(InputStream in, OutputStream out) throws IOException {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                add(read);
            }
        }

        /** Copies in to the file at path, creating its folder. */
        void copyTo(InputStream in, String path) throws IOException {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            // The file is opened without append, so each run writes from byte zero over whatever
            // was there; Aria itself can resume a broken download from where it stopped.
            try (OutputStream out = new FileOutputStream(file)) {
                copy(in, out);
            }
        }
    }

    /** Queues the task and returns its id. */
    static long start(String kind, AbsTask task, boolean ignoreFilePathOccupy, Transfer transfer) {
        long id = IDS.incrementAndGet();
        String path = task.getEntity().getFilePath();
        synchronized (BUSY_PATHS) {
            if (!BUSY_PATHS.add(path) && !ignoreFilePathOccupy) {
                task.setState(AbsTask.STATE_FAIL);
                dispatch(kind, l -> l.onTaskFail(task, new IOException("file path in use by another task: " + path)));
                return id;
            }
        }
        dispatch(kind, l -> l.onWait(task));
        POOL.execute(() -> {
            try {
                task.setState(AbsTask.STATE_PRE);
                dispatch(kind, l -> {
                    l.onPre(task);
                    l.onTaskPre(task);
                });
                task.setState(AbsTask.STATE_RUNNING);
                dispatch(kind, l -> l.onTaskStart(task));
                transfer.run(task, new Progress(kind, task));
                task.setState(AbsTask.STATE_COMPLETE);
                dispatch(kind, l -> {
                    l.onTaskRunning(task);
                    l.onTaskComplete(task);
                });
            } catch (Exception e) {
                task.setState(AbsTask.STATE_FAIL);
                dispatch(kind, l -> l.onTaskFail(task, e));
            } finally {
                synchronized (BUSY_PATHS) {
                    BUSY_PATHS.remove(path);
                }
            }
        });
        return id;
    }
}
