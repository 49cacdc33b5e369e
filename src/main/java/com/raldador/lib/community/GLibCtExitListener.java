package com.raldador.lib.community;

import android.os.Process;

import cn.egame.terminal.paysdk.EgameExitListener;

/**
 * Exit listener for the pay SDK. cancel does nothing. exit finishes the community's activity
 * unless it is already finishing, then kills the process and exits the VM.
 */
class GLibCtExitListener implements EgameExitListener {
	final GLibCtCommunity outer;

	GLibCtExitListener(GLibCtCommunity outer) {
		this.outer = outer;
	}

	@Override
	public void cancel() {

	}

	@Override
	public void exit() {
		if (!this.outer.activity.isFinishing()) {
			this.outer.activity.finish();
		}
		Process.killProcess(Process.myPid());
		System.exit(0);
	}
}
