/*
 * Groups constant asset paths, store keys and fee indexes into nested classes, one per screen or
 * topic. The arrays are indexed by ids from elsewhere (role, item, level button), so their length
 * and order must match those ids.
 */
package com.raldador.tar2.data;

/**
 * Asset paths and store keys of the game's screens.
 */
public class ResDefine {
    /**
     * SELEECT is spelled as used by callers; renaming means changing every reference.
     */
    public static class FIRSTDRIVERVIEW {
        public static final String SELEECT_BG3 = "img/first_driver/select_bg3.png";
        public static final String SELEECT_LAN = "img/first_driver/select_lan.png";
        public static final String SELEECT_HONG = "img/first_driver/select_hong.png";
        public static final String SELEECT_HUANG = "img/first_driver/select_huang.png";
    }

    public static class UPGRADEVIEW {
        public static final String CARPORT_JIANTOU = "img/upgrade/carport_jiantou.png";
    }

    /**
     * Role.getHeadImg indexes this by role id, so only ids 0 to 4 have a head; any other id throws
     * ArrayIndexOutOfBoundsException.
     */
    public static class ROLE {
        /** Head image of each role, by role id. */
        public static final String[] HEAD_IMG = {
                "img/role/head0.png", "img/role/head1.png", "img/role/head2.png",
                "img/role/head3.png", "img/role/head4.png"
        };
    }

    /**
     * HUD and shared dialog assets, used by XGSGame and the pause, buy, charge and ticket layers.
     */
    public static class GAMEUI {
        public static final String PAUSE_BTN = "img/game/btn_pause.png";
        public static final String CONTROL_BTN = "img/game/btn_control.png";
        /** Item buttons: 0 missile, 1 gas, 2 shield. */
        public static final String[] ITEM_BTN = {
                "img/game/item_missile.png", "img/game/item_gas.png", "img/game/item_shield.png"
        };
        /**
         * Indexed by item id like ITEM_BTN. XGSGame and GameBuyItemLayer both assume three items,
         * so a new item needs an entry in both arrays.
         */
        public static final String[] ITEM_NAME = {"Missile", "Gas", "Shield"};
        public static final String CONTINUE_BTN = "img/ui/btn_continue.png";
        public static final String RESTART_BTN = "img/ui/btn_restart.png";
        public static final String HOME_BTN = "img/ui/btn_home.png";
        /**
         * Serves both the item purchase button and the charge layer's pay button.
         */
        public static final String BUY_BTN = "img/ui/btn_buy.png";
        /**
         * Shared by GoldTicketTips, GameBuyItemLayer and ChargeLayer.
         */
        public static final String CLOSE_BTN = "img/ui/btn_close.png";
        public static final String OK_BTN = "img/ui/btn_ok.png";
    }

    /**
     * Paths of two data files of the tutorial resources.
     */
    public static class GameTeachRes {
        public static final String DATA_STORY0 = "data/story0.xd";
        public static final String DATA_STORY = "data/story.xd";
    }

    /**
     * Keys for stored values; changing a string leaves values saved under the old key unread.
     */
    public static class STORE {
        public static final String GOLD_MODE_TICKET = "gold_mode_ticket";
        public static final String ROLE = "role";
    }

    /** Fee indexes of the game's payments (see res/values/glib.xml). */
    public static class FEE {
        /**
         * The item fees start at ITEM0, 4, and GameBuyItemLayer adds the item id, giving 4, 5 and
         * 6 for items 0 to 2.
         */
        public static final int COMBAT_ENTRY = 1;
        /** Item n is fee ITEM0 + n. */
        public static final int ITEM0 = 4;
    }

    public static class HOMEVIEW {
        public static final String JIDI_BACK_BTN = "img/home/jidi_back_btn.png";
    }

    /**
     * MOSHIXUANZE and UNLOCK each have an .am and a .png under the same base name. The BLACK
     * buttons are alternate images of the HUANGJINSAI and ZHENGBASAI buttons.
     */
    public static class MODESELECTVIEW {
        public static final String MOSHI_BG = "img/mode_select/moshi_bg.png";
        public static final String MOSHI_MOSHI0_BG = "img/mode_select/moshi_moshi0_bg.png";
        public static final String MOSHIXUANZE_AM = "img/mode_select/moshixuanze.am";
        public static final String MOSHIXUANZE_PNG = "img/mode_select/moshixuanze.png";
        public static final String MOSHIXUANZE_TXT = "img/mode_select/moshixuanze_txt.png";
        public static final String MOSHI_GUANGBAN_TEX = "img/mode_select/moshi_guangban.png";
        public static final String ZHIYESHENGYA_BTN = "img/mode_select/zhiyeshengya_btn.png";
        public static final String HUANGJINSAI_BTN = "img/mode_select/huangjinsai_btn.png";
        public static final String ZHENGBASAI_BTN = "img/mode_select/zhengbasai_btn.png";
        public static final String HUANGJINSAI_BLACK_BTN = "img/mode_select/huangjinsai_black_btn.png";
        public static final String ZHENGBASAI_BLACK_BTN = "img/mode_select/zhengbasai_black_btn.png";
        public static final String UNLOCK2 = "img/mode_select/unlock2.png";
        public static final String UNLOCK_AM = "img/mode_select/unlock.am";
        public static final String UNLOCK_PNG = "img/mode_select/unlock.png";
        public static final String DAOJISHI_TEXT = "img/mode_select/daojishi_text.png";
        public static final String SHENGYUMENPIAO_TEXT = "img/mode_select/shengyumenpiao_text.png";
    }

    public static class GOLDTICKET {
        /** Digit atlas of 11 cells: 0 to 9 and ':'. */
        public static final String TIME_TEXT = "img/gold_ticket/time_text.png";
    }

    /**
     * Five entries in fixed order; the index is the button's position.
     */
    public static class CombatSelect {
        /** The five level buttons of combat. */
        public static final String[] SELECT_GUANKA_CHOSE = {
                "img/combat_select/guanka0.png", "img/combat_select/guanka1.png", "img/combat_select/guanka2.png",
                "img/combat_select/guanka3.png", "img/combat_select/guanka4.png"
        };
    }

    public static class DRIVERVIEW {
        /** Digit atlas of 10 cells: 0 to 9. */
        public static final String GUIDE_DENGJI_TEXT = "img/driver/guide_dengji_text.png";
    }

    /**
     * Images of the gift package screen; the NUM entries are separate images, not a digit atlas.
     */
    public static class GIFTPACKAGE {
        public static final String CHE_BG = "img/gift/che_bg.png";
        public static final String CHE10 = "img/gift/che10.png";
        public static final String CHE15 = "img/gift/che15.png";
        public static final String GIFT_CHE_1 = "img/gift/gift_che_1.png";
        public static final String GIFT_CHE_2 = "img/gift/gift_che_2.png";
        public static final String GIFT_CAR_ZHIZUN_BTN = "img/gift/gift_car_zhizun_btn.png";
        public static final String X_BTN = "img/gift/x_btn.png";
        public static final String NUM_2 = "img/gift/num_2.png";
        public static final String NUM_3 = "img/gift/num_3.png";
        public static final String NUM_5 = "img/gift/num_5.png";
        public static final String NUM_8 = "img/gift/num_8.png";
        public static final String ALLSTARS_BG = "img/gift/allstars_bg.png";
        public static final String GOUMAI_BTN = "img/gift/goumai_btn.png";
    }
}
