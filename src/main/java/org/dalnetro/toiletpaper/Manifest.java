/*
 * Holds the app's C2D_MESSAGE permission name as a constant string.
 */
package org.dalnetro.toiletpaper;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="org.dalnetro.toiletpaper.permission.C2D_MESSAGE";
    }
}
