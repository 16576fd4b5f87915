/*
 * Shows a list of governance objects for one of two categories chosen by the position argument:
 * position 0 requests typeId "1", and any other position requests "2". The layout is inflated
 * once. initData then attaches the adapter to objListEntitieList and posts the first request, and
 * CallBack replaces that list with the server's rows and refreshes the adapter. A search first
 * filters the rows already loaded and posts a new request carrying the query only when none match.
 * Clearing the box, by hand or with the delete icon, posts an unfiltered request again.
 */
package com.teltavia.wuxi.governance.controller.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseFragement;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.governance.adapter.GovernanceObjectItemListviewAdapter;
import com.teltavia.wuxi.governance.model.GovernanceObjects;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GovernanceFaceToFaceOfficeFragment extends BaseFragement implements View.OnClickListener {

    private View view;
    private RelativeLayout mTitle;
    private LinearLayout mLinMypliticsSearchEditext;
    private EditText mMypliticsSearchEditext;
    private ImageView mGovernanceImgDelete;
    private ListView mGovernanceFacetofaceXlistview;
    private String query = "";
    private boolean isFullScreen = false;
    private GovernanceObjectItemListviewAdapter governanceObjectItemListviewAdapter;
    private String token;
    /**
     * Holds the rows last returned by the server. CallBack reassigns it, so after each successful
     * response with data it is a different list object.
     */
    private List<GovernanceObjects.DataEntity.ObjListEntity> objListEntitieList=new ArrayList<>();
    /**
     * Collects the local search matches. It is cleared at the start of every search, so it only
     * holds the latest search's results.
     */
    private List<GovernanceObjects.DataEntity.ObjListEntity> tempObjList=new ArrayList<>();
    private String typeId="1";
    /**
     * 0 selects category "1" and the first data group of a multi-group response. Any other value
     * selects category "2" and the second group.
     */
    private int position;

    /**
     * No-argument constructor, which the system uses to re-create the fragment; the position then
     * comes back from the arguments.
     */
    public GovernanceFaceToFaceOfficeFragment() {
    }

    /**
     * Putting position in the arguments Bundle as well lets it be read back after the system
     * re-creates the fragment through the no-argument constructor.
     */
    public GovernanceFaceToFaceOfficeFragment(int position) {
        this.position=position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The arguments are read on every onCreateView, so position is restored after
            // re-creation and typeId is derived from it again.
            position = getArguments().getInt("position");
        }
        typeId = position == 0 ? "1" : "2";
        // Inflation, adapter setup, the first request and listener registration run only the first
        // time, so a reused view keeps its list and is not reloaded here.
        if (view == null) {
            view = inflater.inflate(R.layout.goverance_facetoface_office_frgment, container, false);
            init(view);
            initData();
            controlEvent();
        }
        return view;
    }

    private void initData() {
        governanceObjectItemListviewAdapter = new GovernanceObjectItemListviewAdapter(mContext, objListEntitieList);
        mGovernanceFacetofaceXlistview.setAdapter(governanceObjectItemListviewAdapter);
        // The first load sends an empty typeId and query with isAdd false, so rows already present
        // are not cleared before the response replaces the list.
        requireData(false, "","");
    }

    private void controlEvent() {
        mMypliticsSearchEditext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE)) {
                    InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 隐藏软键盘
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    final String trim = mMypliticsSearchEditext.getText().toString().trim();
                    if (!TextUtils.isEmpty(trim)) {
                        // typeId is recomputed from position before each search and gives the same
                        // value onCreateView set.
                        if (position==0){
                            typeId="1";
                        }else{
                            typeId="2";
                        }
                        // Non-empty text is matched against the loaded rows first. An empty
                        // submission reloads the whole category with isAdd true.
                        findObjectsData(trim,typeId);
                    } else {
                        requireData(true, "",typeId);
                    }
                    return true;
                }
                return false;
            }
        });
        mMypliticsSearchEditext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed, so a box holding only spaces also counts as cleared. This
                // branch is also what reloads the list after onClick sets the text to "".
                if (TextUtils.isEmpty(s.toString().trim())) {
                    requireData(true, "",typeId);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void findObjectsData(String trim,String typeId) {
        // the search text is matched literally, not as a regular expression
        Pattern pattern = Pattern.compile(Pattern.quote(trim));
        if (tempObjList!=null && tempObjList.size()>0){
            tempObjList.clear();
        }
        // When no rows are loaded, the server is asked.
        if (objListEntitieList!=null &&objListEntitieList.size()>0){
            // For example, with loaded values "Tax Office" and "Police Office", searching "Tax"
            // keeps one row and refreshes the adapter without a network call. Searching "Water"
            // matches nothing and falls through to a server request carrying "Water". Matching is
            // case-sensitive, because the pattern is compiled without flags.
            for (int i=0;i<objListEntitieList.size();i++){
                Matcher matcher = pattern.matcher(objListEntitieList.get(i).getValue());
                boolean find = matcher.find();
                if (find){
                    tempObjList.add(objListEntitieList.get(i));
                }
            }
            if (tempObjList==null || tempObjList.size()==0){
                requireData(true,trim,typeId);
            }else{
                governanceObjectItemListviewAdapter.reFresh(tempObjList);
            }
        } else {
            requireData(true,trim,typeId);
        }
    }

    private void init(View view) {
        mTitle = (RelativeLayout) view.findViewById(R.id.title);
        mLinMypliticsSearchEditext = (LinearLayout) view.findViewById(R.id.lin_myplitics_search_editext);
        mMypliticsSearchEditext = (EditText) view.findViewById(R.id.myplitics_search_editext);
        mGovernanceImgDelete = (ImageView) view.findViewById(R.id.governance_img_delete);
        mGovernanceImgDelete.setOnClickListener(this);
        mGovernanceFacetofaceXlistview = (ListView) view.findViewById(R.id.governance_facetoface_xlistview);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Requests made on becoming visible use the query field, which stays empty in the
            // shown code, together with an empty typeId and isAdd false.
            requireData(false, query,"");
        }
    }

    private void requireData(final boolean isAdd, final String query, String typeId) {
        // When there is no user info, sessionId and token are sent empty, so the request still
        // goes out without a logged-in user.
        UserClass userInfo = Configs.getUserInfo();
        RequestParams params = new RequestParams(Net.URL + "/wz/obj.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", userInfo == null ? "" : userInfo.getSessionId());
        if (userInfo == null) {
            params.addBodyParameter("token", "");
        } else {
            params.addBodyParameter("token", userInfo.getToken());
            token = userInfo.getToken();
        }
        params.addBodyParameter("typeId", typeId);
        params.addBodyParameter("query", query);
        params = HttpsUtils.setXtuilsHttps(params);
        // Each request gets its own CallBack holding its isAdd flag, so a response clears the old
        // rows only when its own request asked for that.
        x.http().post(params, new CallBack(isAdd,typeId,query));

    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.governance_img_delete){
            InputMethodManager inputMethodManager = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // 隐藏软键盘
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            mMypliticsSearchEditext.setText("");
        }
    }

    private class CallBack extends MainCallBack{
        private boolean isAdd;
        private String typeId;
        private String query;

        public CallBack(boolean isAdd,String typeId,String query) {
            this.isAdd=isAdd;
            this.typeId=typeId;
            this.query=query;
        }

        @Override
        public void onMySuccess(String result) {
            try {
                GovernanceObjects bean = new Gson().fromJson(result, GovernanceObjects.class);
                List<GovernanceObjects.DataEntity> data = bean.getData();
                // With isAdd set, the old rows are cleared first. If data is then null or empty,
                // nothing replaces them and the adapter is refreshed with the empty list.
                if (isAdd && objListEntitieList!=null && objListEntitieList.size()>0){
                    objListEntitieList.clear();
                }
                // A single group is used whatever the position. With two or more groups, position
                // 0 takes group 0, any other position takes group 1, and further groups are
                // ignored.
                if(data != null && data.size()==1){
                    //只有一个数据标识
                    objListEntitieList = data.get(0).getObjList();
                }else if(data != null && data.size()>1){
                    if (position==0){
                        objListEntitieList=data.get(0).getObjList();
                    }else{
                        objListEntitieList=data.get(1).getObjList();
                    }
                }
                governanceObjectItemListviewAdapter.reFresh(objListEntitieList);
            } catch (Exception e) {
                // Gson returns null for an empty result, so bean.getData() throws into this block,
                // as does JSON that cannot be mapped. The block shows a parse-error toast and
                // leaves the adapter unrefreshed.
                e.printStackTrace();
                BaseTools.getInstance().showToast(mContext,"数据解析错误");
            }

        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onFinished() {

        }
    }
}
