/*
 * Receives push-service broadcasts and dispatches on the intent action. Registration, notification
 * arrival, rich push and connection changes are only logged. Custom messages are re-broadcast
 * under MESSAGE_RECEIVED_ACTION, and an opened notification becomes a news item shown in a web
 * view. printBundle renders every extra for the log line written before the dispatch. The receiver
 * keeps no state between broadcasts.
 */
package com.teltavia.wuxi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.teltavia.wuxi.dataclass.MyReceiveDataClass;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.webview.model.IntentManager;
import com.teltavia.wuxi.webview.model.WebViewIntentParam;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *处理推送消息，点击通知时跳转界面
 * */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    public static final String KEY_TITLE = "title";
    /**
     * Extra keys that processCustomMessage puts on the re-broadcast intent, one for the message
     * text and one for the extras.
     */
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /**
     * Action of the re-broadcast; a listener must register for this exact string to receive it.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";



    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // printBundle runs for every action before the dispatch, so the full extras are logged
        // each time.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            processCustomMessage(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            // The extra JSON fills the data class; when it is empty, the fields keep whatever
            // defaults MyReceiveDataClass gives them.
            String extraJson = bundle.getString("cn.jpush.android.EXTRA");
            MyReceiveDataClass mrdc = new MyReceiveDataClass();
            if(!TextUtils.isEmpty(extraJson)){
                mrdc.getDataClassFromStr(extraJson);
            }
            NewListItemDataClass.NewListInfo info = new NewListItemDataClass.NewListInfo();
            // The title arrives Base64-encoded; flag 0 is Base64.DEFAULT, and the decoded bytes
            // are read with the platform default charset.
            info.title = new String(Base64.decode(mrdc.title.getBytes(),0));
            info.informationId = mrdc.sourceId;
            info.summary = mrdc.summary;
            info.contextType = mrdc.contextType;
            info.type =  mrdc.type;
            info.images = mrdc.images;
            info.id = mrdc.id;
            info.detailViewType = mrdc.detailViewType;
            info.sourceType = mrdc.sourceType;
            info.id = mrdc.id;
            info.sourceId = mrdc.sourceId;
            info.url = mrdc.url;
            info.shareUrl = mrdc.shareUrl;
            // synopsis is decoded from the same title field, so it always equals info.title.
            info.synopsis = new String(Base64.decode(mrdc.title.getBytes(),0));
            info.shareImgUrl = mrdc.shareImgUrl;
            // The web view opens only when detailViewType is present; otherwise tapping the
            // notification only produces the log lines.
            if (!TextUtils.isEmpty(mrdc.detailViewType)) {
                WebViewIntentParam webIntent = new WebViewIntentParam();
                webIntent.setHideTop(false);
                // Types "4" and "2" turn the top-bar more menu on; other types leave that flag at
                // WebViewIntentParam's default.
                if (!TextUtils.isEmpty(info.type) && (info.type.equals("4") || info.type.equals("2"))) {
                    webIntent.setHideTopMore(false);
                }
                webIntent.setTitleTop(info.title);
                webIntent.setHideBottom(true);
                webIntent.setBackMenu(true);
                IntentManager.intentToX5WebView(context, webIntent, info);
            }
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification ID and the connection flag are stored as int and boolean, so they
            // are read with the matching getters rather than getString.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            }else if(key.equals("cn.jpush.android.EXTRA")){
                // An empty extra is reported and skipped; otherwise each key of the JSON extra
                // becomes its own output line, prefixed with the bundle key.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON adds nothing more for this key, but any lines already
                    // appended stay in the output.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // All remaining keys are read as strings.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    // 将自定义消息转发为广播
    private void processCustomMessage(Context context, Bundle bundle) {
        // The message text is always forwarded, even when null.
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        Intent msgIntent = new Intent(MESSAGE_RECEIVED_ACTION);
        msgIntent.putExtra(KEY_MESSAGE, message);
        // Extras are attached only when they parse as a JSON object with at least one key, so
        // values like "{}" or "abc" are dropped.
        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject extraJson = new JSONObject(extras);
                if (extraJson.length() > 0) {
                    msgIntent.putExtra(KEY_EXTRAS, extras);
                }
            } catch (JSONException e) {

            }

        }
        // The broadcast goes out in every case, with or without extras.
        context.sendBroadcast(msgIntent);
    }
}
