/*
 * Seeds the local ORMLite database with the default column tree, one settings row and the bottom
 * menu, deleting each table's existing rows first. initDB runs the three steps in order. Each step
 * gets its DAO from the shared DatabaseHelper singleton, so the context given here only needs to
 * reach that helper. The four top-level codes are repeated in initColumnDatas and initMenu, so
 * menu ids match column ids.
 */
package com.teltavia.wuxi.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.teltavia.wuxi.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.teltavia.wuxi.dataclass.MenuClass;
import com.teltavia.wuxi.dataclass.SettingClass;

import java.sql.SQLException;
import java.util.List;

public class DBInitDatas {

    public Context context;

    public DBInitDatas(Context context) {
        this.context = context;
    }

    /**
     * Each step catches and logs its own SQLException, so a failure in one does not stop the later
     * ones.
     */
    public void initDB() {
        initColumnDatas();
        initSetting();
        initMenu();
    }

    public void initColumnDatas() {
        String[] aa = new String[]{"760", "765", "772", "799"};
        String[] bb = new String[]{"新闻", "政务", "生活", "我的"};
        String[] imgArray = new String[]{"tltab_xw", "tltab_zw", "tltab_sh", "tltab_hd"};
        // 先删除已有的栏目数据
        try {
            // Existing column rows are removed before inserting, so repeated calls rebuild the
            // same tree instead of adding duplicates. If the query or delete fails, the inserts
            // below still run.
            Dao<ColumnsInfo, String> columnDAO = DatabaseHelper.getHelper(context).getDao(ColumnsInfo.class);
            List<ColumnsInfo> columsInfolists = columnDAO.queryForAll();
            columnDAO.delete(columsInfolists);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // 一级栏目
        for (int i = 0; i < 4; i++) {
            // Top-level rows use the bare code as both id and code, with "0" as parent. The loop
            // count of 4 must match the lengths of aa, bb and imgArray.
            ColumnsInfo lb = new ColumnsInfo();
            lb.id = aa[i];
            lb.code = aa[i];
            lb.parentCode = "0";
            lb.name = bb[i];
            lb.imageUrl = imgArray[i];
            lb.viewCountType = 0;
            // Each insert has its own try, so a failing row is logged and the loop moves on to the
            // next one.
            try {
                Dao<ColumnsInfo, String> columnDAO = DatabaseHelper.getHelper(context)
                        .getDao(ColumnsInfo.class);
                columnDAO.create(lb);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // 二级栏目
        Integer[] id = new Integer[]{761, 763, 2134, 2276, 2269, 764, 779, 766, 771, 778, 797, 798, 775,
                2169, 2170};
        // The id, name, contentType and ColUrl arrays are parallel, with 15 entries each, and are
        // indexed together below. An entry added to one must be added to all.
        String[] name = new String[]{"要闻", "视频", "随手拍", "直播来了", "第一书记", "全媒体", "专题",
                "问政", "热线", "便民", "招聘", "旅游", "美食", "酒店", "娱乐"};
        String[] contentType = new String[]{"NEWS_NORMAL_TOP_PLF", "NEWS_VIDEO_PLF", "FORUM_PLF",
                "NEWS_NORMAL_NOTOP_PLF", "NEWS_NOMAR", "JJ_DUOMEITI", "NEWS_NOMAR",
                "POLITICS_PLF", "HOT_PHONE_PLF", "BIANMING_PLF", "NOMAL_LINK",
                "TOURISM_PLF", "O2O_SHOP_PLF", "NOMAL_LINK", "NOMAL_LINK"};
        String[] ColUrl = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        for (int i = 0; i < 15; i++) {
            ColumnsInfo lb = new ColumnsInfo();

            /* 根据下标确定所属的一级栏目 */
            String parentCode = "";
            // Index ranges pick the parent: 0–6 go under 760, 7–8 under 765 and 9–14 under 772.
            // 799 gets no children, and an index outside these ranges would leave parentCode
            // empty.
            if (0 <= i && i <= 6) {
                // 新闻
                parentCode = aa[0];
            } else if (7 <= i && i <= 8) {
                // 政务
                parentCode = aa[1];

            } else if (9 <= i && i <= 14) {
                // 生活
                parentCode = aa[2];
            }

            lb.name = name[i];
            // The code is the dotted path from parent to child. For example, i = 1 gives parent
            // 760 and id 763, so the code is "760.763".
            lb.code = parentCode + "." + id[i];
            lb.id = id[i] + "";
            lb.isSelected = 1;
            lb.columnsUrl = ColUrl[i];
            lb.parentCode = parentCode;
            lb.templetCode = contentType[i];
            lb.viewCountType = 0;
            try {
                Dao<ColumnsInfo, String> columnDAO = DatabaseHelper.getHelper(context)
                        .getDao(ColumnsInfo.class);
                columnDAO.create(lb);
            } catch (SQLException e) {
                e.printStackTrace();
            }

        }
    }

    // 初始化设置属性
    public void initSetting() {
        try {
            Dao<SettingClass, String> userDao = DatabaseHelper.getHelper(context).getDao(
                    SettingClass.class);
            List<SettingClass> userListlists = userDao.queryForAll();
            userDao.delete(userListlists);
            // After the delete, the lookup for id 1 normally finds nothing, so the defaults below
            // are written. If a row with id 1 still exists, the method returns and leaves it as it
            // is.
            SettingClass scs = (SettingClass) DatabaseHelper.getHelper(context).getDao(SettingClass.class)
                    .queryForId(1);
            if (scs == null) {
                scs = new SettingClass();
            } else {
                return;
            }
            scs.setId(1);// 默认值为1
            scs.setFontsize(2);//默认字体大小
            scs.setIsNightStyle(0);//夜间模式
            scs.setIsNoPic(0);//无图模式
            scs.setIsPush(1);//是否开启推送
            scs.setVesionNo(1);
            scs.setViewVersion("1.0.0");//版本号
            // Any SQLException from the delete, lookup or create skips the rest of this method and
            // is only logged.
            DatabaseHelper.getHelper(context).getDao(SettingClass.class).create(scs);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化底部菜单
     */
    private void initMenu() {

        try {
            Dao<MenuClass, String> menuDAO = DatabaseHelper.getHelper(context)
                    .getDao(MenuClass.class);
            List<MenuClass> list = menuDAO.queryForAll();
            menuDAO.delete(list);

            // This follows the same delete-then-check pattern as initSetting: a row that still has
            // id 1 makes the method return without creating menus.
            MenuClass mc = (MenuClass) DatabaseHelper.getHelper(context).getDao(MenuClass.class)
                    .queryForId(1);
            if (mc != null) {
                return;
            }

            String[] aa = new String[]{"760", "765", "772", "799"};
            String[] bb = new String[]{"新闻", "政务", "生活", "我的"};

            // All four creates share one try, so a failure stops the loop and leaves the later
            // menu items missing, unlike the per-row handling for columns.
            for (int j = 0; j < aa.length; j++) {
                mc = new MenuClass();
                mc.parentId = aa[j];
                mc.imageUrl = "";
                mc.name = bb[j];
                // The numeric id is parsed from the column code, e.g. "765" gives 765, while
                // parentId keeps the same code as text.
                mc.id = Integer.parseInt(aa[j]);
                DatabaseHelper.getHelper(context).getDao(MenuClass.class).create(mc);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

}
