/*
 * The outer class only hosts ColumnsInfo. ColumnsInfo serves both as the Gson model of a server
 * column and as an ORMLite row of tb_columns. Server fields carry @Expose, while index, isSelected
 * and sortid carry only @DatabaseField. An Expose-only Gson parse therefore never touches those
 * three fields, and they hold local state only.
 */
package com.teltavia.wuxi.dataclass;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Holder of the column (栏目) type; the columns are kept in table tb_columns.
 */
public class GetColumnRequestDataClass {

    /**
     * One column: first-level columns have parentCode "0", their children the parent's id, and
     * third-level columns "parentCode.id" of their parent. isSelected and sortid hold the user's
     * choice and order of the shown columns.
     */
    @DatabaseTable(tableName = "tb_columns")
    public static class ColumnsInfo implements Serializable {

        /** 本地自增主键 */
        @DatabaseField(generatedId = true)
        public int index;
        /** 栏目id */
        @Expose
        @DatabaseField
        public String id;
        /** 栏目编码 */
        @Expose
        @DatabaseField
        public String code;
        /** 上级栏目编码 */
        @Expose
        @DatabaseField
        public String parentCode;
        /** 栏目名称 */
        @Expose
        @DatabaseField
        public String name;
        /** 图标地址（本地初始数据为图片名） */
        @Expose
        @DatabaseField
        public String imageUrl;
        /** 栏目模板，如 NEWS_NORMAL_TOP_PLF、FORUM_PLF、NOMAL_LINK */
        @Expose
        @DatabaseField
        public String templetCode;
        /** 栏目类型 */
        @Expose
        @DatabaseField
        public String columnsType;
        /** 外链栏目的地址 */
        @Expose
        @DatabaseField
        public String columnsUrl;
        /** 服务端排序号 */
        @Expose
        @DatabaseField
        public String sortNo;
        /** 浏览数显示方式 */
        @Expose
        @DatabaseField
        public int viewCountType;
        /** 是否显示：1 显示，0 不显示 */
        @DatabaseField
        public int isSelected;
        /** 用户排定的显示顺序 */
        @DatabaseField
        public int sortid;

        /**
         * The database assigns index on insert. A new object holds 0 until it is created through
         * the DAO.
         */
        public int getIndex() {
            return index;
        }

        /**
         * index is the primary key, so setting it chooses which row an update writes to.
         */
        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * id is the server's column id stored as a plain column, not the key. Nothing in the
         * schema keeps it unique.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * "0" marks a top-level column. Deeper levels use the forms described on the class.
         */
        public String getParentCode() {
            return parentCode;
        }

        public void setParentCode(String parentCode) {
            this.parentCode = parentCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getTempletCode() {
            return templetCode;
        }

        public void setTempletCode(String templetCode) {
            this.templetCode = templetCode;
        }

        public String getColumnsType() {
            return columnsType;
        }

        public void setColumnsType(String columnsType) {
            this.columnsType = columnsType;
        }

        public String getColumnsUrl() {
            return columnsUrl;
        }

        public void setColumnsUrl(String columnsUrl) {
            this.columnsUrl = columnsUrl;
        }

        /**
         * sortNo is kept as text, so a string comparison puts "10" before "9".
         */
        public String getSortNo() {
            return sortNo;
        }

        public void setSortNo(String sortNo) {
            this.sortNo = sortNo;
        }
    }
}
