/*
 * Defines integer view-type codes for list item providers, grouped into nested classes by screen,
 * plus arrays listing codes that are registered together. A provider reports one of these codes
 * from getItemViewType, the multi-type adapter stores it under that code, and
 * getItemProviderListByTypeArr turns such an array back into providers. Numbers repeat across
 * groups: 25 and 26 appear in both NewsItemCons and ChecklistItemCons. Because the adapter keeps
 * one provider per code, two providers that share a number replace each other when added to the
 * same adapter.
 */
package com.teltavia.basecomponet.config;

public class ProviderCons {

    /**
     * 保留位置.
     */
    public static final int ITEM_RESERVED = -1;
    /**
     * Every code in the nested classes is 1 or above, so these two never coincide with them.
     */
    public static final int ITEM_BLANK = 0;


    public static class NewsItemCons {
        /**
         * 普通文章item.
         */
        public static final int ITEM_NO_PIC = 1;
        public static final int ITEM_ONE_PIC = 2;
        public static final int ITEM_BIG_PIC = 3;
        public static final int ITEM_THREE_PIC = 4;
        public static final int ITEM_BIG_PIC_LIST = 5;

        /**
         * 视频item.
         */
        public static final int ITEM_VIDEO = 11;

        /**
         * banner item.
         */
        public static final int ITEM_BANNER = 25;
        /**
         * 横向滑动专题 item
         */
        public static final int ITEM_SCROLL_HORIZONTAL_ZHUANTI = 26;

        public static final int ITEM_SCROLL_HORIZONTAL_ZHUANTI_VIDEO = 27;
        /**
         * 首页快讯
         */
        public static final int ITEM_FAST_NEWS = 28;
        /**
         * 广播电视播放渠
         */
        public static final int ITEM_RADIO_TV_CHANNEL = 29;
        /**
         * 直播.
         */
        public static final int ITEM_LIVE = 30;
        /**
         * 全媒体.
         */
        public static final int ITEM_ALL_MEDIA = 31;

        /**
         * 宅图分享.
         */
        public static final int ITEM_ZHAITU_PIC = 32;

        /**
         * 上下滑动资讯.
         */
        public static final int ITEM_SCROLL_VERTICAL_NEWS = 33;

        /**
         * 栏目
         */
        public static final int ITEM_COLUMNS = 34;

        /**
         * Not final, so the array reference can be swapped at runtime. It leaves out ITEM_BANNER
         * and ITEM_ALL_MEDIA, so a lookup with it covers only the other fourteen news codes.
         */
        public static int[] NEWS_ITEM_PROVIDER_ARR = new int[]{
                ITEM_NO_PIC,
                ITEM_ONE_PIC,
                ITEM_BIG_PIC,
                ITEM_THREE_PIC,
                ITEM_BIG_PIC_LIST,
                ITEM_VIDEO,
                ITEM_SCROLL_VERTICAL_NEWS,
                ITEM_COLUMNS,
                ITEM_SCROLL_HORIZONTAL_ZHUANTI,
                ITEM_SCROLL_HORIZONTAL_ZHUANTI_VIDEO,
                ITEM_FAST_NEWS,
                ITEM_LIVE,
                ITEM_ZHAITU_PIC,
                ITEM_RADIO_TV_CHANNEL,

        };
    }


    /**
     * 照片墙.
     */
    public static class FriendCircleItemCons {
        public static final int ITEM_FRIEND_CIRCLE_TEXT = 6;
        public static final int ITEM_FRIEND_CIRCLE_VIDEO = 7;
        public static final int ITEM_FRIEND_CIRCLE_TOPIC = 20;
        public static final int ITEM_FRIEND_CIRCLE_TOPIC_LIST_ITEM_NO_PIC = 21;
        public static final int ITEM_FRIEND_CIRCLE_TOPIC_LIST_ITEM_SMALL_ONE_PIC = 22;
        public static final int ITEM_FRIEND_CIRCLE_TOPIC_LIST_ITEM_BIG_ONE_PIC = 23;
        public static final int ITEM_FRIEND_CIRCLE_TOPIC_LIST_ITEM_MULT_PICS = 24;

        /**
         * 照片墙.
         */
        public static int[] FRIEND_CIRCLE_TOPIC_LIST_ARR = new int[]{
                ITEM_FRIEND_CIRCLE_TOPIC_LIST_ITEM_NO_PIC,
                ITEM_FRIEND_CIRCLE_TOPIC_LIST_ITEM_SMALL_ONE_PIC,
                ITEM_FRIEND_CIRCLE_TOPIC_LIST_ITEM_BIG_ONE_PIC,
                ITEM_FRIEND_CIRCLE_TOPIC_LIST_ITEM_MULT_PICS,
        };

    }

    /**
     * 电台.
     */
    public class RadioTvItemCons {
        /**
         * 直播.
         */
        public static final int ITEM_TV_PLAYER_PROVIDER = 10;

        /**
         * 列表.
         */
        public static final int ITEM_RADIO_LIST_PROVIDER = 19;

    }

    /**
     * 问政类型
     */
    public class GovernanceItemCons {
        public static final int ITEM_BANNER_PROVIDER = 14;
        public static final int ITEM_HEADER_PROVIDER = 15;
        public static final int ITEM_GOVERNANCE_ITEM_PROVIDER = 16; //问政云类型其他页面
        public static final int ITEM_GOVERNANCE_MY_ASK_ITEM_PROVIDER = 17; //我的提问
        public static final int ITEM_GOVERNANCE_COMMENT_ITEM_PROVIDER = 18; //问政详画面
        public static final int ITEM_GOVERNANCE_NOTICE_ITEM_PROVIDER = 35; //首页问政预告(4)
    }


    /**
     * 基础类型
     */
    public class BaseItemCons {
        public static final int ITEM_SLIDETAB_PROVIDER = 8;
        public static final int ITEM_VP_PROVIDER = 9;
    }
    public class ExtraItemCons {
        //今日热点
        public static final int ITEM_HOT_NEWS_TODAY = 13;
        //为您推荐
        public static final int ITEM_RECOMMEND_FOR_YOU = 12;
    }

    public static class ChecklistItemCons{

        public static final int ITEM_CHECKLIST = 25;
        public static final int ITEM_CHECKLIST_POST_IMAGE = 26;
    }


}
