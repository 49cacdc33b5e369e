/* Stand-in for the Xiaomi game centre SDK's app types (see MiCommplatform). */
package com.xiaomi.gamecenter.sdk.entry;

public enum MiAppType {
    offline, online
}
