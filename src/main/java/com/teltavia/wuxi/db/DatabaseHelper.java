/*
 * Owns the app's single ORMLite SQLite helper. It creates every table on a fresh install, migrates
 * older schemas step by step in onUpgrade, and hands out DAOs cached per entity class. Callers
 * reach it only through getHelper, which builds one instance on first use and returns the same one
 * afterwards. getDao is synchronized and shared, so all DAO lookups go through one cache.
 */
package com.teltavia.wuxi.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.teltavia.wuxi.dataclass.AdverDataClass;
import com.teltavia.wuxi.dataclass.AppClass;
import com.teltavia.wuxi.dataclass.GetColumnRequestDataClass;
import com.teltavia.wuxi.dataclass.IsSignClass;
import com.teltavia.wuxi.dataclass.MenuClass;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.dataclass.SearchGoodsDataClass;
import com.teltavia.wuxi.dataclass.SearchSpDataClass;
import com.teltavia.wuxi.dataclass.SettingClass;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.dataclass.UserInfoDataClass;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

// 数据库帮助类
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Passed to the parent constructor as the database file name.
     */
    private static final String TABLE_NAME = "cqliving.db"; // 数据库名
    /**
     * Raising this makes Android call onUpgrade with the stored version as oldVersion. Each new
     * schema change needs a matching oldVersion < N block there.
     */
    private static final int DB_VERSION = 8; // 数据库版本号

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, TABLE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        // All tables share one try, so if one createTable throws, the tables listed after it are
        // not created and the error is only logged.
        try {
            TableUtils.createTable(connectionSource, UserClass.class);
            TableUtils.createTable(connectionSource, GetColumnRequestDataClass.ColumnsInfo.class);
            TableUtils.createTable(connectionSource, NewListItemDataClass.NewListInfo.class);
            TableUtils.createTable(connectionSource, SettingClass.class);
            TableUtils.createTable(connectionSource, SearchSpDataClass.class);
            TableUtils.createTable(connectionSource, AppClass.class);
            TableUtils.createTable(connectionSource, MenuClass.class);
            TableUtils.createTable(connectionSource, AdverDataClass.class);

            TableUtils.createTable(connectionSource, SearchGoodsDataClass.class);

            TableUtils.createTable(connectionSource, UserInfoDataClass.UserInfo.class);
            TableUtils.createTable(connectionSource, IsSignClass.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
        // Steps are cumulative: each block runs when the stored version is below its threshold.
        // Upgrading from 1 runs every block in order, while upgrading from 7 runs only the last.
        if (oldVersion < 2) {
            try {
                // The ALTER has its own try, so a failure such as the column already existing is
                // logged and the later steps still run.
                getDao(MenuClass.class).executeRaw(
                        "ALTER TABLE `" + "menu" + "` ADD COLUMN columnsUrl TEXT DEFAULT '';");

            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return;
                }
            }
        }
        if (oldVersion < 4) {
            try {
                try {
                    getDao(UserClass.class).executeRaw(
                            "ALTER TABLE `" + "user" + "` ADD COLUMN unionId TEXT DEFAULT '0';");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

        }
        if (oldVersion < 5) {
            try {
                try {
                    // These tables are new in version 5. The three columns added after them
                    // default to a single space.
                    TableUtils.createTable(connectionSource, AdverDataClass.class);
                    TableUtils.createTable(connectionSource, SearchGoodsDataClass.class);
                    TableUtils.createTable(connectionSource, UserInfoDataClass.UserInfo.class);
                    getDao(NewListItemDataClass.NewListInfo.class).executeRaw(
                            "ALTER TABLE `" + "tb_newlist" + "` ADD COLUMN videoUrl TEXT DEFAULT ' ';");
                    getDao(NewListItemDataClass.NewListInfo.class).executeRaw(
                            "ALTER TABLE `" + "tb_newlist" + "` ADD COLUMN videoImg TEXT DEFAULT ' ';");
                    getDao(NewListItemDataClass.NewListInfo.class).executeRaw(
                            "ALTER TABLE `" + "tb_newlist" + "` ADD COLUMN videoImgDirection TEXT DEFAULT ' ';");

                } catch (SQLException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                // Reached only by exceptions that are not SQLException, because the inner catch
                // takes only those. Returning here skips the version 6 to 8 steps.
                e.printStackTrace();
                return;
            }

        }
        if (oldVersion < 6) {
            try {
                try {
                    getDao(SettingClass.class).executeRaw(
                            "ALTER TABLE `" + "tb_setting" + "` ADD COLUMN phoneCode TEXT;");

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

        }

        if (oldVersion < 7) {
            try {
                try {
                    // IsSignClass first appears in version 7. onCreate also creates it, so fresh
                    // installs never reach this step.
                    TableUtils.createTable(connectionSource, IsSignClass.class);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

        }

        if (oldVersion < 8) {
            try {
                try {
                    getDao(UserClass.class).executeRaw(
                            "ALTER TABLE `" + "user" + "` ADD COLUMN userId TEXT DEFAULT ' ';");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Only the first call's context is used to build the helper. Later calls ignore their argument
     * and return the same instance.
     */
    public static DatabaseHelper getHelper(Context context) {
        synchronized (DatabaseHelper.class) {
            try {
                // Switching to the application context keeps the long-lived singleton from holding
                // an activity. If the call throws, the original context is used.
                context = context.getApplicationContext();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (instance == null) {
                synchronized (DatabaseHelper.class) {
                    if (instance == null) {
                        instance = new DatabaseHelper(context);
                    }
                }
            }
            return instance;
        }

    }

    /**
     * 缓存
     */
    private Map<String, Dao> daos = new HashMap<>();

    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();
        if (daos.containsKey(className)) {
            dao = daos.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daos.put(className, dao);
        }
        return dao;
    }

    @Override
    public void close() {
        super.close();
        for (String key : daos.keySet()) {
            Dao dao = daos.get(key);
        }

    }
}
