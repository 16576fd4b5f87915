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
            item.put("replyCount", String.valueOf(i * 3));
            item.put("viewCount", String.valueOf(100 + i * 17));
            item.put("priseCount", String.valueOf(i * 2));
            item.put("contentUrl", "");
            item.put("url", "");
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
        for (String[] c : conveniences) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("typeName", c[0]);
            item.put("name", c[1]);
            item.put("imageUrl", "");
            item.put("url", "");
            store.conveniences.add(item);
        }
        String[][] hotlines = {{"县政府服务热线", "12345"}, {"县医院急诊", "120"}, {"公交客服", "023-51500000"}};
        for (String[] h : hotlines) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", h[0]);
            item.put("phone", h[1]);
            store.hotlines.add(item);
        }
        store.weather.put("conditionIconUrl", "");
        store.weather.put("tmpMin", 3);
        store.weather.put("tmpMax", 11);
    }
}
