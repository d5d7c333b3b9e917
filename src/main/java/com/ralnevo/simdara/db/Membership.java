package com.ralnevo.simdara.db;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * Row of the "membership" table; expiredDate is epoch ms.
 */
@Table(name = "membership")
public class Membership {

    @Column(name = "id") Long id;
    @Column(name = "expiredDate") long expiredDate;

    public Membership() {
    }
}
