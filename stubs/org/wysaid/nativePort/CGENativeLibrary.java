/*
 * Stands in for wysaid CGE's org.wysaid.nativePort.CGENativeLibrary: a CPU replacement, not the
 * real library. Filter rules run over the bitmap's pixels (getPixels/setPixels) with a colour
 * matrix, a lookup table or a small per-pixel routine. Each rule starts with '@'; several rules in
 * one config apply in order. A rule it does not know, or cannot read, leaves the image as it is.
 *
 * Rules (numbers are floats, colours on a 0..1 scale):
 *   @adjust brightness v            add v (-1..1)
 *   @adjust contrast v              (c - 0.5) * v + 0.5; 1 = unchanged
 *   @adjust exposure v              c * 2^v
 *   @adjust saturation v            0 = grey, 1 = unchanged, above 1 = stronger
 *   @adjust hue a                   turn the hue by a radians
 *   @adjust rgb r g b               gain per channel
 *   @adjust whitebalance t k        t: -1 cool .. 1 warm; k: tint, 1 = neutral, above 1 = magenta
 *   @adjust colorbalance r g b      push each channel's midtones (-1..1)
 *   @adjust level lo hi gamma       stretch lo..hi to 0..1, then gamma (above 1 brightens)
 *   @adjust shadowhighlight s h     shadows and highlights lighter (+) or darker (-), in percent
 *   @adjust hsl h s l               hue turn (h * 180 degrees), saturation, lightness (-1..1)
 *   @adjust hsv r y g c b m         saturation change per hue: red yellow green cyan blue magenta
 *   @adjust monochrome r y g c b m  grey, each hue lighter (+) or darker (-)
 *   @adjust sharpen v               unsharp mask of strength v
 *   @curve R(x, y)... G(...) B(...) RGB(...)   tone curves through points on 0..255
 *                                   (channel curves first, then the RGB curve)
 *   @vignette lo hi [cx cy]         darken from distance lo to hi (1 = farthest corner)
 *   @beautify face v ...            edge-keeping smoothing of strength v (0..1); other args unused
 */
package org.wysaid.nativePort;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CGENativeLibrary {

    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    // Kept for texture rules; none of the CPU rules reads a texture.
    static LoadImageCallback loadImageCallback;
    static Object loadImageArg;

    /**
     * Only stores the pair. In the wysaid library, filter rules that name an image, such as blend
     * textures, ask this callback to load it. Here no rule calls it, so a registered loader is
     * never invoked.
     */
    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        loadImageArg = arg;
    }

    /** A new bitmap: config applied to bitmap, then blended with the original by intensity. */
    public static Bitmap filterImage_MultipleEffects(Bitmap bitmap, String config, float intensity) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] original = new int[w * h];
        bitmap.getPixels(original, 0, w, 0, 0, w, h);
        int[] px = original.clone();
        if (config != null) {
            // Only adjust, curve, vignette and beautify rules are handled. Texture-based rules of
            // the wysaid library, such as blends, fall through applyRule as unknown and leave the
            // pixels untouched instead of being applied.
            for (String rule : config.split("@")) {
                // each rule works on a copy, so one that fails halfway changes nothing
                int[] done = applyRule(rule.trim(), px.clone(), w, h);
                if (done != null) {
                    px = done;
                }
            }
        }
        if (intensity != 1.0f) {
            blend(original, px, intensity);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    // Returns px changed by the rule, or null when the rule is unknown or unreadable.
    private static int[] applyRule(String rule, int[] px, int w, int h) {
        if (rule.isEmpty()) {
            return null;
        }
        String[] t = rule.split("\\s+");
        String name = t[0].toLowerCase(Locale.ROOT);
        try {
            if (name.equals("adjust") && t.length > 1) {
                return adjust(t[1].toLowerCase(Locale.ROOT), numbers(t, 2), px, w, h);
            }
            if (name.equals("curve")) {
                int[][] lut = curve(rule.substring(5));
                if (lut == null) {
                    return null;
                }
                applyLut(px, lut);
                return px;
            }
            if (name.equals("vignette")) {
                float[] a = numbers(t, 1);
                need(a, 2);
                vignette(px, w, h, a[0], a[1], a.length > 3 ? a[2] : 0.5f, a.length > 3 ? a[3] : 0.5f);
                return px;
            }
            if (name.equals("beautify") && t.length > 2 && t[1].equalsIgnoreCase("face")) {
                smooth(px, w, h, Float.parseFloat(t[2]));
                return px;
            }
        } catch (RuntimeException e) {
            // unreadable numbers or too few of them
        }
        return null;
    }

    /**
     * These formulas belong to this stub's CPU code. The wysaid library evaluates the same rule
     * names in native shaders, so output for equal arguments need not match it pixel for pixel.
     */
    private static int[] adjust(String kind, float[] a, int[] px, int w, int h) {
        switch (kind) {
            case "brightness":
            case "contrast":
            case "exposure":
                need(a, 1);
                applyLut(px, toneLut(kind, a));
                return px;
            case "shadowhighlight":
                need(a, 2);
                applyLut(px, toneLut(kind, a));
                return px;
            case "colorbalance":
            case "level":
                need(a, 3);
                applyLut(px, toneLut(kind, a));
                return px;
            case "saturation":
                need(a, 1);
                applyMatrix(px, saturation(a[0]));
                return px;
            case "hue":
                need(a, 1);
                applyMatrix(px, hue(a[0]));
                return px;
            case "rgb":
                need(a, 3);
                applyMatrix(px, diagonal(a[0], a[1], a[2]));
                return px;
            case "whitebalance":
                need(a, 2);
                applyMatrix(px, diagonal(1 + 0.2f * a[0], Math.max(0f, 1 - 0.08f * (a[1] - 1)), 1 - 0.2f * a[0]));
                return px;
            case "hsl":
                need(a, 3);
                applyMatrix(px, multiply(hue(a[0] * (float) Math.PI), saturation(1 + a[1])));
                applyLut(px, toneLut("lightness", a));
                return px;
            case "hsv":
                need(a, 6);
                byHue(px, a, false);
                return px;
            case "monochrome":
                need(a, 6);
                byHue(px, a, true);
                return px;
            case "sharpen":
                need(a, 1);
                sharpen(px, w, h, a[0]);
                return px;
            default:
                return null;
        }
    }

    private static float[] numbers(String[] t, int from) {
        float[] a = new float[Math.max(0, t.length - from)];
        for (int i = 0; i < a.length; i++) {
            a[i] = Float.parseFloat(t[from + i]);
        }
        return a;
    }

    private static void need(float[] a, int count) {
        if (a.length < count) {
            throw new IllegalArgumentException("too few values");
        }
    }

    // ---- lookup tables ----

    private static float tone(String kind, float[] a, int ch, float c) {
        switch (kind) {
            case "brightness":
                return c + a[0];
            case "contrast":
                return (c - 0.5f) * a[0] + 0.5f;
            case "exposure":
                return c * (float) Math.pow(2, a[0]);
            case "colorbalance":
                return c + 1.2f * a[ch] * c * (1 - c);
            case "level": {
                float range = a[1] - a[0];
                float x = range == 0 ? (c >= a[0] ? 1 : 0) : clamp((c - a[0]) / range);
                return a[2] > 0 ? (float) Math.pow(x, 1 / a[2]) : x;
            }
            case "shadowhighlight":
                return c + 2 * (a[0] / 100 * c * (1 - c) * (1 - c) + a[1] / 100 * c * c * (1 - c));
            case "lightness":
                return a[2] < 0 ? c * (1 + a[2]) : c + (1 - c) * a[2];
            default:
                return c;
        }
    }

    private static int[][] toneLut(String kind, float[] a) {
        int[][] lut = new int[3][256];
        for (int ch = 0; ch < 3; ch++) {
            for (int i = 0; i < 256; i++) {
                lut[ch][i] = to255(tone(kind, a, ch, i / 255f) * 255);
            }
        }
        return lut;
    }

    private static void applyLut(int[] px, int[][] lut) {
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            px[i] = (p & 0xff000000) | (lut[0][(p >> 16) & 255] << 16)
                    | (lut[1][(p >> 8) & 255] << 8) | lut[2][p & 255];
        }
    }

    // "R(x, y)(x, y) G(...) B(...) RGB(...)": channel tables, then the RGB table over them.
    private static int[][] curve(String body) {
        int[][] channel = new int[3][];
        int[] all = null;
        int i = 0;
        int n = body.length();
        while (i < n) {
            char c = body.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
                continue;
            }
            if (!Character.isLetter(c)) {
                return null;
            }
            int start = i;
            while (i < n && Character.isLetter(body.charAt(i))) {
                i++;
            }
            String name = body.substring(start, i).toUpperCase(Locale.ROOT);
            List<float[]> points = new ArrayList<>();
            while (true) {
                while (i < n && Character.isWhitespace(body.charAt(i))) {
                    i++;
                }
                if (i >= n || body.charAt(i) != '(') {
                    break;
                }
                int close = body.indexOf(')', i);
                if (close < 0) {
                    return null;
                }
                String[] xy = body.substring(i + 1, close).split(",");
                if (xy.length != 2) {
                    return null;
                }
                points.add(new float[]{Float.parseFloat(xy[0].trim()), Float.parseFloat(xy[1].trim())});
                i = close + 1;
            }
            int[] table = spline(points);
            if (table == null) {
                return null;
            }
            if (name.equals("RGB")) {
                all = table;
            } else {
                for (char ch : name.toCharArray()) {
                    int k = "RGB".indexOf(ch);
                    if (k < 0) {
                        return null;
                    }
                    channel[k] = table;
                }
            }
        }
        int[][] lut = new int[3][256];
        for (int k = 0; k < 3; k++) {
            for (int v = 0; v < 256; v++) {
                int base = channel[k] == null ? v : channel[k][v];
                lut[k][v] = all == null ? base : all[base];
            }
        }
        return lut;
    }

    // Natural cubic spline through the points, flat outside them, as a 256-entry table.
    private static int[] spline(List<float[]> points) {
        Collections.sort(points, new Comparator<float[]>() {
            @Override
            public int compare(float[] p, float[] q) {
                return Float.compare(p[0], q[0]);
            }
        });
        float[] xs = new float[points.size()];
        float[] ys = new float[points.size()];
        int m = 0;
        for (float[] p : points) {
            if (m > 0 && p[0] == xs[m - 1]) {
                m--;
            }
            xs[m] = p[0];
            ys[m] = p[1];
            m++;
        }
        if (m < 2) {
            return null;
        }
        float[] m2 = new float[m];
        if (m > 2) {
            float[] diag = new float[m];
            float[] rhs = new float[m];
            for (int j = 1; j <= m - 2; j++) {
                float h0 = xs[j] - xs[j - 1];
                float h1 = xs[j + 1] - xs[j];
                diag[j] = 2 * (h0 + h1);
                rhs[j] = 6 * ((ys[j + 1] - ys[j]) / h1 - (ys[j] - ys[j - 1]) / h0);
                if (j > 1) {
                    float f = h0 / diag[j - 1];
                    diag[j] -= f * h0;
                    rhs[j] -= f * rhs[j - 1];
                }
            }
            m2[m - 2] = rhs[m - 2] / diag[m - 2];
            for (int j = m - 3; j >= 1; j--) {
                m2[j] = (rhs[j] - (xs[j + 1] - xs[j]) * m2[j + 1]) / diag[j];
            }
        }
        int[] table = new int[256];
        int s = 0;
        for (int v = 0; v < 256; v++) {
            float y;
            if (v <= xs[0]) {
                y = ys[0];
            } else if (v >= xs[m - 1]) {
                y = ys[m - 1];
            } else {
                while (v > xs[s + 1]) {
                    s++;
                }
                float hh = xs[s + 1] - xs[s];
                float a = (xs[s + 1] - v) / hh;
                float b = 1 - a;
                y = a * ys[s] + b * ys[s + 1] + ((a * a * a - a) * m2[s] + (b * b * b - b) * m2[s + 1]) * hh * hh / 6;
            }
            table[v] = to255(y);
        }
        return table;
    }

    // ---- colour matrices (3x3, rows for r, g, b) ----

    private static float[] saturation(float s) {
        float[] lum = {0.299f, 0.587f, 0.114f};
        float[] m = new float[9];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                m[i * 3 + j] = (1 - s) * lum[j] + (i == j ? s : 0);
            }
        }
        return m;
    }

    // Rotation about the grey axis.
    private static float[] hue(float radians) {
        float c = (float) Math.cos(radians);
        float k = (1 - c) / 3;
        float q = (float) (Math.sqrt(1 / 3.0) * Math.sin(radians));
        return new float[]{
                c + k, k - q, k + q,
                k + q, c + k, k - q,
                k - q, k + q, c + k};
    }

    private static float[] diagonal(float r, float g, float b) {
        return new float[]{r, 0, 0, 0, g, 0, 0, 0, b};
    }

    // a after b
    private static float[] multiply(float[] a, float[] b) {
        float[] m = new float[9];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                m[i * 3 + j] = a[i * 3] * b[j] + a[i * 3 + 1] * b[3 + j] + a[i * 3 + 2] * b[6 + j];
            }
        }
        return m;
    }

    private static void applyMatrix(int[] px, float[] m) {
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            float r = (p >> 16) & 255;
            float g = (p >> 8) & 255;
            float b = p & 255;
            px[i] = (p & 0xff000000) | (to255(m[0] * r + m[1] * g + m[2] * b) << 16)
                    | (to255(m[3] * r + m[4] * g + m[5] * b) << 8) | to255(m[6] * r + m[7] * g + m[8] * b);
        }
    }

    // ---- per-pixel routines ----

    // a holds one value per hue: red, yellow, green, cyan, blue, magenta (blended between them).
    private static void byHue(int[] px, float[] a, boolean mono) {
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            float r = (p >> 16) & 255;
            float g = (p >> 8) & 255;
            float b = p & 255;
            float max = Math.max(r, Math.max(g, b));
            float min = Math.min(r, Math.min(g, b));
            float chroma = max - min;
            float v = 0;
            if (chroma > 0) {
                float hh;
                if (max == r) {
                    hh = (g - b) / chroma;
                } else if (max == g) {
                    hh = (b - r) / chroma + 2;
                } else {
                    hh = (r - g) / chroma + 4;
                }
                if (hh < 0) {
                    hh += 6;
                }
                int sector = (int) hh % 6;
                float f = hh - (float) Math.floor(hh);
                v = a[sector] * (1 - f) + a[(sector + 1) % 6] * f;
            }
            if (mono) {
                int grey = to255(0.299f * r + 0.587f * g + 0.114f * b + 0.25f * v * chroma);
                px[i] = (p & 0xff000000) | (grey << 16) | (grey << 8) | grey;
            } else if (chroma > 0) {
                float k = Math.max(0, 1 + v);
                px[i] = (p & 0xff000000) | (to255(max - (max - r) * k) << 16)
                        | (to255(max - (max - g) * k) << 8) | to255(max - (max - b) * k);
            }
        }
    }

    private static void sharpen(int[] px, int w, int h, float amount) {
        int[] src = px.clone();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sr = 0;
                int sg = 0;
                int sb = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    int yy = Math.min(h - 1, Math.max(0, y + dy));
                    for (int dx = -1; dx <= 1; dx++) {
                        int q = src[yy * w + Math.min(w - 1, Math.max(0, x + dx))];
                        sr += (q >> 16) & 255;
                        sg += (q >> 8) & 255;
                        sb += q & 255;
                    }
                }
                int p = src[y * w + x];
                int r = (p >> 16) & 255;
                int g = (p >> 8) & 255;
                int b = p & 255;
                px[y * w + x] = (p & 0xff000000) | (to255(r + amount * (r - sr / 9f)) << 16)
                        | (to255(g + amount * (g - sg / 9f)) << 8) | to255(b + amount * (b - sb / 9f));
            }
        }
    }

    private static void vignette(int[] px, int w, int h, float lo, float hi, float cx, float cy) {
        float ox = cx * w;
        float oy = cy * h;
        float far = (float) Math.sqrt(Math.max(ox, w - ox) * Math.max(ox, w - ox) + Math.max(oy, h - oy) * Math.max(oy, h - oy));
        if (far == 0) {
            return;
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float d = (float) Math.sqrt((x + 0.5f - ox) * (x + 0.5f - ox) + (y + 0.5f - oy) * (y + 0.5f - oy)) / far;
                float t = hi == lo ? (d < lo ? 0 : 1) : clamp((d - lo) / (hi - lo));
                float k = 1 - t * t * (3 - 2 * t);
                int p = px[y * w + x];
                px[y * w + x] = (p & 0xff000000) | (to255(((p >> 16) & 255) * k) << 16)
                        | (to255(((p >> 8) & 255) * k) << 8) | to255((p & 255) * k);
            }
        }
    }

    // Blends towards a box blur where the blur is close to the pixel, so edges stay.
    private static void smooth(int[] px, int w, int h, float strength) {
        float s = clamp(strength);
        int radius = Math.max(1, Math.min(w, h) / 200);
        int[] tmp = new int[px.length];
        int[] blur = new int[px.length];
        boxPass(px, tmp, w, h, radius, true);
        boxPass(tmp, blur, w, h, radius, false);
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            int q = blur[i];
            int r = (p >> 16) & 255;
            int g = (p >> 8) & 255;
            int b = p & 255;
            int br = (q >> 16) & 255;
            int bg = (q >> 8) & 255;
            int bb = q & 255;
            float diff = (Math.abs(r - br) + Math.abs(g - bg) + Math.abs(b - bb)) / 3f;
            float k = s * Math.max(0, 1 - diff / 48f);
            px[i] = (p & 0xff000000) | (to255(r + (br - r) * k) << 16)
                    | (to255(g + (bg - g) * k) << 8) | to255(b + (bb - b) * k);
        }
    }

    private static void boxPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int n = 2 * r + 1;
        for (int l = 0; l < lines; l++) {
            int sr = 0;
            int sg = 0;
            int sb = 0;
            for (int i = -r; i <= r; i++) {
                int q = in[index(l, Math.min(len - 1, Math.max(0, i)), w, horizontal)];
                sr += (q >> 16) & 255;
                sg += (q >> 8) & 255;
                sb += q & 255;
            }
            for (int i = 0; i < len; i++) {
                int at = index(l, i, w, horizontal);
                out[at] = (in[at] & 0xff000000) | ((sr / n) << 16) | ((sg / n) << 8) | (sb / n);
                int add = in[index(l, Math.min(len - 1, i + r + 1), w, horizontal)];
                int rem = in[index(l, Math.max(0, i - r), w, horizontal)];
                sr += ((add >> 16) & 255) - ((rem >> 16) & 255);
                sg += ((add >> 8) & 255) - ((rem >> 8) & 255);
                sb += (add & 255) - (rem & 255);
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }

    // ---- helpers ----

    private static void blend(int[] original, int[] px, float k) {
        for (int i = 0; i < px.length; i++) {
            int o = original[i];
            int f = px[i];
            px[i] = (o & 0xff000000)
                    | (to255(((o >> 16) & 255) + (((f >> 16) & 255) - ((o >> 16) & 255)) * k) << 16)
                    | (to255(((o >> 8) & 255) + (((f >> 8) & 255) - ((o >> 8) & 255)) * k) << 8)
                    | to255((o & 255) + ((f & 255) - (o & 255)) * k);
        }
    }

    private static float clamp(float v) {
        return v < 0 ? 0 : (v > 1 ? 1 : v);
    }

    private static int to255(float v) {
        int i = Math.round(v);
        return i < 0 ? 0 : (i > 255 ? 255 : i);
    }
}
