/*
 * Formats a Bundle for logging.
 */
package com.solderia.gat.driver.util;

import android.os.Bundle;

public class Bundles {

    /**
     * Lists the bundle's entries for the log, for example "Bundle{context=message_read}".
     */
    public static String toInfoString(Bundle bundle) {
        if (bundle == null) return "Bundle{null}";
        StringBuilder builder = new StringBuilder("Bundle{");
        for (String key : bundle.keySet()) {
            // 7 is the length of "Bundle{", so a separator comes only before the second and later
            // entries; an empty bundle gives "Bundle{}".
            if (builder.length() > 7) builder.append(", ");
            builder.append(key).append('=').append(bundle.get(key));
        }
        return builder.append('}').toString();
    }
}
