/*
 * Loads images from the app's assets, optionally turning a raw image with a one-pixel marker
 * border into a nine-patch at runtime. buildChunk reads the black markers on the top row and left
 * column into stretch boundaries, adds a color count and padding from computePadding, and returns
 * a byte chunk. loadNinePatch validates that chunk, crops the border away and attaches the chunk
 * to the bitmap via reflection. loadNinePatchDrawable then wraps the result, using readPadding to
 * read the padding back from offsets 12 to 24, where computePadding writes it.
 */
package com.norvania.dianju.sdk.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

/**
 * 九宫格图片加载工具类
 */
public final class NinePatchHelper {

    /**
     * 读取int整型数字
     *
     * @param chunk chunk数组
     * @param offset 偏移量
     * @return int
     */
    private static int readInt(byte[] chunk, int offset) {
        // Little-endian: the byte at offset is the lowest, e.g. bytes 0x2C, 0x01, 0, 0 give 300.
        return (chunk[offset + 0] & 0xFF)
                | ((chunk[offset + 1] & 0xFF) << 8)
                | ((chunk[offset + 2] & 0xFF) << 16)
                | ((chunk[offset + 3] & 0xFF) << 24);
    }

    /**
     * 获取NinePatch对象
     *
     * @param stream 图片输入流
     * @return Bitmap
     */
    public static Bitmap loadNinePatch(InputStream stream) throws IOException, IllegalAccessException, NoSuchFieldException {
        Bitmap bitmap = BitmapFactory.decodeStream(stream);
        byte[] chunk = buildChunk(bitmap);
        // An image whose chunk fails this check keeps its decoded form, with the border pixels
        // still in place.
        if (NinePatch.isNinePatchChunk(chunk)) {
            Bitmap source = bitmap;
            // Drop the one-pixel border on every side, e.g. a 50x30 source gives a 48x28 bitmap.
            bitmap = Bitmap.createBitmap(source, 1, 1, source.getWidth() - 2, source.getHeight() - 2);
            source.recycle();
            // Bitmap has no public setter for its chunk, so the private mNinePatchChunk field is
            // written directly; a platform without that field throws NoSuchFieldException to the
            // caller.
            Field privateField = bitmap.getClass().getDeclaredField("mNinePatchChunk");
            privateField.setAccessible(true);
            privateField.set(bitmap, chunk);
        }
        return bitmap;
    }

    /**
     * 从asset加载Drawable
     *
     * @param context 上下文
     * @param imageName 图片名称
     * @return Drawable
     */
    public static Drawable loadDrawable(Context context, String imageName) {
        Drawable drawable;
        try {
            InputStream stream = context.getAssets().open(imageName);
            // Plain decode with no marker-border handling, so any border pixels stay visible.
            drawable = new BitmapDrawable(BitmapFactory.decodeStream(stream));
            stream.close();
        } catch (IOException e) {
            // A missing or unreadable asset is logged and yields null instead of throwing.
            e.printStackTrace();
            drawable = null;
        }
        return drawable;
    }

    /**
     * 从asset加载NinePatchDrawable
     *
     * @param context 上下文
     * @param imageName 图片名称
     * @return Drawable
     */
    public static Drawable loadNinePatchDrawable(Context context, String imageName) throws IOException, IllegalAccessException, NoSuchFieldException {
        InputStream stream = context.getAssets().open(imageName);
        Bitmap bitmap = NinePatchHelper.loadNinePatch(stream);
        stream.close();
        Drawable drawable;
        // No chunk means an ordinary image, which gets a plain BitmapDrawable.
        if (bitmap.getNinePatchChunk() == null) {
            drawable = new BitmapDrawable(bitmap);
        } else {
            Rect padding = new Rect();
            NinePatchHelper.readPadding(bitmap.getNinePatchChunk(), padding);
            drawable = new NinePatchDrawable(context.getResources(), bitmap, bitmap.getNinePatchChunk(), padding, null);
        }
        return drawable;
    }

    /**
     * 计算padding并写入chunk数组
     *
     * @param bitmap 图片
     * @param chunk chunk数组
     */
    private static void computePadding(Bitmap bitmap, byte[] chunk) {
        // 左
        int[] result = new int[bitmap.getWidth() - 2];
        // Reads the bottom row from x = 1; the first black pixel gives the left padding, e.g.
        // black starting at index 3 stores 3 at offset 12.
        bitmap.getPixels(result, 0, result.length, 1, bitmap.getHeight() - 1, result.length, 1);
        for (int i = 0; i < result.length; i++) {
            if (Color.BLACK == result[i]) {
                writeIntAt(chunk, 12, i);
                break;
            }
        }
        // 右
        for (int i = result.length - 1; i >= 0; i--) {
            // Scanning from the end finds the last black pixel; when no pixel is black, the offset
            // keeps the 0 from the zero-filled header.
            if (Color.BLACK == result[i]) {
                writeIntAt(chunk, 16, result.length - i - 2);
                break;
            }
        }
        // 上
        result = new int[bitmap.getHeight() - 2];
        // The same two scans over the right-hand column give the top padding at offset 20 and the
        // bottom padding at offset 24.
        bitmap.getPixels(result, 0, 1, bitmap.getWidth() - 1, 0, 1, result.length);
        for (int i = 0; i < result.length; i++) {
            if (Color.BLACK == result[i]) {
                writeIntAt(chunk, 20, i);
                break;
            }
        }
        // 下
        for (int i = result.length - 1; i >= 0; i--) {
            if (Color.BLACK == result[i]) {
                writeIntAt(chunk, 24, result.length - i - 2);
                break;
            }
        }
    }

    /**
     * 写入int型数字
     *
     * @param out 输出流
     * @param value int值
     * @throws IOException
     */
    private static void writeInt(OutputStream out, int value) throws IOException {
        // Low byte first, matching readInt.
        out.write((value >> 0) & 0xFF);
        out.write((value >> 8) & 0xFF);
        out.write((value >> 16) & 0xFF);
        out.write((value >> 24) & 0xFF);
    }

    /**
     * 写入int型数字
     *
     * @param chunk chunk数组
     * @param offset 偏移量
     * @param value int值
     */
    private static void writeIntAt(byte[] chunk, int offset, int value) {
        // In-place counterpart of writeInt, overwriting four bytes of an existing chunk.
        chunk[offset + 0] = (byte) (value >> 0);
        chunk[offset + 1] = (byte) (value >> 8);
        chunk[offset + 2] = (byte) (value >> 16);
        chunk[offset + 3] = (byte) (value >> 24);
    }

    /**
     * 读取图片padding
     *
     * @param chunk chunk数组
     * @param outRect 矩形对象
     */
    public static void readPadding(byte[] chunk, Rect outRect) {
        outRect.left = readInt(chunk, 12);
        outRect.right = readInt(chunk, 16);
        outRect.top = readInt(chunk, 20);
        outRect.bottom = readInt(chunk, 24);
    }

    /**
     * 创建chunk数组
     *
     * @param bitmap 图片
     * @return chunk数组
     */
    public static byte[] buildChunk(Bitmap bitmap) throws IOException {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        ByteArrayOutputStream chunk = new ByteArrayOutputStream();
        // Reserves 32 header bytes, filled in later: byte 0 becomes 1, bytes 1 to 3 the counts,
        // and bytes 12 to 27 the padding.
        for (int i = 0; i < 32; i++) {
            // 头部32个字节先写入0
            chunk.write(0);
        }
        // 获得九宫区域的x-nums,x-list
        int[] xPixels = new int[w - 2];
        // Top row without its corner pixels; each black run there marks a stretchable x range.
        bitmap.getPixels(xPixels, 0, w, 1, 0, w - 2, 1);
        // Needs at least 3 pixels in each dimension; otherwise the array is empty and this index
        // throws.
        boolean firstXBlack = xPixels[0] == Color.BLACK;
        boolean lastXBlack = xPixels[xPixels.length - 1] == Color.BLACK;
        int last = 0, divCount = 0, value = 0;
        for (value = 0; value < xPixels.length; value++) {
            // Starting from 0, each index where the pixel value changes is a boundary, e.g. an
            // interior row [0, 0, B, B, 0] writes 2 and 4, giving divCount 2.
            if (last != xPixels[value]) {
                divCount++;
                writeInt(chunk, value);// 写入x-list
                last = xPixels[value];

            }
        }
        // A black run that reaches the end has no closing change, so the array length is written
        // as its end, e.g. [0, B, B] writes 1 and then 3.
        if (lastXBlack) {
            divCount++;
            writeInt(chunk, xPixels.length);
        }
        int xDivCount = divCount;
        // Regions are boundaries plus one, minus one for each edge-touching black run: [0, 0, B,
        // B, 0] gives 3 regions, and [0, B, B] gives 2.
        int xDivs = divCount + 1;
        if (firstXBlack)
            xDivs--;
        if (lastXBlack)
            xDivs--;

        // 获得九宫区域的y-nums,y-list
        int[] yPixels = new int[h - 2];
        // Left column without its corners, scanned the same way for y ranges.
        bitmap.getPixels(yPixels, 0, 1, 0, 1, 1, h - 2);
        boolean firstYBlack = yPixels[0] == Color.BLACK;
        boolean lastYBlack = yPixels[yPixels.length - 1] == Color.BLACK;
        last = 0;
        divCount = 0;
        for (value = 0; value < yPixels.length; value++) {
            if (last != yPixels[value]) {
                divCount++;
                writeInt(chunk, value);// 写入y-list
                last = yPixels[value];
            }
        }
        if (lastYBlack) {
            divCount++;
            writeInt(chunk, yPixels.length);
        }
        int yDivCount = divCount;
        int yDivs = divCount + 1;
        if (firstYBlack)
            yDivs--;
        if (lastYBlack)
            yDivs--;

        // 写入xDivs*yDivs个color
        for (int i = 0; i < xDivs * yDivs; i++) {
            // One color entry per region, each written as the value 1.
            writeInt(chunk, 1);// 写入color
        }

        byte[] data = chunk.toByteArray();

        data[0] = 1;
        data[1] = (byte) xDivCount;
        data[2] = (byte) yDivCount;
        // The counts are stored as single bytes.
        data[3] = (byte) (yDivs * xDivs);
        // Padding is written last, into the finished array at fixed offsets.
        computePadding(bitmap, data);
        return data;
    }

}
