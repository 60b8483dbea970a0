/*
 * Owns the OpenGL ES 2.0 resources for glow drawing: shader programs linked from raw resources,
 * six bitmap textures, a shared six-vertex quad buffer and five deserialized normal maps. initGl
 * must run first, on a thread with a current GL context, because every later draw uses the program
 * handles, uniform locations and quadBuffer it fills. Static state holds the background photo:
 * setPendingBitmap stores a bitmap and marks it dirty, and the next getCachedTexture call deletes
 * the old texture and uploads the new one. The draw methods push a texture through the quad into a
 * scissored screen rectangle.
 */
package com.midavex;

import static android.opengl.GLES20.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.opengl.GLUtils;

import com.zentalor.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;


public class GlowRenderer
{
    /**
     * These maps are static but are filled by an instance method, so they hold whatever the latest
     * initGl call loaded.
     */
    public static NormalMap catNormalMap;
    public static NormalMap horseNormalMap;
    public static NormalMap treeNormalMap;
    public static NormalMap starNormalMap;
    public static NormalMap heartNormalMap;

    private Context context;
    /**
     * Vertex buffer of two triangles covering the unit square, four floats per vertex, shared by
     * every draw method.
     */
    private int quadBuffer;
    private int circleProgram;
    private int midavexProgram;
    private int fanProgram;
    private int neonProgram;
    private int snowProgram;
    private int railProgram;
    private int fireworkProgram;
    private int particle2dProgram;
    private int eraserProgram;
    private int textureRectProgram;
    /**
     * Attribute and uniform locations are looked up once in initPrograms for the two
     * texture-rectangle programs; GL reports -1 for a name the linked program does not use.
     */
    private int textureRectCoordLoc;
    private int textureRectScaleXLoc;
    private int textureRectScaleYLoc;
    private int textureRectPosLoc;
    private int textureRectSamplerLoc;
    private int textureRectInvProgram;
    private int invCoordLoc;
    private int invScaleXLoc;
    private int invScaleYLoc;
    private int invPosLoc;
    private int invSamplerLoc;
    private int invFlagLoc;

    /**
     * Static upload handshake: textureDirty and pendingBitmap are set by setPendingBitmap or
     * markTextureDirty, and cachedTexture is replaced only in uploadPendingTexture, with -1
     * meaning no texture.
     */
    private static boolean textureDirty;
    private static Bitmap pendingBitmap;
    private static int cachedTexture = -1;
    /**
     * Slots hold texture names from initBitmapTextures, or -1 where a resource failed to decode.
     */
    private static int[] bitmapTextures = new int[6];

    public GlowRenderer(Context aContext)
    {
        this.context = aContext;
    }

    /**
     * Uploads a bitmap into a new 2D texture. aScale 257 applies one value to parameters 10241 and
     * 10240 and builds mipmaps after the upload; 258 sets GL_NEAREST on the same two; any other
     * value leaves them at their defaults. Both wrap modes get the same value. A null bitmap
     * returns -1 without creating a texture.
     */
    private static int createTexture(Bitmap aBitmap, int aScale)
    {
        int[] textureId;

        if (aBitmap == null)
        {
            return -1;
        }

        textureId = new int[1];
        glGenTextures(1, textureId, 0);
        int tex_id = textureId[0];

        glBindTexture(GL_TEXTURE_2D, tex_id);

        if (aScale == 257)
        {
            glTexParameteri(GL_TEXTURE_2D,
                    10241,
                    9985);
            glTexParameteri(GL_TEXTURE_2D,
                    10240,
                    9985);
        }
        else if (aScale == 258)
        {
            glTexParameteri(GL_TEXTURE_2D,
                    10241,
                    GL_NEAREST);
            glTexParameteri(GL_TEXTURE_2D,
                    10240,
                    GL_NEAREST);
        }

        glTexParameteri(GL_TEXTURE_2D,
                GL_TEXTURE_WRAP_S,
                33071);
        glTexParameteri(GL_TEXTURE_2D,
                GL_TEXTURE_WRAP_T,
                33071);

        // The upload must come before glGenerateMipmap, which derives the smaller levels from
        // level 0.
        GLUtils.texImage2D(GL_TEXTURE_2D, 0, aBitmap, 0);

        if (aScale == 257)
        {
            glGenerateMipmap(GL_TEXTURE_2D);
        }

        return tex_id;
    }

    /**
     * The index must be 0 to 5; initBitmapTextures fills slots in the order particle_all,
     * particle_all1, dotline, eraser, dot, dot2.
     */
    public static int getBitmapTexture(int aBitmap)
    {
        return bitmapTextures[aBitmap];
    }

    /**
     * Performs any pending background upload before returning, so it needs the GL thread; the
     * result is -1 while no background texture exists.
     */
    public static int getCachedTexture(int aBitmap)
    {
        uploadPendingTexture();
        return cachedTexture;
    }

    /**
     * Reads one Java-serialized object from a raw resource and stores it as the map's list. On a
     * corrupt stream, an I/O error or an unknown class, the list is null, but a NormalMap is still
     * returned.
     */
    private NormalMap loadNormalMap(int aSource)
    {
        Object data;
        try{
            data = new ObjectInputStream(context.getResources().
                    openRawResource(aSource)).readObject();
        }catch (StreamCorruptedException e) {
            e.printStackTrace();
            data = null;
        } catch (IOException e) {
            e.printStackTrace();
            data = null;
        }catch (ClassNotFoundException e){
            e.printStackTrace();
            data = null;
        }

        NormalMap normalMap = new NormalMap(this);
        normalMap.normalData = (ArrayList)data;
        return normalMap;
    }

    /**
     * Links every particle and texture-rectangle program. Seven particle programs share
     * particle_circle_ps, and the eraser reuses the 2D vertex shader. A program that fails to
     * compile or link stays 0.
     */
    private boolean initPrograms()
    {
        circleProgram = createProgramFromRaw(R.raw.particle_circle_vs,
                R.raw.particle_circle_ps);
        midavexProgram = createProgramFromRaw(R.raw.particle_midavex_vs,
                R.raw.particle_circle_ps);
        fanProgram = createProgramFromRaw(R.raw.particle_fan_vs,
                R.raw.particle_circle_ps);
        neonProgram = createProgramFromRaw(R.raw.particle_neon_vs,
                R.raw.particle_circle_ps);
        snowProgram = createProgramFromRaw(R.raw.particle_snow_vs,
                R.raw.particle_circle_ps);
        railProgram = createProgramFromRaw(R.raw.particle_rail_vs,
                R.raw.particle_circle_ps);
        fireworkProgram = createProgramFromRaw(R.raw.particle_firework_vs,
                R.raw.particle_circle_ps);
        particle2dProgram = createProgramFromRaw(R.raw.particle_2d_vs,
                R.raw.particle_2d_ps);
        eraserProgram = createProgramFromRaw(R.raw.particle_2d_vs,
                R.raw.particle_eraser_ps);
        // Pairs the inverted-rect vertex shader with the plain fragment shader; its locations are
        // used only by drawFlippedTexture.
        textureRectProgram = createProgramFromRaw(R.raw.texture_rect_inv_vs,
                R.raw.texture_rect_ps);

        textureRectCoordLoc =
                glGetAttribLocation(textureRectProgram, "aCoord");
        textureRectScaleXLoc =
                glGetUniformLocation(textureRectProgram, "uScaleX");
        textureRectScaleYLoc =
                glGetUniformLocation(textureRectProgram, "uScaleY");
        textureRectPosLoc =
                glGetUniformLocation(textureRectProgram, "uPos");
        textureRectSamplerLoc =
                glGetUniformLocation(textureRectProgram, "sTexture0");

        // Serves both drawTexture and drawInvertedTexture, which differ only in the uPos and uFlag
        // values they set.
        textureRectInvProgram = createProgramFromRaw(R.raw.texture_rect_inv_vs,
                R.raw.texture_rect_inv_ps);

        invCoordLoc =
                glGetAttribLocation(textureRectInvProgram, "aCoord");
        invScaleXLoc =
                glGetUniformLocation(textureRectInvProgram, "uScaleX");
        invScaleYLoc =
                glGetUniformLocation(textureRectInvProgram, "uScaleY");
        invPosLoc =
                glGetUniformLocation(textureRectInvProgram, "uPos");
        invSamplerLoc =
                glGetUniformLocation(textureRectInvProgram, "sTexture0");
        invFlagLoc =
                glGetUniformLocation(textureRectInvProgram, "uFlag");

        return true;
    }

    /**
     * The two particle_all images use mode 257 and the other four use mode 258; see createTexture.
     */
    private boolean initBitmapTextures()
    {
        bitmapTextures[0] = loadBitmapTexture(R.raw.particle_all, 257);
        bitmapTextures[1] = loadBitmapTexture(R.raw.particle_all1, 257);
        bitmapTextures[2] = loadBitmapTexture(R.raw.dotline, 258);
        bitmapTextures[3] = loadBitmapTexture(R.raw.eraser, 258);
        bitmapTextures[4] = loadBitmapTexture(R.raw.dot, 258);
        bitmapTextures[5] = loadBitmapTexture(R.raw.dot2, 258);

        return true;
    }

    /**
     * Uploads the unit-square quad: six vertices of (x, y, 0, 1) make 24 floats, so the byte size
     * is 24 times 4, which is 96. It also loads the normal maps, so they exist only after initGl.
     */
    private boolean initQuadBuffer()
    {
        float[] data = {
                0.0f, 0.0f, 0.0f, 1.0f,
                0.0f, 1.0f, 0.0f, 1.0f,
                1.0f, 1.0f, 0.0f, 1.0f,
                0.0f, 0.0f, 0.0f, 1.0f,
                1.0f, 1.0f, 0.0f, 1.0f,
                1.0f, 0.0f, 0.0f, 1.0f
        };
        FloatBuffer buf;
        int[] buffers = new int[1];

        glGenBuffers(1, buffers, 0);
        quadBuffer = buffers[0];

        buf = FloatBuffer.wrap(data);

        glBindBuffer(GL_ARRAY_BUFFER, quadBuffer);
        glBufferData(GL_ARRAY_BUFFER, buf.capacity() * 4, ((Buffer) buf).position(0),
                 GL_STREAM_DRAW);
        glBindBuffer(GL_ARRAY_BUFFER, 0);
        loadNormalMaps();

        return true;
    }

    private boolean loadNormalMaps()
    {
        this.catNormalMap = loadNormalMap(R.raw.cat_normal);
        this.horseNormalMap = loadNormalMap(R.raw.horse_normal);
        this.treeNormalMap = loadNormalMap(R.raw.tree_normal);
        this.heartNormalMap = loadNormalMap(R.raw.heart_normal);
        this.starNormalMap = loadNormalMap(R.raw.star_normal);
        return true;
    }

    /**
     * Decodes a raw resource and uploads it. The bitmap is recycled right after the upload because
     * GL has copied the pixels, and the stream is closed even on the early return. Returns -1 when
     * decoding fails.
     */
    public int loadBitmapTexture(int aSource, int aScale)
    {
        int bitmap_tex;
        InputStream inputstream;

        inputstream = context.getResources().openRawResource(aSource);
        try
        {
            Bitmap bitmap = BitmapFactory.decodeStream(inputstream);
            if (bitmap == null)
            {
                return -1;
            }

            bitmap_tex = createTexture(bitmap, aScale);
            bitmap.recycle();
        }
        finally
        {
            try
            {
                inputstream.close();
            }
            catch (IOException iox)
            {
                iox.printStackTrace();
            }
        }
        return bitmap_tex;
    }

    /**
     * Frees the background texture if there is one and resets the handle to -1, so a second call
     * deletes nothing; it needs the GL thread.
     */
    static public boolean deleteCachedTexture()
    {
        int[] textures;
        if (cachedTexture != -1)
        {
            textures = new int[1];
            textures[0] = cachedTexture;
            glDeleteTextures(1, textures, 0);
            cachedTexture = -1;
        }
        return true;
    }

    /**
     * Binds the texture to unit 0 and draws the quad with uPos set to the whole screen (0, 0,
     * width, height) and uFlag set to 1; the scissor box limits output to rect. Blending is off,
     * so the texture replaces what lies under it.
     */
    public void drawInvertedTexture(int texture_id, Rect rect,
                                    int screen_width, int screen_height)
    {
        glUseProgram(textureRectInvProgram);
        glUniform1f(invScaleXLoc, 1.0F / screen_width);
        glUniform1f(invScaleYLoc, 1.0F / screen_height);
        glUniform4f(invPosLoc, 0.0F, 0.0F, screen_width, screen_height);
        glUniform1i(invSamplerLoc, 0);
        glUniform1f(invFlagLoc, 1.0F);
        glActiveTexture(33984);
        glBindTexture(3553, texture_id);
        glBindBuffer(GL_ARRAY_BUFFER, quadBuffer);
        glEnableVertexAttribArray(invCoordLoc);
        glVertexAttribPointer(invCoordLoc, 4, GL_FLOAT, false, 16, 0);
        glEnable(GL_SCISSOR_TEST);
        // GL measures scissor y from the bottom of the window, so rect.top is used here as the
        // lower edge of the box.
        glScissor(rect.left, rect.top, rect.width(), rect.height());
        glDisable(GL_BLEND);
        glDrawArrays(4, 0, 6);
        glDisable(GL_SCISSOR_TEST);
    }

    /**
     * Does work only when dirty: the old texture is deleted, and a new one is made with mode 258
     * only if a bitmap is pending, so a pending null just removes the background.
     */
    private static boolean uploadPendingTexture()
    {
        if (textureDirty)
        {
            deleteCachedTexture();
            if (pendingBitmap != null)
            {
                cachedTexture = createTexture(pendingBitmap, 258);
            }
            textureDirty = false;
        }
        return true;
    }

    /**
     * Maps color ids to RGBA: -1 gives null, 4097 to 4104 give eight preset colors, 8192 gives
     * opaque black, and any other id gives opaque white.
     */
    public static Color2 getColorById(int color_id)
    {
        switch (color_id)
        {
        case -1:
            return null;

        case 4097:
            return new Color2(1.0F, 1.0F, 1.0F, 1.0F);

        case 4098:
            return new Color2(1.0F, 0.4F, 0.4F, 1.0F);

        case 4099:
            return new Color2(0.5F, 0.5F, 1.0F, 1.0F);

        case 4100:
            return new Color2(0.42F, 1.0F, 0.0F, 1.0F);

        case 4101:
            return new Color2(1.0F, 0.78F, 0.05F, 1.0F);

        case 4102:
            return new Color2(0.8F, 0.8F, 0.2F, 1.0F);

        case 4103:
            return new Color2(1.0F, 0.6F, 0.92F, 1.0F);

        case 4104:
            return new Color2(0.7F, 0.2F, 0.7F, 1.0F);

        case 8192:
            return new Color2(0.0F, 0.0F, 0.0F, 1.0F);
        }

        return new Color2(1.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * Returns the linked handle for a program id; any id not listed, or a program that failed to
     * link, gives 0.
     */
    public int getProgram(ProgramId programId)
    {
        switch (programId)
        {
            case PARTICLE_CIRCLE_PROGRAM:
                return circleProgram;
            case PARTICLE_MIDAVEX_PROGRAM:
                return midavexProgram;
            case PARTICLE_FAN_PROGRAM:
                return fanProgram;
            case PARTICLE_NEON_PROGRAM:
                return neonProgram;
            case PARTICLE_SNOW_PROGRAM:
                return snowProgram;
            case PARTICLE_RAIL_PROGRAM:
                return railProgram;
            case PARTICLE_FIREWORK_PROGRAM:
                return fireworkProgram;
            case PARTICLE_2D_PROGRAM:
                return particle2dProgram;
            case PARTICLE_ERASER_PROGRAM:
                return eraserProgram;
            case TEXTURE_RECT_PROGRAM:
                return textureRectProgram;
        }

        return 0;
    }

    /**
     * Works like drawInvertedTexture, but uPos is rect itself and uFlag is 0, so the quad covers
     * only rect; the same rect is also the scissor box.
     */
    public void drawTexture(int texture_id, Rect rect, int screen_width,
                            int screen_height)
    {
        glUseProgram(textureRectInvProgram);
        glUniform1f(invScaleXLoc, 1.0F / screen_width);
        glUniform1f(invScaleYLoc, 1.0F / screen_height);
        glUniform4f(invPosLoc, rect.left, rect.top, rect.width(), rect.height());
        glUniform1i(invSamplerLoc, 0);
        glUniform1f(invFlagLoc, 0.0F);
        glActiveTexture(33984);
        glBindTexture(3553, texture_id);
        glBindBuffer(GL_ARRAY_BUFFER, quadBuffer);
        glEnableVertexAttribArray(invCoordLoc);
        glVertexAttribPointer(invCoordLoc, 4, GL_FLOAT, false, 16, 0);
        glEnable(GL_SCISSOR_TEST);
        glScissor(rect.left, rect.top, rect.width(), rect.height());
        glDisable(GL_BLEND);
        glDrawArrays(4, 0, 6);
        glDisable(GL_SCISSOR_TEST);
    }

    /**
     * Reads both sources as US-ASCII text and links them; the result is 0 if either stage or the
     * link fails.
     */
    public int createProgramFromRaw(int vs_id, int ps_id)
    {
        return linkProgram(readRawString(vs_id), readRawString(ps_id));
    }

    /**
     * Reads the resource in a single read sized by available(); an IOException is printed and an
     * empty string is returned.
     */
    public String readRawString(int source)
    {
        try
        {
            InputStream inputstream = context.getResources().
                    openRawResource(source);
            byte buffer[] = new byte[inputstream.available()];
            inputstream.read(buffer);
            return new String(buffer, java.nio.charset.StandardCharsets.US_ASCII);
        }
        catch (IOException ioexception)
        {
            ioexception.printStackTrace();
            return "";
        }
    }

    /**
     * Only records the bitmap and sets the dirty flag. No GL call is made here; the upload waits
     * for the next getCachedTexture.
     */
    public static boolean setPendingBitmap(Bitmap aBitmap)
    {
        pendingBitmap = aBitmap;
        textureDirty = true;
        return true;
    }

    /** The background photo last handed to setPendingBitmap, or null. */
    public static Bitmap getPendingBitmap()
    {
        return pendingBitmap;
    }

    /**
     * Returns the new shader name, or 0 if creation or compilation fails; a shader that fails to
     * compile is deleted before returning.
     */
    public int compileShader(int aShaderType, String aShaderSource)
    {
        int shaderId = glCreateShader(aShaderType);
        if (shaderId == 0)
        {
            return 0;
        }

        glShaderSource(shaderId, aShaderSource);
        glCompileShader(shaderId);

        final int[] compileStatus = new int[1];
        glGetShaderiv(shaderId, GL_COMPILE_STATUS, compileStatus, 0);

        if (compileStatus[0] == 0) {
            glDeleteShader(shaderId);

            return 0;
        }

        return shaderId;
    }

    /**
     * Must run with a current GL context before any draw or getProgram call; it builds the
     * programs, then the textures, then the quad buffer and normal maps.
     */
    public boolean initGl()
    {
        initPrograms();
        initBitmapTextures();
        initQuadBuffer();

        return true;
    }

    /**
     * Compiles both stages and links them. Returns 0 when either shader fails, and deletes the
     * program and returns 0 when linking fails; a 0 from glCreateProgram is passed straight
     * through.
     */
    public int linkProgram(String vs_source, String ps_source)
    {
        int v_shader = compileShader(GL_VERTEX_SHADER, vs_source);
        if(v_shader == 0)
        {
            return 0;

        }

        int f_shader = compileShader(GL_FRAGMENT_SHADER, ps_source);
        if(f_shader == 0)
        {
            return 0;
        }

        final int program_id = glCreateProgram();
        if(program_id != 0)
        {
            glAttachShader(program_id, v_shader);
            glAttachShader(program_id, f_shader);
            glLinkProgram(program_id);

            final int[] link_result = new int[1];
            glGetProgramiv(program_id, GL_LINK_STATUS, link_result, 0);
            if(link_result[0] != 1)
            {
                glDeleteProgram(program_id);

                return 0;
            }
        }

        return program_id;
    }

    /**
     * Draws into rect with y flipped against tex_height. For example, rect top 60 and bottom 100
     * in a 400-high target give GL y 300, so the box spans 300 to 340. Blending with factors 1 and
     * 771 is enabled for this draw only.
     */
    public void drawFlippedTexture(int texture_id, Rect rect,
                                   int tex_width, int tex_height)
    {
        glUseProgram(textureRectProgram);
        glUniform1f(textureRectScaleXLoc, 1.0F / tex_width);
        glUniform1f(textureRectScaleYLoc, 1.0F / tex_height);
        glUniform4f(textureRectPosLoc, rect.left, tex_height - rect.bottom,
                    rect.width(), rect.height());
        glUniform1i(textureRectSamplerLoc, 0);
        glActiveTexture(33984);
        glBindTexture(3553, texture_id);
        glBindBuffer(GL_ARRAY_BUFFER, quadBuffer);
        glEnableVertexAttribArray(textureRectCoordLoc);
        glVertexAttribPointer(textureRectCoordLoc, 4, GL_FLOAT, false, 16, 0);
        glScissor(rect.left, tex_height - rect.bottom,
                  rect.width(), rect.height());
        glEnable(3042);
        glBlendFunc(1, 771);
        glDrawArrays(4, 0, 6);
        glDisable(3042);
        glDisable(3089);
    }

    /**
     * Forces the next getCachedTexture to delete the background texture and rebuild it from the
     * current pending bitmap.
     */
    public boolean markTextureDirty()
    {
        textureDirty = true;
        return true;
    }
}
