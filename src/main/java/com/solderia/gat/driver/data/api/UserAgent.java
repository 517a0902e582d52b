/*
 * Qualifier marking the String binding sent as the User-Agent header.
 */
package com.solderia.gat.driver.data.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface UserAgent {}
