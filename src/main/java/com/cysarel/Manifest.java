/*
 * Holds permission name strings as public constants, grouped in a nested permission class.
 */
package com.cysarel;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "com.fruity.realestate.app.activity.MAPS_RECEIVE";
        public static final String C2D_MESSAGE = "com.cysarel.permission.C2D_MESSAGE";
    }

}
