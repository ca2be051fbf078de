/*
 * Installs itself as the process-wide handler for uncaught exceptions, logs each crash's stack
 * trace, writes it to a crash file on a background task and then ends the process. init must run
 * first, so that the previous default handler is saved and this one is registered. After that,
 * uncaughtException calls handleException, which goes through logException to writeLogFile.
 */
package unnamed;

import android.content.Context;

import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.net.NetCheckException;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static CrashHandler instance;
    public Thread.UncaughtExceptionHandler defaultHandler;
    public Context context;

    /**
     * Lazily creates the shared instance; the second null check inside the lock keeps two racing
     * threads from each creating one.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    public final void logException(Throwable th) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        th.printStackTrace(printWriter);
        // Each cause in the chain is printed again as its own full trace after the main one.
        for (Throwable cause = th.getCause(); cause != null; cause = cause.getCause()) {
            cause.printStackTrace(printWriter);
        }
        printWriter.close();
        final String stackTrace = stringWriter.toString();
        AppLog.log("CrashHandler", "<---------Crash Happen--------------> exResult:" + stackTrace);
        // The file write is handed to TaskExecutor, so logging returns without waiting on disk
        // I/O; uncaughtException's one-second sleep gives this task time to run before the
        // executor is shut down.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                CrashHandler.this.writeLogFile(stackTrace);
            }
        });
    }

    public String currentTimestamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
    }

    /**
     * Prints the trace to standard error when it is present, logs it, and returns true in every
     * case, which uncaughtException takes as handled.
     */
    public final boolean handleException(Throwable th) {
        if (th != null) {
            th.printStackTrace();
        }
        logException(th);
        return true;
    }

    public void init(Context context) {
        this.context = context;
        // Keeps the previous default handler before replacing it with this one.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void writeLogFile(String text) {
        String line = text + "\r\n";
        try {
            // The file name is built from the app version and a timestamp to the second, so two
            // crashes in the same second share one file name.
            File file = new File(FileStorage.getInstance().getFilePath("CrashLog-V" + AppInfo.INSTANCE.getVersionName(App.context) + "_" + currentTimestamp() + ".txt"));
            // A new file is created empty. An existing one is first cleared by writing an empty
            // string through a truncating FileWriter, so the append below leaves only this trace.
            if (!file.exists()) {
                file.createNewFile();
            } else {
                Writer fileWriter = new FileWriter(file);
                try {
                    fileWriter.write("");
                    fileWriter.flush();
                } finally {
                    fileWriter.close();
                }
            }
            // Opened in rwd mode, so each write goes synchronously to storage; seeking to the
            // current length appends after any existing content.
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rwd");
            try {
                randomAccessFile.seek(file.length());
                randomAccessFile.write(line.getBytes());
            } finally {
                randomAccessFile.close();
            }
        } catch (Exception e) {
            // Any failure here is only printed, so crash logging never throws back into the
            // handler.
            e.getMessage();
            e.printStackTrace();
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable th) {
        // NetCheckException is dropped here: nothing is logged and the process is not ended.
        if (th instanceof NetCheckException) {
            return;
        }
        if (handleException(th) || this.defaultHandler == null) {
            try {
                // Waits a second so the queued file write can run, then shuts down the executor
                // and kills the process; System.exit follows the kill.
                Thread.sleep(1000);
            } catch (InterruptedException ignored) {
            }
            TaskExecutor.getInstance().shutdown();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(-1);
            return;
        }
        this.defaultHandler.uncaughtException(thread, th);
    }
}
