// Stand-in for the android-image-filter library (cn.Ragnarok.BitmapFilter, not servable here): own small
// pixel filters, one for each style number the frame editors use (1 GRAY .. 19 GOTHAM).
package cn.Ragnarok;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BitmapFilter {

    /** Returns a new bitmap with the style applied; the source is left as it is. */
    public static Bitmap changeStyle(Bitmap bitmap, int styleNo) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] src = new int[w * h];
        bitmap.getPixels(src, 0, w, 0, 0, w, h);
        int[] out;
        // This stub's changeStyle takes no option values after the style number, unlike the
        // library's, which accepts optional parameters such as a radius or size. Here the pixelate
        // block size is a fortieth of the shorter side with a minimum of 2, and the motion blur
        // length is a thirtieth of the width with a minimum of 3.
        switch (styleNo) {
            case 1: out = gray(src); break;
            case 2: out = relief(src, w, h); break;
            case 3: out = boxBlur(src, w, h, 3); break;
            case 4: out = oil(src, w, h); break;
            case 5: out = neon(src, w, h); break;
            case 6: out = pixelate(src, w, h, Math.max(2, Math.min(w, h) / 40)); break;
            case 7: out = tv(src, w, h); break;
            case 8: out = map(src, new int[]{-1, 0, 0, 255, 0, -1, 0, 255, 0, 0, -1, 255}); break;
            case 9: out = block(src); break;
            case 10: out = old(src); break;
            case 11: out = sharpen(src, w, h); break;
            case 12: out = light(src, w, h); break;
            case 13: out = lomo(src, w, h); break;
            case 14: out = hdr(src, w, h); break;
            case 15: out = boxBlur(boxBlur(boxBlur(src, w, h, 2), w, h, 2), w, h, 2); break;
            case 16: out = softGlow(src, w, h); break;
            case 17: out = sketch(src, w, h); break;
            case 18: out = motionBlur(src, w, h, Math.max(3, w / 30)); break;
            case 19: out = gotham(src); break;
            default: out = src.clone();
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    static int clamp(int v) {
        return v < 0 ? 0 : Math.min(v, 255);
    }

    static int rgb(int a, int r, int g, int b) {
        return Color.argb(a, clamp(r), clamp(g), clamp(b));
    }

    static int luma(int c) {
        return (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
    }

    static int[] gray(int[] src) {
        int[] out = new int[src.length];
        for (int i = 0; i < src.length; i++) {
            int y = luma(src[i]);
            out[i] = rgb(Color.alpha(src[i]), y, y, y);
        }
        return out;
    }

    /** Each channel c becomes m[0]*r + m[1]*g + m[2]*b + m[3] (then g, b rows). */
    static int[] map(int[] src, int[] m) {
        int[] out = new int[src.length];
        for (int i = 0; i < src.length; i++) {
            int c = src[i], r = Color.red(c), g = Color.green(c), b = Color.blue(c);
            out[i] = rgb(Color.alpha(c), m[0] * r + m[1] * g + m[2] * b + m[3],
                    m[4] * r + m[5] * g + m[6] * b + m[7], m[8] * r + m[9] * g + m[10] * b + m[11]);
        }
        return out;
    }

    static int[] relief(int[] src, int w, int h) {
        int[] out = new int[src.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = src[y * w + x], p = src[Math.max(0, y - 1) * w + Math.max(0, x - 1)];
                int v = 128 + luma(c) - luma(p);
                out[y * w + x] = rgb(Color.alpha(c), v, v, v);
            }
        }
        return out;
    }

    static int[] boxBlur(int[] src, int w, int h, int r) {
        int[] out = new int[src.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sr = 0, sg = 0, sb = 0, n = 0;
                for (int dy = -r; dy <= r; dy++) {
                    int yy = y + dy;
                    if (yy < 0 || yy >= h) continue;
                    for (int dx = -r; dx <= r; dx++) {
                        int xx = x + dx;
                        if (xx < 0 || xx >= w) continue;
                        int c = src[yy * w + xx];
                        sr += Color.red(c); sg += Color.green(c); sb += Color.blue(c); n++;
                    }
                }
                out[y * w + x] = rgb(Color.alpha(src[y * w + x]), sr / n, sg / n, sb / n);
            }
        }
        return out;
    }

    /** Oil paint: each pixel takes the mean colour of the most frequent brightness level around it. */
    static int[] oil(int[] src, int w, int h) {
        int[] out = new int[src.length];
        int r = 2, levels = 8;
        int[] count = new int[levels], sr = new int[levels], sg = new int[levels], sb = new int[levels];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                java.util.Arrays.fill(count, 0); java.util.Arrays.fill(sr, 0); java.util.Arrays.fill(sg, 0); java.util.Arrays.fill(sb, 0);
                for (int dy = -r; dy <= r; dy++) {
                    int yy = Math.min(h - 1, Math.max(0, y + dy));
                    for (int dx = -r; dx <= r; dx++) {
                        int c = src[yy * w + Math.min(w - 1, Math.max(0, x + dx))];
                        int l = luma(c) * levels / 256;
                        count[l]++; sr[l] += Color.red(c); sg[l] += Color.green(c); sb[l] += Color.blue(c);
                    }
                }
                int best = 0;
                for (int l = 1; l < levels; l++) if (count[l] > count[best]) best = l;
                out[y * w + x] = rgb(Color.alpha(src[y * w + x]), sr[best] / count[best], sg[best] / count[best], sb[best] / count[best]);
            }
        }
        return out;
    }

    /** Neon: the colour gradient strength, brightened, on black. */
    static int[] neon(int[] src, int w, int h) {
        int[] out = new int[src.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = src[y * w + x], right = src[y * w + Math.min(w - 1, x + 1)], down = src[Math.min(h - 1, y + 1) * w + x];
                int r = 2 * (Math.abs(Color.red(c) - Color.red(right)) + Math.abs(Color.red(c) - Color.red(down)));
                int g = 2 * (Math.abs(Color.green(c) - Color.green(right)) + Math.abs(Color.green(c) - Color.green(down)));
                int b = 2 * (Math.abs(Color.blue(c) - Color.blue(right)) + Math.abs(Color.blue(c) - Color.blue(down)));
                out[y * w + x] = rgb(Color.alpha(c), r, g, b);
            }
        }
        return out;
    }

    static int[] pixelate(int[] src, int w, int h, int size) {
        int[] out = new int[src.length];
        for (int by = 0; by < h; by += size) {
            for (int bx = 0; bx < w; bx += size) {
                int sr = 0, sg = 0, sb = 0, n = 0;
                for (int y = by; y < Math.min(h, by + size); y++)
                    for (int x = bx; x < Math.min(w, bx + size); x++) {
                        int c = src[y * w + x];
                        sr += Color.red(c); sg += Color.green(c); sb += Color.blue(c); n++;
                    }
                for (int y = by; y < Math.min(h, by + size); y++)
                    for (int x = bx; x < Math.min(w, bx + size); x++)
                        out[y * w + x] = rgb(Color.alpha(src[y * w + x]), sr / n, sg / n, sb / n);
            }
        }
        return out;
    }

    /** TV: dark scan lines and a slight colour fringe. */
    static int[] tv(int[] src, int w, int h) {
        int[] out = new int[src.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = src[y * w + x], left = src[y * w + Math.max(0, x - 2)];
                int dim = y % 3 == 0 ? 60 : 0;
                out[y * w + x] = rgb(Color.alpha(c), Color.red(left) - dim, Color.green(c) - dim, Color.blue(c) - dim);
            }
        }
        return out;
    }

    /** Block print: black or white by brightness. */
    static int[] block(int[] src) {
        int[] out = new int[src.length];
        for (int i = 0; i < src.length; i++) {
            int v = luma(src[i]) >= 128 ? 255 : 0;
            out[i] = rgb(Color.alpha(src[i]), v, v, v);
        }
        return out;
    }

    /** Old photo: sepia tones. */
    static int[] old(int[] src) {
        int[] out = new int[src.length];
        for (int i = 0; i < src.length; i++) {
            int c = src[i], r = Color.red(c), g = Color.green(c), b = Color.blue(c);
            out[i] = rgb(Color.alpha(c), (r * 393 + g * 769 + b * 189) / 1000,
                    (r * 349 + g * 686 + b * 168) / 1000, (r * 272 + g * 534 + b * 131) / 1000);
        }
        return out;
    }

    static int[] sharpen(int[] src, int w, int h) {
        int[] out = new int[src.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = src[y * w + x];
                int[] n = {src[Math.max(0, y - 1) * w + x], src[Math.min(h - 1, y + 1) * w + x],
                        src[y * w + Math.max(0, x - 1)], src[y * w + Math.min(w - 1, x + 1)]};
                int r = 5 * Color.red(c), g = 5 * Color.green(c), b = 5 * Color.blue(c);
                for (int p : n) {
                    r -= Color.red(p); g -= Color.green(p); b -= Color.blue(p);
                }
                out[y * w + x] = rgb(Color.alpha(c), r, g, b);
            }
        }
        return out;
    }

    /** Light: a bright spot in the middle that fades towards the edges. */
    static int[] light(int[] src, int w, int h) {
        int[] out = new int[src.length];
        double cx = w / 2.0, cy = h / 2.0, radius = Math.min(w, h) / 2.0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = src[y * w + x];
                double d = Math.hypot(x - cx, y - cy);
                int add = d < radius ? (int) (120 * (1 - d / radius)) : 0;
                out[y * w + x] = rgb(Color.alpha(c), Color.red(c) + add, Color.green(c) + add, Color.blue(c) + add);
            }
        }
        return out;
    }

    /** Lomo: stronger contrast and dark corners. */
    static int[] lomo(int[] src, int w, int h) {
        int[] out = new int[src.length];
        double cx = w / 2.0, cy = h / 2.0, max = Math.hypot(cx, cy);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = src[y * w + x];
                double k = 1 - 0.8 * Math.pow(Math.hypot(x - cx, y - cy) / max, 2);
                out[y * w + x] = rgb(Color.alpha(c), (int) (((Color.red(c) - 128) * 1.3 + 128) * k),
                        (int) (((Color.green(c) - 128) * 1.3 + 128) * k), (int) (((Color.blue(c) - 128) * 1.2 + 128) * k));
            }
        }
        return out;
    }

    /** HDR: local detail (pixel minus its blurred surround) added back twice. */
    static int[] hdr(int[] src, int w, int h) {
        int[] blur = boxBlur(src, w, h, 4), out = new int[src.length];
        for (int i = 0; i < src.length; i++) {
            int c = src[i], b = blur[i];
            out[i] = rgb(Color.alpha(c), 2 * Color.red(c) - Color.red(b), 2 * Color.green(c) - Color.green(b),
                    2 * Color.blue(c) - Color.blue(b));
        }
        return out;
    }

    /** Soft glow: the picture screened with a blurred copy of itself. */
    static int[] softGlow(int[] src, int w, int h) {
        int[] blur = boxBlur(src, w, h, 4), out = new int[src.length];
        for (int i = 0; i < src.length; i++) {
            int c = src[i], b = blur[i];
            out[i] = rgb(Color.alpha(c), screen(Color.red(c), Color.red(b)), screen(Color.green(c), Color.green(b)),
                    screen(Color.blue(c), Color.blue(b)));
        }
        return out;
    }

    static int screen(int a, int b) {
        return 255 - (255 - a) * (255 - b) / 255;
    }

    /** Sketch: grey picture colour-dodged with its blurred negative, which leaves the outlines. */
    static int[] sketch(int[] src, int w, int h) {
        int[] gray = gray(src), blurNeg = boxBlur(map(gray, new int[]{-1, 0, 0, 255, 0, -1, 0, 255, 0, 0, -1, 255}), w, h, 3);
        int[] out = new int[src.length];
        for (int i = 0; i < src.length; i++) {
            int g = Color.red(gray[i]), n = Color.red(blurNeg[i]);
            int v = n >= 255 ? 255 : Math.min(255, g * 255 / (255 - n));
            out[i] = rgb(Color.alpha(src[i]), v, v, v);
        }
        return out;
    }

    static int[] motionBlur(int[] src, int w, int h, int length) {
        int[] out = new int[src.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sr = 0, sg = 0, sb = 0, n = 0;
                for (int k = 0; k < length && x + k < w; k++) {
                    int c = src[y * w + x + k];
                    sr += Color.red(c); sg += Color.green(c); sb += Color.blue(c); n++;
                }
                out[y * w + x] = rgb(Color.alpha(src[y * w + x]), sr / n, sg / n, sb / n);
            }
        }
        return out;
    }

    /** Gotham: cold, low-saturation, high-contrast tones. */
    static int[] gotham(int[] src) {
        int[] out = new int[src.length];
        for (int i = 0; i < src.length; i++) {
            int c = src[i], y = luma(c);
            int r = (Color.red(c) + 2 * y) / 3, g = (Color.green(c) + 2 * y) / 3, b = (Color.blue(c) + 2 * y) / 3 + 25;
            out[i] = rgb(Color.alpha(c), (int) ((r - 128) * 1.4 + 118), (int) ((g - 128) * 1.4 + 122), (int) ((b - 128) * 1.4 + 135));
        }
        return out;
    }
}
