/*
 * Runs when JUnit's launcher session opens, so that game classes loaded afterwards are defined
 * with the mixins applied.
 */
package com.brinovel;

import net.neoforged.fml.loading.StandInLoader;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Boots the stand-in loader before JUnit loads any test class. */
public class BootListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            StandInLoader.boot();
        } catch (ReflectiveOperationException e) {
            // The listener method cannot throw checked exceptions, so reflection failures during
            // boot are rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
