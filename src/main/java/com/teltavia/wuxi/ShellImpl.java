/*
 * Implements the shell service that other components call into, bridging to this app's user
 * storage, column database, web view, comment, share and integral-dialog screens. Data crosses the
 * interface as JSON strings, which Gson or GsonUtils convert to and from app-side classes such as
 * UserClass and NewListInfo. Screen actions start from the activity that ActivityUtils reports as
 * topmost.
 */
package com.teltavia.wuxi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.j256.ormlite.dao.Dao;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.basecomponet.service.shellcomponent.ShellService;
import com.teltavia.wuxi.activity.NewCommentActivity;
import com.teltavia.wuxi.common.UserIntegralSystem;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.UserDao;
import com.teltavia.wuxi.dataclass.GetColumnRequestDataClass;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.alrilia.umengsharecomponent.entity.ShareDialogBean;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.db.DatabaseHelper;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.webview.model.IntentManager;
import com.teltavia.wuxi.webview.model.WebViewIntentParam;

import java.sql.SQLException;
import java.util.List;

public class ShellImpl implements ShellService {
    @Override
    public void clearShellDB() {

    }

    @Override
    public String getUserInfo() {
        UserClass infoclass = Configs.getUserInfo();
        // A null user from Configs serialises to the JSON literal null rather than to an empty
        // string.
        return new Gson().toJson(infoclass);
    }

    @Override
    public void saveUser(String userClassJson) {
        // This reverses getUserInfo: the JSON is parsed into UserClass and written through UserDao
        // on the application context.
        UserClass infoclass = new Gson().fromJson(userClassJson, UserClass.class);
        new UserDao(Utils.getApp()).update(infoclass);
    }

    @Override
    public String getXCQRefreshImg() {
        return null;
    }

    @Override
    public void gotoFriendCircleDetail(String id, int cid) {

    }

    @Override
    public void gotoTopicDetailActivity(String specialInfoId) {

    }

    @Override
    public void gotoDYDetailActivity(List<NewsEntity> newsEntities, int pos, boolean b) {

    }

    @Override
    public void gotoFindBigPicActivity(String id, int cid) {

    }

    @Override
    public boolean getSignStatus() {
        return false;
    }

    @Override
    public void saveSignStatus(boolean flag) {

    }

    @Override
    public void openDefaultWebview(String title, String url) {
        // The page style is fixed: back menu shown, top bar visible without its more button, and
        // bottom bar hidden. Only the title and URL vary per call.
        WebViewIntentParam param = new WebViewIntentParam();
        param.setBackMenu(true);
        param.setHideTopMore(true);
        param.setHideTop(false);
        param.setHideBottom(true);
        param.setTitleTop(title);
        IntentManager.intentToX5WebView(ActivityUtils.getTopActivity(),param,IntentManager.setInfoUrl(url));
    }


    @Override
    public void newsItemJumpWithSourceType25(Intent intent) {

    }

    @Override
    public void newsToZhuanTi(String id, String name, boolean isShowSpecailList) {

    }

    @Override
    public String getActivityUrl() {
        return null;
    }

    @Override
    public void newsItemJumpToH5(String param, String newInfoJsonStr) {
        // Both strings must be non-empty, otherwise nothing opens. Page options come from param
        // and the item from newInfoJsonStr, which getDataClassFromStr turns into null on malformed
        // JSON.
        if(!ObjectUtils.isEmpty(param) && !ObjectUtils.isEmpty(newInfoJsonStr)){
            WebViewIntentParam webViewIntentParam = GsonUtils.fromJson(param, WebViewIntentParam.class);
            NewListItemDataClass.NewListInfo newListInfo = getDataClassFromStr(newInfoJsonStr);
            IntentManager.intentToX5WebView(ActivityUtils.getTopActivity(),webViewIntentParam,newListInfo);
        }
    }

    @Override
    public String getColunmsByParentCode(String parentCode) {
        // Stays empty when the query throws SQLException, so callers get "" on a database failure.
        String colunmsInfo = "";
        try {
            Dao<GetColumnRequestDataClass.ColumnsInfo, String>  columnDao = DatabaseHelper.getHelper(Utils.getApp()).getDao(GetColumnRequestDataClass.ColumnsInfo.class);

            // Only selected columns (isSelected "1") under the given parent are returned, sorted
            // by sortid ascending. No match gives the JSON "[]", not "".
            List<GetColumnRequestDataClass.ColumnsInfo> infoclass = columnDao.queryBuilder().orderBy("sortid", true).where()
                    .eq("parentCode", parentCode).and()
                    .eq("isSelected", "1")
                    .query();
            colunmsInfo = GsonUtils.toJson(infoclass);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return colunmsInfo;
    }

    @Override
    public void showIntergralDialog(String title, String msg) {
        // The dialog is built on the topmost activity using that activity's own layout inflater.
        UserIntegralSystem.getInstance().createCustomDialog(ActivityUtils.getTopActivity().getLayoutInflater(),ActivityUtils.getTopActivity(),title,msg);
    }

    @Override
    public void toCommentListPage(String columnsId,String newInfoJson) {
        // Starts NewCommentActivity with columnsId as a string extra and the parsed item as the
        // serializable "newscontent" extra.
        Intent intent = new Intent(ActivityUtils.getTopActivity(), NewCommentActivity.class);
        intent.putExtra("columnsId", columnsId);
        Bundle bundle = new Bundle();
        NewListItemDataClass.NewListInfo newListInfo = GsonUtils.fromJson(newInfoJson, NewListItemDataClass.NewListInfo.class);
        bundle.putSerializable("newscontent", newListInfo);
        intent.putExtras(bundle);
        ActivityUtils.getTopActivity().startActivity(intent);
    }

    @Override
    public void openShareDialog(String shareMsg, CharSequence[] sharetype) {
        // The parsed ShareDialogBean is the only non-empty argument handed to BaseTools. The
        // remaining arguments are null or 0.
        ShareDialogBean shareDialogBean = GsonUtils.fromJson(shareMsg, ShareDialogBean.class);
        BaseTools.getInstance().openShareDialog(ActivityUtils.getTopActivity(),null,null,shareDialogBean,null,0,null,null,null);
    }

    public  NewListItemDataClass.NewListInfo getDataClassFromStr(String str) {
        NewListItemDataClass.NewListInfo indexNew = null;
        try {
            if (!TextUtils.isEmpty(str)) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.excludeFieldsWithoutExposeAnnotation();
                Gson gson = gsonBuilder.create();
                indexNew = gson.fromJson(str, NewListItemDataClass.NewListInfo.class);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return indexNew;
    }
}
