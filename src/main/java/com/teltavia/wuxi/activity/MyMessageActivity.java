/*
 * Shows the signed-in user's messages in a pull-to-refresh list and lets the user open a message,
 * delete one, or clear all. Messages load from the server in pages. Every request carries the
 * session id and token read in onCreate. The callbacks update the shared list
 * mUserMessageListInfo, which the adapter draws through mHandleCallBack. One confirmation dialog
 * handles both single delete and clear-all: isEmptyList picks the mode, and a long press sets
 * messageId and position to name the row. A successful clear-all reloads the first page, while a
 * single delete removes the row locally.
 */
package com.teltavia.wuxi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.wuxi.R;
import com.teltavia.wuxi.adapter.CommonAdapter;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.CommonEmptyDataClass;
import com.teltavia.wuxi.dataclass.DataClass;
import com.teltavia.wuxi.dataclass.GetUserMessageDataClass;
import com.teltavia.wuxi.dataclass.GetUserMessageNumberDataClass;
import com.teltavia.wuxi.dataclass.UserMessageDataClass;
import com.teltavia.wuxi.interfacer.GetDataFromServerCallBackInterface;
import com.teltavia.wuxi.interfacer.OnCloseInterfaceCallBack;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.GlideUtil.GlideImageLoader;
import com.teltavia.wuxi.util.RequestBuilder;
import com.teltavia.wuxi.util.RequestDataAndGetNoteMsg;
import com.teltavia.wuxi.view.DialogView;
import com.teltavia.wuxi.view.XListView;

import java.io.Serializable;
import java.util.ArrayList;

public class MyMessageActivity extends BaseActivity implements View.OnClickListener {
    private XListView xlvMyMessage;
    private TextView tvCommonTitle;

    private CommonAdapter commonAdapter;
    private ArrayList<GetUserMessageDataClass.GetUserMessageDataInfo> mUserMessageListInfo;

    private DialogView mDialogView;
    private View mDilogNoteView;
    private TextView tvNewsNoteTitle;
    private TextView tvNewsNoteOk;
    private TextView tvNewsNoteCancel;
    private TextView tvRedHint;

    private DialogView mDelMessage;
    private View mDelMessageView;
    private ImageView ivDelMessage;
    private LinearLayout llDelMessage;

    private boolean isShowHint = false;
    /**
     * True while the shared confirmation dialog is in clear-all mode and false for single delete;
     * onClick reads it to choose the arguments for delUserMessage.
     */
    private boolean isEmptyList;
    /**
     * Index of the message chosen by the last long press, paired with messageId below; -1 and
     * empty until a long press happens.
     */
    private int position = -1;
    private String messageId = "";
    private UserMessageDataClass mUserMessageDataClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        // Must be loaded before initData, because every request builder reads sessionId and token
        // from this object.
        mUserMessageDataClass = BaseTools.getInstance().getSessionIdAndToken(mContext);
        // The first page is requested before initControl creates the list and adapter, so its
        // success callback relies on running after onCreate has returned.
        initData();
        initControl();
    }

    private void initData() {
        getUserMessage(false, "");
    }

    private void initControl() {
        setLeftClick();

        tvCommonTitle = (TextView) findViewById(R.id.tvCommonTitle);
        tvCommonTitle.setVisibility(View.VISIBLE);
        tvCommonTitle.setText("我的消息");

        setRightClick("清除", new OnCloseInterfaceCallBack() {
            @Override
            public void onFinishListener() {

                if (mUserMessageListInfo.size() > 0) {
                    // The unread count is fetched asynchronously, and its callback decides whether
                    // tvRedHint is shown. It shows the hint only while isEmptyList is true, which
                    // is set a few lines below.
                    getUserMessageNumber();

                    tvNewsNoteOk.setText("确定");
                    tvRedHint.setText("注：您还有未读消息");
                    tvNewsNoteTitle.setText("是否清除所有消息?");
                    // Clear-all mode: on confirm, onClick sends an empty id with position -1, and
                    // the delete callback then reloads the list.
                    isEmptyList = true;
                    mDialogView.show();
                } else {
                    showToast("已经非常干净啦！");
                }
            }
        });

        TextView tvCommonRight=(TextView)findViewById(R.id.tvCommonRight);
        tvCommonRight.setTextColor(getResources().getColor(R.color.qingkong));
        mUserMessageListInfo = new ArrayList<>();
        xlvMyMessage = (XListView) findViewById(R.id.xlvMyMessage);

        mDilogNoteView = LayoutInflater.from(mContext).inflate(R.layout.item_deltopic_note, null);
        mDialogView = new DialogView(mContext, mDilogNoteView);

        tvNewsNoteTitle = (TextView) mDilogNoteView.findViewById(R.id.tvNewsNoteTitle);
        tvNewsNoteOk = (TextView) mDilogNoteView.findViewById(R.id.tvNewsNoteOk);
        tvNewsNoteCancel = (TextView) mDilogNoteView.findViewById(R.id.tvNewsNoteCancel);
        tvRedHint = (TextView) mDilogNoteView.findViewById(R.id.tvRedHint);

        tvNewsNoteCancel.setOnClickListener(this);
        tvNewsNoteOk.setOnClickListener(this);

        commonAdapter = new CommonAdapter(mContext, mUserMessageListInfo, R.layout.item_mymessage, MyMessageViewHolder.class, mHandleCallBack);

        // The footer stays hidden until a load-more starts, and stopLoadAndRegresh hides it again
        // after each request.
        xlvMyMessage.mFooterView.hide();
        xlvMyMessage.setPullLoadEnable(true);
        xlvMyMessage.setPullRefreshEnable(true);
        xlvMyMessage.setAdapter(commonAdapter);
        xlvMyMessage.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // A refresh sends an empty lastId and asks the callback to replace the list rather
                // than append to it.
                getUserMessage(false, "");
            }

            @Override
            public void onLoadMore() {
                if (mUserMessageListInfo.size() > 0) {
                    // Cursor paging: the id of the last loaded message is sent as lastId and the
                    // reply is appended. With an empty list no request is made.
                    getUserMessage(true, mUserMessageListInfo.get(mUserMessageListInfo.size() - 1).id);
                }
            }
        });
    }

    /**
     * Binds one row. object is the MyMessageViewHolder for the row, and position indexes into
     * mUserMessageListInfo.
     */
    private CommonAdapter.HandleCallBack mHandleCallBack = new CommonAdapter.HandleCallBack() {
        @Override
        public void handle(final int position, final View view, ViewGroup viewgroup, Object object, Object arg1) {
            final MyMessageViewHolder myMessageViewHolder = (MyMessageViewHolder) object;

            // A readStatus of "0" marks the message unread and shows the red dot; any other value,
            // including null, hides the dot.
            if (mUserMessageListInfo.get(position).readStatus != null && "0".equals(mUserMessageListInfo.get(position).readStatus)) {
                myMessageViewHolder.iv_red.setVisibility(View.VISIBLE);
            } else {
                myMessageViewHolder.iv_red.setVisibility(View.GONE);
            }

            if (mUserMessageListInfo.get(position).content != null) {
                myMessageViewHolder.tvMessageContent.setText(mUserMessageListInfo.get(position).content);
            } else {
                myMessageViewHolder.tvMessageContent.setText("");
            }

            if (mUserMessageListInfo.get(position).createTime != null) {
                myMessageViewHolder.tvMessageTime.setText(mUserMessageListInfo.get(position).createTime);
            } else {
                myMessageViewHolder.tvMessageTime.setText("");
            }

            // Only a type of "1" shows the tag; null or any other value hides it.
            if (mUserMessageListInfo.get(position).type != null && "1".equals(mUserMessageListInfo.get(position).type)) {
                myMessageViewHolder.tvMessageTag.setVisibility(View.VISIBLE);
            } else {
                myMessageViewHolder.tvMessageTag.setVisibility(View.GONE);
            }

            //头像
            if (mUserMessageListInfo.get(position).senderUserAvatar != null && "1".equals(mUserMessageListInfo.get(position).senderUserAvatar)) {
                // An avatar value of "1" loads an empty URL, so the default icon_mymessagelogo
                // drawable appears. Any other value is used as the image URL, with the same
                // drawable as placeholder.
                GlideImageLoader.getInstance().loadImage("", myMessageViewHolder.ivMyMessageLogo, R.drawable.icon_mymessagelogo);
            } else {
                GlideImageLoader.getInstance().loadImage(mUserMessageListInfo.get(position).senderUserAvatar, myMessageViewHolder.ivMyMessageLogo, R.drawable.icon_mymessagelogo);
            }

            //昵称
            if (mUserMessageListInfo.get(position).senderUserNickname != null && "1".equals(mUserMessageListInfo.get(position).senderUserNickname)) {
                // A nickname of "1" shows a fixed sender title instead of the bracketed nickname.
                myMessageViewHolder.tvMessageTitle.setText("【巫溪】");
            } else {
                myMessageViewHolder.tvMessageTitle.setText("【" + mUserMessageListInfo.get(position).senderUserNickname + "】");
            }

            //点击
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    // Listeners are set again on every bind because row views are reused. The
                    // position captured here is this row's index, which showDelDialog stores for a
                    // later delete.
                    showDelDialog(mUserMessageListInfo.get(position).id, position);
                    return true;
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, MyMessageDetailActivity.class);
                    // Marks the message read locally: the dot is hidden now, and readStatus is set
                    // to "1" so the dot stays hidden when the row is bound again.
                    // MyMessageDetailActivity sends the read update to the server.
                    myMessageViewHolder.iv_red.setVisibility(View.GONE);
                    Bundle bundle = new Bundle();
                    // The whole item is passed under the extra key that MyMessageDetailActivity
                    // reads back.
                    bundle.putSerializable("UserMessageListInfo", (Serializable) mUserMessageListInfo.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                    mUserMessageListInfo.get(position).readStatus = "1";
                }
            });
        }
    };

    /**
     * Holder type given to CommonAdapter; mHandleCallBack casts its object argument to this class.
     */
    public static class MyMessageViewHolder {
        public ImageView ivMyMessageLogo;
        public TextView tvMessageTitle;
        public TextView tvMessageContent;
        public TextView tvMessageTime;
        public TextView tvMessageTag;
        public ImageView iv_red;
        public ImageView ivDelMessage;
    }

    /**
     * Stores the chosen id and row in fields that onClick reads later, then shows a small menu
     * dialog for that message.
     */
    private void showDelDialog(String id, int order) {
        messageId = id;
        position = order;

        // A new menu dialog and view are inflated on each long press.
        mDelMessageView = LayoutInflater.from(mContext).inflate(R.layout.del_my_message, null);
        mDelMessage = new DialogView(mContext, mDelMessageView);

        ivDelMessage = (ImageView) mDelMessageView.findViewById(R.id.ivDelMessage);
        llDelMessage = (LinearLayout) mDelMessageView.findViewById(R.id.llDelMessage);

        llDelMessage.setOnClickListener(this);
        mDelMessage.show();

        ivDelMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches the shared dialog to single-delete mode. Hiding tvRedHint clears any
                // unread hint left over from a clear-all prompt.
                tvNewsNoteOk.setText("确定");
                tvRedHint.setVisibility(View.GONE);
                tvNewsNoteTitle.setText("是否删除本条消息?");
                mDialogView.show();
                mDelMessage.dismiss();
                isEmptyList = false;
            }
        });

        // Sets the same listeners again that initControl already set on these dialog buttons.
        tvNewsNoteOk.setOnClickListener(this);
        tvNewsNoteCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvNewsNoteCancel:
                mDialogView.dismiss();
                break;

            case R.id.tvNewsNoteOk:
                // Example: a long press on row 2 followed by confirm sends that row's id with
                // position 2. After the Clear button, an empty id with -1 is sent instead.
                if (!isEmptyList) {
                    delUserMessage(messageId, position);
                } else {
                    delUserMessage("", -1);
                }
                break;

            // Tapping this area of the menu dialog closes the menu without deleting anything.
            case R.id.llDelMessage:
                mDelMessage.dismiss();
                break;
        }
    }


    private void getUserMessage(boolean isAdd, String lastId) {
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        // lastId is empty for the first page or a refresh, and is the last loaded id for
        // load-more.
        requestObject.method = "getUserMessage.html";
        requestObject.map.put("appId", Configs.appId);
        requestObject.map.put("sessionId", mUserMessageDataClass.sessionId);
        requestObject.map.put("token", mUserMessageDataClass.token);
        requestObject.map.put("lastId", lastId);

        GetUserMessageDataClass gumdc = new GetUserMessageDataClass();
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject, new getUserMessageCallBack(isAdd), gumdc);
    }

    private class getUserMessageCallBack implements GetDataFromServerCallBackInterface {
        private boolean isAdd;

        public getUserMessageCallBack(boolean isAdd) {
            this.isAdd = isAdd;
        }

        @Override
        public void success(String message, DataClass dc) {

            // A refresh clears the list even if the reply has no data, so an empty reply leaves
            // the list empty. Load-more keeps the existing rows and appends to them.
            if (!isAdd) {
                mUserMessageListInfo.clear();
            }

            GetUserMessageDataClass gumdc = (GetUserMessageDataClass) dc;
            if (gumdc != null) {
                if (gumdc.data != null && gumdc.data.size() > 0) {
                    mUserMessageListInfo.addAll(gumdc.data);
                }
            }
            commonAdapter.notifyDataSetChanged();
        }

        @Override
        public void error(String message) {
        }

        @Override
        public void finish() {
            // Runs after success or error, so the refresh and load-more indicators always stop.
            stopLoadAndRegresh(xlvMyMessage);
        }
    }

    //清楚或者删除
    private void delUserMessage(String id, int pos) {
        // Serves both modes: a real id and row index delete one message, while an empty id and -1
        // mean clear-all. Both values go to the callback, which chooses the follow-up step.
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        requestObject.method = "deleteUserMessage.html";
        requestObject.map.put("appId", Configs.appId);
        requestObject.map.put("sessionId", mUserMessageDataClass.sessionId);
        requestObject.map.put("token", mUserMessageDataClass.token);
        requestObject.map.put("id", id);

        CommonEmptyDataClass cedc = new CommonEmptyDataClass();
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject, new delUserMessageCallBack(id, pos), cedc);
    }

    private class delUserMessageCallBack implements GetDataFromServerCallBackInterface {
        /**
         * These copies are taken when the request is made. A later long press that changes the
         * activity's messageId and position does not change which row this reply removes.
         */
        private String messageId;
        private int position = -1;

        private delUserMessageCallBack(String id, int pos) {
            messageId = id;
            position = pos;
        }

        @Override
        public void success(String message, DataClass dc) {
            mDialogView.dismiss();
            // An empty or null id, or position -1, means clear-all, so the first page is reloaded.
            // Otherwise the one row is removed at its stored index, for example removeItem(2) for
            // the third row.
            if (messageId == null || TextUtils.isEmpty(messageId) || position == -1) {
                getUserMessage(false, "");
            } else {
                commonAdapter.removeItem(position);
                commonAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void error(String message) {
        }

        @Override
        public void finish() {
        }
    }

    //得到未读消息
    private void getUserMessageNumber() {
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        requestObject.method = "getUserMessageNumber.html";
        requestObject.map.put("appId", Configs.appId);
        requestObject.map.put("sessionId", mUserMessageDataClass.sessionId);
        requestObject.map.put("token", mUserMessageDataClass.token);
        GetUserMessageNumberDataClass gumndc = new GetUserMessageNumberDataClass();
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject, new getUserMessageNumberCallBack(), gumndc);
    }

    private class getUserMessageNumberCallBack implements GetDataFromServerCallBackInterface {

        @Override
        public void success(String message, DataClass dc) {
            GetUserMessageNumberDataClass gumndc = (GetUserMessageNumberDataClass) dc;
            // A count above zero shows the hint only when the dialog is in clear-all mode; a count
            // of zero always hides it.
            if (gumndc.data > 0) {
                if (isEmptyList) {
                    tvRedHint.setVisibility(View.VISIBLE);
                }
                isShowHint = true;
            } else {
                isShowHint = false;
                tvRedHint.setVisibility(View.GONE);
            }
        }

        @Override
        public void error(String message) {
        }

        @Override
        public void finish() {

        }
    }

    /**
     * 集成暂停和停止刷新控件 以及结束dialog
     */
    private void stopLoadAndRegresh(XListView xListView) {
        //  刷新控件 停止刷新
        if (xListView != null) {
            // Both indicators are stopped whichever one started the request, so the same helper
            // fits refresh and load-more.
            xListView.stopLoadMore();
            xListView.stopRefresh();
            xListView.mFooterView.hide();
        }
        dismissProgressDialog();
    }
}
