/*
 * Holds a custom permission name in a nested permission class.
 */
package com.cytelin.smartsensor;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.cytelin.smartsensor.permission.C2D_MESSAGE";
    }
}
