package com.dorvimex.newhanzigong.old_version.global;

import java.util.ArrayList;

/**
 * Shared state of the old screens: the logged-in user, VIP expiry times (unix seconds), screen
 * size, EventBus action names, intent keys, and the few old URLs kept here (built from
 * NewConstant.BASE_URL_SITE, the one backend setting).
 */
public class Constant {

    // ---- URLs ----
    /** Root of the old-style paths on the backend. */
    public static String BASE_URL = NewConstant.BASE_URL_SITE + "/old";
    /** Share counter (POST uid, accesstoken). */
    public static String SHARE_SUCCESS = BASE_URL + "/share/success";
    /** APK download address; the update check overwrites it with the server's android_url. */
    public static String ANDROID_URL = NewConstant.BASE_URL_SITE + "/download/app.apk";
    /** Latest version name from the update check. */
    public static String VERSION = "";

    // ---- Message socket (BackService); login replies overwrite them, port 0 = read the stored one ----
    public static String HOST = System.getProperty("newhanzigong.socket_host", "127.0.0.1");
    public static int PORT = Integer.getInteger("newhanzigong.socket_port", 0);
    public static int HEART_BEAT_RATE = 30;
    public static int SOCKET_STATUS = 0;

    // ---- User ----
    public static String TOKEN = "";
    /** null = not logged in (the old screens test UID == null). */
    public static String UID = null;
    public static String USERNAME = "";
    public static String NICKNAME = "";
    public static String CLASS_CODE = "";

    // ---- Expiry times (unix seconds) and the server time they are compared with ----
    public static int SERVER_TIMER_STEAP = 0;
    public static int VIP_END_TIMER_STEAP = 0;
    public static int PYD_END_TIMER_STEAP = 0;
    public static int SFJC_END_TIMER_STEAP = 0;
    public static int TV_HZJZ_TIMER_STEAP = 0;
    public static int TBKT_END_TIMER_STEAP = 0;
    public static int SEKS_EXPIRE_TIMER_STEAP = 0;
    public static int YBKS_EXPIRE_TIMER_STEAP = 0;
    public static int KBXL_EXPIRE_TIMER_STEAP = 0;
    public static int SZSX_EXPIRE_TIMER_STEAP = 0;
    public static int BHXL_EXPIRE_TIMER_STEAP = 0;
    public static int PPBS_EXPIRE_TIMER_STEAP = 0;
    public static int YWSX_EXPIRE_TIMER_STEAP = 0;
    public static int JMTF_EXPIRE_TIMER_STEAP = 0;
    public static int XKXL_EXPIRE_TIMER_STEAP = 0;
    public static int SYSS_EXPIRE_TIMER_STEAP = 0;

    // ---- Screen ----
    public static int SCREEN_WIDTH = 0;
    public static int SCREEN_HEIGHT = 0;

    // ---- Screen state shared between old screens ----
    public static int Count = 0;
    public static boolean DEL = false;
    public static String TYPE_STROKE_URL = "";
    public static String TYPE_GANGBI_URL = "";
    public static String TYPE_MAOBI_URL = "";
    public static String TYPE_QIANBI_URL = "";
    public static String TYPE_FEN_BI_URL = "";
    public static String TYPE_SWJZ_URL = "";
    public static String ISTOFERSH = "first";
    public static String ISDETERMINE = "";
    public static int IS_FAV = 0;
    public static int VIDEO_ID = 0;
    public static int WEEK_IS_FAV = 0;
    public static int WEEK_VIDEO_ID = 0;
    public static int WORK_ID = 0;
    public static String SZ = "";
    public static String SZ_ID = "";
    public static String RANGE = "";
    public static int PATHINDEX = 1;
    public static boolean isToPlay = false;
    public static int APP_MSG_COUNT = 0;
    public static ArrayList<String> String_list = new ArrayList<>();
    public static ArrayList<Integer> Integer_list = new ArrayList<>();
    public static ArrayList<String> banner_list = new ArrayList<>();
    public static ArrayList<String> web_url_list = new ArrayList<>();

    // ---- Payment ----
    public static String ZHIFUBAO_PAY = "";
    public static boolean DISCOUNT_PAY = false;
    public static String PAYPRICE = "";
    public static int YOUHUI_ID = 0;
    public static boolean PINPIN_LE_IS_OPEN = true;
    public static boolean PINTUAN_IS_OPEN = true;

    // ---- Intent keys ----
    public static final String ORDER_PAY_FAIL = "order_pay_fail";
    public static final String ORDER_NO_KEY = "order_no_key";
    public static final String ORDER_GOODS_ID_KEY = "order_goods_id_key";
    public static final String SELECT_CLASS_REFRESH_FLAG = "select_class_refresh_flag";

    // ---- EventBus actions (EvenbusDataMode) ----
    public static final String LOGIN_SUCCESS_ACTION = "login_success_action";
    public static final String REGISTER_USER_SUCCESS_ACTION = "register_user_success_action";
    public static final String USER_EXIT_ACTION = "user_exit_action";
    public static final String USER_INFO_CHANGE_ACTION = "user_info_change_action";
    public static final String ACTIVATION_SUCCESS_ACTION = "activation_success_action";
    public static final String ORDER_PAY_SUCCESS = "order_pay_success";
    public static final String JUMP_CLASS_ACTION = "jump_class_action";
    public static final String JUMP_HOME_TAB_ACTION = "jump_home_tab_action";
    public static final String INDEX_FRAGMENT_REFRESH_ACTION = "index_fragment_refresh_action";
    public static final String REFRESH_HOME_INDEX_ACTION = "refresh_home_index_action";
    public static final String INDEX_PINPIN_LE_IS_OPEN_ACTION = "index_pinpin_le_is_open_action";
    public static final String JPUSH_REGISTER_SUCCESS_ACTION = "jpush_register_success_action";
    public static final String FOLLOW_USER_ACTION = "follow_user_action";
    public static final String PUBLISH_SNS_ACTION = "publish_sns_action";
    public static final String PUBLISH_WORKS_ACTION = "publish_works_action";
    public static final String REFRESH_WORK_IMAGE_ACTION = "refresh_work_image_action";
    public static final String VIDEO_PROCESS_UPDATE_ACTION = "video_process_update_action";
}
