/*
 * Builds a search screen with a text box above a list, inflating the layout once and returning
 * that same view on later onCreateView calls. Three things hand a query to requireData: a search
 * key on the soft keyboard, the box becoming empty while editing, and the fragment becoming
 * visible to the user. Tapping a list row opens PoliticsDetailsActivity with that row. Touching
 * the list hides the keyboard.
 */
package com.teltavia.wuxi.governance.controller.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseFragement;
import com.teltavia.wuxi.activity.PoliticsDetailsActivity;
import com.teltavia.wuxi.dataclass.PoliticsHomeVo;
import com.teltavia.wuxi.util.BaseTools;

public class GovernanceFaceToFaceCountyFragment extends BaseFragement{

    private View view;
    private RelativeLayout mTitle;
    private LinearLayout mLinMypliticsSearchEditext;
    private EditText mMypliticsSearchEditext;
    private ImageView mGovernanceImgDelete;
    private ListView mGovernanceFacetofaceXlistview;


    /**
     * query is never reassigned in the shown code, so every request made when the fragment becomes
     * visible passes an empty string.
     */
    private String query="";
    private boolean isFullScreen=false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in a field, so the layout is inflated and its listeners are registered
        // only once, however often onCreateView runs.
        if (view==null){
            view =  inflater.inflate(R.layout.goverance_facetoface_office_frgment, container,false);
            // controlEvent and xlistViewEvent attach the search, item click and touch listeners.
            init(view);
            controlEvent();
            xlistViewEvent();
        }
        return view;
    }
    private void controlEvent() {
        mMypliticsSearchEditext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search, Go and Done all count as submitting and return true to consume the
                // action. Any other action id returns false, so default handling still runs.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE)) {
                    InputMethodManager inputMethodManager = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 隐藏软键盘
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    // Surrounding spaces are trimmed, so input made only of spaces counts as empty
                    // and shows a toast asking for input instead of searching.
                    String trim = mMypliticsSearchEditext.getText().toString().trim();
                    if (!TextUtils.isEmpty(trim)){
                        requireData(false, trim,"");
                    }else{
                        BaseTools.getInstance().showToast(mContext,"请您输入数据");
                    }
                    return true;
                }
                return false;
            }
        });
        mMypliticsSearchEditext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires only when the box becomes empty, for example after deleting the last
                // character, so the query passed is always "". Typing other text sends nothing
                // until a search key is pressed.
                if (TextUtils.isEmpty(s.toString())){
                    requireData(false, s.toString(),"");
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

    private void init(View view) {
        mTitle = (RelativeLayout) view.findViewById(R.id.title);
        mLinMypliticsSearchEditext = (LinearLayout) view.findViewById(R.id.lin_myplitics_search_editext);
        mMypliticsSearchEditext = (EditText) view.findViewById(R.id.myplitics_search_editext);
        mGovernanceImgDelete = (ImageView) view.findViewById(R.id.governance_img_delete);
        mGovernanceFacetofaceXlistview = (ListView) view.findViewById(R.id.governance_facetoface_xlistview);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            // Each time the fragment becomes visible, the list is requested again with the stored
            // query rather than with the text box content.
            requireData(false, query,"");
        }
    }
    private void xlistViewEvent() {
        mGovernanceFacetofaceXlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast expects the list adapter to hold PoliticsHomeVo rows. The null check
                // skips positions whose getItem returns null.
                PoliticsHomeVo item = (PoliticsHomeVo) parent.getAdapter().getItem(position);
                if(item!=null ){
                    Intent intent=new Intent(mContext, PoliticsDetailsActivity.class);
                    intent.putExtra("politcsdetail",item);
                    // The activity is started from the host activity, not the fragment, so the
                    // result for request code 100 is delivered to the activity's onActivityResult.
                    getActivity().startActivityForResult(intent,100);
                }
            }
        });
        mGovernanceFacetofaceXlistview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputMethodManager = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // 隐藏软键盘
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                // Returning false leaves the touch unconsumed, so scrolling and item clicks still
                // work after the keyboard is hidden.
                return false;
            }
        });
    }

    private void requireData(final boolean isAdd, final String query,String typeId) {

    }


}
