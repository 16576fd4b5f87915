package com.teltavia.wuxi.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Cached sign-in state of one phone number, a row of table tb_is_sign: whether signed and when
 * the state was last fetched.
 */
@DatabaseTable(tableName = "tb_is_sign")
public class IsSignClass implements Serializable {

    /**
     * Assigned by the database on insert; 0 on an object not yet created.
     */
    @DatabaseField(generatedId = true)
    public int id;
    /** 用户手机号 */
    @DatabaseField
    public String telPhone;
    /** 是否已签到：1 是，0 否 */
    @DatabaseField
    public int isSign;
    /** 取得该状态的时间（毫秒） */
    @DatabaseField
    public long lastGetDataTime;

    /**
     * ORMLite needs a no-argument constructor to build rows read from the table; the other
     * constructor removes the implicit one.
     */
    public IsSignClass() {
    }

    public IsSignClass(String telPhone, int isSign, long lastGetDataTime) {
        this.telPhone = telPhone;
        this.isSign = isSign;
        this.lastGetDataTime = lastGetDataTime;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    /**
     * Milliseconds, so 3600000 between two fetches is one hour.
     */
    public long getLastGetDataTime() {
        return lastGetDataTime;
    }

    public void setLastGetDataTime(long lastGetDataTime) {
        this.lastGetDataTime = lastGetDataTime;
    }
}
