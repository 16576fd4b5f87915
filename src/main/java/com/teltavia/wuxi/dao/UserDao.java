package com.teltavia.wuxi.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.db.DatabaseHelper;

import java.sql.SQLException;

/**
 * Reads and writes the signed-in user's row of table user.
 */
public class UserDao {

    /**
     * Every call goes through the helper's shared database. SQL errors are logged, never thrown.
     */
    private Dao<UserClass, Integer> dao;

    @SuppressWarnings("unchecked")
    public UserDao(Context context) {
        try {
            dao = DatabaseHelper.getHelper(context).getDao(UserClass.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The user row with this id, or null when there is none or the query fails.
     */
    public UserClass queryForId(int id) {
        try {
            return dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * For an id already present, create fails. The error is only logged and the stored row is
     * unchanged.
     */
    public void create(UserClass user) {
        try {
            dao.create(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the user over the row with the same id.
     */
    public void update(UserClass user) {
        // Nothing is written when no row has this id.
        try {
            dao.update(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
