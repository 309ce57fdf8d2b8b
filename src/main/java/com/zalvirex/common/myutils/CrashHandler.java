package com.zalvirex.common.myutils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Handler of uncaught exceptions: writes the crash's stack trace to a log file in the app's
 * external files folder ("crash"), then hands the exception on to the handler it replaced.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler m_CrashHandler;
    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (m_CrashHandler == null) {
            synchronized (CrashHandler.class) {
                m_CrashHandler = new CrashHandler();
            }
        }
        return m_CrashHandler;
    }

    /**
     * Init runs on every init request: the handler it replaces is kept only once, never itself.
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            File dir = mContext.getExternalFilesDir("crash");
            dir.mkdirs();
            String time = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(new Date());
            File file = new File(dir, "crash-" + time + ".log");
            PrintWriter writer = new PrintWriter(new FileWriter(file));
            writer.println("thread: " + thread.getName());
            ex.printStackTrace(writer);
            writer.close();
            SDKUtils.PrintErrorLog("CrashHandler", "crash log written to " + file.getAbsolutePath());
        } catch (Exception e) {
            SDKUtils.PrintErrorLog("CrashHandler", "could not write the crash log: " + e);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
