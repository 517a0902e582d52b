/*
 * Holds constant values shared across the app.
 */
package com.solderia.gat.driver;

import com.solderia.gat.driver.data.api.model.Position;

public final class Constants {

    /**
     * Where the maps open before the first fix: the centre of Berlin.
     */
    public static final Position MAP_DEFAULT_POSITION = new Position(52.520008, 13.404954, 0, 0, 0);
}
