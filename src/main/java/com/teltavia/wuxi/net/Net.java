/*
 * Holds the server endpoints in one place: it picks base addresses for the selected network
 * environment and joins relative paths onto them. The static block runs once at class load. Java
 * initializes static fields in textual order, so every field declared after the block is computed
 * from the chosen bases, including the HTML5-based links, the advert query and all splitJointUrl
 * constants. GOODS_URL, PRIVACY_URL and USER_PROTOCOL_URL are declared before the block and do not
 * depend on it. Changing NET_ENVIRONMENT or URL at run time does not rebuild any of these values.
 */
package com.teltavia.wuxi.net;

import com.teltavia.basecomponet.config.Configs;
import com.teltavia.privacypolicydialog.ConstantAddress;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.util.EncryptUtils;

import java.security.NoSuchAlgorithmException;
import java.util.TreeMap;

import org.xutils.http.RequestParams;

/**
 * 放网路接口的统一类
 */
public class Net {
	/**
	 * 网络环境：1 调试，2 预备，3 线上测试，4 正式发布
	 */
	public static int NET_ENVIRONMENT = 4;
	/**
	 * Empty until the static block runs; it stays empty if NET_ENVIRONMENT matches no case.
	 */
	public static String URL = "";
	public static String HTML5 = "";
	public static String URL_ADVER = "";

	public final static String GOODS_URL = "https://mall-shop.example/v2/feature/goods";
	public final static String PRIVACY_URL = ConstantAddress.Companion.getPRIVACY_URL();
	public final static String USER_PROTOCOL_URL = ConstantAddress.Companion.getUSER_PROTOCOL_URL();

	static {
		// Only the values 1 to 4 are handled; any other value leaves URL, HTML5 and URL_ADVER
		// empty, so the derived URLs become bare relative paths.
		switch (NET_ENVIRONMENT) {
			case 1:{

				URL = Configs.DEBUG_URL;
				HTML5 = "http://203.0.113.10:18085/";
				URL_ADVER = "http://192.168.6.142:8081/";

			}
			break;
			case 2:
				URL = Configs.READY_URL;
				HTML5 = "http://h5.portal.example:81/";
				URL_ADVER = "https://ready-ad.portal.example/";
				break;
			case 3:
				URL = "https://api-online.portal.example/";
				// Environment 3 also writes its base addresses back into Configs, so code that
				// reads Configs sees the same servers; the other cases only read from Configs.
				Configs.RELEASE_URL = "https://api-online.portal.example/";
				Configs.setURL("https://api-online.portal.example/");
				HTML5 = "https://h5-online.portal.example/";
				Configs.setH5Url("https://h5-online.portal.example/");
				URL_ADVER = "https://ad.portal.example/";
				break;
			case 4:     // 正式环境
				// Release mode takes the API base from Configs.RELEASE_URL as it stands when this
				// class loads.
				URL = Configs.RELEASE_URL;
				HTML5 = "https://h5.portal.example/";
				URL_ADVER = "https://ad.portal.example/";
				break;
		}
	}

	/**
	 * Builds signed request parameters from the sorted map for the login URL, then applies the
	 * HTTPS setup; if the signing step throws NoSuchAlgorithmException, the method returns null.
	 */
	public static RequestParams login(TreeMap treeMap) {
		RequestParams params = null;
		try {
			params = EncryptUtils.getInstance().getMD5(treeMap, URL + "/login.html");
			params = HttpsUtils.setXtuilsHttps(params);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static String OUTSIGNURL = "http://mix.portal.example:82/logout/";//退出登录

	/**
	 * Evaluated after the static block, so HTML5 already holds the chosen base here.
	 */
	public static String WEBURLNEWF2 = HTML5 + "wenzheng/list.html";
	public static String WEBURLF5 = "http://board.example/wap/";
	public final static String GET_ADVER_DATA = URL_ADVER + "adver/permission/else/position.html";
	public static String quxianlianmengUrl = HTML5 + "app/getApps.html?appId=" + com.teltavia.wuxi.config.Configs.appId;

	public static String FUSION_MEDIA_URL = "http://media.example/smart_file/sys_file/hotel/6001/static/13/lang_zh/WX/HOME/";



	public static String ZHIYUANZHE = "http://192.168.6.141:8082";

	/**********************************************  积分商城  ****************************************************/
	public final static String MALL_SHOP_INDEX = splitJointUrl("point/shop/index.html");//商城首页数据（带积分信息）
	public final static String MALL_GET_MORE_CATEGORY = splitJointUrl("point/shop/more.html");
	public final static String MALL_GET_SELECT_ADDR = splitJointUrl("point/shop/selectAddr.html");//收货列表
	public final static String MALL_GET_CONSUME_LOG = splitJointUrl("point/shop/consumeLog.html");//兑换记录列表
	public final static String MALL_SEARCH_GOODS = splitJointUrl("point/shop/search.html");//搜索
	public final static String MALL_PROMPTLY_CONSUME = splitJointUrl("point/shop/promptlyConsume.html");//商品详情
	public final static String MALL_CONFIRM_CONSUME = splitJointUrl("point/shop/confirmConsume.html");//确认兑换
	public final static String MALL_GET_ADDR_REGID = splitJointUrl("point/shop/regin.html");//获取地区
	public final static String MALL_SAVE_ADDR = splitJointUrl("point/shop/saveAddr.html");//保存地址
	public final static String MALL_SET_DEFAULT_ADDR = splitJointUrl("point/shop/isDefaults.html");//设置默认地址
	public final static String MALL_REMOVE_ADDR = splitJointUrl("point/shop/removeAddr.html");//删除地址
	public final static String MALL_MAIN_INFO = splitJointUrl("point/shop/explain.html");


	public final static String MALL_GET_USER_POINT = splitJointUrl("point/shop/getUserPoint.html");//获取用户积分


	public final static String GET_APP_THEME = splitJointUrl("app/getAppTheme.html");//统一换肤接口
	public final static String RPC = splitJointUrl("app/rpc.html");
	public final static String GET_POINT_MESSAGE = splitJointUrl("point/task/message.html");


	/**
	 * Plain concatenation with no separator handling, so URL must end in '/' for a path like
	 * "point/shop/index.html" to join correctly.
	 */
	private static String splitJointUrl(String mRelativeUrl) {
		return URL + mRelativeUrl;
	}

}
