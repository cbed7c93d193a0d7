/*
 * Callback contract that reports an interactive ad was shown, with its platform name.
 */
package com.branelin;

import com.base.IPublic;

public interface BraneLinInteractAdListener extends IPublic {
  void onInteractShown(String platform);
}
