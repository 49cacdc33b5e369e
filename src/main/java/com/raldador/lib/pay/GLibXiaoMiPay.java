/*
 * Pay adapter for the Xiaomi game SDK. The Activity constructor reads app id, key, fee tables and
 * orientation from resources, initializes the SDK and starts login. pay records the fee index and
 * callback, then, on the handler's thread, buys through the SDK's offline purchase or a WeChat WAP
 * purchase. If no login has succeeded, it starts login instead, and login success replays the
 * recorded request. Results reach GLibPayCallback as 1 success, 0 failure, 2 cancel or 5 in
 * progress.
 */
package com.raldador.lib.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.raldador.lib.conf.GLibConf;
import com.raldador.lib.util.CommUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppType;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;
import com.xiaomi.gamecenter.wxwap.HyWxWapPay;
import com.xiaomi.gamecenter.wxwap.PayResultCallback;
import com.xiaomi.gamecenter.wxwap.model.WxRepeatPurchase;
import com.xiaomi.gamecenter.wxwap.model.WxUnrepeatPurchase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class GLibXiaoMiPay implements GLibPay {
	static String TAG = "GLibXiaoMiPay";
	private static String[] feeNames;
	private static String[] feeAmounts;
	private static String[] feeIndex;
	private static String SCREEN;
	private static int SCREEN_ORIENTATION;
	static String[] productCode;
	/**
	 * Per-fee routing flag, indexed like productCode. An empty string selects the SDK offline
	 * purchase, "true" selects WeChat, and any other value makes pay do nothing for that fee.
	 */
	static String[] weixinPayFlag;
	static String appId = "";
	Activity activity;
	private Context context;
	private Handler handler;
	static String appKey = "";
	/**
	 * Becomes true only when the screen resource is "portrait" and is never reset. initMI reads it
	 * to pick vertical or horizontal orientation.
	 */
	private static boolean flag = false;
	/**
	 * Static, so it is shared by every instance. It is set to true by a successful login and never
	 * cleared in this class.
	 */
	static boolean loginState = false;
	/**
	 * Marks a login started by pay, so that finishLoginProcess answers or replays that pending
	 * payment.
	 */
	static boolean payLogin = false;
	private String session;
	private MiAccountInfo accountInfo;
	/**
	 * The most recent pay request. pay stores it so a login triggered by pay can complete it
	 * later.
	 */
	GLibPayCallback loginPayCallback;
	int loginPayFeeIndex;

	/**
	 * Sets up nothing: no activity, handler or SDK init. Only the Activity constructor performs
	 * those steps.
	 */
	public GLibXiaoMiPay(){
		
	}
	
	/**
	 * Order matters: init loads appId, appKey and flag, which initMI passes to the SDK, and login
	 * needs the initialized SDK. The Handler binds to the constructing thread's looper, so pay
	 * work runs on that thread.
	 */
	public GLibXiaoMiPay(Activity activity) {
		this.activity = activity;
		handler = new Handler();
		init();
		initMI();
		login();

	}

	// 获取CP订单
		final String getCpOrder(int feeIndex) {
			// The order id is the fee index followed by the formatted time. Two calls with the
			// same index in the same second return the same id.
			Date date = new Date();
			// Year, month, day, hour, minute and second, so the date part is always 12 digits. For
			// example, feeIndex 12 yields a 14-character id.
			SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss");
			String orderDate = format.format(date);
			return String.valueOf(feeIndex) + orderDate;
		}
		
	/**
	 * Each value is looked up by resource name in the activity's package through CommUtils.
	 */
	private void init() {
		appId = activity.getString(CommUtils.getResString(
				activity.getPackageName(), "glib_xiaomi_appid"));
		appKey = activity.getString(CommUtils.getResString(
				activity.getPackageName(), "glib_xiaomi_appkey"));
		feeNames = activity.getResources().getStringArray(
				CommUtils.getResArray(activity.getPackageName(),
						"glib_sms_fee_names"));
		feeAmounts = activity.getResources().getStringArray(
				CommUtils.getResArray(activity.getPackageName(),
						"glib_sms_fee_moneys"));
		productCode = activity.getResources().getStringArray(
				CommUtils.getResArray(activity.getPackageName(),
						"glib_sms_mi_fee_code"));
		
		SCREEN = activity.getString(CommUtils.getResString(
				activity.getPackageName(), "glib_game_info_screen_orientation"));
		
		weixinPayFlag = activity.getResources().getStringArray(
				CommUtils.getResArray(activity.getPackageName(),
						"glib_sms_mi_weixin_pay"));

		// A screen value other than the three listed leaves SCREEN_ORIENTATION at its previous
		// value.
		if (SCREEN.equals("landscape")) {
			SCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		} else if (SCREEN.equals("portrait")) {
			SCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			flag = true;
		} else if (SCREEN.equals("sensorLandscape")) {
			SCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
		}

		Log.e(TAG, "appId = " + appId);
		// Logs only whether a key is present, not the key itself.
		Log.e(TAG, "appKey set = " + (appKey.length() > 0));
	}

	@Override
	public void check() {

	}

	@Override
	public GLibPayInfo getA5PayInfo(int feeIndex) {
		return null;
	}

	public Activity getActivity() {
		return activity;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public int getOper() {
		return 0;
	}

	public void initMI() {
		Log.e(TAG, "xiaomi sdk init s");

		MiAppInfo appInfo = new MiAppInfo();
		appInfo.setAppId(appId);
		appInfo.setAppKey(appKey);
		// Registers the app as offline type. The orientation follows flag, so only a "portrait"
		// resource gives vertical.
		appInfo.setAppType(MiAppType.offline);
		
		if (flag) {
			appInfo.setOrientation(ScreenOrientation.vertical);
		}else {
			appInfo.setOrientation(ScreenOrientation.horizontal);
		}
		
		MiCommplatform.Init(activity, appInfo);
		Log.e(TAG, "xiaomi sdk init e");
	}

	public void login() {
		Log.e(TAG, "miLogin start");
		MiCommplatform.getInstance().miLogin(activity,
				new OnLoginProcessListener() {
					// Codes -18006 and any code not listed are only logged. They leave payLogin
					// set, so a later success still replays the pending payment.
					public void finishLoginProcess(int code,
							MiAccountInfo info) {
						switch (code) {
						// payLogin marks a login started by pay. Failure or cancel reports result 2
						// for the pending fee, and success replays pay once with the stored index
						// and callback.
						case -102:
							// 登录失败
							if (payLogin) {
								payLogin = false;
								loginPayCallback.onPayResult(2,
										loginPayFeeIndex);
							}
							Log.e(TAG, "login fail-102");
							break;
						case -12:
							// 取消登录
							if (payLogin) {
								payLogin = false;
								loginPayCallback.onPayResult(2, loginPayFeeIndex);
							}
							Log.e(TAG, "login cancel");
							break;
						case 0:
							// 登录成功
							info.getUid();
							loginState = true;
							if (payLogin) {
								payLogin = false;
								// Calls pay again with the same index and callback. loginState is
								// now true, so this time the purchase path runs.
								pay(loginPayFeeIndex, loginPayCallback);
							}
							Log.e(TAG, "loin suceess");
							break;
						case -18006:
							// 登陆处理中
							Log.e(TAG, "login loading");
							break;
						default:
							Log.e(TAG, "login break");
							break;
						}
					}
				});

		Log.e(TAG, "miLogin end");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onCreate() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	/**
	 * The index and callback are stored before posting so that a login started from inside run can
	 * replay them. All decisions run later on the handler thread.
	 */
	@Override
	public void pay(final int feeIndex, final GLibPayCallback loginPayCallback) {
		this.loginPayCallback = loginPayCallback;
		this.loginPayFeeIndex = feeIndex;
		Log.e(TAG, "Pay start");
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (loginState) {
					// Whether this fee may be bought repeatedly, according to GLibConf. It is used
					// only on the WeChat path.
					boolean twice = GLibConf.getInstance().isFeeRepeat(feeIndex);
					// feeIndex must be a valid index into both weixinPayFlag and productCode;
					// otherwise the array access throws inside the posted Runnable.
					if (weixinPayFlag[feeIndex].equals("")) {
						MiBuyInfoOffline miBuyInfoOffline = new MiBuyInfoOffline();
						// The offline order id is a random UUID with a count of 1. The WeChat
						// paths build their ids with getCpOrder instead.
						String uuid = UUID.randomUUID().toString();
						miBuyInfoOffline.setCpOrderId(uuid);
						Log.e(TAG,"cpOrderId=" + uuid);
						miBuyInfoOffline.setProductCode(productCode[feeIndex]);
						miBuyInfoOffline.setCount(1);
						Log.e(TAG,"productCode=" + productCode[feeIndex]+";feeIndex = " + feeIndex);
						MiCommplatform.getInstance().miUniPayOffline(activity,
								miBuyInfoOffline, new BuyOff(feeIndex, loginPayCallback));
					} else {
						// For example, flag "true" on a repeatable fee sends a WxRepeatPurchase,
						// while the same flag on a one-time fee sends a WxUnrepeatPurchase.
						if (twice && weixinPayFlag[feeIndex].equals("true")) {
							HyWxWapPay hyWxWapPay = new HyWxWapPay(activity,appId,appKey);
							WxRepeatPurchase wxPurchase = new WxRepeatPurchase();
							wxPurchase.setCpOrderId(getCpOrder(feeIndex));
							wxPurchase.setChargeCode(productCode[feeIndex]);
							hyWxWapPay.pay(wxPurchase, new MIWeiXinPay(feeIndex, loginPayCallback));
						} else{
							if (weixinPayFlag[feeIndex].equals("true")) {
								HyWxWapPay hyWxWapPay = new HyWxWapPay(activity,appId,appKey);
								WxUnrepeatPurchase wxPurchase = new WxUnrepeatPurchase();
								wxPurchase.setCpOrderId(getCpOrder(feeIndex));
								wxPurchase.setChargeCode(productCode[feeIndex]);
								hyWxWapPay.pay(wxPurchase, new MIWeiXinPay(feeIndex, loginPayCallback));
							}
						}
					}
				} else {
					// A toast asks the user to log in, and a new login starts. Its success
					// callback replays this payment, while failure or cancel reports 2 to the
					// stored callback.
					payLogin = true;
					Toast.makeText(activity, "您还没有登陆，请先登陆",
							Toast.LENGTH_LONG).show();
					login();
				}

				Log.e(TAG, "Pay end");
			}
		});
	}

	/**
	 * Maps WeChat results onto the callback: onSuccess reports 1 and onError reports 0, with the
	 * error code and text ignored.
	 */
	class MIWeiXinPay implements PayResultCallback {
		private int feeIndex;
		private GLibPayCallback a5PayCallback;

		public MIWeiXinPay(int feeIndex, GLibPayCallback a5PayCallback) {
			this.feeIndex = feeIndex;
			this.a5PayCallback = a5PayCallback;
		}

		@Override
		public void onError(int errcode, String errString) {
			a5PayCallback.onPayResult(0, feeIndex);
		}

		@Override
		public void onSuccess(String data) {
			a5PayCallback.onPayResult(1, feeIndex);
		}
	}

	class BuyOff implements OnPayProcessListener {

		private int feeIndex;
		private GLibPayCallback a5PayCallback;

		public BuyOff(int feeIndex, GLibPayCallback a5PayCallback) {
			this.feeIndex = feeIndex;
			this.a5PayCallback = a5PayCallback;
		}

		/**
		 * Code 0 reports 1. Codes -12 and -18004 report 2. Code -18006 reports 5. Code -18003 and
		 * any unlisted code report 0. Codes -18005 and -102 only show a toast and never call the
		 * callback.
		 */
		public void finishPayProcess(int code) {

			switch (code) {
			case 0:
				// 支付成功
				a5PayCallback.onPayResult(1, feeIndex);
				break;
			case -12:
				a5PayCallback.onPayResult(2, feeIndex);

				break;
			case -18003:
				a5PayCallback.onPayResult(0, feeIndex);

				break;
			case -18004:
				a5PayCallback.onPayResult(2, feeIndex);

				break;
			case -18005:
				Toast.makeText(activity, "您已经购买过，无需购买",
						Toast.LENGTH_LONG).show();
				break;
			case -18006:
				a5PayCallback.onPayResult(5, feeIndex);
				break;
			case -102:
				Toast.makeText(activity, "您还没有登陆，请先登陆",
						Toast.LENGTH_LONG).show();

				break;
			default:
				a5PayCallback.onPayResult(0, feeIndex);
				break;
			}

		}

	}

	/**
	 * Replaces the activity used by later pay and login calls. It does not rerun init or SDK
	 * setup.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

}
