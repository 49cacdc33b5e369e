/*
 * Starts RaceActivity so the app and its receivers exist, then sends push broadcasts to the app's
 * own package. bind builds a BIND intent from an error code, an app id and a user. The pair is
 * expected in the "push" preferences only after a successful bind for the expected app. MESSAGE
 * intents carry a JSON body, and reminders are counted among every broadcast the app has sent.
 */
package com.bridetra.starcraft.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.raldador.race.app.RaceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push service's broadcasts delivered to the receiver the manifest registers. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceReceiverTest {
    /**
     * Prefix of the push actions; BIND and MESSAGE are appended to it.
     */
    private static final String ACTION = "com.baidu.frontia.api.action.";
    private static final String REMIND = "com.bridetra.starcraft.intent.action.REMIND_NEWMSG";
    private Application app;

    @Before
    public void setUp() {
        Robolectric.buildActivity(RaceActivity.class).setup();
        app = RuntimeEnvironment.getApplication();
    }

    private void deliver(Intent intent) {
        // setPackage limits delivery to this app's receivers; idling the main looper runs
        // onReceive before the caller asserts.
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void bind(int error, String appId, String user) {
        // The channel id is derived from the user, so u3 gives ch-u3, which shows which bind was
        // saved.
        deliver(new Intent(ACTION + "BIND").putExtra("error_code", error).putExtra("app_id", appId)
                .putExtra("user_id", user).putExtra("channel_id", "ch-" + user).putExtra("request_id", "r1"));
    }

    private long reminders() {
        // Counts REMIND intents among all broadcasts sent so far, so the count adds up over a
        // test.
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> REMIND.equals(i.getAction())).count();
    }

    @Test
    public void bindSavesThePairOnlyForTheExpectedAppWithoutError() {
        SharedPreferences push = app.getSharedPreferences("push", Context.MODE_PRIVATE);
        // A failed bind and a successful bind for another app must both leave userId unset.
        bind(PushServiceReceiver.RESULT_FAILED, "YOUR_PUSH_APP_ID", "u1");
        bind(PushServiceReceiver.RESULT_OK, "another-app", "u2");
        assertNull(push.getString("userId", null));
        bind(PushServiceReceiver.RESULT_OK, "YOUR_PUSH_APP_ID", "u3");
        assertEquals("u3", push.getString("userId", null));
        assertEquals("ch-u3", push.getString("channelId", null));
    }

    @Test
    public void messageWithBothKeysBroadcastsAReminder() {
        // Invalid JSON, a body with only one of pushtype and msgtype, and a non-numeric pushtype
        // together give no reminder; only the numeric pushtype with msgtype gives one.
        deliver(new Intent(ACTION + "MESSAGE").putExtra("message", "not json"));
        deliver(new Intent(ACTION + "MESSAGE").putExtra("message", "{\"pushtype\":1}"));
        deliver(new Intent(ACTION + "MESSAGE").putExtra("message", "{\"msgtype\":\"news\"}"));
        deliver(new Intent(ACTION + "MESSAGE").putExtra("message", "{\"pushtype\":\"x\",\"msgtype\":\"news\"}"));
        assertEquals(0, reminders());
        deliver(new Intent(ACTION + "MESSAGE").putExtra("message", "{\"pushtype\":2,\"msgtype\":\"news\"}")
                .putExtra("custom_content", "{}"));
        assertEquals(1, reminders());
    }
}
