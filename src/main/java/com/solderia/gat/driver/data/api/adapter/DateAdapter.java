/*
 * Gson adapter that turns Date values into strings and back with one fixed pattern, building a
 * fresh formatter for each call.
 */
package com.solderia.gat.driver.data.api.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads and writes dates as ISO 8601 date-times with milliseconds and an offset or Z, for example
 * 2015-03-01T12:30:00.000+01:00 or 2015-03-01T11:30:00.000Z.
 */
public class DateAdapter extends TypeAdapter<Date> {

    private static DateFormat format() {
        // A new format per call, since SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        // UTC makes write always end in Z, for example 2015-03-01T11:30:00.123Z; when parsing, the
        // offset in the text decides the instant.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    @Override
    public void write(JsonWriter out, Date date) throws IOException {
        if (date == null) {
            out.nullValue();
        } else {
            out.value(format().format(date));
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        // A JSON null is consumed so the reader moves past it, and it maps to a null Date.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String text = in.nextString();
        try {
            return format().parse(text);
        } catch (ParseException e) {
            // Wrapped as IOException, the type read may throw, with the bad text kept in the
            // message.
            throw new IOException("Not an ISO 8601 date: " + text, e);
        }
    }
}
