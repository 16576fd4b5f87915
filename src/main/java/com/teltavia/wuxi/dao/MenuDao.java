package com.teltavia.wuxi.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.teltavia.wuxi.dataclass.MenuClass;
import com.teltavia.wuxi.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the bottom-menu tabs of table menu.
 */
public class MenuDao {

    private Dao<MenuClass, Integer> dao;

    @SuppressWarnings("unchecked")
    public MenuDao(Context context) {
        try {
            dao = DatabaseHelper.getHelper(context).getDao(MenuClass.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * All tabs in table order; an empty list when the query fails.
     */
    public List<MenuClass> queryForAll() {
        // Failure gives an empty list rather than null, so callers can iterate the result
        // directly.
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
