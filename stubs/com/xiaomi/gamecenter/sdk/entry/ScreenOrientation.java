/* Stand-in for the Xiaomi game centre SDK's screen orientations (see MiCommplatform). */
package com.xiaomi.gamecenter.sdk.entry;

public enum ScreenOrientation {
    horizontal, vertical
}
