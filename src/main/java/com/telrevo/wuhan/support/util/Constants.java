/*
 * Holds the app's shared keys and codes: Intent and Bundle extra keys, setting toggle keys,
 * activity request codes, message codes, and status and type values, plus a map from job type code
 * to label that a static block fills. Every member is static and most are final, but jobTypes,
 * jobTypesCode and TEAMTYPE are mutable public fields that any caller can change.
 */
package com.telrevo.wuhan.support.util;

import java.util.HashMap;
import java.util.Map;

public class Constants {

    public static final String REQUEST_TYPE = "request_type";
    public static final String REQUEST_SOURCE_TYPE = "request_source_type";
    public static final String REQUEST_WEB_URL = "request_web_url";
    public static final String REQUEST_WEB_TITLE = "request_web_title";
    public static final String REQUEST_WEB_ICON_URL = "request_web_icon_url";
    public static final String REQUEST_WEB_CONTENT = "request_web_content";
    public static final String REQUEST_WEB_ID = "request_new_id";
    public static final String REQUEST_IS_COMMENT = "request_is_comment";

    /**
     * jobTypes and jobTypesCode are parallel arrays: the label at index i pairs with the code at
     * index i, so both must keep the same length and order.
     */
    public static String[] jobTypes = new String[]{"IT", "金融", "其他" };
    /**
     * If this array is shorter than jobTypes, the static block throws during class initialization;
     * codes beyond the length of jobTypes are ignored.
     */
    public static String[] jobTypesCode = new String[]{"21", "22", "23" };
    /**
     * Filled once when the class loads, e.g. "22" maps to the label at index 1; a later put from
     * any caller changes it for every reader.
     */
    public static Map<String, String> TEAMTYPE = new HashMap<String, String>();

    /**
     * 朋友的添加页面相关
     **/

    //判断是选取多张还是一张
    public static final String SELECT_CONTACT = "single_contact";

    static {
        // Static initializers run in source order and this block comes after the arrays and the
        // map, so both are set when it runs; moved above them it would hit null. A duplicate code
        // would overwrite the earlier label.
        for (int i = 0; i < jobTypes.length; i++) {
            TEAMTYPE.put(jobTypesCode[i], jobTypes[i]);
        }
    }

    /**
     * Intent的相关
     **/
    //默认Bundle的key
    public static final String INTENT_KEY_OBJECT = "intent_key_object";
    /**
     * Extra keys for Intents and Bundles; sender and receiver must use the same constant, since an
     * unmatched key just reads back null or the default.
     */
    public static final String INTENT_KEY_TITLE = "intent_key_title";
    public static final String INTENT_KEY_EPISODE_TITLE = "intent_key_episode_title";
    public static final String INTENT_KEY_SEX = "intent_key_sex";
    public static final String INTENT_KEY_AVATAR = "intent_key_avatar";
    public static final String INTENT_KEY_TYPE = "intent_key_type";
    public static final String INTENT_KEY_USERID = "intent_key_userid";
    public static final String INTENT_KEY_ID = "intent_key_id";
    public static final String INTENT_KEY_REQUEST_URL = "intent_key_request_url";
    public static final String INTENT_KEY_EPISODE_ID = "intent_key_episode_id";
    public static final String INTENT_KEY_VIDEO_TYPE = "intent_key_video_type";
    public static final String INTENT_KEY_DETAIL_ID = "intent_key_detail_id";
    public static final String INTENT_KEY_FROM = "intent_key_from";
    public static final String INTENT_KEY_IMAGE_URL = "intent_key_image_url";
    public static final String INTENT_KEY_CREATE_ID = "intent_key_create_id";
    public static final String INTENT_KEY_NAME = "intent_key_name";
    public static final String INTENT_KEY_BOOLEAN = "intent_key_boolean";

    public final static String SHARE_URL = "http://www.sharehost.example/";

    /**
     * 聊天，通知传递属性相关
     **/
    public final static String REFRESH_CHAT_MESSAGE = "refresh_chat_message";
    public final static String RECEIVING_CHAT_MESSAGE = "receiving_chat_message";

    /**
     * 设置中开关项的相关属性
     */
    public final static String TOGGLE_NEW_MESSAGE = "TOGGLE_NEW_MESSAGE";
    public final static String TOGGLE_VOICE = "TOGGLE_VOICE";
    public final static String TOGGLE_VIBRATE = "TOGGLE_VIBRATE";
    public final static String TOGGLE_COMPANION_MESSAGE = "TOGGLE_COMPANION_MESSAGE";
    public final static String TOGGLE_SOS_MESSAGE = "TOGGLE_SOS_MESSAGE";
    public final static String TOGGLE_BROAD_MESSAGE = "TOGGLE_BROAD_MESSAGE";
    public final static String TOGGLE_GROUP_NEW_MESSAGE_DISCOUNT = "TOGGLE_GROUP_NEW_MESSAGE_DISCOUNT";
    public final static String TOGGLE_GROUP_SHOW_NICK = "TOGGLE_GROUP_SHOW_NICK";


    /**
     * Each request code must differ from the others so onActivityResult can tell results apart;
     * REQUEST_CODE_1000 and REQUEST_CODE_1111 carry their value in the name, so changing only the
     * value would leave the name wrong.
     */
    public static final int REQUEST_CODE = 1001;
    public static final int REQUEST_RESULT_CODE_PIC_FAIL = 1002;
    public static final int REQUEST_RESULT_CODE_PIC_SMALL = 1003;
    public static final int GET_PHOTO_RESULT = 1004;
    public static final int REQUEST_PHOTO_CHANGE_RESULT = 1005;
    public static final int REQUEST_ASK_CAMERA = 1008;
    public static final int REQUEST_ASK_GALLERY = 1009;
    public static final int REQUEST_CODE_1000 = 1000;
    public static final int REQUEST_CODE_1111 = 1111;
    /**
     * 连接状态改变
     **/
    public static final int CONNECTOIN_STATUS_CHANGED = 128;

    public static final String BROASDCAST_ACTION_NAME = "broasdcast_action_name";

    /**
     * The message codes run from 125 to 132, with CONNECTOIN_STATUS_CHANGED taking 128 between 127
     * and 129, so one handler switching on all of them sees distinct values.
     */
    public static final int RETURN_NEW_MESSAGE = 125;//收到新的消息

    public static final int RETURN_SEND_TEXT_MSG_ERROR = 126;//发送消息失败

    public static final int RETURN_UPDATE_RECORD_STATUS = 127;//更新消息状态

    public static final int RETURN_NO_RECORD_MESSAGE = 129;//查询不到历史记录

    public static final int RETURN_RECORD_MESSAGE = 130;//查询历史纪录

    public static final int RETURN_UPDATE_UNREAD_STATUS = 131;//更新消息的未读状态

    public static final int RETURN_LOAD_HISTORY_CHAT_RECORD = 132;//下拉加载历史消息



    /**
     * 第三方登录验证的相关
     **/
    public static final int LOGIN_BY_QQ = 1;
    /**
     * The login channels take 1, 2 and 3; none of them uses 0.
     */
    public static final int LOGIN_BY_WEIBO = 2;
    public static final int LOGIN_BY_WEIXIN = 3;
    /**
     * PUBLIC_TYPE_GROUP (2) and PUBLIC_TYPE_GROUP_IN (3) near the end continue this series; the
     * value 1 is also used by LOGIN_BY_QQ, BUY_TYPE_CANTEEN and others, so compare a value only
     * with constants from its own group.
     */
    public final static int PUBLIC_TYPE_PERSONAL = 1; // 个人

    /**
     * 报修的类型梳理未开始,表示确认审查
     */
    public final static int STATUS_CHECK_PENDING = 0;

    /**
     * 报修的类型梳理未开始,表示派送审查
     */
    public final static int STATUS_DEAL_PENDING = 1;

    /**
     * 报修的类型梳理
     */
    public final static int STATUS_TASKING_PENDING = 2;

    /**
     * 报修的类型梳理
     */
    public final static int STATUS_COMPLETE_PENDING = 3;

    /**
     * 报修的类型梳理
     */
    public final static int STATUS_REPAIRING = 4;
    /**
     * 报修的类型梳理
     */
    public final static int STATUS_COMPLETED = 5;
    /**
     * 报修的类型梳理
     */
    public final static int STATUS_HAD_VISIT = 6;
    /**
     * 报修的类型梳理
     */
    public final static int STATUS_HAD_EVALUATE = 7;

    /**
     * 报修的类型梳理,表示被拒绝
     */
    public final static int STATUS_HAD_REJECT = 8;

    /**
     * 报修的类型梳理,表示已暂停
     */
    public final static int STATUS_HAD_PAUSED = 9;

    /**
     * 购买类型,表示商店
     */
    public final static int BUY_TYPE_SHOP = 0;
    /**
     * 购买类型,表示食堂
     */
    public final static int BUY_TYPE_CANTEEN = 1;
    /**
     * 购买类型,表示市场
     */
    public final static int BUY_TYPE_MARKET = 2;


    /**
     * 报修内容_类型 文字
     */
    public final static int REPAIRS_CONTENT_TYPE_WORD = 1;
    /**
     * 报修内容_类型 语音
     */
    public final static int REPAIRS_CONTENT_TYPE_AUDIO = 2;
    /**
     * 报修内容_类型 视频
     */
    public final static int REPAIRS_CONTENT_TYPE_VIDEO = 3;

    /**
     * 拍照
     */
    public static final int CONTEXT_MENU_CAMERA = 0;

    /**
     * 从图库中选取
     */
    public static final int CONTEXT_MENU_GALLERY = 1;

    /**
     * 2000 lies outside the 1000 to 1111 range of the other request codes, so it cannot collide
     * with them.
     */
    public static final int REQUESTCODE_IMAGEFILTER_CROP = 2000;


    /**
     * 归档文件的名字
     */
    public final static String INTENT_ARCHIVE_FILE_NAME = "name";
    /**
     * 定义发布消息的所属类别,表示公共发布
     */
    public final static int PUBLIC_TYPE_GROUP = 2;
    /**
     * 定义发布消息的所属类别,表示工作组中发布
     */
    public final static int PUBLIC_TYPE_GROUP_IN = 3;
}
