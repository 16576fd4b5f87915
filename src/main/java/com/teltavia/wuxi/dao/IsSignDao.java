/*
 * Wraps an ORMLite DAO for sign-in state rows and offers only insert and update. Each SQLException
 * is printed and swallowed, so callers get no return value or exception that reports failure.
 */
package com.teltavia.wuxi.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.teltavia.wuxi.dataclass.IsSignClass;
import com.teltavia.wuxi.db.DatabaseHelper;

import java.sql.SQLException;

/**
 * Writes the cached sign-in states of table tb_is_sign.
 */
public class IsSignDao {

    private Dao<IsSignClass, Integer> dao;

    @SuppressWarnings("unchecked")
    public IsSignDao(Context context) {
        try {
            // When getting the DAO fails, the field stays null.
            dao = DatabaseHelper.getHelper(context).getDao(IsSignClass.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void create(IsSignClass isSign) {
        try {
            // create inserts a new row. For an existing key, ORMLite fails and the error is only
            // logged, so use update instead.
            dao.create(isSign);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(IsSignClass isSign) {
        try {
            dao.update(isSign);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
