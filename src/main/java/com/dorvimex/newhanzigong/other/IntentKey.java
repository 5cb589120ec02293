package com.dorvimex.newhanzigong.other;

/**
 * Holds only string constants used as keys, and is final so no subclass can add or shadow them. A
 * key is matched by its string value, not its field name. IMAGE holds "picture" and WORK_ID_KEY
 * holds "save_work_id_key", so trace a key by its value.
 */
public final class IntentKey {


    /**
     * Every field is a static final String set to a literal, so the compiler copies the value into
     * each class that reads it. After changing a value, rebuild every user, or old and new code
     * will disagree on the key.
     */
    public static final String ID = "id";
    public static final String PATH = "path";
    public static final String URL = "url";
    public static final String PHONE = "phone";
    public static final String TEXT = "text";
    public static final String PASSWORD = "password";
    public static final String TOKEN = "token";
    public static final String OTHER = "other";
    /**
     * POSITION and INDEX hold different strings, so a value stored under one is not found under
     * the other.
     */
    public static final String POSITION = "position";
    //图片
    public static final String IMAGE = "picture";
    //视频
    public static final String VIDEO = "video";
    //语音
    public static final String VOICE = "voice";
    //文件
    public static final String FILE = "file";
    /**
     * Values must stay distinct across this class. Two constants with the same string would
     * address the same entry, and the later write would replace the earlier one.
     */
    public static final String DESCRIBE = "describe";
    /**
     * TYPE ("type") and ORDER_TYPE ("order_type") are separate keys, because keys are compared as
     * whole strings.
     */
    public static final String TYPE = "type";
    //随机选择 生字学习 界面
    public static final String WORK_TID = "work_tid";
    public static final String AMOUNT = "amount";
    public static final String ORDER_TYPE = "order_type";
    public static final String INDEX = "index";
    //优惠券id
    public static final String COUPON_ID = "coupon_id";
    //支付宝支付
    public static final String ALI_PAY = "ali_pay";
    //微信支付
    public static final String WECHAT_PAY = "wechat_pay";
    //银联支付
    public static final String UNION_PAY = "union_pay";
    //花币支付
    public static final String BALANCE_PAY = "balance_pay";
    //优惠券名称
    public static final String COUPON_NAME = "coupon_name";
    //优惠券价格
    public static final String COUPON_PRICE = "coupon_price";
    //主页 微笔顺序界面 要跳转的区域名
    public static final String NAVIGATION_NAME_KEY = "navigation_name_key";
    //主页 微笔顺序界面 要跳转的区域的图片
    public static final String NAVIGATION_IMAGE_KEY = "navigation_image_key";
    //主页 微笔顺序界面 制作方法下载 要跳转的区域的路径
    public static final String NAVIGATION_PATH_KEY = "navigation_path_key";
    //主页 微笔顺序界面 是进入还是获取数据
    public static final String NAVIGATION_IS_INTO = "navigation_is_into";
    //笔画学习 key
    public static final String BIHUA_STUDY_KEY = "BIHUA_STUDY_KEY";
    //获取分类名的条目数据
    public static final String CLASS_ITEM_DATA_KEY = "class_item_data_key";
    //获取分类名的条目数据的 解析 数据
    public static final String CLASS_DATA_URL_KEY = "class_data_url_key";
    //私房技巧 从扇形结构 返回 点击 进入 的关键词
    public static final String SFJC_GO_TO_KEY_TYPE = "sfjc_go_to_key_type";
    //私房技巧 从扇形结构 返回 到存放 点击 item 的arraylist 集合
    public static final String SFJC_GO_TO_DATA_KEY = "sfjc_go_to_data_key";
    //私房技巧的 进入 关键词
    public static final String SFJC_INTO_KEY = "sfjc_into_key";
    //私房技巧的 还没有停止的
    public static final String WORK_END_KEY = "work_end_key";
    public static final String SWJZ_GO_TO_KEY = "swjz_go_to_key";
    //微笔顺序、连绵草、独体字等 主页表格 进入相应界面 的 表格 key
    public static final String DICTION_INTO_KEY = "diction_into_key";
    //微笔顺序、连绵草、独体字等 主页表格 进入相应界面 的 表格 数据
    public static final String DICTION_DATA = "diction_data";
    //独体字主页 获取视频和音乐试听课的数据 的关键字
    public static final String HOME_FREE_VIDEO_LIST_INFO_KEY = "home_free_video_list_info_key";
    //独体字主页 获取字先生的视频列表的关键字
    public static final String HANZI_VIDEO_LIST_KEY = "hanzi_video_list_key";
    //独体字主页 获取独体字微讲堂视频列表的关键字
    public static final String YANSHUO_VIDEO_LIST_KEY = "yanshuo_video_list_key";
    //草书从篇旁到繁简体 的下一级背景key
    public static final String FANDU_BG_DATA_KEY = "fandu_bg_data_key";
    //笔顺教学 的偏旁部首临摹key
    public static final String BASIC_TO_LOAD_FLAG = "basic_to_load_flag";
    //作品提交 完成 去学习 key
    public static final String GO_HOMEWORK_KEY = "go_homework_key";
    //作业 进入详情 key
    public static final String HOMEWORK_GO_DETAIL_KEY = "homework_go_detail_key";
    //关注 key
    public static final String FOLLOW_KEY = "follow_key";
    //微笔顺序 偏旁部首 是否显示 银币界面--只是为了跳进一个界面
    public static final String SHUFA_GO_BUSHOU_IS_SHOW_YINGBI_KEY = "shufa_go_bushou_is_show_yingbi_key";
    // 跳转到消息详情的KEY
    public static final String INTO_MESSAGE_ITEM_KEY = "into_message_item_key";
    // 拼团 参团 对应的 标识字符 KEY(下个界面 无法 用固定的 token )
    public static final String PINTUAN_TOKEN_KEY = "pintuan_token_key";
    //个人中心 奖励课 对应的 标识字符 KEY，是否显示 参团按钮
    public static final String PINPIN_LE_TOKEN_KEY = "pinpin_le_token_key";
    //作品提交 成功 的KEY ，存入 作品id
    public static final String WORK_ID_KEY = "save_work_id_key";
    //数量
    public static final String COUNT = "count";
    //视频播放 时候记录下的 当前播放的位置
    public static final String VIDEO_PLAYING_PROCESS_KEY = "video_playing_process_key";
    //影视播放 时候获取的播放链接地址
    public static final String VIDEO_URl_KEY = "video_url_key";
    //进入 视频播放界面 的关键字
    public static final String GO_HANZI_VIDEO_TITLE_DATA_KEY = "go_hanzi_video_title_data_key";
    //个人中心 我的收藏 进去播放界面 的KEY
    public static final String MY_CLASS_BID_KEY = "my_class_bid_key";
    //个人中心 我的收藏 所有界面 跳转到 补交原因或者提交原因的 KEY
    public static final String MY_CLASS_GO_INTO_KEY = "my_class_go_into_key";
    //分享的内容
    public static final String SHARE_CONTENT = "share_content";
    //分享的标题
    public static final String SHARE_TITLE = "share_title";
    //分享小程序的路径
    public static final String SHARE_URL = "share_url";
    //分享小程序的对应文字
    public static final String SHARE_COMMENT_URL = "share_comment_url";
    //用户基本信息字段
    public static final String AGE = "age";
    //城市
    public static final String CITY = "city";
    //星座
    public static final String CONSTELLATION = "constellation";
    //性别
    public static final String SEX = "sex";
    //状态
    public static final String STATUS = "status";
    //省份
    public static final String PROVINCE = "province";
    //名字
    public static final String NAME = "name";
    //区域
    public static final String AREA = "area";
    public static final String REMARK = "remark";
    /**
     * ORDER ("order") does not match ORDER_TYPE ("order_type"). A value stored under one is
     * invisible under the other.
     */
    public static final String ORDER = "order";
    //验证码字段
    public static final String CODE = "code";
    //地址
    public static final String ADDRESS = "address";
    //余额
    public static final String BALANCE = "balance";
    //vip
    public static final String VIP = "vip";
    //标题
    public static final String TITLE = "title";
    //时间
    public static final String TIME = "time";
}
