/*
 * Sends each log call both to Android's Log and, through a lazily built singleton, to a remote
 * AndroidLogger. The remote path is gated by a numeric level read from the environment manager's
 * LogLevel setting, and the logger is created with its LogEntriesToken setting. setApplication and
 * initLog with a context must run before the first logging call, because the first getInstance
 * fixes the singleton; if it is built while BaseContext is null, its level stays None and every
 * remote message is dropped.
 */
package com.ralnotec.utils;

import android.content.Context;
import android.util.Log;

import com.ralnotec.MainApplication;
import com.ralnotec.entities.enums.EnvironmentVariables;
import com.logentries.logger.AndroidLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AppLog {

    /**
     * Lower numbers are more severe, and a message passes when the configured level is at least
     * its own: level 2 sends Fatal (1) and Error (2) but drops Info (3) and Debug (4), and None
     * (0) drops everything.
     */
    public static class LogType
    {
        public static int None=0;
        public static int Error =2;
        public static int Info =3;
        public static int Debug =4;
        public static int Fatal =1;
    }

    /**
     * Context used to create the remote logger; set by initLog and may be null.
     */
    public static Context BaseContext;
    private static MainApplication application;
    private static List<String>  serviceLogs = new ArrayList<>();
    private static boolean debuggingService;

    public static void setApplication(MainApplication application) {
        AppLog.application = application;
    }

    private AndroidLogger logger;
    private static AppLog singleton = null;
    private int logLevel;


    /**
     * The constructor reads the token and level through the application field, not BaseContext, so
     * setApplication must come first. Any exception leaves the level at None, including a null
     * application or a non-numeric LogLevel that makes Integer.valueOf throw.
     */
    protected AppLog(){
        try {
            //Código para android
            if (BaseContext != null) {
                logger = AndroidLogger.createInstance(BaseContext, true, false, false, null, 0,
                        application.getEnvironmentManager().getResourceString(EnvironmentVariables.LogEntriesToken), true);
                logLevel = Integer.valueOf(application.getEnvironmentManager().getResourceString(EnvironmentVariables.LogLevel));
            } else
                logLevel = AppLog.LogType.None;
        }
        catch (Exception err){
            android.util.Log.e("Log","error init log", err);
            logLevel = AppLog.LogType.None;
        }
    }
    /**
     * Método para inicializar la instancia de Log. Esto puede ser llamado con un contexto nulo.
     */
    public static void initLog(Context context){
        BaseContext =context;
        AppLog.getInstance();
    }

    /**
     * Método para obtener la instancia.
     */
    public static AppLog getInstance(){
        if(singleton==null)
            singleton = new AppLog();
        return singleton;
    }

    private void inner_e(String tag, String message, Exception e){
        // Only the exception's message is kept, not its stack trace; a null exception leaves the
        // third field empty.
        log(LogType.Error, String.format("%1$s - %2$s - %3$s", tag, message, e == null ? "" : e.getMessage()));
    }

    private void inner_f(String tag, String message, Throwable e){
        // The fatal record holds the tag, the cause's message, and every stack frame between the
        // StackTrace markers, concatenated without separators.
        StringBuilder sb = new StringBuilder();
        if(e != null) {
            StackTraceElement[] stackTrace = e.getStackTrace();
            if (e.getCause() != null)
                sb.append(e.getCause().getMessage());
            if (stackTrace != null) {
                sb.append("------StackTrace");
                for (StackTraceElement ste : stackTrace)
                    sb.append(ste.toString());
                sb.append("------EndStackTrace");
            }
        }
        log(LogType.Fatal, String.format("%1$s -  - %2$s", tag, sb.toString()));
    }

    private void inner_e(String tag, String message){
        log(LogType.Error, String.format("%1$s - %2$s", tag, message));
    }

    private void inner_i(String tag, String message){
        log(LogType.Info, String.format("%1$s - %2$s", tag, message));
    }

    private void inner_d(String tag, String message){
        log(LogType.Debug, String.format("%1$s - %2$s", tag, message));

    }

    private void log(int logLevel, String message){
        if(canLogFor(logLevel)) {
            // This runs only after canLogFor has passed. It retries creating the remote logger,
            // silently ignores an IOException and rereads the level, so later calls try again
            // while logger stays null.
            if (logger == null) {
                if (BaseContext != null) {
                    try {
                        logger = AndroidLogger.createInstance(BaseContext, true, false, false, null, 0,
                                ((MainApplication)BaseContext.getApplicationContext()).getEnvironmentManager()
                                        .getResourceString(EnvironmentVariables.LogEntriesToken), true);

                    } catch (IOException io) {
                    }
                    AppLog.this.logLevel = Integer.valueOf(((MainApplication)BaseContext.getApplicationContext())
                            .getEnvironmentManager().getResourceString(EnvironmentVariables.LogLevel));
                }
            }
            if (logger != null)
                logger.log(message);
        }
    }

    private boolean canLogFor(int level){
        return logLevel >= level;
    }


    public static void e(String TAG, String message, Exception e){
        Log.e(TAG,message,e);
        AppLog.getInstance().inner_e(TAG, message, e);
    }


    /**
     * Fatal entries go to Log.wtf locally and are recorded with their stack trace remotely.
     */
    public static  void f(String TAG, String message, Throwable e){
        Log.wtf(TAG,message, e);
        AppLog.getInstance().inner_f(TAG, message, e);
    }

    public static void e(String TAG, String message){
        Log.e(TAG,message);
        AppLog.getInstance().inner_e(TAG, message);
    }

    public static void d(String TAG, String message){
        Log.d(TAG,message);
        AppLog.getInstance().inner_d(TAG, message);
    }

    public static void i(String TAG, String message){
        Log.i(TAG, message);
        AppLog.getInstance().inner_i(TAG, message);
    }

    public static void toggleServiceDebug(){
        debuggingService = !debuggingService;
        Log.d("Debugging Service: ", String.valueOf(debuggingService));
        if (!debuggingService) {
            Log.d("Service trace Start", "");
            for (String m : serviceLogs)
                Log.d("", m);
            Log.d("Service trace End", "");
            serviceLogs.clear();
        }
    }
}
