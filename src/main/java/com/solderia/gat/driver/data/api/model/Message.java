/*
 * Describes a message with delivery and read timestamps, a translation key, a timeout flag and a
 * type. Each SerializedName ties a camelCase Java field to a snake_case JSON key, so renaming a
 * field does not change the name Gson reads or writes.
 */
package com.solderia.gat.driver.data.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Message {
    @SerializedName("uuid")
    public final String uuid;

    @SerializedName("delivered_at")
    public final Date deliveredAt;

    @SerializedName("read_at")
    public final Date readAt;

    @SerializedName("translation_key")
    public final String translationKey;

    /**
     * Boxed Boolean, so a value that is absent stays null instead of defaulting to false.
     */
    @SerializedName("is_timing_out")
    public final Boolean isTimingOut;

    @SerializedName("message_type")
    public final String messageType;

    public Message(final String uuid,
                   final Date deliveredAt,
                   final Date readAt,
                   final String translationKey,
                   final Boolean isTimingOut,
                   final String messageType) {


        this.uuid = uuid;
        this.deliveredAt = deliveredAt;
        this.readAt = readAt;
        this.translationKey = translationKey;
        this.isTimingOut = isTimingOut;
        this.messageType = messageType;
    }
}
