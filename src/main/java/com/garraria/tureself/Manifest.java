/*
 * Groups permission name strings as constants so code can reference them without repeating
 * literals.
 */
package com.garraria.tureself;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.garraria.tureself.permission.JPUSH_MESSAGE";
        public static final String tureself = "com.garraria.tureself";
    }
}
