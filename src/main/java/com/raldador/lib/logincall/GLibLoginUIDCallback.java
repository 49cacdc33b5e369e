package com.raldador.lib.logincall;

/** Hears who signed in: type 4 a Baidu account with its uid, 0 none (uid ""). */
public interface GLibLoginUIDCallback {
    void resultUID(int type, String uid);
}
