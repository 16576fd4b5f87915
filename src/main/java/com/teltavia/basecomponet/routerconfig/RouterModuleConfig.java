/*
 * Holds string constants for a component-based app, grouped into one nested static class per
 * component. Most groups have a HOSTNAME, route path strings, and nested Params and ResultParams
 * classes holding keys for values passed in or returned. Most paths are built as HOSTNAME plus a
 * suffix, so changing a group's HOSTNAME renames every path built from it, though some paths are
 * plain literals. Every field is a static final String set from a constant expression, so Java
 * copies the value into each class that reads it, and changing a value means recompiling every
 * caller. The classes declare no methods and no mutable state.
 */
package com.teltavia.basecomponet.routerconfig;

/**
 * 组件化
 */
public class RouterModuleConfig {

    /**
     * Paths and keys for the base component's tab dialog fragment, plus short shared keys.
     */
    public static class BaseComponentPath {
        public static final String HOSTNAME = "base";

        /**
         * No separator is added, so this path resolves to "basevp_tab_dialog_fragment", unlike the
         * dotted paths of most other groups; code matching it must use this joined form.
         */
        public static final String VP_TAB_DIALOG_FRAGMENT = HOSTNAME + "vp_tab_dialog_fragment";

        public static class Params {

            /**
             * Plain literal keys, not prefixed with HOSTNAME, so their words can coincide with
             * keys of other groups.
             */
            public static final String FRAGMENTS_NAME_LIST_REQUEST_PARAMS = "fragmentPathList";
            public static final String FRAGMENTS_TITLES_REQUEST_PARAM = "fragmentTitles";

            //未选中的图片资源list集合
            public static final String TAB_UN_SELECTED_IMG_ARR_KEY_PARAM = "unSelectedImgRes";
            //选中的图片资源list集合
            public static final String TAB_SELECTED_IMG_ARR_KEY_PARAM = "selectedImgRes";

            /**
             * Short generic keys; TYPE holds "type", the same value as
             * VideoComponentPath.Params.CARD_FRAGMENT_PARAM_TYPE, so the two names address the
             * same entry wherever values are stored by key.
             */
            public static final String INDEX = "index";
            public static final String ID = "id";
            public static final String TYPE = "type";
            public static final String COLUMN_INFO = "columnInfo";
        }
    }

    /**
     * Each user path is "user." plus a lowercase suffix, e.g. LOGINACTIVITY is
     * "user.loginactivity".
     */
    public static class UserComponentPath {
        public static final String HOSTNAME = "user";
        public static final String MYMESSAGEACTIVITY = HOSTNAME + ".mymessageactivity";
        public static final String SETTINGACTIVITY = HOSTNAME + ".settingactivity";
        public static final String USERINFOACTIVITY = HOSTNAME + ".userinfoactivity";
        public static final String AUTHENTICATEDEDITACTIVITY = HOSTNAME + ".authenticatededitactivity";
        public static final String CHANGENICKNAMEACTIVITY = HOSTNAME + ".changenicknameactivity";
        public static final String CHANGEEMAILACTIVITY = HOSTNAME + ".changeemailactivity";
        public static final String MODIFYPASSWORDACTIVITY = HOSTNAME + ".modifypasswordactivity";
        public static final String INVITEFRIENDACTIVITY = HOSTNAME + ".invitefriendactivity";
        public static final String MYCOLLECTACTIVITY = HOSTNAME + ".mycollectactivity";

        public static final String USERCENTERFRAGMENT = HOSTNAME + ".usercenterfragment";
        public static final String USERCENTERACTIVITY = HOSTNAME + ".usercenteractivity";

        public static final String LOGINACTIVITY = HOSTNAME + ".loginactivity";
        public static final String REGISTACTIVITY = HOSTNAME + ".registactivity";
        /**
         * The value lacks the "pwd" part of the field name: it is "user.registverifyactivity", and
         * the value text, not the field name, is what must match.
         */
        public static final String REGISTVERIFYPWDACTIVITY = HOSTNAME + ".registverifyactivity";
        public static final String REGISTSUCCESSACTIVITY = HOSTNAME + ".registsuccessactivity";
        public static final String FORGETPWDACTIVITY = HOSTNAME + ".forgetpwdactivity";
        public static final String BINDPHONEACCOUNTACTIVITY = HOSTNAME + ".bindphoneaccountactivity";
        public static final String BINDTHIRDACCOUNTACTIVITY = HOSTNAME + ".bindthirdaccountactivity";
        public static final String REGISTEDUSERLOGINACTIVITY = HOSTNAME + ".registeduserloginactivity";
        public static final String CHANGEBINDPHONECODEACTIVITY = HOSTNAME + ".changebindphonecodeactivity";
        public static final String CHANGEBINDPHONEACCOUNTACTIVITY = HOSTNAME + ".changebindphoneaccountactivity";
        public static final String SHOWREALNAMEACTIVITY = HOSTNAME + ".showrealnameactivity";
        public static final String MYCOMMENTSACTIVITY = HOSTNAME + ".mycommentsactivity";
        public static final String GETPRAISESACTIVITY = HOSTNAME + ".getpraisesactivity";
        public static final String MYFOCUSLISTACTIVITY = HOSTNAME + ".myfocuslistactivity";
        public static final String FEEDBACKACTIVITY = HOSTNAME + ".feedbackactivity";


        /**
         * Both login keys are flat literals, "fromActivity" and a long snake_case string, neither
         * derived from HOSTNAME.
         */
        public static class Params {
            public static final String LOGINACTIVITY_IS_NEED_THIRD_LOGIN_PARAMS = "loginactivity_is_need_third_login_params";
            public static final String LOGIN_ACTIVITY_FROM_ACTIVITY_PARAM_KEY = "fromActivity";
        }

    }

    /**
     * Within this class and its Params, the simple name HOSTNAME means "news", because Java
     * resolves it to the nearest enclosing class that declares it.
     */
    public static class NewsComponent {
        public static final String HOSTNAME = "news";
        public static final String NEWS_LIST_FRAGMENT = HOSTNAME + ".newslistfragment";
        public static final String NEWS_SEARCH_LIST_FRAGMENT = HOSTNAME + ".newssearchlistfragment";
        /**
         * Resolves to "news.searchnewswithighlightactivity"; lookups must use this exact text.
         */
        public static final String NEWS_SEARCH_WITH_HIGH_LIGHT_ACTIVITY = HOSTNAME + ".searchnewswithighlightactivity";
        public static final String RADIO_TV_CHANNEL_FRAGMENT = HOSTNAME + ".channelfragment";
        /**
         * No dot is inserted here, so the path is "newspublishnewscommentactivity", while its
         * neighbors begin with "news." including a dot.
         */
        public static final String NEWS_COMMENT_PUBLISH_ACTIVITY = HOSTNAME + "publishnewscommentactivity";


        public static class Params {
            //用于请求列表的栏目类型
            public static final String NEWS_COLUMNS_TYPE_PARAM_KEY = "columnsType";
            //columnId
            @Deprecated   //写错单词了
            public static final String NEWS_FRAGMENT_COLUNM_ID_PARAM_KEY = RouterModuleConfig.RadioTvComponentPath.TV_FRAGMENT + ".colunm.id";
            /**
             * Built from the news HOSTNAME, giving "news.newslistfragment.column.obj"; the layout
             * keys below share the "news.newslistfragment." prefix, so each option sits under that
             * fragment's path.
             */
            public static final String NEWS_FRAGMENT_COLUMN_OBJ_PARAM_KEY = HOSTNAME + ".newslistfragment.column.obj";

            public static final String NEWS_FRAGMENT_LAYOUT_MANAGER_TYPE = HOSTNAME + ".newslistfragment.layoutmanagertype";
            public static final String NEWS_FRAGMENT_GRID_SPACE = HOSTNAME + ".newslistfragment.gridspace";
            public static final String NEWS_FRAGMENT_RES_LAYOUT = HOSTNAME + ".newslistfragment.res.layout";
            public static final String NEWS_FRAGMENT_NEWS_VIDEO_RES_LAYOUT = HOSTNAME + ".newsvideo.item.res.layout";

            /**
             * The three search keys are flat literals with no HOSTNAME prefix.
             */
            public static final String SEARCH_ACTIVTY_SORT_ARR = "search_activty_sort_arr";
            public static final String SEARCH_SORT_TYPE = "searchSortType";
            public static final String SEARCH_TITLE = "searchTitle";

            /**
             * Flat literals such as "sourceType" and "replyId"; unlike the layout keys above they
             * carry no news prefix, so they can coincide with same-named keys of other groups.
             */
            public static final String NEWS_SOURCE_TYPE_PARAM_KEY = "sourceType";
            public static final String NEWS_SOURCE_ID_PARAM_KEY = "sourceId";
            public static final String NEWS_REPLY_ID_PARAM_KEY = "replyId";
            public static final String NEWS_PASSIVE_REPLY_ID_PARAM_KEY = "passiveReplyId";
            public static final String NEWS_PASSIVE_REPLY_NAME_PARAM_KEY = "passiveReplyName";  //回复对象的用户名

            /**
             * Flat "isShow..." literals, one per option of the comment publish screen, per the
             * field names.
             */
            public static final String NEWS_COMMENT_PUBLISH_IS_SHOW_LOCATION_PARAM_KEY = "isShowLocation";
            public static final String NEWS_COMMENT_PUBLISH_IS_SHOW_PIC_PARAM_KEY = "isShowPic";
            public static final String NEWS_COMMENT_PUBLISH_IS_SHOW_ANONYMOUS_PARAM_KEY = "isShowAnonymous";


        }
    }


    /**
     * Radio and TV paths are "radiotv." plus a suffix; TV_FRAGMENT and RADIO_FRAGMENT also form
     * the start of several keys, so they act as namespaces as well as paths.
     */
    public static class RadioTvComponentPath {
        public static final String HOSTNAME = "radiotv";
        public static final String RADIO_FRAGMENT = HOSTNAME + ".radiofragment";
        public static final String RADIO_FRAGMENT_WITH_NEWS = HOSTNAME + ".radiofragmentwithnews";

        /**
         * NewsComponent.Params and the TV keys below are built from this value, so changing it
         * changes all of those key strings.
         */
        public static final String TV_FRAGMENT = HOSTNAME + ".tvfragment";
        public static final String TV_FRAGMENT_WITH_NEWS = HOSTNAME + ".tvfragmentwithnews";

        public static final String RADIO_TV_VP_FRAGMENT = HOSTNAME + ".vpfragment";

        public static class Params {
            /**
             * Each key is the TV fragment path plus a suffix, e.g. "radiotv.tvfragment.spancount";
             * the width key resolves to "radiotv.tvfragment.eachitemwidht" and must be matched
             * exactly.
             */
            public static final String TV_FRAGMENT_SPANCOUNT_PARAM_KEY = TV_FRAGMENT + ".spancount";
            public static final String TV_CHANNEL_EACH_ITEM_WIDTH_PARAM_KEY = TV_FRAGMENT + ".eachitemwidht";
            public static final String TV_FRAGMENT_DIRECTION_PARAM_KEY = TV_FRAGMENT + ".direction";
            /**
             * Built from RADIO_FRAGMENT, giving "radiotv.radiofragment.direction"; it differs from
             * the TV key "radiotv.tvfragment.direction", so the two fragments read separate
             * entries.
             */
            public static final String RADIO_FRAGMENT_DIRECTION_PARAM_KEY = RADIO_FRAGMENT + ".direction";
            public static final String TV_FRAGMENT_CUSTOM_VIDEO_LAYOUT_PARAM_KEY = TV_FRAGMENT + ".videocustomlayout";
            public static final String TV_FRAGMENT_CUSTOM_VIDEO_LAND_LAYOUT_PARAM_KEY = TV_FRAGMENT + ".videocustomlandlayout";

            //RADIO_TV_VP_FRAGMENT
            public static final String RADIO_TV_VP_FRAGMENT_COLUMN_LIST_KEY = HOSTNAME + "" + HOSTNAME + "vpfragment" + "columnlistkey";
        }
    }

    /**
     * None of this group's paths use HOSTNAME, so changing HOSTNAME affects none of them.
     */
    public static class FriendCircleComponentPath {
        public static final String HOSTNAME = "friendcircle";
        /**
         * These path values are plain literals, some in Chinese, and must be matched character for
         * character wherever they are looked up.
         */
        public static final String FRIEND_CIRCLE_HOME_FRAGMENT = "津友圈首页fragment";
        public static final String FRIEND_CIRCLE_FRAGMENT = "津友圈fragment";

        public static final String MY_ZONE_ACTIVITY = "津友圈我的空间";
        /**
         * A key placed in the path class rather than in Params; its value is "zoneparams".
         */
        public static final String MY_ZONE_ACTIVITY_PARAMS = "zoneparams";
        public static final String MY_ZONE_OLD_VERSION_ACTIVITY = "old_version_my_zone";
        public static final String PUBLISH_SMALL_VIDEO_ACTIVITY = "发布小视频";

        /**
         * Snake_case literals, each starting "friend_circle_" written out by hand instead of built
         * from HOSTNAME.
         */
        public static final String FRIEND_CIRCLE_PUBLISH_TIEZI_ACTIVITY = "friend_circle_publish_tiezi_activity";
        public static final String FRIEND_CIRCLE_TIEZI_DETAIL_ACTIVITY = "friend_circle_tiezi_detail_activity"; //贴子详情页
        public static final String FRIEND_CIRCLE_TOPIC_DETAIL_ACTIVITY = "friend_circle_topic_detail_activity";

        public static final String FRIEND_CIRCLE_TOPIC_LIST_FRAGMENT = "friend_circle_topic_list_fragment";
        public static final String FRIEND_CIRCLE_TOPIC_LIST_ACTIVITY = "friend_circle_topic_list_activity";
        public static final String FRIEND_CIRCLE_TOPIC_DETAIL_FRAGMENT = "friend_circle_topic_detail_fragment";

        public static final String PUBLISH_TIEZI_ADD_PIC_DES_ACTIVITY = "friend_circle_add_pic_des_activity";

        public static class Params {
            /**
             * Holds "userId", the same string as
             * VideoComponentPath.Params.CARD_FRAGMENT_PARAM_VIDEO_USER_ID, so both names address
             * one entry.
             */
            public static final String USERID_PARAMS_KEY = "userId";
            public static final String TOPIC_ID_PARAMS_KEY = "topicId";
            public static final String IS_CLICK_HEAD_TO_ZONE_PARAMS_KEY = "isClickHeadToZone"; //是否可以点击头像跳转到空间页面
            /**
             * Deprecation only makes the compiler warn where the field is used; the key still
             * resolves to "followStatus".
             */
            @Deprecated
            public static final String FOLLOW_STATUS_PARAMS_KEY = "followStatus";
            public static final String LIST_TYPE_PARAMS_KEY = "listType";
            public static final String FRIEND_CIRCLE_LIST_FRAGMENT_ITEM_IS_GOTO_WITH_THIS_COMPONENT = "isGotoWithThisComponent";
            public static final String FRIEND_CIRCLE_NEWS_ID = "tieZiId";
            public static final String FRIEND_CIRCLE_DETAIL_ACTIVITY_INDEX_PARAMS_KEY = "friendCircleItemIndex";
            public static final String ADD_DESCRIPTION_PIC_LIST_PARAMS_KEY = "add_description_pic_list";

            public static final String PUBLIS_SMALL_VIDEO_PATH_PARAMS_KEY = "videoPath";
            public static final String PUBLIS_SMALL_VIDEO_SELECT_COVER_TYPE = "publishSmallVideoSelectCoverType";

            public static final String TOPIC_LIST_TYPE_PARAMS_KEY = "topicListType";
            public static final String TOPIC_LIST_IS_SHOW_PASSED_TOPIC_PARAM_KEY = "isShowPassedTopic";

            public static final String IS_ALLOW_CLICK_COMMENT_TO_REPLY_PARAMS_KEY = "isAllowClickCommentItemToReply";  //是否允许点击评论去回复

            public static final String CURRENT_VP_ITEM_INDEX_PARAMS_KEY = "currentVpItemIndex";
            public static final String IS_SHOW_SUBSCRIBE_IMG_PARAMS_KEY = "isShowSubscribeImg";// 显示订阅的图标标志
            public static final String IS_SHOW_PUBLISH_IMG_PARAMS_KEY = "isShowPublishImg";// 显示发布的图标标志

            public static final String TOPIC_DETAIL_OBJ_PARAMS_KEY = "topic_detail_obj";
        }

        /**
         * Keys for values handed back to the caller, kept apart from the Params keys that go in.
         */
        public static class ResultParams {
            public static final String TOPIC_LIST_SELECT_RESULT_PARAMS = "topic_list_select_result";

            public static final String ADD_PIC_DES_RESULT_PARAMS = "addedPicDesResult";
        }
    }

    /**
     * This group mixes both styles: "video.normalplayeractivity" and "video.record.activity"
     * derive from HOSTNAME, while CARD_LIST_VIDEO_FRAGMENT is a fixed literal.
     */
    public static class VideoComponentPath {
        public static final String HOSTNAME = "video";
        public static final String NORMAL_PLAYER_ACTIVITY = HOSTNAME + ".normalplayeractivity";
        public static final String CARD_LIST_VIDEO_FRAGMENT = "卡片视频页面";
        public static final String RECORD_ACTIVITY = HOSTNAME + ".record.activity";

        public static class Params {
            /**
             * These card keys are flat literals; "type" and "userId" repeat values used as keys in
             * other groups.
             */
            public static final String CARD_FRAGMENT_PARAM_COLUMNID = "columnId";
            public static final String CARD_FRAGMENT_PARAM_TYPE = "type";
            public static final String CARD_FRAGMENT_PARAM_ITEM_LAYOUTRES = "itemLayoutRes";
            public static final String CARD_FRAGMENT_PARAM_ISSHOWPUBLISH = "isShowPublish";
            public static final String CARD_FRAGMENT_PARAM_ISSHOWMYZONE = "isShowMyZone";
            public static final String CARD_FRAGMENT_PARAM_SHOW_TAB = "isShowTopTabView";
            public static final String CARD_FRAGMENT_PARAM_VIDEO_USER_ID = "userId";
            public static final String CARD_FRAGMENT_PARAM_VIDEO_SOURCE_TYPE = "videoSourceType";
            public static final String CARD_FRAGMENT_PARAM_TIKTOK_ACTIVITY_CAN_V_SCROLL = "canVScroll"; // 是否允许垂直滑动切换
            public static final String NORMAL_ACTIVITY_PARAM_PLAY_URL = "playUrl";
            public static final String NORMAL_ACTIVITY_PARAM_VIDEO_DIRECTION = "videoDirection";
            public static final String NORMAL_ACTIVITY_PARAM_VIDEO_COVER_IMG_URL = "coverUrl";
            /**
             * Keys under which the recording and local-video limits are passed; only the key
             * strings are fixed here, not the limits.
             */
            public static final String RECORD_ACTIVITY_VIDEO_SEC_PARAMS = "recordVideoTimeMaxSec";
            public static final String RECORD_ACTIVITY_IS_COUNT_DOWN = "isCountDown";
            public static final String SELCECT_LOCAL_VIDEO_SEC_PARAMS = "selectLocalVideoMaxSec";
            public static final String SELCECT_LOCAL_VIDEO_SIZE_PARAMS = "selectLocalVideoMaxSize";

        }
    }

    /**
     * One capture path, "qr.captureactivity", plus the keys under which its result comes back.
     */
    public static class QrComponentPath {
        public static final String HOSTNAME = "qr";
        public static final String CAPTUREACTIVITY = HOSTNAME + ".captureactivity";



        public static class ResultParams {
            /**
             * Two separate result keys, "codedBitmap" and "codedContent", one for each form of the
             * result named by the fields.
             */
            public static final String QR_RESULT_BITMAP_PARAMS_KEY = "codedBitmap";
            public static final String QR_RESULT_STR_PARAMS_KEY = "codedContent";
        }
    }

    public static class UmengShareComponentPath {
        public static final String HOSTNAME = "umshare";
        /**
         * No dot is added, so the path is "umshareactivity".
         */
        public static final String UMSHAREACTIVITY = HOSTNAME + "activity";
    }

    public static class X5ComponentPath {
        public static final String HOSTNAME = "webview";
        public static final String X5ACTIVITY = HOSTNAME + ".x5activity";
    }


    /**
     * The main screen's path resolves to "app.mainactivity".
     */
    public static class MainAppPatch {
        public static final String HOSTNAME = "app";
        public static final String MAINACTIVITY = HOSTNAME + ".mainactivity";
    }

    public static class OneKeyLoginComponentPath {
        public static final String HOSTNAME = "onekeylogin";
        public static final String ONE_KEY_LOGIN_ACTIVITY = HOSTNAME + ".onekeyloginactivity";
    }

    public static class IdDistinguishComponentPath {
        public static final String HOSTNAME = "iddistinguish";
        public static final String FACEDISTINGUISHACTIVITY = HOSTNAME + ".facedistinguishactivity";
        public static final String IDDISTINGUISHACTIVITY = HOSTNAME + ".iddistinguishactivity";
    }

    public static class AlipayComponentPath {
        public static final String HOSTNAME = "alipay";
        public static final String FACE_CERTIFY_ACTIVITY = HOSTNAME + ".facecertifyactivity";
    }

    /**
     * HOSTNAME keeps mixed case, so each path starts "dyvideo4B.", e.g. "dyvideo4B.videopublish";
     * String comparison in Java is case-sensitive, so the capital B must match.
     */
    public static class DYVideoComponetPath {
        public static final String HOSTNAME = "dyvideo4B";
        public static final String VIDEOPUBLISHACTIVITY = HOSTNAME + ".videopublish";
        public static final String VIDEOMODELSELECTACTIVITY = HOSTNAME + ".videomodelselect";
        public static final String VIDEOCARDACTIVITY = HOSTNAME + ".videocard";
        public static final String DYDETAIL_ACTIVITY = HOSTNAME + ".dyvideodetail";
        public static final String DYLISTACTIVITY = HOSTNAME + ".dyvideolist";
        public static final String NORMALLISTACTIVITY = HOSTNAME + ".normallist";
        public static final String VIDEOCOVERPICKACTIVITY = HOSTNAME + ".videocoverpick";
        public static final String PICKCOVERACTIVITY = HOSTNAME + ".pickcoveractivity";
        public static final String VIDEODOWNLOADLISTACTIVITY = HOSTNAME + ".videodownloadlist";

        public static class Params {
            /**
             * The upper-case literal "EXTRA_NEWS_ITEM_INFO" differs in style from the camelCase
             * keys elsewhere and must be matched exactly.
             */
            public static final String TO_TIKTOK_ACTIVITY_SINGLE_INFO_PARAMS = "EXTRA_NEWS_ITEM_INFO";
            public static final String PICK_COVER_FRAGMENT_VIDEO_PATH_PARAMS = "filePath";
        }

        public static class ResultParams {
            /**
             * The cover pick screen returns its result under "coverImgPath".
             */
            public static final String PICK_COVER_RESULT_PARAMS_KEY = "coverImgPath";
        }
    }


    public static class GovernanceComponentPath {
        public static final String HOSTNAME = "governance";
        /**
         * Joined without a dot, giving "governanceconnectinfo", while the other governance paths
         * begin "governance." with a dot.
         */
        public static final String GOVERANCE_CONNECT_INFO = HOSTNAME + "connectinfo";
        public static final String GOVERNANCE_FRAGMENT = HOSTNAME + ".homefragment";
        public static final String MY_ASK_GOVERNANCE_ACTIVITY = HOSTNAME + ".myaskactivity";
        public static final String MY_ASK_GOVERANCE_FRAGMENT = HOSTNAME + ".myaskfragment";
        public static final String LOCATION_LIST_ACTIVITY = HOSTNAME + ".location.list.activity";
        public static final String PUBLISH_GOVERNANCE_ACTIVITY = HOSTNAME + ".publish";
        public static final String GOVERANCE_COMMENT_FRAGMENT = HOSTNAME + ".comment";
        /**
         * "governance.comment.detail" extends the comment path "governance.comment" by one more
         * segment.
         */
        public static final String GOVERANCE_COMMENT_FRAGMENT_DETAIL = HOSTNAME + ".comment.detail";

        public static class Params {
            public static final String SELECTED_ADDRESS_INFO_PARAMS_KEY = "selectedAddress";
        }

        /**
         * Result keys "locationJsonString" and "connectPhone", kept apart from the single input
         * key above.
         */
        public static class ResultParams {
            public static final String LOCATION_INFO_RESULT_PARAMS_KEY = "locationJsonString";
            public static final String CONNECT_TELEPHONE_PARAMS_KEY = "connectPhone";
        }
    }

    public static class ChecklistComponentPath {
        public static final String HOSTNAME = "checklist";
        /**
         * Suffixes keep capital letters, giving "checklist.ChecklistActivity"; case matters when
         * these strings are compared.
         */
        public static final String CHECKLIST_ACTIVITY = HOSTNAME + ".ChecklistActivity";
        public static final String CHECKLIST_CHECK_ACTIVITY = HOSTNAME + ".ChecklistCheckActivity";
        public static final String CHECKLIST_DETAIL_ACTIVITY = HOSTNAME + ".ChecklistDetailActivity";
        /**
         * A key kept in the path class, written as the literal "checklist.EXTRA_TASK_ENTITY"
         * rather than built from HOSTNAME.
         */
        public static final String TASK_ENTITY_KEY = "checklist.EXTRA_TASK_ENTITY";
    }

    public static class LiveVideoComponentPath {
        public static final String HOSTNAME = "livevideo";
        /**
         * Camel-case suffixes are joined without a dot, so this path is "livevideoLiveActivity",
         * and each path in the group follows the same pattern.
         */
        public static final String LIVE_VIDEO_ACTIVITY = HOSTNAME + "LiveActivity";
        public static final String LIVE_ROOM_FRAGMENT = HOSTNAME + "LiveRoomFragment";
        public static final String CHAT_ROOM_FRAGMENT = HOSTNAME + "ChatRoomFragment";
        public static final String REDBAO_LIST_FRAGMENT = HOSTNAME + "RedBaoListFragment";
        public static final String LIVE_EXCHANGE_RECORD_ACTIVITY = HOSTNAME + "LiveExchangeRecordActivity";
        public static final String LIVE_VIDEO_VP_ACTIVITY = HOSTNAME + "VpActivity";

        /**
         * Declares no keys.
         */
        public static class Params {

        }
    }
}
