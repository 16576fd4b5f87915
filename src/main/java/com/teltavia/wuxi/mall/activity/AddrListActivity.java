/*
 * Loads the user's addresses into addrInfos and shows the empty-state layout when there are none.
 * The adapter shares this list. One screen holds an inline form that takes the place of the add
 * button. showForm fills the form from an address or clears it, and saveAddr posts it with editId,
 * which is empty for a new address, and the chosen region codes. Region data is fetched on the
 * first tap and kept in provinces. When the activity is started for a result, tapping a row
 * returns that address. finish sets RESULT_OK with no data when the list is empty.
 */
package com.teltavia.wuxi.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.control.ThemeSkin;
import com.teltavia.wuxi.http.HttpCallBack;
import com.teltavia.wuxi.http.HttpHelper;
import com.teltavia.wuxi.mall.adapter.AddrListAdapter;
import com.teltavia.wuxi.mall.inf.AddrListEditClick;
import com.teltavia.wuxi.mall.vo.AddrInfo;
import com.teltavia.wuxi.mall.vo.AddrListInfo;
import com.teltavia.wuxi.mall.vo.addr.Province;
import com.teltavia.wuxi.mall.vo.addr.RegionInfo;
import com.teltavia.wuxi.mall.widget.area.OptionsWindowHelper;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.response.AllBackData;
import com.teltavia.wuxi.view.TopBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 收货地址：列表（设为默认、编辑、删除在 AddrListAdapter），新增或编辑时的表单（省市县用
 * OptionsWindowHelper 选择）；由兑换页打开时点一个地址即选中它返回（extra "addrInfo"）。
 */
public class AddrListActivity extends BaseActivity implements AddrListEditClick, View.OnClickListener {

    /**
     * The same list object is given to the adapter and the row click handler; getAddrList clears
     * and refills it in place so both keep seeing current data.
     */
    private List<AddrInfo> addrInfos = new ArrayList<>();
    private AddrListAdapter addrListAdapter;
    private RelativeLayout notAddrLayout;
    private View addButton;
    private View form;
    private EditText name, tel, postcode, address;
    private TextView region;
    /** 正在编辑的地址，新增时为空 */
    private String editId = "";
    /**
     * Filled from the address being edited or from the region picker, and sent as-is by saveAddr;
     * they stay empty on a new address until a region is picked.
     */
    private String provinceCode = "", cityCode = "", countyCode = "";
    /**
     * Null until the first region request returns data; onClick uses the null to decide whether to
     * fetch.
     */
    private ArrayList<Province> provinces;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_addr_list);
        ((TopBarView) findViewById(R.id.mall_addr_list_top_bar)).addMainTopBarView(this, ThemeSkin.mallAddr);
        notAddrLayout = (RelativeLayout) findViewById(R.id.mall_addr_list_not_addr);
        addButton = findViewById(R.id.mall_addr_list_add);
        form = findViewById(R.id.mall_addr_form);
        name = (EditText) findViewById(R.id.mall_addr_form_name);
        tel = (EditText) findViewById(R.id.mall_addr_form_tel);
        postcode = (EditText) findViewById(R.id.mall_addr_form_postcode);
        region = (TextView) findViewById(R.id.mall_addr_form_region);
        address = (EditText) findViewById(R.id.mall_addr_form_address);

        ListView listView = (ListView) findViewById(R.id.mall_addr_list_view);
        addrListAdapter = new AddrListAdapter(this, addrInfos, this, notAddrLayout);
        listView.setAdapter(addrListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getCallingActivity is non-null only when this page was started for a result, so
                // in plain browsing a row tap does nothing here.
                if (getCallingActivity() != null) {
                    setResult(RESULT_OK, new Intent().putExtra("addrInfo", addrInfos.get(position)));
                    finish();
                }
            }
        });
        addButton.setOnClickListener(this);
        region.setOnClickListener(this);
        findViewById(R.id.mall_addr_form_save).setOnClickListener(this);
        getAddrList();
    }

    /**
     * A new map on each call, so saveAddr can add form fields without affecting other requests.
     */
    private HashMap<String, String> userParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("v", "1");
        map.put("appId", Configs.appId);
        map.put("sessionId", Configs.getUserInfo().getSessionId());
        map.put("token", Configs.getUserInfo().getToken());
        return map;
    }

    private void getAddrList() {
        HttpHelper.getInstance().post(this, Net.MALL_GET_SELECT_ADDR, userParams(), new HttpCallBack<AddrListInfo>() {
            @Override
            public void onSuccess(AddrListInfo result) {
                // HttpHelper only calls onSuccess with a non-null result, and a null data list
                // leaves addrInfos empty, which shows the empty-state layout.
                addrInfos.clear();
                if (result.getData() != null) {
                    addrInfos.addAll(result.getData());
                }
                addrListAdapter.refreshAdapter(addrInfos);
                notAddrLayout.setVisibility(addrInfos.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void addrListEditClick(AddrInfo addrInfo) {
        showForm(addrInfo);
    }

    private void showForm(AddrInfo addrInfo) {
        // A null address means a new entry: every field is blank and editId is "", so the save is
        // sent without an id.
        editId = addrInfo == null ? "" : addrInfo.getId();
        name.setText(addrInfo == null ? "" : addrInfo.getRecivier());
        tel.setText(addrInfo == null ? "" : addrInfo.getCellphone());
        postcode.setText(addrInfo == null ? "" : addrInfo.getPostcode());
        region.setText(addrInfo == null ? "" : addrInfo.getRegion());
        address.setText(addrInfo == null ? "" : addrInfo.getAddress());
        provinceCode = addrInfo == null ? "" : addrInfo.getProvinceCode();
        cityCode = addrInfo == null ? "" : addrInfo.getCityCode();
        countyCode = addrInfo == null ? "" : addrInfo.getCountyCode();
        setVisibility(View.VISIBLE, form);
        setVisibility(View.GONE, addButton);
    }

    private void hideForm() {
        setVisibility(View.GONE, form);
        setVisibility(View.VISIBLE, addButton);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mall_addr_list_add:
                showForm(null);
                break;
            case R.id.mall_addr_form_region:
                // The first tap fetches regions and opens the picker on success; if the data comes
                // back null the picker stays closed and the next tap fetches again.
                if (provinces == null) {
                    getRegions();
                } else {
                    showRegionPicker();
                }
                break;
            case R.id.mall_addr_form_save:
                saveAddr();
                break;
            default:
                break;
        }
    }

    private void getRegions() {
        HttpHelper.getInstance().post(this, Net.MALL_GET_ADDR_REGID, userParams(), new HttpCallBack<RegionInfo>() {
            @Override
            public void onSuccess(RegionInfo result) {
                if (result.getData() != null) {
                    provinces = result.getData();
                    showRegionPicker();
                }
            }
        });
    }

    private void showRegionPicker() {
        OptionsWindowHelper.builder(this, new OptionsWindowHelper.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(String provinceName, String cityName, String countyName,
                                        String provinceId, String cityId, String countyId) {
                // Only the codes are sent on save; the names are joined with single spaces for
                // display, for example three names give "A B C".
                provinceCode = provinceId;
                cityCode = cityId;
                countyCode = countyId;
                region.setText(provinceName + " " + cityName + " " + countyName);
            }
        }, provinces).show(region);
    }

    private void saveAddr() {
        HashMap<String, String> map = userParams();
        map.put("id", editId);
        map.put("recivier", name.getText().toString().trim());
        map.put("cellphone", tel.getText().toString().trim());
        map.put("postcode", postcode.getText().toString().trim());
        // If no region was picked for a new address, these are sent as empty strings.
        map.put("provinceCode", provinceCode);
        map.put("cityCode", cityCode);
        map.put("countyCode", countyCode);
        map.put("address", address.getText().toString().trim());
        HttpHelper.getInstance().post(this, Net.MALL_SAVE_ADDR, map, new HttpCallBack<AllBackData>() {
            @Override
            public void onSuccess(AllBackData data) {
                // Code 0 closes the form and reloads the list; any other code leaves the form open
                // with the user's input kept.
                if (data.code == 0) {
                    hideForm();
                    getAddrList();
                }
                // The server's message is preferred; without one, code 0 shows the saved text and
                // any other code shows the failure text.
                showToast(TextUtils.isEmpty(data.message) ? (data.code == 0 ? "地址已保存" : "保存地址失败") : data.message);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes an open form before it leaves the page.
        if (form.getVisibility() == View.VISIBLE) {
            hideForm();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A row tap has already set a result with the address; that tap needs a non-empty list, so
     * this empty-list result never overwrites it.
     */
    @Override
    public void finish() {
        // 兑换页读到没有 "addrInfo" 的 RESULT_OK 时清掉它的地址（地址已全部删除）
        if (addrInfos.isEmpty()) {
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
