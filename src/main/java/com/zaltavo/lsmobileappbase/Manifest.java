package com.zaltavo.lsmobileappbase;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Permission name is built from the application id, so it must change whenever the package id
   * changes.
   */
  public static final class permission {
    public static final String C2D_MESSAGE="com.zaltavo.lsmobileappohl.permission.C2D_MESSAGE";
  }
}
