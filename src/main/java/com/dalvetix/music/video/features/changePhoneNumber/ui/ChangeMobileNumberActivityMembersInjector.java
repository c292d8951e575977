/*
 * Sets the change-number router on a ChangeMobileNumberActivity through a static helper that
 * writes its field directly.
 */
package com.dalvetix.music.video.features.changePhoneNumber.ui;

import dagger.MembersInjector;
import com.dalvetix.music.video.changenumber.flow.ChangeNumberRouter;

public final class ChangeMobileNumberActivityMembersInjector {

  public ChangeMobileNumberActivityMembersInjector() {
  }

  /**
   * The parameter goes straight into changeNumberRouter, replacing any earlier value.
   */
  public static void injectRepository(ChangeMobileNumberActivity instance, ChangeNumberRouter catalogRepository) {
    instance.changeNumberRouter = catalogRepository;
  }
}
