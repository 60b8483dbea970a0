/*
 * Builds a 100-level selection screen in a RelativeLayout. Each level gets a thumbnail loaded with
 * Glide, plus a title button and a score button to its right; a level scored 10 also gets a check
 * badge and an overlay image. Every clickable view shares one listener, and findIndexOfId maps a
 * clicked id back to a 1-based level number. The column count comes from the screen's width in
 * inches, and each level spans two columns, so ids and positions follow a fixed scheme per index.
 */
package com.galvotra.findthedifference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teldebex.game.TrafficApp;
import com.zentalor.click.AbstractThrottledClickListener;
import com.zentalor.dialog.MarketHelper;

public final class LevelBoard
{
  /**
   * Per-level views indexed 0 to 99, which findIndexOfId searches.
   */
  private ImageView[] images;
  private Button[] scoreButtons;
  private Button[] titleButtons;
  Context context;
  RelativeLayout layout;
  private final int columns;
  private final int padding;
  
  @SuppressLint({"ResourceType"})
  public LevelBoard(Context applicationContext, RelativeLayout rootLayout, AbstractThrottledClickListener levelListener, int screenWidth, LevelProgress progress)
  {
    this.images = new ImageView[100];

      this.scoreButtons=new Button[100];
      this.titleButtons=new Button[100];


      this.padding = 50;
    this.context = applicationContext;this.layout = rootLayout;
    
    // Width in inches is pixel width over horizontal dpi; for example, 1080 px at 420 dpi gives
    // about 2.57.
    float denx = applicationContext.getResources().getDisplayMetrics().xdpi;
    float dim = screenWidth / denx;
    
    // Inches are halved, truncated and doubled: 2.57 gives 2, so 4 columns; 4 to under 6 inches
    // gives 4, so 8 columns; 6 inches or more gives at least 6, so 10 columns.
    int columnPairs = (int)(dim / 2.0F);
    columnPairs *= 2;
    if (columnPairs <= 2) {
      this.columns = 4;
    } else if (columnPairs >= 5) {
      this.columns = 10;
    } else {
      this.columns = (columnPairs * 2);
    }
    // Sizes follow from the column count: 1080 px and 4 columns give 216 px items and 43 px gaps.
    int itemSize = screenWidth / (this.columns + 1);
    int innerPadding = itemSize / (this.columns + 1);
    // Integer division happens before the float conversion, so a 216 px item gives 30 px title
    // text and 43 px score text.
    float labelSize = itemSize / 7;
    float scoreSize = itemSize / 5;
    
    BitmapFactory.Options options1 = new BitmapFactory.Options();
    // No density scaling, so the icons keep their pixel size.
    options1.inScaled = false;
    
    int edgePadding = itemSize / 2;
    int rowHeight = itemSize + innerPadding;
    
    Bitmap checkBitmap = BitmapFactory.decodeResource(applicationContext.getResources(), applicationContext.getResources().getIdentifier("raw/check", null, applicationContext.getPackageName()), options1);
    Bitmap reloadBitmap = BitmapFactory.decodeResource(applicationContext.getResources(), applicationContext.getResources().getIdentifier("raw/reload", null, applicationContext.getPackageName()), options1);
    
    BitmapFactory.Options options2 = new BitmapFactory.Options();
    options2.inScaled = true;
    options2.inSampleSize = 8;
    for (int i = 0; i < 100; i++)
    {
      // The score is a string that is parsed as an integer below; a non-numeric value throws
      // NumberFormatException.
      String score = progress.getScore(i + 1);
      
      // Each level takes two grid columns: the thumbnail and its labels.
      int x = i * 2 % this.columns * itemSize + (i * 2 % this.columns + 1) * innerPadding;
      // Example with 4 columns: index 3 takes column 6 % 4 = 2, so x = 2*216 + 3*43 = 561, and row
      // 6 / 4 = 1, so y = 259 + 108 + 43 = 410.
      int y = i * 2 / this.columns * rowHeight + edgePadding + innerPadding;
      
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
      // Rules 10 and 9 align to the parent's top and left, so the margins place the view
      // absolutely.
      params.addRule(10);
      params.addRule(9);
      params.leftMargin = x;params.topMargin = y;
      
      this.images[i] = new ImageView(applicationContext);
      // Thumbnails use ids 1 to 100, titles 301 to 400, scores 601 to 700 and overlays 2001 to
      // 2100.
      this.images[i].setId(i + 1);
      
      this.images[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
      this.images[i].setBackgroundColor(Color.argb(255, 0, 0, 0));
        // The image loads asynchronously; index i selects this level's entry.
        com.bumptech.glide.Glide.with(TrafficApp.instance)
                .load(MarketHelper.INSTANCE.getStatusText() + (MarketHelper.INSTANCE.getItems().get(i)).getSmallPath())
                .into(this.images[i]);
      this.layout.addView(this.images[i], params);
      this.images[i].setOnClickListener(levelListener);
      // A full 10/10 score adds a third-size check badge in the corner and a full-size overlay on
      // the thumbnail.
      if (Integer.valueOf(score).intValue() == 10)
      {
        int checkSize = itemSize / 3;
        RelativeLayout.LayoutParams checkParams = new RelativeLayout.LayoutParams(checkSize, checkSize);
        checkParams.addRule(10);
        checkParams.addRule(9);
        checkParams.leftMargin = x;checkParams.topMargin = y;
        
        ImageView checkImage = new ImageView(applicationContext);
        checkImage.setImageBitmap(checkBitmap);
        
        this.layout.addView(checkImage, checkParams);
        
        RelativeLayout.LayoutParams reloadParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
        reloadParams.addRule(10);
        reloadParams.addRule(9);
        reloadParams.leftMargin = x;reloadParams.topMargin = y;
        ImageView reloadImage = new ImageView(applicationContext);
        
        // findIndexOfId does not search these overlay ids, so it returns 0 for them.
        reloadImage.setId(i + 1 + 2000);
        reloadImage.setImageBitmap(reloadBitmap);
        
        this.layout.addView(reloadImage, reloadParams);
        reloadImage.setOnClickListener(levelListener);
      }
      RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(-2, -2);
      // Rules 1 and 6 place the title to the right of the thumbnail, aligned with its top.
      labelParams.addRule(1, this.images[i].getId());
      labelParams.addRule(6, this.images[i].getId());
      
      this.titleButtons[i] = new Button(applicationContext);
      
      this.titleButtons[i].setId(i + 300 + 1);
      this.titleButtons[i].setWidth(itemSize);
      this.titleButtons[i].setBackgroundColor(Color.argb(0, 0, 0, 0));
      String temp = "关卡 " + (i + 1);
      this.titleButtons[i].setText(temp);
      this.titleButtons[i].setTextColor(Color.argb(255, 255, 255, 255));
      this.titleButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
      this.titleButtons[i].setTypeface(null, 1);
      this.layout.addView(this.titleButtons[i], labelParams);
      this.titleButtons[i].setOnClickListener(levelListener);
      
      labelParams = new RelativeLayout.LayoutParams(-2, -2);
      labelParams.addRule(1, this.images[i].getId());
      // Rule 3 places the score below the title, still to the right of the thumbnail.
      labelParams.addRule(3, this.titleButtons[i].getId());
      
      this.scoreButtons[i] = new Button(applicationContext);
      
      this.scoreButtons[i].setId(i + 600 + 1);
      this.scoreButtons[i].setWidth(itemSize);
      this.scoreButtons[i].setBackgroundColor(Color.argb(0, 0, 0, 0));
      this.scoreButtons[i].setText(score + "/" + 10);
      // Completed levels show their score in green.
      if (Integer.valueOf(score).intValue() == 10) {
        this.scoreButtons[i].setTextColor(Color.argb(255, 60, 240, 60));
      } else {
        this.scoreButtons[i].setTextColor(Color.argb(255, 255, 255, 255));
      }
      this.scoreButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, scoreSize);
      this.scoreButtons[i].setTypeface(null, 1);
      this.layout.addView(this.scoreButtons[i], labelParams);
      this.scoreButtons[i].setOnClickListener(levelListener);
    }
  }
  
  /**
   * Linear search over the three view arrays that returns the 1-based level, or 0 when no
   * thumbnail, title or score has this id.
   */
  public final int findIndexOfId(int id)
  {
    for (int i = 0; i < 100; i++)
    {
      if (id == this.images[i].getId()) {
        return i + 1;
      }
      if (id == this.titleButtons[i].getId()) {
        return i + 1;
      }
      if (id == this.scoreButtons[i].getId()) {
        return i + 1;
      }
    }
    return 0;
  }
}
