/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.renvotra;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.renvotra.permission.C2D_MESSAGE";
    }
}
