package com.dorvimex.newhanzigong.old_version.global;

import com.dorvimex.newhanzigong.http.response.HomeFragmentBean;

/**
 * Backend addresses and a few runtime values of the app.
 * Every URL is built from ONE setting, BASE_URL_SITE: the system property "newhanzigong.server"
 * (the tests and the README's run command set it), else http://127.0.0.1:8080 on this machine.
 */
public class NewConstant {

    /** The backend's address (scheme://host:port, no trailing slash). */
    public static String BASE_URL_SITE = System.getProperty("newhanzigong.server", "http://127.0.0.1:8080");

    /** Path prefix of the new-style EasyHttp APIs: BASE_URL_SITE + server_version + api path. */
    public static String server_version = "/api/v1";

    /** Host of the three PC homework APIs: PC_BASE_URL + "/student/homework/..." (no server_version). */
    public static String PC_BASE_URL = BASE_URL_SITE + "/pc";

    /** Privacy-policy web page (opened in BrowserActivity, not an API). */
    public static String WEB_YIN_SI_DOC = BASE_URL_SITE + "/web/privacy.html";

    // ---- Old-style URLs (HttpRequestToServer: POST form of the caller's params, reply is a JSON object) ----
    private static final String OLD = BASE_URL_SITE + "/old";
    // account
    public static String LOGIN_URL2 = OLD + "/login";                          // username/password login
    public static String PHONE_LOGIN = OLD + "/login/phone";                   // one-click login token
    public static String BIND_USER = OLD + "/login/third";                     // third-party openid login check
    public static String BIND_USER_PHONE = OLD + "/login/third/bind_phone";    // bind phone to openid
    public static String VERIFICATION_CODE_URL = OLD + "/sms/code";            // send SMS code
    public static String REGISTER_URL = OLD + "/register";
    public static String CHANGE_PWD_URL = OLD + "/password/forgot";            // new password via SMS code
    public static String RESET_PWD = OLD + "/password/reset";                  // change password while logged in
    public static String MYSELF_INFO = OLD + "/profile";                       // profile for editing
    public static String MY_SELF_URL = OLD + "/profile/save";                  // save profile
    public static String GET_CITY_SELSECT_LIST = OLD + "/region/list";
    // content
    public static String GET_MATERIAL_LIST = OLD + "/material/list";           // textbook editions
    public static String SEND_EMAIL = OLD + "/zitie/email";                    // e-mail a lesson's copybook
    public static String SHUFA_VIDEO = OLD + "/sync/word";                     // one character of a lesson
    public static String SYN_SEARCH = OLD + "/sync/search";                    // find a character in the textbook
    public static String SHU_FA_XIN_SHANG = OLD + "/shufa/appreciate";         // calligraphy images of a word
    public static String ALOUND_READY = OLD + "/aloud/ready";                  // text + narration for reading aloud
    public static String USER_COLLECTION = OLD + "/collection/list";
    public static String OPERATE_COLLECTION = OLD + "/collection/operate";
    public static String DICTIONARIES_DATA = OLD + "/dictionary/word";         // dictionary videos of one character
    // social
    public static String USER_SNS = OLD + "/sns/user";
    public static String SNS_DETAIL = OLD + "/sns/detail";
    public static String SNS_COMMENT_LIST = OLD + "/sns/comment/list";
    public static String SNS_DIGG = OLD + "/sns/digg";
    public static String SNS_REPLY_COMMENT = OLD + "/sns/comment/add";
    public static String SNS_DEL_REPLY = OLD + "/sns/comment/delete";
    public static String SNS_DELETE = OLD + "/sns/delete";
    public static String PUBLISH_SNS = OLD + "/sns/publish";
    public static String WORKS_MANAGER = OLD + "/audio/mine";                  // my published recordings
    public static String PUBLISH_AUDIO = OLD + "/audio/publish";
    public static String DEL_PUBLISH_WORKS = OLD + "/audio/delete";
    public static String AUDIO_DETAIL = OLD + "/audio/detail";
    public static String REPLY_LIST = OLD + "/audio/reply/list";
    public static String SYN_WORKS_DIGG = OLD + "/audio/digg";
    public static String SYN_WORKS_REPLY = OLD + "/audio/reply/add";
    public static String SYN_WORKS_SHARE_CALLBACK = OLD + "/audio/share";
    public static String ALOUD_AUDIO_RANKING = OLD + "/audio/ranking";
    public static String CHECK_IS_ALOUD_AUDIO = OLD + "/audio/check";
    public static String ACTIVITY_MESSAGE = OLD + "/message/activity";
    public static String SYSTEM_MESSAGE = OLD + "/message/system";
    public static String MESSAGE_DETAIL = OLD + "/message/detail";
    // class and homework
    public static String JOIN_CLASS = OLD + "/class/join";
    public static String CHECK_CLASS_CODE = OLD + "/class/check";
    public static String PC_GET_HOMEWORK_DETAIL = OLD + "/homework/detail";
    public static String PC_DEL_WORK = OLD + "/homework/delete_file";
    // orders
    public static String GOODS_LIST = OLD + "/order/goods";
    public static String CREATE_ORDER = OLD + "/order/create";
    public static String ORDER_UPDATE = OLD + "/order/update";
    public static String ORDER_PAY = OLD + "/order/pay";
    public static String ORDER_CHECK = OLD + "/order/check";
    public static String ORDER_LIST = OLD + "/order/list";
    public static String DICTIONARIES_VIP_PRICE = OLD + "/dictionary/vip_price";
    public static String DICTIONARIES_ORDER = OLD + "/dictionary/order";
    public static String DICTIONARIES_PAY = OLD + "/dictionary/pay";
    public static String STUDY_CARD_ACTIVE = OLD + "/study_card/activate";
    public static String STUDY_CARD = OLD + "/study_card/info";
    public static String RECEIVE_HONGBAO = OLD + "/gift/receive";
    // misc
    public static String SPLASH_ADD_SHOW = OLD + "/splash/ad";
    public static String USER_FEEDBACK = OLD + "/feedback";

    // ---- Runtime values ----
    /** share_register_url of the login / me-info replies. */
    public static String HOME_NAVIGATION_SHARE_URL = "";
    /** share_config of /home/index. */
    public static HomeFragmentBean.DataBean.ShareConfigBean shareConfigBean;
    /** Push tag of the notification that opened the app. */
    public static String PUSH_TAG = "";
    /** Grade ids (sent as gradeid) and their labels, index for index. */
    public static int[] grades_id = {11, 12, 21, 22, 31, 32, 41, 42, 51, 52, 61, 62};
    public static String[] str_grades = {"一年级(上)", "一年级(下)", "二年级(上)", "二年级(下)",
            "三年级(上)", "三年级(下)", "四年级(上)", "四年级(下)",
            "五年级(上)", "五年级(下)", "六年级(上)", "六年级(下)"};
}
