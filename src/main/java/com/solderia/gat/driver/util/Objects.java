package com.solderia.gat.driver.util;

public class Objects {

	/**
	 * Checks if one of the objects is null and returns a boolean value.
	 *
	 * @return true if one object is null, false when all objects are initialized
	 */
	public static <T> boolean isOneOrMoreNull(T... objects) {
		boolean result = true;
		if (objects != null) {
			for (T obj : objects) {
				if (obj == null) {
					return result;
				}
			}
			result = false;
		}
		return result;
	}

}
