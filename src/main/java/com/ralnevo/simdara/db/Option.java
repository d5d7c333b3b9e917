package com.ralnevo.simdara.db;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * Row of the "option" table: one named setting, its value stored as text.
 */
@Table(name = "option")
public class Option {

    @Column(name = "id") Long id;
    @Column(name = "name") String name;
    @Column(name = "value") String value;

    public Option() {
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
