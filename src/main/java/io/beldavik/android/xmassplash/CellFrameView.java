/*
 * Plays a frame-by-frame animation in an ImageView by cycling through drawable resources. setCells
 * must run first: it copies the IDs and sets one frame per cell per second. startCellAnimation
 * then starts a background Timer whose ticks post each frame change to the handler, and
 * stopCellAnimation cancels it.
 */
package io.beldavik.android.xmassplash;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class CellFrameView extends ImageView {
  public static final String TAG = CellFrameView.class.getSimpleName();
  private static final int FRAME_RATE = 12;
  /**
   * Created with the view, so posted frame changes run on the thread that built the view, normally
   * the UI thread.
   */
  private final Handler handler = new Handler();
  private Timer timer;
  private int frameRate = FRAME_RATE;
  @DrawableRes private int[] imageCells;
  private int cellIndex = 0;

  public CellFrameView(Context context) {
    super(context);
  }

  public CellFrameView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CellFrameView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setCells(@DrawableRes int... cells) {
    if (cells.length == 0) {
      throw new IllegalArgumentException("You must initialize setCells");
    }
    // A copy, so later changes to the caller's array do not affect playback.
    imageCells = cells.clone();
    // A full cycle takes about a second: eight cells give a 125 ms period.
    setFrameRate(imageCells.length);
  }

  private void setFrameRate(final int frameRate) {
    this.frameRate = frameRate;
  }

  public void startCellAnimation() {
    if (imageCells == null || imageCells.length == 0) {
      throw new IllegalArgumentException("You must initialize setCells");
    }
    timer = new Timer();
    // Fires at once, then every 1000/frameRate ms by integer division; with more than 1000 cells
    // the period is 0, which Timer.schedule rejects.
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        // Swap the frame on the UI thread
        handler.post(new Runnable() {
          public void run() {
            // Advance before showing, wrapping past the last cell; the index survives stop and
            // start, so playback resumes where it left off.
            cellIndex++;
            if (cellIndex >= imageCells.length) {
              cellIndex = 0;
            }
            setImageResource(imageCells[cellIndex]);
          }
        });
      }
    }, 0, 1000/frameRate);
  }

  public void stopCellAnimation() {
    if (timer != null) {
      // Cancelling stops future ticks, but a frame already posted to the handler still runs.
      timer.cancel();
      timer = null;
    }
  }
}
