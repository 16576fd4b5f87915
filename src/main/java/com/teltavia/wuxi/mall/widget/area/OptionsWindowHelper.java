/*
 * Builds a three-level province, city and county picker window from a list of Province objects and
 * reports the chosen names and codes. builder creates the window, fills it through setPickerData
 * and wraps the window's index callback. setPickerData flattens the tree into six static parallel
 * lists, holding names and codes at each level, which the callback then reads with the same three
 * indexes. Those lists are built once per process and shared by every window built afterwards.
 * convertString is a separate helper that reads a whole stream into a string.
 */
package com.teltavia.wuxi.mall.widget.area;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.teltavia.wuxi.mall.vo.addr.City;
import com.teltavia.wuxi.mall.vo.addr.County;
import com.teltavia.wuxi.mall.vo.addr.Province;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class OptionsWindowHelper {
    private static Context context;
    private static CharacterPickerWindow mOptions;
    /**
     * Level-one names; index i here lines up with options1ItemsID.get(i), options2Items.get(i) and
     * options3Items.get(i).
     */
    private static ArrayList<String> options1Items;
    /**
     * options2Items.get(i).get(j) names city j of province i, and
     * options3Items.get(i).get(j).get(k) names county k of that city; each ID list mirrors the
     * shape of its name list.
     */
    private static ArrayList<ArrayList<String>> options2Items;
    protected static ArrayList<ArrayList<ArrayList<String>>> options3Items;
    private static ArrayList<String> options1ItemsID;
    private static ArrayList<ArrayList<String>> options2ItemsID;
    protected static ArrayList<ArrayList<ArrayList<String>>> options3ItemsID;
    private OptionsWindowHelper() {
    }
    /**
     * Returns the window configured but not shown; mData is read only if no earlier call has
     * filled the static lists.
     */
    public static CharacterPickerWindow builder(//
                                           Activity context, final OnOptionsSelectListener listener,
                                           List<Province> mData) {
        OptionsWindowHelper.context = context;
        mOptions = new CharacterPickerWindow(context);
        CharacterPickerView mPickerView = mOptions.getPickerView();
        // 重庆地图数据处理
        setPickerData(mPickerView, mData);
        // Preselects indexes 25, 1 and 9; the first is the slot that setPickerData moves the
        // Chongqing entry into.
        mOptions.setDefineSelectOptions(25,1,9);
        mOptions.setOnoptionsSelectListener(new CharacterPickerWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                if (listener != null) {
                    // Text and codes come from the parallel lists by the same indexes; an
                    // out-of-range index throws, the catch below logs it and the listener is not
                    // called.
                    try {
                        String opt1tx = options1Items.get(option1);
                        String opt2tx = options2Items.get(option1).get(option2);
                        String opt3tx = options3Items.get(option1).get(option2).get(option3);
                        String opt1id = options1ItemsID.get(option1);
                        String opt2id = options2ItemsID.get(option1).get(option2);
                        String opt3id = options3ItemsID.get(option1).get(option2).get(option3);
                        // Arguments are passed by position: the province, city and county names
                        // first, then their three codes.
                        listener.onOptionsSelect(opt1tx, opt2tx, opt3tx, opt1id, opt2id, opt3id);
                    }catch (Exception e){
                        Log.e(OptionsWindowHelper.class.getSimpleName(), e.toString());
                    }
                }
            }
        });
        return mOptions;
    }
    /**
     * Only the first call reads mData; later calls go straight to setPicker with the cached lists,
     * so different data passed later is ignored.
     */
    public static void setPickerData(CharacterPickerView mPickerView, List<Province> mData) {
        // A null options1Items marks the cache as unbuilt, and all six lists are created together.
        if (options1Items == null) {
            options1Items = new ArrayList<>();
            options2Items = new ArrayList<>();
            options3Items = new ArrayList<>();
            options1ItemsID = new ArrayList<>();
            options2ItemsID = new ArrayList<>();
            options3ItemsID = new ArrayList<>();

            // 重庆地图数据处理：移到第25位
            int mChongqing = 0;
            // Finds the first province whose name contains 重庆; if none matches, mChongqing stays 0
            // and the first province is the one moved to index 25.
            for (int i = 0;i < mData.size();i++) {
                if(mData.get(i).getName().contains("重庆")) {
                    mChongqing = i;
                    break;
                }
            }

            // This needs mData.size() >= 26 and a mutable list; otherwise add throws. It also
            // changes the caller's list.
            // The entry is removed first, so the insert below lands at index 25 wherever it started.
            Province chongqing = mData.remove(mChongqing); // 删除重庆
            mData.add(25, chongqing);

            for (int i = 0; i < mData.size(); i++) {// 遍历省份
                Province prov = mData.get(i);
                options1Items.add(prov.getName());
                options1ItemsID.add(prov.getCode());


                ArrayList<City> cityList;
                // A province without a region list gets one synthetic city that copies its own
                // name and code, so lower levels are never empty; for example, province code X
                // yields the city list [X] and the county list [[X]].
                if (prov.getRegionList() == null) {
                    cityList = new ArrayList<>();
                    City city = new City(null);
                    city.setCode(prov.getCode());
                    city.setName(prov.getName());
                    cityList.add(city);

                } else {
                    cityList = prov.getRegionList();
                }

                ArrayList<String> cityArray = new ArrayList<String>();
                ArrayList<String> cityIDArray = new ArrayList<String>();
                ArrayList<ArrayList<String>> areaList = new ArrayList<>();
                ArrayList<ArrayList<String>> areaIDList = new ArrayList<>();
                for (int j = 0, cityCount = cityList.size(); j < cityCount; j++) {// 遍历该省份的所有城市
                    City city = cityList.get(j);

                    cityArray.add(city.getName());// 添加城市
                    cityIDArray.add(city.getCode());

                    ArrayList<County> county;
                    // Same padding one level down: a city without a county list gets a single
                    // county that repeats the city's name and code.
                    if (city.getRegionList() == null) {
                        County cds = new County();
                        cds.setCode(city.getCode());
                        cds.setName(city.getName());
                        county = new ArrayList<>();
                        county.add(cds);
                    } else {
                        county = city.getRegionList();
                    }


                    ArrayList<String> cityAreaNameList = new ArrayList<>();
                    ArrayList<String> cityAreaIDList = new ArrayList<>();
                    // Also covers an empty county list, which the null branch above does not pad;
                    // in that case the city itself becomes the only level-three entry.
                    int mCountySize = (county == null || county.size() <= 0) ? 0 : county.size();
                    if (mCountySize == 0) {
                        cityAreaNameList.add(city.getName());
                        cityAreaIDList.add(city.getCode());
                    } else {
                        for (int k = 0; k < mCountySize; k++) {
                            cityAreaNameList.add(county.get(k).getName());
                            cityAreaIDList.add(county.get(k).getCode());
                        }
                    }

                    areaList.add(cityAreaNameList);//该城市的所有地区列表
                    areaIDList.add(cityAreaIDList);//该城市的所有地区id列表
                }
                // Added once per province, so each city list keeps the same index as its province
                // in options1Items.
                options2Items.add(cityArray);
                options2ItemsID.add(cityIDArray);

                options3Items.add(areaList);
                options3ItemsID.add(areaIDList);


            }
        }
        // Runs on every call, including calls served from the cache, so each new picker view
        // receives the lists.
        mPickerView.setPicker(options1Items, options2Items, options3Items);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(String citystr,
                             String cityID,
                             String districtstr,
                             String province,
                             String provinceID,
                             String districtID);
    }


    /**
     * code is a charset name passed to InputStreamReader; an unsupported name throws
     * UnsupportedEncodingException, which is an IOException, so the method returns an empty
     * string.
     */
    public static String convertString(InputStream is, String code) {
        BufferedReader reader = null;
        StringBuffer sb = new StringBuffer();
        String line = null;
        try {
            reader = new BufferedReader(new InputStreamReader(is, code));
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                // Every line gets a trailing newline, so the input "a\r\nb" comes back as
                // "a\nb\n".
                sb.append("\n");
            }
            reader.close();
            is.close();
        } catch (IOException e) {
            Log.e("convertString", e.toString());
        }

        return sb.toString();
    }
}
