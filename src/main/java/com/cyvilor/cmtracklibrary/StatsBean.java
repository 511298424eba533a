/*
 * Plain data holder with no checks on its fields: any id, key and value, nulls included, are
 * accepted as given.
 */
package com.cyvilor.cmtracklibrary;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One key/value statistic kept in "track-db" by StatsUtils; mapped by StatsBeanDao.
 */
@Entity
public class StatsBean {
    /**
     * Declared without autoincrement, unlike the id of MessageFlowBean.
     */
    @Id
    private Long id;
    private String key;
    private String value;

    public StatsBean(Long id, String key, String value) {
        this.id = id;
        this.key = key;
        this.value = value;
    }

    public StatsBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
