package com.evdevan.test.bdgame;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
