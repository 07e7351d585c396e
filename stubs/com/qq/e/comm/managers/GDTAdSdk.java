// A plain stand-in for the Tencent ad SDK, which no registry serves: only what Utils.initGdtSdk
// calls. It contacts nothing and shows no ads; start succeeds once an app id was given.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    private static String appId;

    public interface OnStartListener {
        void onStartSuccess();
        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    public static void start(OnStartListener listener) {
        if (appId == null || appId.isEmpty()) {
            listener.onStartFailed(new IllegalStateException("initWithoutStart was not given an app id"));
        } else {
            listener.onStartSuccess();
        }
    }
}
