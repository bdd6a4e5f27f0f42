/*
 * Robolectric tests that check the launcher intent starts MainActivity, the themed activity's
 * title and window background, and that the installed package version matches the build constants.
 * A second test reflects over every nested class of R and looks each id back up by type and name,
 * then loads it by its type.
 */
package com.cyrorix.vgz;

import static org.junit.Assert.*;

import android.content.res.Resources;
import android.util.TypedValue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  Resources res = RuntimeEnvironment.getApplication().getResources();

  @Test
  public void launcherOpensMainActivity() throws Exception {
    var packages = RuntimeEnvironment.getApplication().getPackageManager();
    var intent = packages.getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
    assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    var activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    assertEquals("vgz", activity.getTitle());
    var background = new TypedValue();
    // With resolveRefs false, data keeps the unresolved reference id, so the next assertion
    // compares ids rather than colors.
    activity.getTheme().resolveAttribute(android.R.attr.windowBackground, background, false);
    assertNotEquals(R.color.splashscreen_background, background.data);
    var info = packages.getPackageInfo(BuildConfig.APPLICATION_ID, 0);
    assertEquals(BuildConfig.VERSION_CODE, info.versionCode);
    assertEquals(BuildConfig.VERSION_NAME, info.versionName);
  }

  @Test
  public void everyIdInRHasItsResource() throws Exception {
    for (var type : R.class.getDeclaredClasses()) {
      for (var field : type.getFields()) {
        int id = field.getInt(null);
        assertEquals(type.getSimpleName() + "/" + field.getName(),
            res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id).replace('.', '_'));
        // Loading, not just naming, is checked; the default case resolves references through
        // getValue.
        switch (type.getSimpleName()) {
          case "raw": res.openRawResource(id).close(); break;
          case "style": res.newTheme().applyStyle(id, true); break;
          case "drawable": case "mipmap": res.getDrawable(id, null); break;
          default: res.getValue(id, new TypedValue(), true);
        }
      }
    }
    // Guards against a resolver that accepts any id.
    assertThrows(Resources.NotFoundException.class, () -> res.getString(R.string.app_name + 1));
  }
}
