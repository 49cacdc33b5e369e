/*
 * Drives RaldadorPay and GLibXiaoMiPay against MiCommplatform. Its static setters choose whether
 * billing is paid and what a sign-in answers; setUp and tearDown reset them so no test inherits
 * another's. Results are collected as strings in call order, either success/failed lines or
 * code/index pairs from GLibPayCallback. The main looper is idled for set times so that posted
 * callbacks and sign-ins run before the assertions.
 */
package com.raldador.lib.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;

/** Payments from the game through GLib's Xiaomi channel to the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private Activity activity;
    private final ArrayList<String> results = new ArrayList<>();
    /**
     * Records each result as code/fee index, e.g. "2/7".
     */
    private final GLibPayCallback codes = (code, index) -> results.add(code + "/" + index);

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MiCommplatform.setBillingPaid(false);
        MiCommplatform.setSignInAnswer(0);
    }

    @After
    public void tearDown() {
        MiCommplatform.setBillingPaid(false);
        MiCommplatform.setSignInAnswer(0);
    }

    private void idle(long millis) {
        // Moves the main looper's clock ahead by millis and runs every message due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void raldadorPayFailsUnpaidAndSucceedsPaid() {
        RaldadorPay.getInstance().init(activity);
        // One second of idling lets the work posted by init run before the first payment.
        idle(1000);
        RaldaDorPayCallback cb = new RaldaDorPayCallback() {
            public void onSuccess(int id) {
                results.add("success " + id);
            }

            public void onFaild(int id) {
                results.add("failed " + id);
            }
        };
        RaldadorPay.getInstance().pay(7, cb);
        idle(10);
        // Billing is unpaid for fee 7 and paid for fees 8 and 10, giving one failure and then two
        // successes.
        MiCommplatform.setBillingPaid(true);
        RaldadorPay.getInstance().pay(8, cb);
        RaldadorPay.getInstance().pay(10, cb);
        idle(10);
        assertEquals("[failed 7, success 8, success 10]", results.toString());
    }

    @Test
    public void weChatFeesGoThroughWeChatPay() {
        GLibXiaoMiPay pay = new GLibXiaoMiPay(activity);
        idle(1000);
        // Billing is still unpaid from setUp, so fee 7's result comes from the billing's own
        // answer; the results follow the order of the calls.
        pay.pay(9, codes);
        pay.pay(10, codes);
        pay.pay(7, codes);
        idle(10);
        // WeChat reports any error as 0; the Mi billing's cancel is 2.
        assertEquals("[0/9, 0/10, 2/7]", results.toString());
    }

    @Test
    public void payBeforeSignInWaitsForItThenGoesOnOnce() {
        GLibXiaoMiPay pay = new GLibXiaoMiPay(activity);
        // loginState is static and shared by every GLibXiaoMiPay; false makes pay wait for a
        // sign-in first.
        GLibXiaoMiPay.loginState = false;
        MiCommplatform.setBillingPaid(true);
        pay.pay(4, codes);
        idle(10);
        // The request waits behind a toast; within a second the sign-in answers 0 from setUp, and
        // the pending fee 4 is paid with result 1.
        assertEquals("您还没有登陆，请先登陆", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", results.toString());
        idle(1000);
        assertEquals("[1/4]", results.toString());
        // A later instance's sign-in must not replay the request that has already completed.
        new GLibXiaoMiPay(activity);
        idle(1000);
        assertEquals("[1/4]", results.toString());
    }

    @Test
    public void payWhoseSignInIsCancelledOrFailsEndsWithResult2() {
        GLibXiaoMiPay pay = new GLibXiaoMiPay(activity);
        idle(1000);
        GLibXiaoMiPay.loginState = false;
        MiCommplatform.setBillingPaid(true);
        // Sign-in answers of -12 and then -102 each end the waiting request with result 2.
        MiCommplatform.setSignInAnswer(-12);
        pay.pay(4, codes);
        idle(1000);
        MiCommplatform.setSignInAnswer(-102);
        pay.pay(5, codes);
        idle(1000);
        assertEquals("[2/4, 2/5]", results.toString());
        // The ended request is not paid by a later sign-in.
        MiCommplatform.setSignInAnswer(0);
        new GLibXiaoMiPay(activity);
        idle(1000);
        assertEquals("[2/4, 2/5]", results.toString());
    }

    @Test
    public void weChatOrderIdIsTheFeeAndTheDateAndTimeToTheSecond() throws Exception {
        String id = new GLibXiaoMiPay(activity).getCpOrder(12);
        SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss");
        // Non-lenient parsing rejects impossible fields such as month 13, so the twelve digits
        // after the fee must form a real date; the 5 s window then ties that date to now.
        format.setLenient(false);
        // The substring split assumes a two-digit fee such as 12.
        assertEquals("12", id.substring(0, 2));
        long at = format.parse(id.substring(2)).getTime();
        assertTrue(Math.abs(System.currentTimeMillis() - at) < 5000);
    }

    @Test
    public void buyOffMapsTheBillingCodes() {
        GLibXiaoMiPay pay = new GLibXiaoMiPay(activity);
        int[] sdkCodes = {0, -12, -18003, -18004, -18005, -18006, -102, 77};
        for (int c : sdkCodes) {
            // pay.new BuyOff binds the inner class to this pay instance; code 77 alone uses fee
            // index 3, so "0/3" can only come from it.
            pay.new BuyOff(c == 77 ? 3 : 6, codes).finishPayProcess(c);
            if (c == -18005) {
                assertEquals("您已经购买过，无需购买", ShadowToast.getTextOfLatestToast());
            }
        }
        // Eight codes give six results, so some codes add no result; the last toast is the same
        // text the signed-out pay shows above.
        assertEquals("[1/6, 2/6, 0/6, 2/6, 5/6, 0/3]", results.toString());
        assertEquals("您还没有登陆，请先登陆", ShadowToast.getTextOfLatestToast());
    }
}
