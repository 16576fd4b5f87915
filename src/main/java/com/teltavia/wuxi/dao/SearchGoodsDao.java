/*
 * Keeps the goods search history through an ORMLite DAO. It lists all entries, finds the entries
 * for one word, adds an entry and deletes a given set. SQL errors are printed and swallowed, and
 * the two reads fall back differently.
 */
package com.teltavia.wuxi.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.teltavia.wuxi.dataclass.SearchGoodsDataClass;
import com.teltavia.wuxi.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The goods search history, table tb_search_goods.
 */
public class SearchGoodsDao {

    private Dao<SearchGoodsDataClass, Integer> dao;

    @SuppressWarnings("unchecked")
    public SearchGoodsDao(Context context) {
        try {
            dao = DatabaseHelper.getHelper(context).getDao(SearchGoodsDataClass.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<SearchGoodsDataClass> queryForAll() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            // A failed read gives an empty list here but null in queryForInfo, so callers must
            // handle both.
            return new ArrayList<>();
        }
    }

    /** The saved searches with this word; null when the query fails. */
    public List<SearchGoodsDataClass> queryForInfo(String record) {
        try {
            // SelectArg binds the word as a query parameter, so quotes in the search text do not
            // change the SQL.
            return dao.queryBuilder().where().eq("record", new SelectArg(record)).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void create(SearchGoodsDataClass searchGoods) {
        try {
            dao.create(searchGoods);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAll(List<SearchGoodsDataClass> searchGoods) {
        try {
            // ORMLite deletes the rows whose ids match the given objects, all in one call.
            dao.delete(searchGoods);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
