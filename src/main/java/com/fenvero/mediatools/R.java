package com.fenvero.mediatools;

/** @noinspection all*/
public final class R {
  private R() {}
}
