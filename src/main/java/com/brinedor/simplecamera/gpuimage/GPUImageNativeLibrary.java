package com.brinedor.simplecamera.gpuimage;

/**
 * NV21 (YUV420SP) to RGB conversion in plain Java, with the integer BT.601 coefficients.
 */
public class GPUImageNativeLibrary {

    /**
     * Writes each pixel as 0xAABBGGRR, which is R, G, B, A in memory, the order GL_RGBA reads.
     */
    public static void YUVtoRBGA(byte[] yuv, int width, int height, int[] out) {
        convert(yuv, width, height, out, false);
    }

    /**
     * Writes each pixel as 0xAARRGGBB, a color int as Bitmap uses it.
     */
    public static void YUVtoARBG(byte[] yuv, int width, int height, int[] out) {
        convert(yuv, width, height, out, true);
    }

    private static void convert(byte[] yuv, int width, int height, int[] out, boolean argb) {
        // The Y plane holds frameSize bytes, and the interleaved chroma follows it, so yuv needs
        // at least width * height * 3 / 2 bytes and out needs width * height.
        int frameSize = width * height;
        for (int j = 0; j < height; j++) {
            // Each row pair shares one row of interleaved V and U samples after the Y plane.
            int uvRow = frameSize + (j >> 1) * width;
            for (int i = 0; i < width; i++) {
                // Coefficients are in 1/1024 units, and clamp shifts them back down.
                int y = Math.max(0, (yuv[j * width + i] & 0xff) - 16) * 1192;
                // Each V and U pair covers two neighbouring pixels, so the column is rounded down
                // to even, with V first.
                int uv = uvRow + (i & ~1);
                int v = (yuv[uv] & 0xff) - 128;
                int u = (yuv[uv + 1] & 0xff) - 128;
                int r = clamp(y + 1634 * v);
                int g = clamp(y - 833 * v - 400 * u);
                int b = clamp(y + 2066 * u);
                out[j * width + i] = argb ? 0xff000000 | (r << 16) | (g << 8) | b
                        : 0xff000000 | (b << 16) | (g << 8) | r;
            }
        }
    }

    private static int clamp(int value) {
        // Clamping to 262143 before the shift keeps each channel within 0 to 255, as 262143 >> 10
        // is 255.
        return Math.min(262143, Math.max(0, value)) >> 10;
    }
}
