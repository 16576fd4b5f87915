/*
 * Shows the full text of one message passed in from MyMessageActivity and reports that message to
 * the server as read. The item arrives as a Serializable extra. Its id goes into an update request
 * with readStatus "1" along with the session id and token. The reply is ignored, and the list
 * screen has already marked the item read locally.
 */
package com.teltavia.wuxi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.teltavia.wuxi.R;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.CommonEmptyDataClass;
import com.teltavia.wuxi.dataclass.DataClass;
import com.teltavia.wuxi.dataclass.GetUserMessageDataClass;
import com.teltavia.wuxi.dataclass.UserMessageDataClass;
import com.teltavia.wuxi.interfacer.GetDataFromServerCallBackInterface;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.RequestBuilder;
import com.teltavia.wuxi.util.RequestDataAndGetNoteMsg;

public class MyMessageDetailActivity extends BaseActivity {
    private UserMessageDataClass mUserMessageDataClass;
    @ID("tvContent")
    private TextView tvContent;
    @ID("tvContent")
    private TextView tvCommonTitle;
    private GetUserMessageDataClass.GetUserMessageDataInfo mUserMessageListInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message_detail);
        initControl();
    }

    private void initControl() {
        setLeftClick();
        tvCommonTitle = (TextView)findViewById(R.id.tvCommonTitle);
        tvCommonTitle.setVisibility(View.VISIBLE);
        tvCommonTitle.setText("巫溪");

        mUserMessageDataClass = BaseTools.getInstance().getSessionIdAndToken(mContext);
        // The key must match the one MyMessageActivity uses when it puts the item into the intent.
        mUserMessageListInfo = (GetUserMessageDataClass.GetUserMessageDataInfo) getIntent().getSerializableExtra("UserMessageListInfo");
        tvContent.setText(mUserMessageListInfo.content);
        // The read update is sent each time the screen opens, even for a message that was already
        // read.
        updateUserMessage(mUserMessageListInfo);
    }

    //修改信息
    private void updateUserMessage(GetUserMessageDataClass.GetUserMessageDataInfo gumdi) {
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        requestObject.method = "updateUserMessage.html";
        requestObject.map.put("appId", Configs.appId);
        requestObject.map.put("sessionId", mUserMessageDataClass.sessionId);
        requestObject.map.put("token", mUserMessageDataClass.token);
        requestObject.map.put("id", gumdi.id);
        // "1" is the same readStatus value that the list screen treats as read when it hides the
        // unread dot.
        requestObject.map.put("readStatus", "1");

        CommonEmptyDataClass cedc = new CommonEmptyDataClass();
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject, new updateUserMessageCallBack(), cedc);
    }

    /**
     * All three methods are empty, so neither the result nor a failure of the read update shows up
     * on screen.
     */
    private class updateUserMessageCallBack implements GetDataFromServerCallBackInterface {

        @Override
        public void success(String message, DataClass dc) {

        }

        @Override
        public void error(String message) {
        }

        @Override
        public void finish() {

        }
    }
}
