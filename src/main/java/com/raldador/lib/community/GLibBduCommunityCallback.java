package com.raldador.lib.community;

import android.os.Process;

import com.bridetra.platform.single.callback.IDKSDKCallBack;

class GLibBduCommunityCallback implements IDKSDKCallBack {
	final GLibBduCommunity$3$1 outer;

        GLibBduCommunityCallback(GLibBduCommunity$3$1 outer) {
            this.outer = outer;
        }

		@Override
		public void onResponse(String response) {
			// Any response ends the app, whatever its content: the activity is finished if still
			// alive, then the process is killed and exit(0) is called.
			if (outer.this$1.this$0.activity != null && !outer.this$1.this$0.activity.isFinishing()) {
				outer.this$1.this$0.activity.finish();
			}
			Process.killProcess(Process.myPid());
			System.exit(0);
		}
}
