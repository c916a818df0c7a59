/*
 * Single-method callback interface whose call() takes no arguments and returns nothing.
 */
package com.minerio.im;

public interface Callback {
  public void call();
}
