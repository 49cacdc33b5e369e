/*
 * Static facade that a host Activity drives through its lifecycle, keeping all state in static
 * fields. detectPayType works out the carrier from the SIM prefix and the billing backend from the
 * channel config. onCreate then builds the matching A5Pay backend, the community object, the user
 * record and the SNS handlers. The lifecycle methods and onActivityResult forward to whichever of
 * these exist. Because of this, detectPayType must run before onCreate, and the nested helper
 * classes read activity, community, a5Pay and userRecord only after onCreate has set them. Most
 * feature switches compare the channel from a_2.a().b() with c_2 constants.
 */
package com.brivotor.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.brivotor.lib.a.a_2;
import com.brivotor.lib.c.b_2;
import com.brivotor.lib.c.c_2;
import com.brivotor.lib.c.d_2;
import com.brivotor.lib.c.e_2;
import com.brivotor.lib.community.A5AchievementData;
import com.brivotor.lib.community.A5ChallengeDelegate;
import com.brivotor.lib.community.A5ChallengeScoreData;
import com.brivotor.lib.community.A5GameScoreData;
import com.brivotor.lib.community.l;
import com.brivotor.lib.community.n;
import com.brivotor.lib.pay.A5PayCallback;
import com.brivotor.lib.pay.A5PayInfo;
import com.brivotor.lib.pay.k;
import com.brivotor.lib.pay.m;
import com.brivotor.lib.pay.o;
import com.brivotor.lib.pay.q;
import com.brivotor.lib.sns.A5SnsBase;
import com.brivotor.lib.sns.A5SnsMsg;
import com.brivotor.lib.userrecord.A5UserRecordCB;
import com.brivotor.lib.userrecord.A5UserRecordData;
import com.brivotor.lib.userrecord.g_2;
import com.brivotor.lib.util.CommUtils;
import com.brivotor.lib.util.f_2;
import com.huizhi.asts.api.ActionTypeEnum;
import com.huizhi.asts.api.MobClientAgent;
import com.op.opglobalinterface.OPGlobalInterface;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class A5Lib {
	/**
	 * Guards exitGame so repeated calls post only one exit runnable; the runnable clears it again
	 * before finishing.
	 */
	public static boolean ISEXIT = false;
	public static final boolean SENSITIVE_ENABLE = true;
	/**
	 * Loaded from a string resource in initPay; when true, A5Pay.pay reports code 1 at once and
	 * never reaches the backend.
	 */
	private static boolean smsFreeMode = false;
	private static Handler handler = null;
	/**
	 * Carrier worked out from the IMSI prefix; it stays OTHER when the IMSI can't be read or the
	 * prefix is unknown, and onCreate passes it to g_2.a.
	 */
	private static d_2 operate = d_2.OTHER;
	/**
	 * Set only while a MIX pay type is being resolved to a concrete backend; the final fallback
	 * sets it to CM whatever the real carrier is.
	 */
	public static d_2 gOperate = d_2.OTHER;
	/**
	 * Null until detectPayType runs; initPay switches on it, and switching on a null enum throws
	 * NullPointerException.
	 */
	private static e_2 payType = null;
	public static final String A5LIB_LOG_TAG = "A5Lib";
	public static Activity activity = null;
	/**
	 * Backend chosen in initPay; onDestroy sets it back to null, so every forwarding method checks
	 * it first.
	 */
	public static com.brivotor.lib.pay.A5Pay a5Pay = null;
	private static com.brivotor.lib.community.A5Community community = null;
	
	/**
	 * Created in onCreate from operate and payType; onDestroy shuts it down but leaves the
	 * reference in place.
	 */
	static g_2 userRecord =null;
	
	

	/**
	 * 获取支付方式
	 */
	public static final int GetPayType() {
		// Reads the current backend, so it needs onCreate to have run; a null a5Pay throws here.
		Log.v(A5LIB_LOG_TAG, "Operate:" + a5Pay.getOper());
		return a5Pay.getOper();
	}
	
	
	
	/**
	 * 退出应用
	 */
	public static void exitApp() {
		Log.v(A5LIB_LOG_TAG, "A5Activity exit");
		// Finishes only an Activity that isn't already finishing, then kills the process, so no
		// code after this call runs.
		if (activity != null && activity.isFinishing() == false) {
			activity.finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	/**
	 * Example: the channel config gives MIX, the IMSI starts with 46001, and the supported list is
	 * [CM, CU]. The CU case picks CU and sets gOperate to CU. With the list [CM] instead, no entry
	 * matches, and the fallback picks CM.
	 */
	public static void detectPayType(Activity activity) {
		// 获取手机号码。
		String phoneNumber = CommUtils.getPhoneNumber(activity);

		// 通过反射读取 IMSI。
		final String METHOD_NAME = "gxtSubscribxrId".replace("x", "e");
		// Empty default, so a failed lookup leaves a non-null string for the prefix checks.
		String imsi = "";
		try {
			// 得到电话管理器。
			TelephonyManager manager = (TelephonyManager) activity
					.getSystemService(Context.TELEPHONY_SERVICE);
			Method m = TelephonyManager.class.getMethod(METHOD_NAME);

			imsi = (String) m.invoke(manager);
			Log.e(A5LIB_LOG_TAG, "get imsi is OK " + imsi);

		} catch (Exception e) {
			Log.e(A5LIB_LOG_TAG, "get imsi is faild ");
			e.printStackTrace();
		}
		// When f_2.a reports true for imsi, classification is skipped and operate keeps its
		// previous value, OTHER on a first run.
		if (!f_2.a(imsi)) {
			// An IMSI begins with its country and network code, so five-digit prefixes map to
			// carrier constants; for example, "46003..." gives CT.
			if (imsi.startsWith("46000") || imsi.startsWith("46002")
					|| imsi.startsWith("46007") || imsi.startsWith("46020")) {
				operate = d_2.CM; // mobile 中国移动
			} else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
				operate = d_2.CU; // unicom 中国联通
			} else if (imsi.startsWith("46003") || imsi.startsWith("46005")
					|| imsi.startsWith("46011")) {
				operate = d_2.CT;// telecom 中国电信
			} else {
				operate = d_2.OTHER;// other 其它运营商
			}
		}
		Log.v(A5LIB_LOG_TAG, "imsi:" + imsi);
		Log.v(A5LIB_LOG_TAG, "opt:" + operate);

		// 根据运营商信息获取支付方式。
		payType = a_2.a().b().b();
		Log.v(A5LIB_LOG_TAG, "setting pay type:" + payType);
		if (payType == e_2.MIX) {
			// Unknown carrier: take the first supported type and leave gOperate unchanged.
			if (operate == d_2.OTHER) {
				payType = a_2.a().c()[0];
				Log.v(A5LIB_LOG_TAG, "pay type can't detected,use "
						+ payType + " for default.");
			} else {
				e_2[] supportedPayType = a_2.a()
						.c();
				if (supportedPayType != null) {
					// The case labels are constants of the type returned by operate.a(); within
					// each case, the first matching entry in supported-list order wins.
					switch (operate.a()) {
					case CM://中国移动
						for (e_2 pt : supportedPayType) {
							if (pt == e_2.CM || pt == e_2.MM
									|| pt == e_2.MMW || pt == e_2.BAIDU) {
								payType = pt;
								gOperate = d_2.CM;
								// Leaves only the for loop; the break after the loop then leaves
								// the switch.
								break;
							}
						}
						break;
					case CU://中国联通
						for (e_2 pt : supportedPayType) {
							if (pt == e_2.CU) {
								payType = pt;
								gOperate = d_2.CU;
								break;
							}
						}
						break;
					case CT://中国电信
						for (e_2 pt : supportedPayType) {
							if (pt == e_2.CT || pt == e_2.CTE) {
								payType = pt;
								gOperate = d_2.CT;
								break;
							}
						}
						break;
					default:
						break;
					}
				}
				// Still MIX means no supported entry matched this carrier, so the first supported
				// type is used and CM is recorded as the operator.
				if (payType == e_2.MIX && supportedPayType != null) {
					payType = supportedPayType[0];
					gOperate = d_2.CM;
					Log.v(A5LIB_LOG_TAG, "pay type use default");
				}
			}
		}
		Log.v(A5LIB_LOG_TAG, "final pay type:" + payType);
	}

	/**
	 * Needs activity and a non-null payType. Each e_2 constant maps to one backend class, and any
	 * other value falls to default, leaving a5Pay as it was.
	 */
	private static void initPay() {
		// 对支付器进行初始化。
		switch (payType) {
		case CM:
			a5Pay = new com.brivotor.lib.pay.e_2(activity);
			break;
		case CU:
			a5Pay = new k(activity);
			break;
		case CT:
			a5Pay = new com.brivotor.lib.pay.g_2(activity);
			break;
		case CTE:
			a5Pay = new com.brivotor.lib.pay.i_2(activity);
			break;
		case QQ:
			a5Pay = new q(activity);
			break;
		case MMW:
			a5Pay = new o(activity);
			break;
		case MM:
			a5Pay = new m(activity);
			break;
		case BAIDU:
			a5Pay = new com.brivotor.lib.pay.a_2(activity);
			break;

		default:
			break;
		}
		// The backend's onCreate runs before any pay call can reach it.
		a5Pay.onCreate();

		// 对免短信计费模式进行初始化。
		smsFreeMode = Boolean.parseBoolean(activity
				.getString(CommUtils.getResString(activity.getPackageName(),
						"a5_sms_free_mode")));
	}

	/**
	 * The channel picks the community implementation. Unlisted channels leave community unchanged,
	 * which is null on a first run or after onDestroy, and the null checks elsewhere rely on that.
	 */
	private static void initCommunity() {
		switch (a_2.a().b()) {
		case CHINATELECOM:
			community = new com.brivotor.lib.community.h_2(activity);
			break;
		case CHINAMOBILE:
			community = new com.brivotor.lib.community.d_2(activity);
			break;
		case SINA:
			community = new n(activity);
			break;
		case CHINATELECOM_SNS:
			community = new l(activity);
			break;
		case DUOKOO:
			community = new com.brivotor.lib.community.m(activity);
			break;
		case BAIDUU:
			community = new com.brivotor.lib.community.a_2(activity);
			break;
		default:
			break;
		}
		if (community != null) {
			community.onCreate();
		}
	}

	/**
	 * 判断应用是否需要重启。
	 * 
	 * @param activity
	 * @return true for need
	 */
	public static boolean isNeedRestart(Activity activity) {
		Log.e(A5LIB_LOG_TAG, "A5Lib isNeedRestart "
				+ (A5StartActivity.a == 0));
		// A zero A5StartActivity.a counts as needing a restart: the package's launch intent is
		// started with CLEAR_TOP, the caller is finished, and true is returned.
		if (A5StartActivity.a == 0) {
			Intent intent = activity.getPackageManager()
					.getLaunchIntentForPackage(activity.getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
			return true;
		} else {
			return false;
		}
	}
	
	
	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Log.i(A5LIB_LOG_TAG, "A5Lib onActivityResult be called");
		// Results are dropped when no backend exists, e.g. before onCreate or after onDestroy.
		if (A5Lib.a5Pay != null) {
			Log.i(A5LIB_LOG_TAG,
					"A5Lib onActivityResult for " + A5Lib.a5Pay.getOper()
							+ " will be called");
			A5Lib.a5Pay.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static void onCreate(Activity activity) {
		Log.e(A5LIB_LOG_TAG, "A5Lib on Create");
		
		//判断是否重启
		if(isNeedRestart(activity))
		{
		// The relaunch intent has already been started by isNeedRestart, so this process ends and
		// the new launch runs the normal init path.
		exitApp();
		}
		else{
		A5Lib.activity = activity;

		// Handler() binds to the calling thread's Looper, so exitGame's posted runnables run on
		// whichever thread called onCreate.
		handler = new Handler();
		// Must run before the a(key) reads and writes below, which go through the same instance.
		com.brivotor.lib.b.b_2.a().a(activity);

		String mPath_files_dir = activity.getFilesDir().getAbsolutePath();
		String first_run = com.brivotor.lib.b.b_2.a().a("a5_game_first_run");
		// Writes "0" whenever the flag is missing or different, so after the first launch it stays
		// "0" and later runs skip the write.
		if (first_run == null || !"0".equals(first_run)) {
			com.brivotor.lib.b.b_2.a().a("a5_game_first_run", "0");
		}
		File tmpFile = new File(mPath_files_dir + "/a5_tmp");
		// An IOException from createNewFile is only printed, and startup continues without the
		// file.
		if (!tmpFile.exists()) {
			System.out.println("create temp file.");
			try {
				tmpFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			System.out.println("temp file is exist.");
		}		
	Log.i(A5LIB_LOG_TAG, "A5Lib init pay");
		// initPay and initCommunity both use A5Lib.activity, so they run after it is assigned.
		initPay();
		Log.i(A5LIB_LOG_TAG, "A5Lib init community");
		initCommunity();
		Log.e(A5LIB_LOG_TAG, "a5UserRecord"+operate);
		// Uses operate and payType as detectPayType left them.
		userRecord=g_2.a(activity, operate, payType);
		userRecord.c();
		

		A5Sns.init(activity);
		// Channel-specific startup: HUIZHIGAME checks the package with MobClientAgent, shows a
		// toast if the check fails, and logs a login action; OP starts its billing server.
		if(a_2.a().b()==c_2.HUIZHIGAME)
		{
			 if(!MobClientAgent.checkApp(A5Lib.activity))
				{
				 Toast.makeText(A5Lib.activity, "该游戏检测结果为非官方包，可能被恶意修改。", Toast.LENGTH_SHORT).show();
				}
			 MobClientAgent.uploadAction(A5Lib.activity,  ActionTypeEnum.LOGIN, "GameStart");
			}else if(a_2.a().b()==c_2.OP){
				OPGlobalInterface.opBillingServerStart(A5Lib.activity);
			}
		}
		
	}

	/**
	 * Teardown: the SNS state is cleared, each component's onDestroy runs under a null check, and
	 * a5Pay and community are nulled so later forwards do nothing until the next onCreate.
	 */
	public static void onDestroy() {
		Log.e(A5LIB_LOG_TAG, "A5Lib onDestroy");
		A5Sns.destroy();
		if (a5Pay != null) {
			a5Pay.onDestroy();
		}
		if (community != null) {
			community.onDestroy();
		}
		if (userRecord != null) {
			// userRecord is shut down with d() then b() but not nulled, so later calls still reach
			// the same object.
			userRecord.d();
			userRecord.b();
		}

		a5Pay = null;
		community = null;

		A5NoticeControl.Destroy();

		Log.e(A5LIB_LOG_TAG, "A5Lib onDestroy finish");
	}

	/**
	 * Each forward is skipped when its target is null, e.g. before onCreate or after onDestroy;
	 * onResume, onStart and onStop follow the same pattern.
	 */
	public static void onPause() {
		Log.e(A5LIB_LOG_TAG, "A5Lib onPause");
		if (a5Pay != null) {
			a5Pay.onPause();
		}
		if (community != null) {
			community.onPause();
		}

		Log.e(A5LIB_LOG_TAG, "A5Lib onPause finish");
	}

	public static void onResume() {
		Log.d(A5LIB_LOG_TAG, "A5Lib onResume");

		if (a5Pay != null) {
			a5Pay.onResume();
		}
		if (community != null) {
			community.onResume();
		}
Log.d(A5LIB_LOG_TAG, "A5Lib onResume finish");
	}

	public static void onStart() {
		Log.d(A5LIB_LOG_TAG, "A5Lib onStart");

		if (a5Pay != null) {
			a5Pay.onStart();
		}
		if (community != null) {
			community.onStart();
		}
Log.d(A5LIB_LOG_TAG, "A5Lib onStart finish");
	}

	public static void onStop() {
		Log.e(A5LIB_LOG_TAG, "A5Lib onStop");

		if (a5Pay != null) {
			a5Pay.onStop();
		}
		if (community != null) {
			community.onStop();
		}
Log.e(A5LIB_LOG_TAG, "A5Lib onStop finish");
	}

	/**
	 * Strings for the about screen, looked up by resource name through CommUtils.getResString, so
	 * activity must be set; the THREESIXZERO channel blanks the company name, phone number and
	 * mail.
	 */
	public static final class A5About {
		public static final boolean canDrawDesignTeam() {
			return a_2.a()
					.b() != c_2.THREESIXZERO;
		}

		public static final String getCompanyName() {
			String name = activity.getString(CommUtils.getResString(
					activity.getPackageName(), "a5_game_info_company_name"));
			if (a_2.a().b() == c_2.THREESIXZERO) {
				name = "";
			}
			return name;
		}

		/**
		 * Only the two CHINATELECOM channels get a disclaimer, built by f_2.a from the disclaimer
		 * resource and the company-name resource; every other channel gets an empty string.
		 */
		public static final String getDisClainmer() {
			if (a_2.a().b() == c_2.CHINATELECOM
					|| a_2.a().b() == c_2.CHINATELECOM_SNS) {
				return f_2.a(activity.getString(CommUtils.getResString(
						activity.getPackageName(), "a5_app_info_disclainmer")),
						activity.getString(CommUtils.getResString(activity
								.getPackageName(),
								"a5_game_info_company_name")));
			} else {
				return "";
			}
		}

		public static final String getGameName() {
			return activity.getString(CommUtils.getResString(
					activity.getPackageName(), "a5_game_info_name"));
		}

		public static final String getGameType() {
			return activity.getString(CommUtils.getResString(
					activity.getPackageName(), "a5_game_info_type"));
		}

		public static final String getGameVersionName() {
			return activity.getString(CommUtils.getResString(
					activity.getPackageName(), "a5_app_info_version_name"));
		}

		public static final String getServiceCallNumber() {
			String num = activity.getString(CommUtils.getResString(
					activity.getPackageName(),
					"a5_game_info_service_call_number"));
			if (a_2.a().b() == c_2.THREESIXZERO) {
				num = "";
			}
			return num;
		}

		public static final String getServiceMail() {
			String mail = activity.getString(CommUtils.getResString(
					activity.getPackageName(), "a5_game_info_service_mail"));
			if (a_2.a().b() == c_2.THREESIXZERO) {
				mail = "";
			}
			return mail;
		}
	}

	/**
	 * Community features gated by channel; calls go to the community object and userRecord, which
	 * onCreate fills.
	 */
	public static final class A5Community {

		public static final void clearChallengeState() {
			if (needsChallengeSystem()) {
				community.clearChalengeState();
			}
		}
		
		public static final void downloadData(A5UserRecordCB record,String... key)
		{
			// Unlike reportEmigrated, this doesn't check userRecord for null, so it needs onCreate
			// to have run first.
			userRecord.a(record,key);
		}

		public static final boolean needsAchievementSystem() {
			return a_2.a()
					.b() == c_2.CHINAMOBILE;
		}

		/**
		 * Requires the CHINAMOBILE channel and the IChallenge class on the classpath. The
		 * Class.forName probe turns a missing SDK into false instead of a linkage error.
		 */
		public static final boolean needsChallengeSystem() {
			if (a_2.a().b() == c_2.CHINAMOBILE) {
				try {
					Class.forName("cn.emagsoftware.gamecommunity.callback.IChallenge");
					return true;
				} catch (ClassNotFoundException e) {
					return false;
				}
			}
			return false;
		}

		/**
		 * Same class probe for CHINAMOBILE; on any other channel the result is true only for
		 * CHINATELECOM_SNS.
		 */
		public static final boolean needsSubmitScoreOnExit() {
			if (a_2.a().b() == c_2.CHINAMOBILE) {
				try {
					Class.forName("cn.emagsoftware.gamecommunity.callback.IChallenge");
					return true;
				} catch (ClassNotFoundException e) {
					return false;
				}
			}
			return a_2.a().b() == c_2.CHINATELECOM_SNS;
		}
		
		public static final void reportEmigrated(String emStage,int score,boolean isEm)
		{
			if(userRecord!=null)
			{
			// Example: stage "3-2", score 120, isEm true records the PASS subtype with "3-2" and
			// "120"; isEm false records LOSE.
			userRecord.a(b_2.ACTTYPE_CHUANGGUAN,isEm?com.brivotor.lib.c.a_2.ACTSUBTYPE_CHUANGGUAN_PASS:com.brivotor.lib.c.a_2.ACTSUBTYPE_CHUANGGUAN_LOSE,emStage,score+"");
			}else {
				Log.e(A5LIB_LOG_TAG+"_UserRecord", "UserRecord is null");
			}
		}

		public static final void openAchievement(A5AchievementData aad) {
			if (needsAchievementSystem()) {
				community.openAchievement(aad);
			}
		}

		public static final void setChallengeDelegate(A5ChallengeDelegate cd) {
			if (needsChallengeSystem()) {
				community.setChallengeDelegate(cd);
			}
		}

		public static final void submitChallengeScore(
				A5ChallengeScoreData scoreData) {
			if (needsChallengeSystem()) {
				community.submitChallengeScore(scoreData);
			}
		}

		public static final void submitScore(A5GameScoreData scoreData) {
			if (needsSubmitScoreOnExit()) {
				community.submitScore(scoreData);
			}
		}
		public static final void uploadData(A5UserRecordData data)
		{
			// Also has no null check on userRecord.
			userRecord.a(data);
		}
		
	}

	public static final class A5Help {
		public static final String getNetworkFlowDesc() {
			// Only the CHINAMOBILE channel shows a network-flow text; every other channel returns
			// an empty string.
			return (a_2.a().b() == c_2.CHINAMOBILE) ? activity
					.getString(CommUtils.getResString(
							activity.getPackageName(),
							"a5_app_info_network_flow_desc")) : "";
		}
	}

	public static final class A5Menu {
		/**
		 * Menus are built lazily and cached. A menu left null is rebuilt on the next call, so the
		 * class probe repeats until it succeeds.
		 */
		private static com.brivotor.lib.menu.A5Menu communityMenu;
		private static com.brivotor.lib.menu.A5Menu moreGamesMenu;
		private static com.brivotor.lib.menu.A5Menu recommendMenu;

		public static final void exitGame() {
			Log.v(A5LIB_LOG_TAG, "exitGame");
			// CHINAMOBILE hands exit to the community exit command, and CHINATELECOM shows a
			// config dialog on the UI thread. BAIDUSTORE and every other channel post a single
			// finish-and-kill through handler, with ISEXIT blocking duplicates.
			if (a_2.a().b() == c_2.CHINAMOBILE) {
				community.getExitCmd().action();
			} else if (a_2.a().b() == c_2.CHINATELECOM) {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						CommUtils.exitByConfigDialog(activity);
					}
				});
			} else if(a_2.a().b() == c_2.BAIDUSTORE){
				if (!ISEXIT) {
					ISEXIT = true;
					handler.post(new Runnable() {							
						@Override
						public void run() {
							ISEXIT = false;
							activity.finish();
							exitApp();
						}
					});
				}
			}else {
				if (!ISEXIT) {
					ISEXIT = true;
					handler.post(new Runnable() {
						@Override
						public void run() {
							ISEXIT = false;
							activity.finish();
							exitApp();
						}
					});
				}
			}
		}

		public static final com.brivotor.lib.menu.A5Menu getCommunityMenu() {
			if (communityMenu == null
					&& a_2.a().b() == c_2.CHINAMOBILE) {
				try {
					Class.forName("cn.emagsoftware.gamecommunity.callback.IChallenge");
					// Built only when the IChallenge class loads; on ClassNotFoundException the
					// field stays null and the caller gets null.
					communityMenu = new com.brivotor.lib.menu.a_2(activity, community);
				} catch (ClassNotFoundException e) {
					communityMenu = null;
				}
			}
			return communityMenu;
		}

		public static final com.brivotor.lib.menu.A5Menu getMoreGamesMenu() {
			if (moreGamesMenu == null
					&& ((a_2.a().b() == c_2.CHINAMOBILE)
							|| a_2.a()
									.b() == c_2.CHINATELECOM
							|| a_2.a()
									.b() == c_2.CHINATELECOM_SNS
							||a_2.a()
									.b() == c_2.DUOKOO)) {
				// The four listed channels get a more-games menu tied to the shared community
				// object; other channels get null.
				moreGamesMenu = new com.brivotor.lib.menu.c_2(activity, community);
			}
			return moreGamesMenu;
		}

		public static final com.brivotor.lib.menu.A5Menu getRecommendMenu() {
			if (recommendMenu == null
					&& a_2.a().b() == c_2.CHINAMOBILE) {
				try {
					Class.forName("cn.emagsoftware.gamecommunity.callback.IChallenge");
					recommendMenu = new com.brivotor.lib.menu.e_2(activity, community);
				} catch (ClassNotFoundException e) {
					recommendMenu = null;
				}
			}
			return recommendMenu;
		}

		public static final boolean isBackToMainMenuNeedsConfirm() {
			return a_2.a()
					.b() == c_2.CHINAMOBILE;
		}

		public static final boolean isStartGameNeedsMusic() {
			// Non-short-circuit &, so the resource is always read. Example: on a channel other
			// than CHINAMOBILE the left side is true, and the result equals f_2.b of the
			// sound-effect resource.
			return (a_2.a().b() == c_2.CHINAMOBILE ? community
					.isMusicEnabled() : true)
					& f_2.b(activity.getString(CommUtils.getResString(
							activity.getPackageName(),
							"a5_game_info_sound_effect")));
		}
	}

	public static final class A5Pay {
		public static final boolean canRemindBeforePay() {
			return a_2.a()
					.b() != c_2.CHINAMOBILE;
		}

		public static final A5PayInfo getA5PayInfo(int index) {
			// Since isNeedsDrawPayUi always returns false, this always returns null without
			// calling the backend.
			return isNeedsDrawPayUi() ? A5Lib.a5Pay.getA5PayInfo(index) : null;
		}

		public static final String getSmsPrompt() {
			return (a_2.a().b() == c_2.HUAWEI) ? activity
					.getString(CommUtils.getResString(
							activity.getPackageName(), "a5_app_info_sms_prompt"))
					: "";
		}

		public static final boolean isNeedsDrawPayUi() {
			return false;
		}

		public static final boolean isPayUiNeedsConfirm() {
			// Always false for the same reason, though & still reads the resource.
			return isNeedsDrawPayUi()
					& f_2.b(activity.getString(CommUtils.getResString(
							activity.getPackageName(),
							"a5_game_info_pay_needs_confirm")));
		}

		public static boolean needsSaveActiveInfoToServer() {
			return a_2.a()
					.b() == c_2.HUAWEI;
		}

		public static final void pay(int index, final A5PayCallback cb) {
			// Free mode answers synchronously with code 1 on the caller's thread and passes the
			// same index back.
			if (smsFreeMode) {
				cb.onPayResult(1, index);
			} else {
				// Wraps the caller's callback. On the HUAWEI channel the outcome is logged to
				// userRecord with the item's cost code, and in every case the original callback
				// then receives the same code and index.
				A5Lib.a5Pay.pay(index, new com.brivotor.lib.pay.A5PayCallback() {

					@Override
					public void onPayResult(int code, int payindex) {
						if (A5Pay.needsSaveActiveInfoToServer()) {
							// Codes outside these three are not logged but are still forwarded
							// below.
							switch(code)
							{
							case com.brivotor.lib.pay.A5PayCallback.PAYMENT_SUCCESS:
								userRecord.a(
										b_2.ACTTYPE_PAYMENT,
										com.brivotor.lib.c.a_2.ACTSUBTYPE_PAYMENT_SUCCESS,
										A5Lib.a5Pay.getA5PayInfo(payindex)
												.getCostCode(), null);
								break;
							case com.brivotor.lib.pay.A5PayCallback.PAYMENT_FAILED:
								userRecord.a(
										b_2.ACTTYPE_PAYMENT,
										com.brivotor.lib.c.a_2.ACTSUBTYPE_PAYMENT_FAILED,
										A5Lib.a5Pay.getA5PayInfo(payindex)
												.getCostCode(), null);
								break;
							case com.brivotor.lib.pay.A5PayCallback.PAYMENT_UNKNOWN:
								userRecord.a(
										b_2.ACTTYPE_PAYMENT,
										com.brivotor.lib.c.a_2.ACTSUBTYPE_PAYMENT_INVALID,
										A5Lib.a5Pay.getA5PayInfo(payindex)
												.getCostCode(), null);
								break;
							}
						}
						cb.onPayResult(code, payindex);
					}
				});
			}
		}
	}

	/**
	 * Platform flags form a bitmask read from the "a5_weibo_config" resource. Each set bit
	 * registers one handler in manager, keyed by the boxed flag value; QQZONE never gets an entry,
	 * so auth and send return false for it.
	 */
	public static class A5Sns {
		public static final int TENCENT = 0x00000001;
		public static final int SINA = 0x00000002;
		public static final int WECHAT = 0x00000004;
		public static final int QQZONE = 0x00000008;
		public static final int SHARE = 0x00000010;

		private static Activity fxactivity = null;
		private static int config = 0;
		/**
		 * Preferences file for the SNS handlers; it is kept after destroy.
		 */
		private static SharedPreferences preference = null;
		private static HashMap manager = null;

		public static boolean auth(final int platform,
				final com.brivotor.lib.sns.A5SnsCallback callback) {
			// A lookup with a combined value such as TENCENT | SINA (3) matches no single-flag key
			// and returns false.
			if (config <= 0) {
				return false;
			} else {
				A5SnsBase manager = (A5SnsBase) A5Sns.manager
						.get(platform);
				if (manager == null) {
					return false;
				} else {
					manager.a(callback);
					return true;
				}
			}
		}

		public static void destroy() {
			// Zeroing config first makes auth and send return false before they could touch the
			// nulled map.
			config = 0;
			if (manager != null) {
				manager.clear();
				manager = null;
			}
		}

		public static SharedPreferences getPreference() {
			return preference;
		}

		public static void init(final Activity host) {
			fxactivity = host;
			preference = fxactivity.getSharedPreferences(
					"a5lib_sns_config.xml", Context.MODE_PRIVATE);

			try {
				// A missing resource or non-numeric text throws and is caught, leaving config at 0
				// so SNS stays off.
				config = Integer.parseInt(fxactivity.getString(CommUtils
						.getResString(fxactivity.getPackageName(),
								"a5_weibo_config")));
			} catch (Exception e) {
				config = 0;
			}

			if (config > 0) {
				// Example: config 5 registers TENCENT, and WECHAT too if the WeChat SDK class
				// loads; otherwise only a log line is written.
				manager = new HashMap();
				if ((config & TENCENT) > 0) {
					manager.put(TENCENT,
							new com.brivotor.lib.sns.c_2(fxactivity));
				}
				if ((config & SINA) > 0) {
					manager.put(SINA, new com.brivotor.lib.sns.b_2(fxactivity));
				}
				if ((config & WECHAT) > 0) {
					try {
						Class.forName("com.tencent.mm.sdk.openapi.IWXAPI");
						manager.put(WECHAT,
								new com.brivotor.lib.sns.d_2(fxactivity));
					} catch (ClassNotFoundException e) {
						Log.e(A5LIB_LOG_TAG,
								"Class not found for Tencent WeChat");
					}
				}
				if ((config & SHARE) > 0) {
					manager.put(SHARE, new com.brivotor.lib.sns.a_2(fxactivity));
				}
			}
		}

		public static boolean isAvaliable(int platform) {
			// Checks config bits only, so it can return true for WECHAT without its SDK, or for
			// QQZONE, while send still returns false.
			return (config & platform) > 0;
		}

		public static boolean send(final A5SnsMsg msg, final int platform,
				final com.brivotor.lib.sns.A5SnsCallback callback) {
			// Same lookup rules as auth: the call is dispatched only when a handler is registered
			// under exactly this flag.
			if (config <= 0) {
				return false;
			} else {
				A5SnsBase manager = (A5SnsBase) A5Sns.manager
						.get(platform);
				if (manager == null) {
					return false;
				} else {
					manager.a(msg, callback);
					return true;
				}
			}
		}
	}
}
