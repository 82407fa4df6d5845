/*
 * Tests how the cell frame view animates through the cells it is given, using the Robolectric test
 * application as its context. One test checks that the view refuses empty input, and the other
 * checks that a single cell wraps back onto itself.
 */
package io.beldavik.android.xmassplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CellFrameViewTest {
  private final CellFrameView view = new CellFrameView(RuntimeEnvironment.getApplication());

  @Test
  public void cellsMustBeSetBeforeAnimating() {
    // Both calls must throw IllegalArgumentException, whether cells are set with no arguments or
    // the animation is started before any cells exist.
    assertThrows(IllegalArgumentException.class, () -> view.setCells());
    assertThrows(IllegalArgumentException.class, view::startCellAnimation);
  }

  @Test
  public void wrapsToTheFirstCellAfterTheLast() throws InterruptedException {
    view.setCells(R.mipmap.img_robo_3);
    view.startCellAnimation();
    Thread.sleep(300);
    view.stopCellAnimation();
    // Draining the main looper runs any frame changes still queued, so the drawable is read after
    // the last update.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(R.mipmap.img_robo_3, shadowOf(view.getDrawable()).getCreatedFromResId());
  }
}
