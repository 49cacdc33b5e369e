/* Stand-in for the Baidu single-player SDK's answer callback (see DKPlatform). */
package com.bridetra.platform.single.callback;

public interface IDKSDKCallBack {
    void onResponse(String response);
}
