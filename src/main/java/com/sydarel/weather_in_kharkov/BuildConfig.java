package com.sydarel.weather_in_kharkov;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
