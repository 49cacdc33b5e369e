package com.raldador.lib.conf;

import android.content.Context;

import com.raldador.lib.util.CommUtils;

/** The lib's settings from the app's resources. */
public class GLibConf {
    private static final GLibConf instance = new GLibConf();
    private String[] feeRepeat = new String[0];

    public static GLibConf getInstance() {
        return instance;
    }

    public void init(Context context) {
        feeRepeat = context.getResources().getStringArray(
                CommUtils.getResArray(context.getPackageName(), "glib_sms_fee_repeat"));
    }

    /** Whether a fee may be bought again and again (glib_sms_fee_repeat says "true"). */
    public boolean isFeeRepeat(int feeIndex) {
        return feeIndex < feeRepeat.length && feeRepeat[feeIndex].equals("true");
    }
}
