package com.ralnevo.simdara.db;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * Row of the "category" table. type is 'free', 'store' or 'package'; ordering 999 hides it.
 */
@Table(name = "category")
public class Category {

    @Column(name = "id") Long id;
    @Column(name = "name") String name;
    @Column(name = "type") String type;
    @Column(name = "ordering") int ordering;

    public Category() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }
}
