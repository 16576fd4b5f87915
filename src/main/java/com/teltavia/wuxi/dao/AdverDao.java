package com.teltavia.wuxi.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.teltavia.wuxi.dataclass.AdverDataClass;
import com.teltavia.wuxi.db.DatabaseHelper;

import java.sql.SQLException;

/**
 * Reads and writes the stored floating ad of table tb_adver.
 */
public class AdverDao {

    /**
     * Every call goes through the helper's shared database. SQL errors are logged, never thrown.
     */
    private Dao<AdverDataClass, Integer> dao;

    @SuppressWarnings("unchecked")
    public AdverDao(Context context) {
        try {
            dao = DatabaseHelper.getHelper(context).getDao(AdverDataClass.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The ad row with this id, or null when there is none or the query fails.
     */
    public AdverDataClass queryForId(int id) {
        try {
            return dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * id is the primary key, so create fails for an id already stored. The error is only logged,
     * and update is the call for an existing row.
     */
    public void create(AdverDataClass adver) {
        try {
            dao.create(adver);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the row by id. When no such row exists nothing is written.
     */
    public void update(AdverDataClass adver) {
        try {
            dao.update(adver);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
