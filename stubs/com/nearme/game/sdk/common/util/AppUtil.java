// Stand-in for the game-center SDK's utility that ends the game.
package com.nearme.game.sdk.common.util;

import android.app.Activity;
import android.os.Process;
import android.util.Log;

public class AppUtil {
    public static void exitGameProcess(Activity activity) {
        Log.i("AppUtil", "exitGameProcess");
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
