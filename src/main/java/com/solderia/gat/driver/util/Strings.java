/*
 * String checks.
 */
package com.solderia.gat.driver.util;

public class Strings {

    public static boolean isEmpty(String string) {
        // null and "" count as empty; " " does not.
        return string == null || string.length() == 0;
    }
}
