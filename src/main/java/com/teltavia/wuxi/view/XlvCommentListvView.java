/*
 * Comment list on top of XListView that fetches its pages from the server with xUtils POST
 * requests. The host calls setCommentListData, then getDataFromNet. A refresh requests the first
 * page with an empty lastReplyId and replaces the list; load more passes the last comment's
 * replyId and appends. The adapter binds each row through bindCallBack into a CommentHolder and
 * wires praise, reply and menu taps. The loading flag allows one list request at a time.
 * onFinished always ends the refresh and load UI and collapses the footer, so the footer content
 * is visible only during a load.
 */
package com.teltavia.wuxi.view;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.basecomponet.customview.BottomDiaogThreeButton;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.adapter.CommonAdapter;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.DoPraiseDataClass;
import com.teltavia.wuxi.dataclass.GetCommentsDataClass;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.interfacer.CommentListInterface;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;

/**
 * 评论列表：自己向服务端请求某条内容的评论（下拉刷新、上拉加载下一页），每行显示头像、昵称、
 * 时间、内容、被回复的评论、位置、点赞数和回复数；可以给评论点赞，点“回复”或长按菜单里的
 * “回复”通过 CommentListInterface 交给宿主页面弹出回复框。宿主设了条目点击（setOnItemClickListener）
 * 时，点一行交给宿主，不弹出这里的菜单。
 */
public class XlvCommentListvView extends XListView {

    /**
     * The adapter renders this same list, so each change must be followed by notifyDataSetChanged.
     */
    private final ArrayList<GetCommentsDataClass.CommentsInfo> comments = new ArrayList<GetCommentsDataClass.CommentsInfo>();
    private final CommonAdapter adapter;
    /**
     * Added as a header after XListView's pull header, so it sits below it; it is shown only when
     * the list is empty.
     */
    private final TextView emptyView;

    private String sessionId;
    private String token;
    private NewListItemDataClass.NewListInfo mNewListInfo;
    private long politicsId;
    private CommentListInterface commentListInterface;
    private BottomDiaogThreeButton menuDialog;
    /**
     * True while a comments request is in flight; further loadComments calls are dropped.
     */
    private boolean loading;

    public XlvCommentListvView(Context context) {
        this(context, null);
    }

    public XlvCommentListvView(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyView = new TextView(context);
        emptyView.setText("暂无评论，快来抢沙发吧");
        emptyView.setTextColor(0xff999999);
        emptyView.setGravity(Gravity.CENTER);
        int padding = (int) (40 * getResources().getDisplayMetrics().density);
        emptyView.setPadding(0, padding, 0, padding);
        emptyView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        emptyView.setVisibility(GONE);
        addHeaderView(emptyView, null, false);

        // Field initializers run before this constructor body, so bindCallBack is already set here
        // even though it is declared further down.
        adapter = new CommonAdapter(context, comments, R.layout.item_deliciouscommentnew, CommentHolder.class, bindCallBack);
        setPullRefreshEnable(true);
        // setPullLoadEnable shows the footer, so it is collapsed right after; it reappears only
        // when startLoadMore shows it.
        setPullLoadEnable(true);
        setAdapter(adapter);
        mFooterView.hide();
        setXListViewListener(new IXListViewListener() {
            @Override
            public void onRefresh() {
                loadComments("");
            }

            @Override
            public void onLoadMore() {
                // With nothing loaded there is no cursor for the next page, so the load ends at
                // once.
                if (comments.isEmpty()) {
                    stopLoadMore();
                    mFooterView.hide();
                } else {
                    // The paging cursor is the replyId of the last comment shown.
                    loadComments(comments.get(comments.size() - 1).replyId);
                }
            }
        });
    }

    /**
     * 设置要显示评论的内容和会话信息；fromType、columnsId、position 为宿主页面的来源信息，
     * politicsId 为问政 id（内容没有 id 时作为评论来源 id）
     */
    public void setCommentListData(String fromType, String sessionId, String token, NewListItemDataClass.NewListInfo newListInfo,
                                   String columnsId, long politicsId, int position, CommentListInterface commentListInterface) {
        this.sessionId = sessionId;
        this.token = token;
        this.mNewListInfo = newListInfo;
        this.politicsId = politicsId;
        this.commentListInterface = commentListInterface;
    }

    /**
     * 重新请求第一页评论
     */
    public void getDataFromNet() {
        if (commentListInterface != null) {
            commentListInterface.showProgress();
        }
        loadComments("");
    }

    /**
     * 关闭评论的操作菜单
     */
    public void hideDialog() {
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
    }

    /**
     * Tries informationId, then id, then politicsId if positive; e.g. no info and politicsId 0
     * gives "".
     */
    private String getSourceId() {
        if (mNewListInfo != null) {
            if (!TextUtils.isEmpty(mNewListInfo.informationId)) {
                return mNewListInfo.informationId;
            }
            if (!TextUtils.isEmpty(mNewListInfo.id)) {
                return mNewListInfo.id;
            }
        }
        return politicsId > 0 ? String.valueOf(politicsId) : "";
    }

    /**
     * Every request goes to Net.URL plus the action name and carries appId, sessionId and token,
     * with null sent as "".
     */
    private RequestParams createParams(String action) {
        RequestParams params = new RequestParams(Net.URL + action);
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", sessionId == null ? "" : sessionId);
        params.addBodyParameter("token", token == null ? "" : token);
        return params;
    }

    /**
     * lastReplyId 为空请求第一页并替换列表，否则请求其后的一页并追加
     */
    private void loadComments(final String lastReplyId) {
        // A pull made during a request is dropped. Its refresh or load state is still cleared when
        // the running request's onFinished calls stopRefresh and stopLoadMore.
        if (loading) {
            return;
        }
        loading = true;
        RequestParams params = createParams("comments.html");
        params.addBodyParameter("sourceId", getSourceId());
        params.addBodyParameter("sourceType", mNewListInfo == null || mNewListInfo.sourceType == null ? "" : mNewListInfo.sourceType);
        params.addBodyParameter("lastReplyId", lastReplyId);
        x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                GetCommentsDataClass dc = new GetCommentsDataClass();
                dc.getDataClassFromStr(result);
                // Only code "0" counts as success; otherwise the server message is toasted and the
                // list is left unchanged.
                if (!"0".equals(dc.code)) {
                    if (!TextUtils.isEmpty(dc.msg)) {
                        BaseTools.getInstance().showToast(getContext(), dc.msg);
                    }
                    return;
                }
                ArrayList<GetCommentsDataClass.CommentsInfo> page = dc.data == null ? null : dc.data.dataList;
                // The first page clears the list even when it comes back empty, which shows the
                // empty view.
                boolean firstPage = TextUtils.isEmpty(lastReplyId);
                if (firstPage) {
                    comments.clear();
                }
                if (page != null && !page.isEmpty()) {
                    comments.addAll(page);
                } else if (!firstPage) {
                    BaseTools.getInstance().showToast(getContext(), Configs.noMoreDataInterface);
                }
                emptyView.setVisibility(comments.isEmpty() ? VISIBLE : GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                BaseTools.getInstance().showToast(getContext(), Configs.INTENT_ERROR);
            }

            @Override
            public void onFinished() {
                // Runs after both success and error: it frees the loading flag, ends both pull
                // states, collapses the footer and hides the host's progress.
                loading = false;
                stopRefresh();
                stopLoadMore();
                mFooterView.hide();
                if (commentListInterface != null) {
                    commentListInterface.dismissProgress();
                }
            }
        });
    }

    /**
     * 给一条评论点赞
     */
    private void praiseComment(final GetCommentsDataClass.CommentsInfo comment, final CommentHolder holder) {
        // Disabled for the request so repeated taps cannot send duplicates; onFinished enables it
        // again.
        holder.llclickzan.setEnabled(false);
        RequestParams params = createParams("doPraise.html");
        params.addBodyParameter("v", "1");
        params.addBodyParameter("userId", comment.userId == null ? "" : comment.userId);
        params.addBodyParameter("title", comment.content == null ? "" : comment.content);
        params.addBodyParameter("type", "0");
        params.addBodyParameter("sourceId", comment.replyId);
        params.addBodyParameter("sourceType", mNewListInfo == null || mNewListInfo.sourceType == null ? "" : mNewListInfo.sourceType);
        x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                DoPraiseDataClass dc = new DoPraiseDataClass();
                dc.getDataClassFromStr(result);
                if ("0".equals(dc.code)) {
                    // Updated locally without reloading: e.g. a count of " 4" becomes "5", and a
                    // null or non-numeric count becomes "1".
                    comment.isPraised = "1";
                    try {
                        comment.praiseCount = String.valueOf(Integer.parseInt(comment.praiseCount.trim()) + 1);
                    } catch (Exception e) {
                        comment.praiseCount = "1";
                    }
                    adapter.notifyDataSetChanged();
                    BaseTools.getInstance().showToast(getContext(), "点赞成功");
                } else {
                    BaseTools.getInstance().showToast(getContext(), TextUtils.isEmpty(dc.msg) ? Configs.INTENT_ERROR : dc.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                BaseTools.getInstance().showToast(getContext(), Configs.INTENT_ERROR);
            }

            @Override
            public void onFinished() {
                holder.llclickzan.setEnabled(true);
            }
        });
    }

    private void replyComment(GetCommentsDataClass.CommentsInfo comment) {
        // A token is required only when user info exists with an empty token; in that case the
        // user is sent to login instead of the reply box.
        if (Configs.getUserInfo() != null && TextUtils.isEmpty(Configs.getUserInfo().getToken())) {
            BaseTools.getInstance().showToast(getContext(), "请登录后评论");
            Activity activity = getActivity();
            if (activity != null) {
                Configs.gotoLogin(activity);
            }
            return;
        }
        if (commentListInterface != null) {
            commentListInterface.replyComment(comment);
        }
    }

    /**
     * 评论的操作菜单：复制、回复
     */
    private void showMenu(final GetCommentsDataClass.CommentsInfo comment) {
        // The dialog needs an Activity; a finishing one or a non-Activity context skips the menu.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Dismisses any earlier menu before replacing the reference.
        hideDialog();
        menuDialog = new BottomDiaogThreeButton(activity, 2);
        ((Button) menuDialog.getButton1()).setText("复制");
        ((Button) menuDialog.getButton2()).setText("回复");
        menuDialog.btn_1_Listener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setText(comment.content);
                    BaseTools.getInstance().showToast(getContext(), "成功复制到剪贴板");
                }
                hideDialog();
            }
        });
        menuDialog.btn_2_Listener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
                replyComment(comment);
            }
        });
        menuDialog.btn_cancel_Listener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
            }
        });
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found, since the view's context may be a
     * wrapper around it; returns null if there is none.
     */
    private Activity getActivity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private final CommonAdapter.HandleCallBack bindCallBack = new CommonAdapter.HandleCallBack() {
        @Override
        public void handle(int position, View convertView, ViewGroup parent, Object holderObject, Object item) {
            final CommentHolder holder = (CommentHolder) holderObject;
            final GetCommentsDataClass.CommentsInfo comment = (GetCommentsDataClass.CommentsInfo) item;
            // Cancels any pending image load on the recycled view so an earlier row's picture
            // cannot land here, then shows the default head image.
            if (TextUtils.isEmpty(comment.headerImg)) {
                ImageLoader.getInstance().cancelDisplayTask(holder.ivheaderImg);
                holder.ivheaderImg.setImageResource(R.drawable.personal_head_default);
            } else {
                ImageLoader.getInstance().displayImage(comment.headerImg, holder.ivheaderImg);
            }
            holder.tvuserName.setText(comment.userName == null ? "" : comment.userName);
            holder.tvcommentTime.setText(comment.commentTime == null ? "" : comment.commentTime);
            holder.tvcontent.setText(comment.content == null ? "" : comment.content);
            holder.tvpraise.setText(TextUtils.isEmpty(comment.praiseCount) ? "0" : comment.praiseCount);
            holder.tvreplyCount.setText(TextUtils.isEmpty(comment.replyCount) ? "0" : comment.replyCount);
            if (holder.ivCommentImage != null) {
                holder.ivCommentImage.setVisibility(GONE);
            }
            if (TextUtils.isEmpty(comment.passiveReplyName)) {
                holder.llpassiveReplyview.setVisibility(GONE);
            } else {
                holder.llpassiveReplyview.setVisibility(VISIBLE);
                // Drops the alpha byte and formats the theme color as #RRGGBB for the font tag;
                // e.g. 0xFF3366CC gives "#3366CC".
                String color = String.format("#%06X", 0xFFFFFF & getResources().getColor(R.color.app_theme_color));
                holder.tvpassiveReplyContent.setText(Html.fromHtml("回复  <font color='" + color + "'>"
                        + comment.passiveReplyName + "</font>  的评论："
                        + (comment.passiveReplyContent == null ? "" : comment.passiveReplyContent)));
            }
            if (TextUtils.isEmpty(comment.place)) {
                holder.llcommentlocation.setVisibility(GONE);
            } else {
                holder.llcommentlocation.setVisibility(VISIBLE);
                holder.tvcommentlocation.setText(comment.place);
            }
            // The selected state of the praise icon mirrors isPraised "1".
            holder.ivdoPraise.setSelected("1".equals(comment.isPraised));
            // Listeners are bound again on every bind because row views are recycled across
            // comments.
            holder.llclickzan.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(comment.isPraised)) {
                        BaseTools.getInstance().showToast(getContext(), "您已经赞过了");
                    } else {
                        praiseComment(comment, holder);
                    }
                }
            });
            holder.llReplyComment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyComment(comment);
                }
            });
            // 宿主页面设了条目点击时由它弹出自己的菜单
            if (getOnItemClickListener() == null) {
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMenu(comment);
                    }
                });
            }
        }
    };

    /**
     * 评论行的控件，字段名即 item_deliciouscommentnew 里的控件 id
     */
    public static class CommentHolder {
        /**
         * Filled by CommonAdapter from the row layout. Fields may be null if the layout lacks the
         * id, which is why ivCommentImage is checked before use.
         */
        LinearLayout llReplyComment;
        LinearLayout llclickzan;
        ImageView ivdoPraise;
        CircleImageView ivheaderImg;
        TextView tvuserName;
        TextView tvcommentTime;
        TextView tvpraise;
        TextView tvcontent;
        ImageView ivCommentImage;
        LinearLayout llpassiveReplyview;
        TextView tvpassiveReplyContent;
        LinearLayout llcommentlocation;
        TextView tvcommentlocation;
        TextView tvreplyCount;
    }
}
