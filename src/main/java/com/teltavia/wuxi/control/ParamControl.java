package com.teltavia.wuxi.control;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.j256.ormlite.dao.Dao;
import com.teltavia.wuxi.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.teltavia.wuxi.db.DatabaseHelper;

/**
 * Works out request parameters from what the app keeps locally.
 */
public class ParamControl {

    /**
     * The type (columnsType) of the column with this id, as stored in table tb_columns; "" when
     * there is no column id or no such column. The content's sourceType does not change it.
     */
    @SuppressWarnings("unchecked")
    public static String getColumnsType(String columnsId, String sourceType) {
        if (TextUtils.isEmpty(columnsId)) {
            return "";
        }
        try {
            Dao<ColumnsInfo, Integer> dao = DatabaseHelper.getHelper(Utils.getApp()).getDao(ColumnsInfo.class);
            ColumnsInfo column = dao.queryBuilder().where().eq("id", columnsId).queryForFirst();
            if (column != null && column.columnsType != null) {
                return column.columnsType;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
