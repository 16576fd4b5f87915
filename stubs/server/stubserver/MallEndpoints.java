/*
 * Part of the stand-in for the app's server (see StubServer): the points mall (point/shop/*.html)
 * on the account store: goods by category, with their stock, found by name; a user's addresses
 * (the first one the default); exchanges that spend the user's points and are listed as records; the mall's
 * pages (its rules, a goods' detail, an exchange's success) as HTML, at the stand-in's address.
 */
package stubserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.AccountEndpoints.REFUSED;
import static stubserver.AccountEndpoints.withAccount;

class MallEndpoints {

    /** Goods of each category on the mall's home page. */
    static final int HOME = 4;

    /** Provinces (code, name), their cities and counties: only 重庆 is divided, the others stand as one place. */
    static final List<Map<String, Object>> REGIONS = new ArrayList<>();

    static {
        // provinces, autonomous regions, municipalities and special regions, 重庆 the 32nd
        String[] provinces = ("130000 河北省,140000 山西省,210000 辽宁省,220000 吉林省,230000 黑龙江省,320000 江苏省,"
                + "330000 浙江省,340000 安徽省,350000 福建省,360000 江西省,370000 山东省,410000 河南省,420000 湖北省,"
                + "430000 湖南省,440000 广东省,460000 海南省,510000 四川省,520000 贵州省,530000 云南省,610000 陕西省,"
                + "620000 甘肃省,630000 青海省,710000 台湾省,150000 内蒙古自治区,450000 广西壮族自治区,540000 西藏自治区,"
                + "640000 宁夏回族自治区,650000 新疆维吾尔自治区,110000 北京市,120000 天津市,310000 上海市,500000 重庆市,"
                + "810000 香港特别行政区,820000 澳门特别行政区").split(",");
        for (String province : provinces) {
            REGIONS.add(region(province));
        }
        List<Map<String, Object>> cities = new ArrayList<>();
        cities.add(region("500100 市辖区"));
        cities.add(region("500200 县"));
        cities.get(0).put("regionList", regions("500101 万州区,500102 涪陵区,500103 渝中区,500105 江北区,500106 沙坪坝区"));
        cities.get(1).put("regionList", regions("500229 城口县,500230 丰都县,500231 垫江县,500232 武隆县,500233 忠县,"
                + "500234 开县,500235 云阳县,500236 奉节县,500237 巫山县,500238 巫溪县,500240 石柱土家族自治县"));
        REGIONS.get(31).put("regionList", cities);
    }

    static void register(StubServer server) {
        Store store = server.store;
        on(server, "point/shop/index.html", request -> {
            // categories after the one of categorySortNo (from the first when empty), each with its first goods
            Store.Account account = store.byToken(request.get("token"));
            String after = request.get("categorySortNo");
            List<Map<String, Object>> shopList = new ArrayList<>();
            int sortNo = 0;
            for (Map.Entry<String, String> type : store.goodsTypes.entrySet()) {
                if (++sortNo <= (after.isEmpty() ? 0 : Integer.parseInt(after))) {
                    continue;
                }
                Map<String, Object> shop = new LinkedHashMap<>();
                shop.put("configCommonTypeId", type.getKey());
                shop.put("configCommonTypeName", type.getValue());
                shop.put("categorySortNo", String.valueOf(sortNo));
                shop.put("goodsList", Store.page(store.goods, goods -> type.getKey().equals(goods.get("configCommonTypeId")), "", HOME));
                shopList.add(shop);
            }
            List<Map<String, Object>> recommended = new ArrayList<>();
            for (Map<String, Object> goods : after.isEmpty() ? store.goods : new ArrayList<Map<String, Object>>()) {
                if ("1".equals(goods.get("recommend"))) {
                    Map<String, Object> image = new LinkedHashMap<>(goods);
                    image.put("imageUrl", goods.get("goodsImageUrl"));
                    image.put("url", server.baseUrl() + goods.get("detailsUrl"));
                    recommended.add(image);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("recommendImgList", recommended);
            data.put("shopList", shopList);
            data.put("currentPoint", String.valueOf(account == null ? 0 : account.points));
            data.put("categoryType", "1");
            return StubServer.success(data);
        });
        on(server, "point/shop/more.html", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("shopList", Store.page(store.goods, goods -> request.get("configCommonTypeId").equals(goods.get("configCommonTypeId")),
                    request.get("lastId"), Endpoints.PAGE));
            return StubServer.success(data);
        });
        on(server, "point/shop/search.html", request -> StubServer.success(Endpoints.list(Store.page(store.goods,
                goods -> String.valueOf(goods.get("goodsName")).contains(request.get("searchName")), request.get("lastId"), Endpoints.PAGE))));
        on(server, "point/shop/explain.html", request -> StubServer.success(server.baseUrl() + "point/shop/rule.html"));
        server.on("point/shop/rule.html", request -> WebEndpoints.page("积分商城说明", "积分可兑换" + String.join("、", store.goodsTypes.values())
                + "等商品，兑换即扣除所需积分，商品兑完为止。"));
        server.on("point/shop/detail.html", request -> {
            synchronized (store) {
                Map<String, Object> goods = goods(store, request.get("goodsId"));
                return goods == null ? StubServer.failure(404, "商品不存在") : WebEndpoints.page(String.valueOf(goods.get("goodsName")),
                        "兑换所需积分：" + goods.get("consumePoint") + "，库存：" + goods.get("stock"));
            }
        });
        server.on("point/shop/success.html", request -> {
            synchronized (store) {
                for (Map<String, Object> record : store.exchanges) {
                    if (record.get("id").equals(request.get("id"))) {
                        return WebEndpoints.page("兑换成功", "您兑换了【" + record.get("goodsName") + "】，消耗积分" + record.get("consumePoint")
                                + "，剩余积分" + record.get("surplusPoint") + "。");
                    }
                }
                return StubServer.failure(404, "兑换记录不存在");
            }
        });
        on(server, "point/shop/regin.html", request -> StubServer.success(REGIONS));
        on(server, "point/shop/getUserPoint.html", request -> withAccount(store, request, account -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("currentPoint", String.valueOf(account.points));
            return StubServer.success(data);
        }));

        // the exchange page: the goods and the user's default address
        on(server, "point/shop/promptlyConsume.html", request -> withAccount(store, request, account -> {
            Map<String, Object> goods = goods(store, request.get("goodsId"));
            if (goods == null) {
                return StubServer.failure(REFUSED, "商品不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>(goods);
            data.put("receiveWaysStr", goods.get("receiveWays"));
            data.put("addressId", "");
            for (Map<String, Object> address : UserEndpoints.mine(store.addresses, account, null)) {
                if ("1".equals(address.get("isDefault"))) {
                    data.putAll(address);
                    data.put("addressId", address.get("id"));
                }
            }
            return StubServer.success(data);
        }));
        // receiveWay 1 picks the goods up, 2 has them posted to the user's address addressId
        on(server, "point/shop/confirmConsume.html", request -> withAccount(store, request, account -> {
            Map<String, Object> goods = goods(store, request.get("goodsId"));
            if (goods == null || (int) goods.get("stock") <= 0) {
                return StubServer.failure(REFUSED, "商品已兑完");
            }
            int cost = Integer.parseInt(String.valueOf(goods.get("consumePoint")));
            if (account.points < cost) {
                return StubServer.failure(REFUSED, "积分不足，兑换需要" + cost + "积分");
            }
            String receiveWay = request.get("receiveWay");
            boolean post = "2".equals(receiveWay);
            if (post && UserEndpoints.mine(store.addresses, account, request.get("addressId")).isEmpty()) {
                return StubServer.failure(REFUSED, "请选择收货地址");
            }
            account.points -= cost;
            goods.put("stock", (int) goods.get("stock") - 1);
            Map<String, Object> record = new LinkedHashMap<>(goods);
            String id = String.valueOf(900 + store.exchanges.size());
            record.put("id", id);
            record.put("userId", account.userId);
            record.put("consumeTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            record.put("surplusPoint", String.valueOf(account.points));
            record.put("receiveStatus", "0");
            record.put("receiveWays", post ? "2" : "1");
            record.put("addressId", post ? request.get("addressId") : "");
            record.put("expressCompany", "");
            record.put("expressNumber", "");
            record.put("isLuckyDraw", "0");
            record.put("cdkey", "");
            record.put("successUrl", "point/shop/success.html?id=" + id);
            store.exchanges.add(0, record);
            return StubServer.success(server.baseUrl() + record.get("successUrl"));
        }));
        // the goods of a record are on sale (shopGoodsStatus 3) while they are in stock
        on(server, "point/shop/consumeLog.html", request -> withAccount(store, request, account -> {
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> record : Store.page(store.exchanges, item -> account.userId.equals(item.get("userId")),
                    request.get("lastId"), Endpoints.PAGE)) {
                Map<String, Object> goods = goods(store, String.valueOf(record.get("goodsId")));
                Map<String, Object> copy = new LinkedHashMap<>(record);
                copy.put("shopGoodsStatus", goods != null && (int) goods.get("stock") > 0 ? "3" : "4");
                copy.put("detailsUrl", server.baseUrl() + record.get("detailsUrl"));
                copy.put("successUrl", server.baseUrl() + record.get("successUrl"));
                records.add(copy);
            }
            return StubServer.success(records);
        }));

        on(server, "point/shop/selectAddr.html", request -> withAccount(store, request,
                account -> StubServer.success(UserEndpoints.mine(store.addresses, account, null))));
        // a new address (empty id) or a change of one of the user's; the user's first address is the default
        on(server, "point/shop/saveAddr.html", request -> withAccount(store, request, account -> {
            List<String> names = new ArrayList<>();
            for (String code : new String[]{request.get("provinceCode"), request.get("cityCode"), request.get("countyCode")}) {
                String name = regionName(REGIONS, code);
                if (name != null && !names.contains(name)) {
                    names.add(name);
                }
            }
            if (request.get("recivier").isEmpty() || request.get("cellphone").isEmpty() || names.isEmpty()
                    || request.get("address").isEmpty()) {
                return StubServer.failure(REFUSED, "请填写收货人、电话、地区和详细地址");
            }
            List<Map<String, Object>> mine = UserEndpoints.mine(store.addresses, account, null);
            Map<String, Object> address;
            if (request.get("id").isEmpty()) {
                address = new LinkedHashMap<>();
                address.put("id", String.valueOf(400 + store.addresses.size()));
                address.put("userId", account.userId);
                address.put("isDefault", mine.isEmpty() ? "1" : "0");
                store.addresses.add(address);
            } else if (UserEndpoints.mine(store.addresses, account, request.get("id")).isEmpty()) {
                return StubServer.failure(REFUSED, "地址不存在");
            } else {
                address = UserEndpoints.mine(store.addresses, account, request.get("id")).get(0);
            }
            for (String field : new String[]{"recivier", "cellphone", "postcode", "provinceCode", "cityCode", "countyCode", "address"}) {
                address.put(field, request.get(field));
            }
            address.put("region", String.join(" ", names));
            address.put("fullAddress", String.join("", names) + request.get("address"));
            return null;
        }));
        on(server, "point/shop/isDefaults.html", request -> withAccount(store, request, account -> {
            if (UserEndpoints.mine(store.addresses, account, request.get("addressId")).isEmpty()) {
                return StubServer.failure(REFUSED, "地址不存在");
            }
            for (Map<String, Object> address : UserEndpoints.mine(store.addresses, account, null)) {
                address.put("isDefault", request.get("addressId").equals(address.get("id")) ? "1" : "0");
            }
            return null;
        }));
        on(server, "point/shop/removeAddr.html", request -> withAccount(store, request, account -> {
            List<Map<String, Object>> found = UserEndpoints.mine(store.addresses, account, request.get("addressId"));
            if (found.isEmpty()) {
                return StubServer.failure(REFUSED, "地址不存在");
            }
            store.addresses.removeAll(found);
            return null;
        }));
    }

    /** Once the stand-in has its address: the goods and the records shared at their pages' full address. */
    static void started(StubServer server) {
        synchronized (server.store) {
            List<Map<String, Object>> items = new ArrayList<>(server.store.goods);
            items.addAll(server.store.exchanges);
            for (Map<String, Object> item : items) {
                item.put("shareUrl", server.baseUrl() + item.get("shareUrl"));
            }
        }
    }

    /** An endpoint that answers signed requests only (the shell signs each), under the store's lock. */
    static void on(StubServer server, String path, StubServer.Endpoint endpoint) {
        server.on(path, request -> {
            if (!Endpoints.signed(server.store, request)) {
                return StubServer.failure(Endpoints.BAD_SIGN, "签名错误");
            }
            synchronized (server.store) {
                return endpoint.answer(request);
            }
        });
    }

    static Map<String, Object> goods(Store store, String goodsId) {
        for (Map<String, Object> goods : store.goods) {
            if (goods.get("goodsId").equals(goodsId)) {
                return goods;
            }
        }
        return null;
    }

    /** "code name" as a region. */
    static Map<String, Object> region(String codeAndName) {
        Map<String, Object> region = new LinkedHashMap<>();
        region.put("code", codeAndName.split(" ")[0]);
        region.put("name", codeAndName.split(" ")[1]);
        return region;
    }

    static List<Map<String, Object>> regions(String list) {
        List<Map<String, Object>> regions = new ArrayList<>();
        for (String each : list.split(",")) {
            regions.add(region(each));
        }
        return regions;
    }

    /** The name of the region with this code, at any level, or null. */
    @SuppressWarnings("unchecked")
    static String regionName(List<Map<String, Object>> regions, String code) {
        for (Map<String, Object> region : regions) {
            String name = code.equals(region.get("code")) ? (String) region.get("name")
                    : region.get("regionList") == null ? null : regionName((List<Map<String, Object>>) region.get("regionList"), code);
            if (name != null) {
                return name;
            }
        }
        return null;
    }
}
