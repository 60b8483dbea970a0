/*
 * File helpers built on java.io: whole-object serialization to and from a path, downloading an
 * image over HTTP, and copying a file into a doodle folder on external storage with an optional
 * media-scanner broadcast. Most failures are reported by returning null or false, or are printed
 * and swallowed. saveToGallery relies on copyFile and so cannot tell whether the copy succeeded.
 */
package com.ixtafen.magicdoodle.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileUtils {
    /**
     * Returns the first object stored at path, or null on any failure, including a missing file, a
     * corrupt stream or an unknown class.
     */
    public static Serializable readSerializable(String path) {
        try {
            FileInputStream fis = new FileInputStream(new File(path));
            ObjectInputStream objectIn = new ObjectInputStream(fis);
            Serializable serializable = (Serializable) objectIn.readObject();
            fis.close();objectIn.close();
            return serializable;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Returns null for a malformed URL or an I/O failure while connecting or reading; decodeStream
     * also yields null when the response is not a decodable image.
     */
    public static Bitmap downloadBitmap(String httpUrl) {
        URL url = null;
        try {
            url = new URL(httpUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.connect();
            InputStream inputStream = urlConnection.getInputStream();
            Bitmap bm = BitmapFactory.decodeStream(inputStream);
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bm;
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Copies filePath into the doodle folder under the same file name, replacing any file of that
     * name, and creates the folder first if needed. The target path is returned even when the copy
     * failed. The scan broadcast is sent only when showHint is true, so otherwise the media store
     * is not told about the file.
     */
    public static String saveToGallery(Context context, String filePath, boolean showHint) {
        String doodleDir = Environment.getExternalStorageDirectory()
                                      .getAbsolutePath()
                + File.separator
                + "doodle";
        File dir = new File(doodleDir);
        if(!dir.exists()) {
            dir.mkdirs();
        }
        String fileName = new File(filePath).getName();
        copyFile(filePath, doodleDir+File.separator+fileName);
        if(showHint) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(doodleDir+File.separator+fileName)));
            context.sendBroadcast(intent);
        }
        return doodleDir+File.separator+fileName;
    }

    /**
     * Streams the source in 1024-byte chunks, flushing after each one. A missing source returns
     * before the target is created. Every error is printed or swallowed, so callers get no result.
     */
    public static void copyFile(String sourcePath, String targetPath) {
        try {
            FileInputStream fis;
            try {
                fis = new FileInputStream(new File(sourcePath));
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(new File(targetPath));
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                byte[] buf = new byte[1024];
                int len = 0;
                while((len=fis.read(buf))!=-1){
                    fos.write(buf, 0, len);
                    fos.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed here whether or not the copy loop failed.
                try {
                    fis.close();
                } catch (IOException e) {

                }
                if(fos!=null){
                    try {
                        fos.close();
                    } catch (IOException e) {

                    }
                }
            }
        } catch (Throwable e) {
            // any other failure while copying is ignored
        }
    }

    /**
     * Opening the output truncates any existing file at path, so a failed write leaves it empty or
     * partial. The result is true only after writeObject and both flushes succeed; later close
     * failures are logged without changing it. A non-IOException while building the
     * ObjectOutputStream closes the file and rethrows, ending in the outer catch, which returns
     * false.
     */
    public static boolean writeSerializable(Serializable serializable, String path) {
        boolean written = false;
        try {
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(new File(path));
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            ObjectOutputStream objectOut;
            try {
                objectOut = new ObjectOutputStream(fos);
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                return false;
            } catch (Throwable e) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                throw e;
            }
            try {
                objectOut.writeObject(serializable);
                objectOut.flush();
                fos.flush();
                written = true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                objectOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return written;
        } catch (Throwable e) {
            return written;
        }
    }
}
