/*
 * Registers a login callback that records each report as type:uid. The sign-in test drives
 * GLibBaiDuLogin's sign-in and password change, then feeds raw JSON to its private SDK listener.
 * The exit test opens each community's exit dialog, presses a button and traps System.exit with a
 * SecurityManager, so the status is recorded instead of ending the JVM. tearDown removes that
 * manager and clears Robolectric's record of killed processes.
 */
package com.raldador.lib.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.raldador.lib.logincall.GLibBaiDuLogin;
import com.raldador.lib.logincall.GLibLoginUIDCallbackObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;

/** GLib's Baidu sign-in as its caller sees it, and the two exits. */
@RunWith(RobolectricTestRunner.class)
public class GLibLoginAndExitTest {
    private Activity activity;
    private final ArrayList<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every login report is added to heard as "type:uid".
        GLibLoginUIDCallbackObject.getInstance().setLoginUIDCallback((type, uid) -> heard.add(type + ":" + uid));
    }

    @After
    public void tearDown() {
        // Without this, the manager installed by answerExit would outlive the test and keep
        // throwing on any System.exit.
        System.setSecurityManager(null);
        ShadowProcess.clearKilledProcesses();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signInAndPasswordChangeReportTheSameAccount() throws Exception {
        GLibBaiDuLogin login = GLibBaiDuLogin.getInstance();
        login.initLogin(activity);
        login.bdLogin(activity);
        // Idling lets the sign-in answer posted to the main looper arrive before the next call.
        idle();
        login.bdModifyPwd(activity);
        idle();
        // Both calls report type 4 with the same numeric uid.
        assertEquals(2, heard.size());
        assertTrue(heard.get(0).matches("4:\\d+"));
        assertEquals(heard.get(0), heard.get(1));

        // loginlistener is private, so reflection is used to reach the SDK callback and feed it
        // raw responses.
        Field f = GLibBaiDuLogin.class.getDeclaredField("loginlistener");
        f.setAccessible(true);
        IDKSDKCallBack listener = (IDKSDKCallBack) f.get(login);
        // These four responses use codes 7001, 7000 and 7007, plus one without bd_uid. Together
        // they add exactly one report, "0:", and leave a JSONException logged with the "init ex:"
        // prefix.
        listener.onResponse("{\"function_code\":7001,\"bd_uid\":\"\"}");
        listener.onResponse("{\"function_code\":7000,\"bd_uid\":\"\"}");
        listener.onResponse("{\"function_code\":7007,\"bd_uid\":\"\"}");
        listener.onResponse("{\"function_code\":7000}");
        assertEquals("0:", heard.get(2));
        assertEquals(3, heard.size());
        assertTrue(ShadowLog.getLogsForTag("GLibBaiDuLogin").stream().anyMatch(l -> l.msg.startsWith("init ex: org.json.JSONException")));
    }

    /**
     * Idles so the dialog shows, then installs a manager whose checkExit throws. A System.exit
     * reached from the button is caught below and recorded as "exit <status>".
     */
    private void answerExit(int button) {
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.getButton(button).performClick();
            // Runs whatever the click posted to the main looper, so an exit made there is also
            // caught.
            idle();
        } catch (SecurityException e) {
            heard.add(e.getMessage());
        }
    }

    @Test
    public void exitsEndTheAppOnlyWhenConfirmed() {
        new GLibBduCommunity(activity).exit();
        // A negative answer to either community's dialog must neither finish the activity nor
        // exit.
        answerExit(DialogInterface.BUTTON_NEGATIVE);
        new GLibCtCommunity(activity).exit();
        answerExit(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        assertEquals("[]", heard.toString());

        new GLibBduCommunity(activity).exit();
        answerExit(DialogInterface.BUTTON_POSITIVE);
        // Confirming finishes the activity, marks the process killed in Robolectric and calls
        // System.exit(0).
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals("[exit 0]", heard.toString());

        // A new activity is used, so that isFinishing is not already true from the first confirmed
        // exit.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        new GLibCtCommunity(other).exit();
        answerExit(DialogInterface.BUTTON_POSITIVE);
        assertTrue(other.isFinishing());
        assertEquals("[exit 0, exit 0]", heard.toString());
    }
}
