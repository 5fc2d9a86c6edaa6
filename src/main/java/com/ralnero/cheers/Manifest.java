/*
 * Declares the app's custom permission names as string constants in a nested permission class, so
 * code can refer to each permission without repeating its literal string.
 */
package com.ralnero.cheers;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {

  public static final class permission {

    public static final String C2D_MESSAGE =

            "com.ralnero.cheers.permission.C2D_MESSAGE";

    public static final String JPUSH_MESSAGE =

            "com.ralnero.cheers.permission.JPUSH_MESSAGE";

    public static final String MESSAGE =

            "com.ralnero.cheers.push.permission.MESSAGE";

    public static final String MIPUSH_RECEIVE =

            "com.ralnero.cheers.permission.MIPUSH_RECEIVE";

  }

}
