/*
 * Lazy singleton around the DKPlatform SDK for login, password change and SDK init. initLogin
 * creates the single callback that bdLogin and bdModifyPwd pass to the SDK, so it should run
 * before either of them. That callback parses each SDK response and reports the outcome to the UID
 * callback held by GLibLoginUIDCallbackObject.
 */
package com.raldador.lib.logincall;

import android.app.Activity;
import android.util.Log;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.raldador.lib.util.StackTraceUtil;

import org.json.JSONObject;

public class GLibBaiDuLogin {
	// 百度登陆回调接口
	private IDKSDKCallBack loginlistener;

	private static GLibBaiDuLogin instance;

	public static boolean initFlag = false;
	/**
	 * Created on first call without synchronization. Callers that race from several threads could
	 * each build an instance.
	 */
	public static GLibBaiDuLogin getInstance() {
		if (instance == null) {
			instance = new GLibBaiDuLogin();
		}

		return instance;
	}

	public GLibBaiDuLogin() {

	}

	// 百度登陆
	public void bdLogin(Activity activity) {
		DKPlatform.getInstance().invokeBDLogin(activity, loginlistener);
	}

	// 百度修改密码
	public void bdModifyPwd(Activity activity) {
		DKPlatform.getInstance().invokeBDModifyPwd(activity, loginlistener);
	}

	/**
	 * Replaces the shared listener, then starts SDK init with it. Calling it again swaps in a new
	 * listener for later login calls.
	 */
	public void initLogin(Activity activity) {
		loginlistener = new IDKSDKCallBack() {

				@Override
				public void onResponse(String response) {
					try {
		
						// Both "function_code" and "bd_uid" are read before any branch. A response
						// missing either key, even a 7001 one, throws and is only logged, and no
						// result is reported.
						JSONObject o = new JSONObject(response);
						int functionCode = o.getInt("function_code");
						String uid = o.getString("bd_uid");
						// Codes 7000 and 7007 with a non-empty uid report type 4 with that uid.
						// Code 7001 reports 0 with an empty uid. Any other code, or 7000/7007 with
						// an empty uid, reports nothing.
						if (!uid.equals("") && functionCode == 7000) {
							GLibLoginUIDCallbackObject.getInstance()
									.getLoginUIDCallback().resultUID(4, uid);			
							Log.e("GLibBaiDuLogin", "uid = " + uid);
						} else if (functionCode == 7001 ) {
							GLibLoginUIDCallbackObject.getInstance()
									.getLoginUIDCallback().resultUID(0, "");
						} else if(!uid.equals("") && functionCode == 7007) {
							GLibLoginUIDCallbackObject.getInstance()
							.getLoginUIDCallback().resultUID(4, uid);
							Log.e("GLibBaiDuLogin", "uid = " + uid);
						}
					} catch (Exception e) {
						Log.e("GLibBaiDuLogin", "init ex: " + StackTraceUtil.getStackTrace(e));
					}
				}

		};

		DKPlatform.getInstance().invokeBDInit(activity, loginlistener);
		// The flag is set as soon as init is invoked, not when the SDK answers. It does not mean
		// init succeeded.
		initFlag = true;
		Log.e("GLibBaiDuLogin", "init end");
	}

}
