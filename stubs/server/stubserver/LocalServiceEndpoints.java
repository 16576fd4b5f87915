/*
 * Part of the stand-in for the app's server (see StubServer): what the local services (tab 3) add to
 * the places that Endpoints lists: a shop released by a user (shopInfoSave.html), a sight's images
 * (tourismImageList.html, plain pictures of one colour), and the pages of the sights, the
 * convenience services and the shops, served at the stand-in's address.
 */
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static stubserver.AccountEndpoints.REFUSED;
import static stubserver.AccountEndpoints.withAccount;

class LocalServiceEndpoints {

    static void register(StubServer server) {
        Store store = server.store;
        // a user's shop under its category, listed at once in the column of that category's shops, after the sorted ones
        server.on("shopInfoSave.html", request -> withAccount(store, request, account -> {
            String category = request.get("shopTypeId");
            if (!store.shopCategories.containsKey(category) || request.get("name").isEmpty() || request.get("address").isEmpty()
                    || request.get("phone").isEmpty()) {
                return StubServer.failure(REFUSED, "请填写商户类别、名称、地址和联系电话");
            }
            Map<String, Object> shop = new LinkedHashMap<>();
            shop.put("id", String.valueOf(300 + store.shops.size()));
            shop.put("shopName", request.get("name"));
            shop.put("address", request.get("address"));
            shop.put("phone", request.get("phone"));
            shop.put("content", request.get("content"));
            shop.put("userId", account.userId);
            shop.put("regionCode", "");
            shop.put("shopCategoryId", category);
            shop.put("appColumnsId", store.shops.stream().filter(each -> category.equals(each.get("shopCategoryId")))
                    .map(each -> each.get("appColumnsId")).findFirst().orElse(""));
            // no position is given: listed with no distance
            shop.put("collectCount", "0");
            shop.put("replyCount", "0");
            shop.put("sortNo", "0");
            shop.put("images", "");
            shop.put("url", server.baseUrl() + "shop/" + shop.get("id") + ".html");
            shop.put("sourceType", "1");
            store.shops.add(shop);
            return null;
        }));
        // the images of a sight, as the URLs of its files
        server.on("tourismImageList.html", request -> {
            synchronized (store) {
                List<String> urls = new ArrayList<>();
                for (Map<String, Object> sight : store.sights) {
                    if (request.get("tourismId").equals(String.valueOf(sight.get("id")))) {
                        for (String name : String.valueOf(sight.get("images")).split(",")) {
                            urls.add(server.baseUrl() + "files/" + name);
                        }
                    }
                }
                Map<String, Object> data = new HashMap<>();
                data.put("dataList", urls);
                return StubServer.success(data);
            }
        });
        for (Map<String, Object> sight : store.sights) {
            for (String name : String.valueOf(sight.get("images")).split(",")) {
                store.files.put(name, picture(new Color(name.hashCode())));
            }
        }
        server.on("tourism/*", request -> page(store, store.sights, request, "name", "place"));
        server.on("convenience/*", request -> page(store, store.conveniences, request, "name", "typeName"));
        server.on("shop/*", request -> page(store, store.shops, request, "shopName", "address"));
    }

    /** Once the stand-in has its address: the pages of the sights, the convenience services and the shops at it. */
    static void started(StubServer server) {
        synchronized (server.store) {
            List<Map<String, Object>> items = new ArrayList<>(server.store.sights);
            items.addAll(server.store.conveniences);
            items.addAll(server.store.shops);
            for (Map<String, Object> item : items) {
                for (String key : new String[]{"url", "linkUrl", "shareUrl"}) {
                    item.computeIfPresent(key, (name, link) -> server.baseUrl() + link);
                }
            }
        }
    }

    /** The page of the item whose id is the page's name ("<id>.html"): its field title, with the field about. */
    static Object page(Store store, List<Map<String, Object>> items, StubServer.Request request, String title, String about) {
        synchronized (store) {
            for (Map<String, Object> item : items) {
                if ((item.get("id") + ".html").equals(request.get("*"))) {
                    return WebEndpoints.page(String.valueOf(item.get(title)), String.valueOf(item.get(about)));
                }
            }
            return StubServer.failure(404, "no such page");
        }
    }

    /** A small picture of one colour (PNG). */
    static byte[] picture(Color color) {
        BufferedImage image = new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, 32, 18);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
