/*
 * Static facade the host app calls. init sets up the configuration, the image cache, the key
 * exchange and the package receiver; destroy reports the session length and undoes those steps.
 * Both calls catch and log every exception. The full-screen ad calls share one FullAdController,
 * so the prepareFullAd-then-showFullAd order holds across the whole process, and destroy moves
 * that controller to its cancelled state. The offer wall is opened by starting DianJuActivity with
 * the wall action.
 */
package com.norvania.dianju.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.norvania.dianju.sdk.execption.PrepareFinishedExecption;
import com.norvania.dianju.sdk.execption.PreparingExecption;
import com.norvania.dianju.sdk.execption.UnPreparedException;
import com.norvania.dianju.sdk.other.AppStateReceiver;
import com.norvania.dianju.sdk.other.EventType;
import com.norvania.dianju.sdk.other.ImageLoader;
import com.norvania.dianju.sdk.other.InitRequester;
import com.norvania.dianju.sdk.other.ReportEvent;
import com.norvania.dianju.sdk.other.ReportManager;
import com.norvania.dianju.sdk.other.SdkConfig;

/**
 * SDK entry point for the host app.
 */
public class DianJuPlatform {

    /**
     * init sets this and destroy reads it. It stays 0 if init never got that far.
     */
    private static long initTime;

    /**
     * There is one controller for the process, so a prepared ad stays ready across activities
     * until it is shown.
     */
    private static final FullAdController fullAd = new FullAdController();

    /**
     * Call from the main thread (e.g. Activity.onCreate). May be called again; never throws.
     */
    public static void init(Context context) {
        try {
            // Configuration is loaded first, ahead of the steps below.
            SdkConfig.getInstance().init(context);
            // lets the image cache fall back to the app cache dir without an SD card
            ImageLoader.getInstance().setCachePath(context, null);
            initTime = System.currentTimeMillis();
            // the 3DES key and IV and their hand-over to the server
            InitRequester.getInstance().start(context);
            // apps installed and removed, taps on the download notifications
            AppStateReceiver.register(context);
        } catch (Exception e) {
            Log.e("DianJuPlatform", "init failed", e);
        }
    }

    /**
     * Reports how long the app was used since init and ends what init started. Never throws.
     */
    public static void destroy(Context context) {
        try {
            ReportEvent event = new ReportEvent(EventType.APP_LAUNCH_DURATION.code);
            // This is the time since init in milliseconds, cast to int. A negative result is sent
            // as 0, as when the cast wraps (past about 24.8 days) or the clock moved back.
            int duration = (int) (System.currentTimeMillis() - initTime);
            event.duration = duration < 0 ? 0 : duration;
            ReportManager.getInstance().submitReport(context, event);
            InitRequester.getInstance().stop(context);
            AppStateReceiver.unregister(context);
            // a full-screen ad still being prepared is dropped
            fullAd.state = 5;
        } catch (Exception e) {
            Log.e("DianJuPlatform", "destroy failed", e);
        }
    }

    /**
     * Opens the offer wall (应用推荐).
     */
    public static void openOfferWall(Context context) {
        Intent intent = new Intent(context, DianJuActivity.class);
        intent.putExtra(DianJuActivity.KEY_ACTION, DianJuActivity.ACTION_WALL);
        context.startActivity(intent);
    }

    /**
     * Prepares a full-screen ad; the listener is told on the main thread when it is ready or why
     * not (ErrorCode). Throws while one is being prepared or one is ready and not shown yet.
     */
    public static void prepareFullAd(Context context, PrepareFullAdListener listener)
            throws PreparingExecption, PrepareFinishedExecption {
        fullAd.prepare(context, listener);
    }

    /**
     * Shows the prepared full-screen ad; throws unless prepareFullAd's listener was told it is ready.
     */
    public static void showFullAd(Activity activity) throws UnPreparedException {
        fullAd.show(activity);
    }
}
