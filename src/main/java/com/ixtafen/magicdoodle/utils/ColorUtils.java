/*
 * Color helpers for the drawing tools. nextRandomColor walks a fixed palette and avoids recent
 * picks, which are tracked in the static recentColors array shared by every caller. shiftHue
 * rotates a fully saturated color around a 1530-step hue wheel made of six 255-wide segments.
 * tintBitmap recolors every pixel of a bitmap to one RGB value while keeping each pixel's alpha.
 */
package com.ixtafen.magicdoodle.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

public class ColorUtils {
    public static final int[] COLORS = new int[]{
        16754871, 12361, 16754792, 6862847,
        16777215, 8595862, 12713993, 2811501,
        16766773, 0
    };

    private static final int[] FIXED_PALETTE = new int[]{
        14803425, 524167, 523519, 3565055, 15939327, 16733268, 16775506
    };

    private static int[] spareColors = new int[5];

    // Picks a palette color that is not among the three most recently picked ones.
    public static int nextRandomColor(){
        Random random=new Random();
        // i is 0 to 3 and selects the (i+1)-th palette entry that is not recent, in palette order;
        // each skipped candidate decrements it.
        int i = random.nextInt(4);
        for(int a=0;a<FIXED_PALETTE.length;a++){
            for(int b=0;b<recentColors.length;b++){
                if(recentColors[b]==FIXED_PALETTE[a]){
                    break;
                }else {
                    // Reached only when the entry differs from all three recent colors. The recent
                    // list shifts left, dropping the oldest, and stores the pick without alpha,
                    // while the returned value gets alpha 0xff.
                    if(b==recentColors.length-1){
                        if(i==0){
                            System.arraycopy(recentColors, 1, recentColors, 0, 2);
                            recentColors[2]= FIXED_PALETTE[a];
                            return 0xff<<24 | FIXED_PALETTE[a];
                        }else {
                            i--;
                        }
                    }
                }
            }
        }
        // Reached when fewer than i+1 entries are eligible; the first palette entry is returned as
        // stored and recentColors is left unchanged.
        return FIXED_PALETTE[0];
    }

    /**
     * Starts as three zeros and holds the RGB values of the last three picks, oldest first.
     */
    private static int recentColors[] = new int[3];

    /**
     * Takes the hue index with alpha forced on, adds amount and wraps into 0..1529; adding 1530
     * first keeps amounts down to -1530 from going negative. Example: pure red (255,0,0) has index
     * 1020, and amount 100 gives 1120.
     */
    public static int shiftHue(int color, int amount) {
        int hue = getHueIndex(color|0xFF000000);
        hue = (hue+amount+1530)%1530;
        return 0xFF000000 | hueToRgb(hue);
    }

    /**
     * Expects a fully saturated color with one channel at 255 and one at 0; any other color still
     * falls into one of these branches and gets an index.
     */
    private static int getHueIndex(int rgb) {
        int red = Color.red(rgb);
        int green = Color.green(rgb);
        int blue = Color.blue(rgb);
        if(red==255){
            if(green>0)
                return 1020-green;
            else
                return 1020+blue;
        }else if(red==0){
            if(green==255)
                return 510-blue;
            else
                return green;
        }else{
            if(green==255)
                return 510 + red;
            else
                return 1530-red;
        }
    }

    /**
     * Each 255-wide segment fixes one channel at 255, ramps a second and zeros the third. Example:
     * 1120/255 is 4, so b=255 and r=1120%255=100. The result packs r into bits 0-7, g into 8-15
     * and b into 16-23.
     */
    private static int hueToRgb(int hue) {
        int r=0, g=0, b=0;
        switch(hue/255){
            case 0:
                r=255;
                g=hue%255;
                break;
            case 1:
                r=255-hue%255;
                g=255;
                break;
            case 2:
                g=255;
                b=hue%255;
                break;
            case 3:
                g=255-hue%255;
                b=255;
                break;
            case 4:
                b=255;
                r=hue%255;
                break;
            case 5:
                b=255-hue%255;
                r=255;
                break;
        }
        return r*1+g*256+b*65536;
    }

    public static Bitmap tintBitmap(Bitmap source, int color) {
        // Allocates a scratch array of width*height ints for the overload below.
        return tintBitmap(source, color, new int[source.getWidth() * source.getHeight()]);
    }

    /**
     * colors must hold at least width*height entries. If source is immutable it is recycled and a
     * new ARGB_8888 bitmap is returned, so callers must use only the returned bitmap afterwards.
     */
    public static Bitmap tintBitmap(Bitmap source, int color, int[] colors) {
        int width = source.getWidth();
        int height = source.getHeight();
        source.getPixels(colors, 0, width, 0, 0, width, height);
        // Keeps each pixel's alpha byte and replaces its RGB with the color's RGB, so transparent
        // areas stay transparent.
        for(int i=0; i<width*height; ++i) {
            (colors[i])&=0xFF_000000;
            (colors[i])|=0x00_FF_FF_FF&color;
        }
        Bitmap result;
        if(source.isMutable()) {
            result = source;
            result.setPixels(colors, 0, width, 0, 0, width, height);
        } else {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            result.setPixels(colors, 0, width, 0, 0, width, height);
            source.recycle();
        }
        return result;
    }
}
