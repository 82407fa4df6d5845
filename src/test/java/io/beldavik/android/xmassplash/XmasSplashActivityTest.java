/*
 * Runs the splash activity under Robolectric to check its intent factory, its default launcher
 * look, its cell animations across resume and pause, and that it finishes itself. The static
 * helpers launch the activity. They read back which resource each image came from, and the root
 * background colour, so that tests compare plain ints.
 */
package io.beldavik.android.xmassplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class XmasSplashActivityTest {

  static XmasSplashActivity start(Intent intent) {
    // setup() carries the activity through its lifecycle until it is visible, so views and
    // animations already exist when tests read them.
    return Robolectric.buildActivity(XmasSplashActivity.class, intent).setup().get();
  }

  static int art(XmasSplashActivity activity, int id) {
    // Gives the R.mipmap ID that the image's drawable was inflated from, or fails on the cast if
    // the view isn't an ImageView.
    return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
  }

  static int background(XmasSplashActivity activity) {
    // The cast assumes the root background is a plain ColorDrawable, and anything else throws
    // ClassCastException.
    return ((ColorDrawable) activity.findViewById(R.id.layout_root).getBackground()).getColor();
  }

  @Test
  public void createIntentCarriesColourThatTheSplashPaints() {
    // Uses a bare instance that was never created; the flags must match exactly, so any extra flag
    // fails the test.
    Intent intent = new XmasSplashActivity().createIntent(RuntimeEnvironment.getApplication(), Color.RED);
    assertEquals(XmasSplashActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NO_ANIMATION, intent.getFlags());
    assertEquals(Color.RED, background(start(intent)));
  }

  @Test
  public void launcherStartPaintsSplashBlueWithItsArt() {
    XmasSplashActivity activity = start(RuntimeEnvironment.getApplication().getPackageManager()
      .getLaunchIntentForPackage("io.beldavik.android.xmassplash"));
    // The launcher intent carries no colour, so splash_blue is the expected fallback.
    assertEquals(activity.getColor(R.color.splash_blue), background(activity));
    assertEquals(R.mipmap.img_ship, art(activity, R.id.image_ship));
    assertEquals(R.mipmap.img_balloon, art(activity, R.id.image_balloon));
    assertEquals(activity.getString(R.string.greeting),
      ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
  }

  static int cellsMoved(XmasSplashActivity activity) throws InterruptedException {
    // Snapshots both cells, waits 300 ms of real time, and drains the looper. It then counts how
    // many changed, from 0 to 2; for example, only the robot advancing gives 1.
    int robo = art(activity, R.id.image_robo);
    int girl = art(activity, R.id.image_girl);
    Thread.sleep(300);
    shadowOf(Looper.getMainLooper()).idle();
    return (robo != art(activity, R.id.image_robo) ? 1 : 0) + (girl != art(activity, R.id.image_girl) ? 1 : 0);
  }

  @Test
  public void cellsAdvanceWhileResumedAndStandStillWhilePaused() throws InterruptedException {
    ActivityController<XmasSplashActivity> controller =
      Robolectric.buildActivity(XmasSplashActivity.class).setup();
    assertEquals(2, cellsMoved(controller.get()));
    controller.pause();
    // Flushes work queued by the pause, so that any further change would come from an animation
    // still running.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, cellsMoved(controller.get()));
  }

  @Test
  public void finishesOnceTheTitleAnimationEnds() {
    ActivityController<XmasSplashActivity> controller =
      Robolectric.buildActivity(XmasSplashActivity.class).create().start().resume();
    assertFalse(controller.get().isFinishing());
    // Advances the looper clock by three seconds without real waiting, long enough here for the
    // title animation to end and trigger finish().
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertTrue(controller.get().isFinishing());
    controller.pause();
  }
}
