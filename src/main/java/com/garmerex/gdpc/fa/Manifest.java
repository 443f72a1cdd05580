/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package com.garmerex.gdpc.fa;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.garmerex.gdpc.kna.permission.C2D_MESSAGE";
  }
}
