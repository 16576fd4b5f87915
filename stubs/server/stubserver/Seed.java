/*
 * Part of the stand-in for the app's server (see StubServer): the data it holds at start.
 */
package stubserver;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

class Seed {

    static void fill(Store store) {
        String[][] news = {
                // column, title, source, carousel
                {"760", "县城新建三座口袋公园向市民开放", "巫溪融媒", "1"},
                {"760", "红池坝景区迎来今冬第一场雪", "巫溪融媒", "1"},
                {"760", "全县秋粮收购工作有序推进", "巫溪融媒", "0"},
                {"760", "城区公交新增两条夜间线路", "巫溪交通", "0"},
                {"760", "县医院开通老年人就医绿色通道", "巫溪卫健", "0"},
                {"760", "大宁河沿岸生态修复工程完工", "巫溪融媒", "0"},
                {"760", "乡村振兴示范村建设观摩会召开", "巫溪融媒", "0"},
                {"795", "本周天气晴好适宜出行", "巫溪气象", "1"},
                {"795", "周末好去处：宁厂古镇", "巫溪文旅", "0"},
                {"795", "周末市集：土特产展销会开幕", "巫溪商务", "0"},
                {"761", "县委常委会研究部署冬季工作", "巫溪融媒", "0"},
                {"761", "全县重点项目建设推进会召开", "巫溪融媒", "0"},
                {"779", "专题：乡村振兴在巫溪", "巫溪融媒", "0"},
                {"779", "专题：大宁河生态保护", "巫溪融媒", "0"},
                {"790", "县城新增三百个停车位", "巫溪报", "0"},
                {"790", "冬季旅游线路发布", "巫溪报", "0"},
        };
        for (int i = 0; i < news.length; i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            String id = String.valueOf(1000 - i);
            item.put("id", id);
            item.put("informationId", id);
            item.put("columnId", news[i][0]);
            item.put("title", news[i][1]);
            item.put("synopsis", news[i][1]);
            item.put("infoSource", news[i][2]);
            item.put("isCarousel", news[i][3]);
            item.put("images", "");
            item.put("listViewType", "0");
            item.put("detailViewType", "1");
            item.put("contextType", "1");
            item.put("sourceType", "1");
            item.put("sourceId", id);
            item.put("sortNo", String.valueOf(100 - i));
            item.put("onlineTime", "2026-12-" + String.format("%02d", 12 - i % 10) + " 09:00");
            item.put("createTime", item.get("onlineTime"));
            item.put("viewCount", String.valueOf(100 + i * 17));
            item.put("contentUrl", "");
            item.put("url", "info/detail.html?id=" + id);
            store.news.add(item);
        }
        String[][] questions = {
                {"小区门口路灯不亮，何时修复？", "已回复"},
                {"建议在学校附近增设人行横道", "已受理"},
                {"农村医保缴费有哪些渠道？", "已回复"},
        };
        for (int i = 0; i < questions.length; i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", 500 - i);
            item.put("title", questions[i][0]);
            item.put("synopsis", questions[i][0]);
            item.put("status", questions[i][1]);
            item.put("labelStr", "建议");
            item.put("viewCount", 20 + i);
            item.put("replyCount", i);
            LocalDate day = LocalDate.now().minusDays(i);
            item.put("createTime", day.toString());
            item.put("createTimeObj", day.toEpochDay() * 86400000L);
            store.questions.add(item);
        }
        String[][] conveniences = {
                {"生活缴费", "水费"}, {"生活缴费", "电费"}, {"生活缴费", "燃气费"},
                {"出行服务", "公交查询"}, {"出行服务", "违章查询"},
        };
        for (int i = 0; i < conveniences.length; i++) {
            String[] c = conveniences[i];
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", String.valueOf(150 + i));
            item.put("typeName", c[0]);
            item.put("name", c[1]);
            item.put("imageUrl", "");
            item.put("url", "convenience/" + item.get("id") + ".html");
            store.conveniences.add(item);
        }
        String[][] hotlines = {{"县政府服务热线", "12345"}, {"县医院急诊", "120"}, {"公交客服", "023-51500000"}};
        for (String[] h : hotlines) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", h[0]);
            item.put("phone", h[1]);
            store.hotlines.add(item);
        }
        store.regions.put("1", "柏杨街道");
        store.regions.put("2", "宁厂镇");
        store.shopCategories.put("1", "火锅");
        store.shopCategories.put("2", "小吃");
        Object[][] shops = {
                // name, address, region, category, lat, lng, collects, replies
                {"大宁河烤鱼", "滨河路12号", "1", "1", 31.399, 109.570, 30, 12},
                {"老街豆花饭", "老街45号", "1", "2", 31.404, 109.575, 12, 30},
                {"古镇腊肉馆", "宁厂古镇入口", "2", "2", 31.525, 109.482, 20, 5},
        };
        for (int i = 0; i < shops.length; i++) {
            Map<String, Object> shop = new LinkedHashMap<>();
            shop.put("id", String.valueOf(300 + i));
            shop.put("shopName", shops[i][0]);
            shop.put("address", shops[i][1]);
            shop.put("regionCode", shops[i][2]);
            shop.put("shopCategoryId", shops[i][3]);
            shop.put("appColumnsId", "775");
            shop.put("lat", shops[i][4]);
            shop.put("lng", shops[i][5]);
            shop.put("collectCount", String.valueOf(shops[i][6]));
            shop.put("replyCount", String.valueOf(shops[i][7]));
            shop.put("sortNo", String.valueOf(10 - i));
            shop.put("images", "");
            shop.put("url", "shop/" + shop.get("id") + ".html");
            shop.put("sourceType", "1");
            store.shops.add(shop);
        }
        Object[][] sights = {
                // name, place, region, type (1 sight, 2 topic), lat, lng, opened as (10 a sight's page, 11 a topic's, 3 a web page)
                {"红池坝", "红池坝镇", "1", "1", 31.553, 109.083, 10},
                {"宁厂古镇", "宁厂镇", "2", "1", 31.525, 109.482, 3},
                {"大宁河漂流", "大宁河", "1", "2", 31.420, 109.600, 11},
        };
        for (int i = 0; i < sights.length; i++) {
            Map<String, Object> sight = new LinkedHashMap<>();
            sight.put("id", 200 + i);
            sight.put("name", sights[i][0]);
            sight.put("synopsis", sights[i][0]);
            sight.put("place", sights[i][1]);
            sight.put("regionCode", sights[i][2]);
            sight.put("type", sights[i][3]);
            sight.put("lat", sights[i][4]);
            sight.put("lng", sights[i][5]);
            sight.put("sortNo", String.valueOf(10 - i));
            sight.put("imageUrl", "");
            sight.put("images", "sight" + sight.get("id") + "a.png,sight" + sight.get("id") + "b.png");
            sight.put("url", "tourism/" + sight.get("id") + ".html");
            sight.put("linkUrl", sight.get("url"));
            sight.put("shareUrl", sight.get("url"));
            sight.put("detailViewType", sights[i][6]);
            sight.put("sourceType", 1);
            store.sights.add(sight);
        }
        store.weather.put("conditionIconUrl", "");
        store.weather.put("tmpMin", 3);
        store.weather.put("tmpMax", 11);

        // this app and one other app of the alliance, with an account registered there
        store.appNames.put("5", "巫溪");
        store.appNames.put("9", "奉节");
        try {
            store.accounts.put("13900000009", new Store.Account("u9001", "13900000009", StubServer.md5("fengjie9"), "9"));
            store.accounts.get("13900000009").points = 100;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // the seeded user's messages (two unread) and the praises it received
        String[][] messages = {
                {"您的问政“小区门口路灯不亮”已回复", "0", "0"},
                {"春节期间办事大厅开放时间调整的通知", "0", "1"},
                {"欢迎使用巫溪客户端", "1", "1"},
        };
        for (int i = 0; i < messages.length; i++) {
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("id", String.valueOf(300 - i));
            message.put("userId", "u9001");
            message.put("content", messages[i][0]);
            message.put("readStatus", messages[i][1]);
            message.put("type", messages[i][2]);
            message.put("createTime", LocalDate.now().minusDays(i) + " 09:00:00");
            message.put("senderUserAvatar", "1");
            message.put("senderUserNickname", "1");
            store.messages.add(message);
        }
        String[][] praises = {
                {"大宁河畔", "4", "宁厂古镇的夜景"},
                {"红池坝", "2", "建议在学校附近增设人行横道"},
        };
        for (int i = 0; i < praises.length; i++) {
            Map<String, Object> praise = new LinkedHashMap<>();
            praise.put("id", 400 - i);
            praise.put("userId", "u9001");
            praise.put("nickName", praises[i][0]);
            praise.put("sourceUserImage", "");
            praise.put("sourceType", praises[i][1]);
            praise.put("content", praises[i][2]);
            praise.put("praiseTime", LocalDate.now().minusDays(i) + " 10:00:00");
            store.praises.add(praise);
        }
        String[][] media = {
                // name, type, link, column, index of the column on tab 1
                {"巫溪发布", "1", "info/media.html?id=1", "", ""},
                {"巫溪报", "2", "", "790", ""},
                {"巫溪要闻", "3", "", "760", "0"},
        };
        for (String[] each : media) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", each[0]);
            item.put("minImageUrl", "");
            item.put("type", each[1]);
            item.put("linkUrl", each[2]);
            item.put("columnsId", each[3]);
            item.put("topColumnsIndex", each[4]);
            store.media.add(item);
        }
        for (int i = 0; i < 12; i++) {
            Map<String, Object> joke = new LinkedHashMap<>();
            joke.put("id", String.valueOf(800 - i));
            joke.put("content", "段子" + (i + 1) + "：巫溪人说，红池坝的风一吹，烦恼就散了。");
            joke.put("onlineTime", LocalDate.now().minusDays(i) + " 08:00:00");
            store.jokes.add(joke);
        }
        store.topicTypes.put("1", "生活");
        store.topicTypes.put("2", "旅游");
        String[][] topics = {
                // name, type ids, replies, top (shown in the banner)
                {"宁厂古镇周末游攻略", "2", "5", "1"},
                {"县城哪家面馆最好吃？", "1", "9", "0"},
        };
        for (int i = 0; i < topics.length; i++) {
            Map<String, Object> topic = new LinkedHashMap<>();
            topic.put("id", 700 - i);
            topic.put("name", topics[i][0]);
            topic.put("content", topics[i][0] + "，欢迎大家来聊。");
            topic.put("typeIds", topics[i][1]);
            topic.put("typeName", store.topicTypes.get(topics[i][1]));
            topic.put("replyCount", topics[i][2]);
            topic.put("isTop", topics[i][3]);
            topic.put("topImageUrl", "");
            topic.put("createTime", LocalDate.now().minusDays(i + 1) + " 09:00:00");
            store.topics.add(topic);
        }
        // the seeded user's favourite news and comments
        for (int i = 0; i < 2; i++) {
            Map<String, Object> favorite = new LinkedHashMap<>();
            favorite.put("favoriteId", String.valueOf(500 - i));
            favorite.put("id", String.valueOf(500 - i));
            favorite.put("userId", "u9001");
            favorite.put("title", news[i][1]);
            favorite.put("createTime", LocalDate.now().minusDays(i) + " 11:00:00");
            store.favorites.add(favorite);
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("replyId", 600 - i);
            comment.put("id", String.valueOf(600 - i));
            comment.put("userId", "u9001");
            comment.put("type", "1");
            comment.put("title", news[i][1]);
            comment.put("content", i == 0 ? "公园修得真好" : "期待下雪");
            comment.put("createTime", LocalDate.now().minusDays(i) + " 12:00:00");
            store.comments.add(comment);
        }
            // the mall's goods: id, name, category, points, stock, receive ways (1 pick-up, 2 post, 0 both), in the banner
        store.goodsTypes.put("1", "巫溪特产");
        store.goodsTypes.put("2", "生活用品");
        String[][] goods = {
                {"101", "巫溪洋芋 2.5kg", "1", "30", "20", "0", "1"},
                {"102", "大宁河老腊肉 500g", "1", "80", "5", "2", "0"},
                {"103", "红池坝野生蜂蜜", "1", "60", "0", "0", "0"},
                {"201", "保温杯", "2", "50", "10", "1", "0"},
                {"202", "电饭煲", "2", "500", "3", "2", "0"},
        };
        for (int i = 0; i < goods.length; i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("goodsId", goods[i][0]);
            item.put("id", goods[i][0]);
            item.put("goodsName", goods[i][1]);
            item.put("configCommonTypeId", goods[i][2]);
            item.put("consumePoint", goods[i][3]);
            item.put("stock", Integer.parseInt(goods[i][4]));
            item.put("receiveWays", goods[i][5]);
            item.put("recommend", goods[i][6]);
            item.put("sortNo", String.valueOf(i + 1));
            item.put("goodsImageUrl", "");
            item.put("expressWay", 1);
            item.put("receiveAddr", "巫溪县城厢镇马镇坝融媒体中心一楼");
            item.put("detailsUrl", "point/shop/detail.html?goodsId=" + goods[i][0]);
            item.put("shareUrl", "point/shop/detail.html?goodsId=" + goods[i][0]);
            item.put("shareTitle", goods[i][1]);
            item.put("shareImg", "");
            item.put("shareContent", goods[i][1] + "，积分兑换");
            store.goods.add(item);
        }
        // the seeded user's honey, posted and received before it sold out
        Map<String, Object> record = new LinkedHashMap<>(store.goods.get(2));
        record.put("id", "899");
        record.put("userId", "u9001");
        record.put("consumeTime", LocalDate.now().minusDays(7) + " 10:00:00");
        record.put("surplusPoint", "100");
        record.put("receiveStatus", "2");
        record.put("receiveWays", "2");
        record.put("expressCompany", "中国邮政");
        record.put("expressNumber", "9890000000001");
        record.put("isLuckyDraw", "0");
        record.put("cdkey", "");
        record.put("successUrl", "point/shop/success.html?id=899");
        store.exchanges.add(record);
    }
}
