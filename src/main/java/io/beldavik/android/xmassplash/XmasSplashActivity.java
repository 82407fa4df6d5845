/*
 * Shows a full-screen splash on a background color taken from the launching Intent, plays two
 * cell-frame animations and three view animations, and closes itself when the title animation
 * ends. createIntent builds the launching Intent. onCreate reads the color, binds the views, loads
 * the frames and starts the view animations. onResume and onPause start and stop the frame timers,
 * so they tick only while the activity is in the foreground.
 */
package io.beldavik.android.xmassplash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class XmasSplashActivity extends Activity {
  private static final String KEY_COLOR = "key_color";
  private CellFrameView roboCellView;
  private CellFrameView girlCellView;

  /**
   * NO_HISTORY keeps the splash out of the back stack once the user leaves it, and NO_ANIMATION
   * skips the window transition into it.
   */
  public Intent createIntent(final Context context, @ColorInt final int color) {
    Intent intent = new Intent(context, XmasSplashActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    intent.putExtra(KEY_COLOR, color);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must come before setContentView, or the window rejects the feature request.
    getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_xmassplash);

    Intent intent = getIntent();
    // Falls back to the splash_blue resource when the Intent carries no color, for example when it
    // was not built by createIntent.
    int backgroundColor = intent.getIntExtra(
      KEY_COLOR, ContextCompat.getColor(this, R.color.splash_blue));
    findViewById(R.id.layout_root)
      .setBackgroundColor(backgroundColor);
    ImageView shipImageView = findViewById(R.id.image_ship);
    roboCellView = findViewById(R.id.image_robo);
    girlCellView = findViewById(R.id.image_girl);
    ImageView balloonImageView = findViewById(R.id.image_balloon);
    View titleView = findViewById(R.id.text_title);

    // Set here, before onResume, because startCellAnimation throws when no cells were given; eight
    // cells give eight frames per second.
    roboCellView.setCells(R.mipmap.img_robo_1, R.mipmap.img_robo_2, R.mipmap.img_robo_3, R.mipmap.img_robo_4,
      R.mipmap.img_robo_5, R.mipmap.img_robo_6, R.mipmap.img_robo_7, R.mipmap.img_robo_8);
    girlCellView.setCells(R.mipmap.img_girl_1, R.mipmap.img_girl_2, R.mipmap.img_girl_3, R.mipmap.img_girl_4,
      R.mipmap.img_girl_5, R.mipmap.img_girl_6, R.mipmap.img_girl_7, R.mipmap.img_girl_8);

    Animation shipAnimation = AnimationUtils.loadAnimation(this, R.anim.ship_animation);
    shipImageView.startAnimation(shipAnimation);

    Animation balloonAnimation = AnimationUtils.loadAnimation(this, R.anim.balloon_animation);
    balloonImageView.startAnimation(balloonAnimation);

    Animation titleAnimation = AnimationUtils.loadAnimation(this, R.anim.title_animation);
    titleAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // The end of the title animation sets how long the splash stays up.
        finish();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    titleView.startAnimation(titleAnimation);
  }

  @Override
  protected void onResume() {
    super.onResume();
    roboCellView.startCellAnimation();
    girlCellView.startCellAnimation();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Cancels both timers so their background threads stop while the activity is paused.
    roboCellView.stopCellAnimation();
    girlCellView.stopCellAnimation();
  }
}
