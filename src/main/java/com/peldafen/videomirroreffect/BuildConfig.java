package com.peldafen.videomirroreffect;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
