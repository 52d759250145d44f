/*
 * Holds a game role's id, server id and name, role name, level, currency and extra info as
 * strings, each starting empty, with a getter and setter per field. toString puts all seven into a
 * map and serializes it with fastjson as one JSON object keyed by the field names.
 */
package com.kf.core.bean;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class PersonInfo {

    /**
     * Empty defaults mean an unset field shows as "" in the JSON rather than being absent.
     */
    private String kfRoleId = "";
    private String kfServerId = "";
    private String kfServerName = "";
    private String kfRoleName = "";
    private String kfLevel = "";
    private String kfGameCurrency = "";
    private String kfExtInfo = "";

    public String getKfRoleId() {
        return kfRoleId;
    }
    public void setKfRoleId(String kfRoleId) {
        this.kfRoleId = kfRoleId;
    }
    public String getKfServerId() {
        return kfServerId;
    }
    public void setKfServerId(String kfServerId) {
        this.kfServerId = kfServerId;
    }
    public String getKfServerName() {
        return kfServerName;
    }
    public void setKfServerName(String kfServerName) {
        this.kfServerName = kfServerName;
    }
    public String getKfRoleName() {
        return kfRoleName;
    }
    public void setKfRoleName(String kfRoleName) {
        this.kfRoleName = kfRoleName;
    }
    public String getKfLevel() {
        return kfLevel;
    }
    public void setKfLevel(String kfLevel) {
        this.kfLevel = kfLevel;
    }
    public String getKfGameCurrency() {
        return kfGameCurrency;
    }
    public void setKfGameCurrency(String kfGameCurrency) {
        this.kfGameCurrency = kfGameCurrency;
    }
    public String getKfExtInfo() {
        return kfExtInfo;
    }
    public void setKfExtInfo(String kfExtInfo) {
        this.kfExtInfo = kfExtInfo;
    }

    @NonNull
    @Override
    public String toString() {
        // Each field becomes a string entry. For example, kfRoleId "7" and kfLevel "30" appear as
        // "kfRoleId":"7" and "kfLevel":"30". A field set to null is left out under fastjson's
        // default settings.
        Map<String, Object> person = new HashMap<>();
        person.put("kfRoleId", kfRoleId);
        person.put("kfServerId", kfServerId);
        person.put("kfServerName", kfServerName);
        person.put("kfRoleName", kfRoleName);
        person.put("kfLevel", kfLevel);
        person.put("kfGameCurrency", kfGameCurrency);
        person.put("kfExtInfo", kfExtInfo);
        return JSON.toJSONString(person);
    }
}
