package com.teltavia.basecomponet.config;

/**
 * 页面传递唯一涉及到请求码得常量类
 */
public class RequestCodeCons {
    /**
     * 存储权限操作
     */
    public final static int STORAGE_REQUEST_CODE = 2001;

    /**
     * 地理位置权限
     */
    public final static int LOCATION_REQUEST_CODE = 2002;

    /**
     * 相机获取权限
     */
    public final static int CAMERA_REQUEST_CODE = 2003;

    /**
     * 手机状态权限
     */
    public final static int PHONE_STATUS_REQUEST_CODE = 2004;

    /**
     * WiFi状态权限
     */
    public final static int WIFI_STATUS_REQUEST_CODE = 2005;

    /**
     * QR 二维码扫描
     */
    public final static int QR_REQUEST_CODE = 1002;

    /**
     * 登陆
     */
    public final static int LOGIN_REQUEST_CODE = 1003;

    /**
     * 注册
     */
    public final static int REGIST_REQUEST_CODE = 1004;

    /**
     * 登陆成功后，可能需要跳转到登陆
     */
    public final static int SIGN_TO_LOGIN_REQUEST_CODE = 1005;

    /**
     * 绑定手机号
     */
    public final static int BIND_PHONE_REQUEST_CODE = 1006;

    /**
     * 设置页面
     */
    public final static int SETTING_REQUEST_CODE = 1007;

    /**
     * IDcardscaninterface
     */
    public final static int IDCARDSCAN_REQUST_CODE = 1008;

    /**
     * FaceScaninterface
     */
    public final static int FACESCAN_REQUEST_CODE = 1009;

    /**
     * H5回跳
     */
    public final static int WEBVIEW_REQUEST_CODE = 1010;

    /**
     * 修改昵称
     */
    public final static int CHANGE_NICKNAME_REQUEST_CODE = 1011;

    /**
     * 身份证正面扫描
     */
    public final static int ID_CARD_FRONT_SCAN_REQUEST_CODE = 1012;

    /**
     * 身份证反面扫描
     */
    public final static int ID_CARD_BACK_SCAN_REQUEST_CODE = 1013;

    /**
     * 发布小视频
     */
    public final static int PUBLISH_SMALL_VIDEO_REQUEST_CODE = 1014;


    /**
     * 发布治理问题
     */
    public final static int PUBLIS_GOVERNANCE_ISSUE_REQUEST_CODE = 1015;



    /**
     * 需要登陆的错误码
     */
    public static final int NEED_TO_LOGIN=-101000134;


}
