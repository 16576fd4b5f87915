package com.teltavia.wuxi.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.teltavia.wuxi.dataclass.SettingClass;
import com.teltavia.wuxi.db.DatabaseHelper;

import java.sql.SQLException;

/**
 * Reads and writes the settings row of table tb_setting.
 */
public class SettingDao {

    /**
     * There is no create here, so the settings row must already exist for update to change
     * anything.
     */
    private Dao<SettingClass, Integer> dao;

    @SuppressWarnings("unchecked")
    public SettingDao(Context context) {
        try {
            dao = DatabaseHelper.getHelper(context).getDao(SettingClass.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The settings row with this id, or null when there is none or the query fails.
     */
    public SettingClass queryForId(int id) {
        try {
            return dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Matches by id. When the row is absent nothing is written.
     */
    public void update(SettingClass setting) {
        try {
            dao.update(setting);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
