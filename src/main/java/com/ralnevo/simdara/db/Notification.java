package com.ralnevo.simdara.db;

import com.ralnevo.fcm.Payload;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

import java.util.Arrays;
import java.util.List;

/**
 * Row of the "notification" table. createdDate -1 marks it viewed; deliveryDate is epoch ms;
 * payload is the JSON of a Payload.
 */
@Table(name = "notification")
public class Notification {

    /**
     * Types that open a screen when tapped; the others are marked viewed when the list loads.
     */
    public static final List<String> OPENABLE_TYPES = Arrays.asList(
            Payload.TYPE_MOTIVATION, Payload.TYPE_EVENT, Payload.TYPE_PROMOTION, Payload.TYPE_LESSON);

    @Column(name = "id") Long id;
    @Column(name = "message") String message;
    @Column(name = "type") String type;
    @Column(name = "payload") String payload;
    @Column(name = "createdDate") long createdDate;
    @Column(name = "deliveryDate") long deliveryDate;

    public Notification() {
    }

    public Long getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public String getPayload() {
        return payload;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public long getDeliveryDate() {
        return deliveryDate;
    }
}
