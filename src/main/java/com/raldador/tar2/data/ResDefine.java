package com.raldador.tar2.data;

/**
 * Asset paths and store keys of the game's screens.
 */
public class ResDefine {
    public static class FIRSTDRIVERVIEW {
        public static final String SELEECT_BG3 = "img/first_driver/select_bg3.png";
        public static final String SELEECT_LAN = "img/first_driver/select_lan.png";
        public static final String SELEECT_HONG = "img/first_driver/select_hong.png";
        public static final String SELEECT_HUANG = "img/first_driver/select_huang.png";
    }

    public static class UPGRADEVIEW {
        public static final String CARPORT_JIANTOU = "img/upgrade/carport_jiantou.png";
    }

    public static class ROLE {
        /** Head image of each role, by role id. */
        public static final String[] HEAD_IMG = {
                "img/role/head0.png", "img/role/head1.png", "img/role/head2.png",
                "img/role/head3.png", "img/role/head4.png"
        };
    }
}
