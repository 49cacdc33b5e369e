/*
 * Callback that ends the app on any SDK response, whatever its content. It first finishes the
 * owning community's activity if that activity exists and is not already finishing, then kills its
 * own process and exits the VM.
 */
package com.raldador.lib.community;

import android.os.Process;

import com.bridetra.platform.single.callback.IDKSDKCallBack;

class GLibBduCommunityCallback implements IDKSDKCallBack {
	final GLibBduCommunity outer;

        GLibBduCommunityCallback(GLibBduCommunity outer) {
            this.outer = outer;
        }

		@Override
		public void onResponse(String response) {
			if (outer.activity != null && !outer.activity.isFinishing()) {
				outer.activity.finish();
			}
			Process.killProcess(Process.myPid());
			System.exit(0);
		}
}
