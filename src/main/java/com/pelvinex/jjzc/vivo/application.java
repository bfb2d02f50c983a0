/*
 * Runs at process start, before any activity, to pre-initialize Umeng analytics with logging off,
 * the game center SDK and the mobad ad SDK, so they are set up before UnityPlayerActivity uses
 * them.
 */
package com.pelvinex.jjzc.vivo;

import android.app.Application;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.nearme.game.sdk.GameCenterSDK;
import com.umeng.commonsdk.UMConfigure;

public class application extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "oppo");
        UMConfigure.setLogEnabled(false);
        //提前初始化游戏SDK
        GameCenterSDK.init("YOUR_GAME_CENTER_APP_SECRET", this);
        // Debug mode is turned on for every build.
        InitParams initParams = new InitParams.Builder()
                .setDebug(true)
                .build();
        /**
         * 联盟广告初始化，传入OPPO提供的APP_ID
         */
        MobAdManager.getInstance().init(this, "YOUR_MOB_AD_APP_ID", initParams);


    }
}
