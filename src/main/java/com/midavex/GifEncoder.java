package com.midavex;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Class GifEncoder - Encodes a GIF file consisting of one or
 * more frames.
 * <pre>
 * Example:
 * GifEncoder e = new GifEncoder();
 * e.start(bos);
 * e.setDelay(1000);   // 1 frame per sec
 * e.addFrame(width, height, pixels1);
 * e.addFrame(width, height, pixels2);
 * e.finish();
 * </pre>
 */

public class GifEncoder
{
    private final String tag = "GifEncoder";
    // image size
    protected int width; // image size
    protected int height;
    protected int offsetX = 0;
    protected int offsetY = 0;
    // transparent color if given
    protected int transparentColor = -1;
    // transparent index in color table
    protected int transparentIndex;
    // -1 = no repeat, 0 = forever. anything else is repeat count
    protected int repeat = -1;
    // frame delay (hundredths)
    protected int delay = 0;
    // ready to output frames
    protected boolean started = false;
    protected OutputStream out;
    // current frame
    protected Bitmap image;
    protected int[] pixels;
    protected byte[] indexedPixels;
    // number of bit planes
    protected int colorDepth;
    // RGB palette
    protected byte[] colorTable;
    // active palette entries
    protected boolean[] usedEntry = new boolean[256];
    // color table size (bits-1)
    protected int paletteBits = 7;
    // disposal code (-1 = use default)
    protected int disposal = -1;
    protected boolean closeStream = false;
    // is this the first frame?
    protected boolean firstFrame = true;
    // true once setSize was invoked
    protected boolean sizeSet = false;
    // default sample interval for quantizer
    protected int quality = 20;
    /**
     * Runs before any block of the frame is written, so whatever it leaves in colorTable,
     * indexedPixels and colorDepth is what the color table and pixel data are built from.
     */
    protected void prepareFrame() {
        // A fixed 256-colour palette (3 bits red, 3 green, 2 blue): each pixel maps to its entry.
        colorTable = new byte[3 * 256];
        for (int i = 0; i < 256; i++) {
            colorTable[3 * i] = (byte) ((i >> 5) * 255 / 7);
            colorTable[3 * i + 1] = (byte) (((i >> 2) & 7) * 255 / 7);
            colorTable[3 * i + 2] = (byte) ((i & 3) * 255 / 3);
            usedEntry[i] = true;
        }
        indexedPixels = new byte[width * height];
        for (int i = 0; i < indexedPixels.length && i < pixels.length; i++) {
            int c = pixels[i];
            indexedPixels[i] = (byte) (((c >> 16) & 0xE0) | ((c >> 11) & 0x1C) | ((c >> 6) & 0x03));
        }
        colorDepth = 8;
        if (transparentColor != -1) transparentIndex = findClosestColor(transparentColor);
    }
    /**
     * Sets the delay time between frames.
     *
     * @param ms int delay time in milliseconds
     */
    public void setDelay(int ms) {
        // GIF delays are in hundredths of a second: 1000 ms gives 100, and anything under 10 ms
        // gives 0.
        delay = ms / 10;
    }
    /**
     * Sets the number of times the set of GIF frames
     * should be played; 0 means play indefinitely.
     * Negative values are ignored.  Must be invoked before
     * the first image is added.  A repeat value >= 0 will
     * result in an extra "Netscape 2.0 Application Extension"
     * block being output in the GIF.
     *
     * @param iter int number of iterations
     */
    public void setRepeat(int iter) {
        if (iter >= 0) {
            repeat = iter;
        }
    }
    // Returns index of palette color closest to c
    protected int findClosestColor(int c) {
        // No palette yet gives -1 rather than an index.
        if (colorTable == null) return -1;

        int r = (c >> 16) & 0xFF;
        int g = (c >> 8) & 0xFF;
        int b = (c >> 0) & 0xFF;
        int minpos = 0;
        // Larger than any possible distance (3 * 255 * 255 = 195075), so the first used entry
        // always wins. If no entry is used, 0 is returned.
        int dmin = 256 * 256 * 256;
        int len = colorTable.length;
        for (int i = 0; i < len; ) {
            int dr = r - (colorTable[i++] & 0xff);
            int dg = g - (colorTable[i++] & 0xff);
            int db = b - (colorTable[i] & 0xff);
            int d = dr * dr + dg * dg + db * db;
            // i now points at the blue byte of an entry, so i / 3 is the entry number; i = 5 gives
            // entry 1.
            int index = i / 3;
            // Only entries marked in usedEntry compete; on a tie the earlier entry is kept.
            if (usedEntry[index] && (d < dmin)) {
                dmin = d;
                minpos = index;
            }
            i++;
        }
        return minpos;
    }
    /**
     * Writes Image Descriptor
     *
     * @throws IOException if an I/O error occurs
     */
    protected void writeImageDescriptor() throws IOException {
        out.write(0x2c); // image separator
        writeShort(offsetX); // image position x,y = 0,0
        writeShort(offsetY);
        writeShort(width); // image size
        writeShort(height);
        // packed fields
        if (firstFrame) {
            // no LCT  - GCT is used for first (or only) frame
            out.write(0);
        } else {
            // specify normal LCT
            out.write(0x80 |  // 1 local color table  1=yes
                    0 |  // 2 interlace - 0=no
                    0 |  // 3 sorted - 0=no
                    0 |  // 4-5 reserved
                    paletteBits); // 6-8 size of color table
        }
    }
    /**
     * Writes Logical Screen Descriptor
     *
     * @throws IOException if an I/O error occurs
     */
    protected void writeLogicalScreenDescriptor() throws IOException {
        writeShort(width); // logical screen size
        writeShort(height);
        // With paletteBits 7 this writes 0xF7, declaring a global table of 2^(7+1) = 256 entries.
        out.write((0x80 |          // 1   : global color table flag = 1 (gct used)
                0x70 |          // 2-4 : color resolution = 7
                0x00 |          // 5   : gct sort flag = 0
                paletteBits));    // 6-8 : gct size = paletteBits
        out.write(0);      // background color index
        out.write(0);      // pixel aspect ratio - assume 1:1
    }
    /**
     * Writes Netscape application extension to define
     * repeat count.
     *
     * @throws IOException if an I/O error occurs
     */
    protected void writeNetscapeExtension() throws IOException {
        out.write(0x21); // extension introducer
        out.write(0xff); // app extension label
        out.write(11); // block size
        writeString("NETSCAPE" + "2.0"); // app id + auth code
        out.write(3); // sub-block size
        out.write(1); // loop sub-block id
        // Only written when repeat >= 0; the default -1 omits the whole extension.
        writeShort(repeat); // loop count (extra iterations, 0=repeat forever)
        out.write(0); // block terminator
    }
    /**
     * Writes color table
     *
     * @throws IOException if an I/O error occurs
     */
    protected void writeColorTable() throws IOException {
        out.write(colorTable, 0, colorTable.length);
        // Pads the table to 256 entries (768 bytes), the size paletteBits 7 declares. A table
        // longer than 768 bytes gives a negative n and no padding.
        int n = (3 * 256) - colorTable.length;
        for (int i = 0; i < n; i++) {
            out.write(0);
        }
    }
    protected void writePixels() throws IOException {
        LzwEncoder encoder =
                new LzwEncoder(width, height, indexedPixels, colorDepth);
        encoder.start(out);
    }
    /**
     * Sets frame size as specified, or to the dimensions of the first frame
     * added.  If used, this method must be invoked prior to the first addFrame invocation.
     *
     * @param w int
     * @param h int
     */
    public void setSize(int w, int h) {
        width = w;
        height = h;
        // Non-positive sizes fall back to 320x240.
        if (width < 1) width = 320;
        if (height < 1) height = 240;
        sizeSet = true;
    }
    /**
     * Writes string to output stream as bytes.
     *
     * @param s String
     * @throws IOException if an I/O error occurs
     */
    protected void writeString(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            // The cast keeps only the low 8 bits of each char, which is exact for the ASCII
            // strings written here.
            out.write((byte) s.charAt(i));
        }
    }
    /**
     * Writes Graphic Control Extension
     *
     * @throws IOException if an I/O error occurs
     */
    protected void writeGraphicControlExtension() throws IOException {
        out.write(0x21); // extension introducer
        out.write(0xf9); // graphic control label
        out.write(4); // block size

        int transp, disp;
        if (transparentColor == -1) {
            transp = 0;
            disp = 0; // dispose = no action
        } else {
            transp = 1;
            disp = 2; // force clear if using transparent color
        }

        if (disposal >= 0) {
            // The override is masked to 3 bits and then shifted into bits 2-4; disposal 2 becomes
            // 8.
            disp = disposal & 7; // user override
        }
        disp <<= 2;

        // packed fields
        out.write(0 |  // 1-3 : reserved
                disp |  // 4-6 : disposal
                0 |  // 7   : user input - 0 = none
                transp); // 8   : transparency flag

        writeShort(delay); // delay x 1/100 sec
        // Written even when the transparency flag is 0; decoders read it only when the flag is
        // set.
        out.write(transparentIndex); // transparent color index
        out.write(0); // block terminator
    }
    /**
     * Adds the next GIF frame and writes it to the stream.
     *
     * @param width  frame width, used if no size was set yet
     * @param height frame height, used if no size was set yet
     * @param pixels frame pixels
     * @return true if successful.
     */
    public boolean addFrame(int width, int height, int[] pixels) {
        // start() must succeed first; it sets started and out.
        if ((pixels == null) || !started) {
            return false;
        }
        boolean ok = true;
        try {
            if (!sizeSet) {
                // sizeSet is not cleared by finish, so a later GIF from this encoder keeps this
                // size unless setSize is called again.
                setSize(width, height);
            }
            System.currentTimeMillis();
            this.pixels = pixels;
            System.currentTimeMillis();
            prepareFrame();
            System.currentTimeMillis();
            // Screen descriptor, global table and loop extension are written once, before the
            // first frame, as the GIF block order requires. Every frame then writes its control
            // extension, descriptor, local table (after the first frame) and pixels, in that
            // order.
            if (firstFrame) {
                writeLogicalScreenDescriptor(); // logical screen descriptior
                writeColorTable(); // global color table
                if (repeat >= 0) {
                    // use NS app extension to indicate reps
                    writeNetscapeExtension();
                }
            }
            writeGraphicControlExtension(); // write graphic control extension
            writeImageDescriptor(); // image descriptor
            if (!firstFrame) {
                writeColorTable(); // local color table
            }
            System.currentTimeMillis();
            writePixels(); // encode and write pixel data
            System.currentTimeMillis();
            // Cleared only after a successful write; if an IOException is thrown, the next frame
            // writes the file-level blocks again.
            firstFrame = false;
        } catch (IOException e) {
            ok = false;
        }
        return ok;
    }

    /**
     * Writes the GIF trailer and flushes the stream.
     * The stream is closed only if closeStream is set.
     */
    public boolean finish() {
        if (!started) return false;
        boolean ok = true;
        // Cleared before writing, so addFrame refuses frames even if the trailer write fails.
        started = false;
        try {
            out.write(0x3b); // gif trailer
            out.flush();
            if (closeStream) {
                out.close();
            }
        } catch (IOException e) {
            ok = false;
        }
        // reset for subsequent use
        transparentIndex = 0;
        out = null;
        image = null;
        pixels = null;
        indexedPixels = null;
        colorTable = null;
        closeStream = false;
        firstFrame = true;
        return ok;
    }
    /**
     * Outputs a 16-bit value to as two bytes to the output stream,
     * LSB first.
     *
     * @param value int
     * @throws IOException if an I/O error occurs
     */
    protected void writeShort(int value) throws IOException {
        // Little-endian: 300 is written as 0x2C, 0x01. Bits above 16 are dropped.
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    /**
     * Initiates GIF file creation on the given stream.  The stream
     * is not closed automatically.
     *
     * @param os OutputStream on which GIF images are written.
     * @return false if initial write failed.
     */
    public boolean start(OutputStream os) {
        if (os == null) return false;
        boolean ok = true;
        closeStream = false;
        out = os;
        try {
            writeString("GIF89a"); // header
        } catch (Exception e) {
            ok = false;
        }
        // started is true only if the header was written.
        return started = ok;
    }
}
