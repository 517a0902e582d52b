/*
 * Qualifier annotation that marks which injected binding is the API endpoint.
 */
package com.solderia.gat.driver.debug.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiEndpoint {

}
