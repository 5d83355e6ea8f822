/*
 * Holds the text paint, text direction, break strategy and hyphenation frequency that shape a text
 * layout, and gives them value semantics. The values are either read from PrecomputedText.Params
 * or passed in directly. equals and hashCode compare the paint attribute by attribute rather than
 * by identity, picking locale getters by API level, so instances built around different paint
 * objects with the same settings match. toString prints the same attributes for logging.
 */
package text;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.core.util.ObjectsCompat;

public final class TextLayoutParams {
    public final TextPaint paint;
    public final int breakStrategy;
    public final int hyphenationFrequency;
    public final TextDirectionHeuristic textDirection;

    public TextLayoutParams(PrecomputedText.Params params) {
        TextPaint textPaint = params.getTextPaint();
        TextDirectionHeuristic textDirection = params.getTextDirection();
        int breakStrategy = params.getBreakStrategy();
        int hyphenationFrequency = params.getHyphenationFrequency();
        this.paint = textPaint;
        this.textDirection = textDirection;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }

    /**
     * The paint passed here is stored as is, so changing that paint afterwards changes what equals
     * and hashCode see.
     */
    public TextLayoutParams(TextPaint textPaint, TextDirectionHeuristic textDir, int breakStrategy, int hyphenationFrequency) {
        if (Build.VERSION.SDK_INT >= 29) {
            new PrecomputedText.Params.Builder(textPaint)
                    .setBreakStrategy(breakStrategy)
                    .setHyphenationFrequency(hyphenationFrequency)
                    .setTextDirection(textDir).build();
        }
        this.paint = textPaint;
        this.textDirection = textDir;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }

    @Override
    public final boolean equals(Object o) {
        boolean bl = true;
        if (o == this) {
            return true;
        }
        if (!(o instanceof TextLayoutParams)) {
            return false;
        }
        TextLayoutParams that = (TextLayoutParams) o;
        // Break strategy and hyphenation frequency only count on API 23 and above; below that,
        // instances differing only in these two fields pass this step. The chain then checks paint
        // attributes one at a time and stops at the first mismatch.
        if (Build.VERSION.SDK_INT >= 23 && (this.breakStrategy != that.breakStrategy || this.hyphenationFrequency != that.hyphenationFrequency)) {
            bl = false;
        } else if (this.paint.getTextSize() != that.paint.getTextSize()) {
            bl = false;
        } else if (this.paint.getTextScaleX() != that.paint.getTextScaleX()) {
            bl = false;
        } else if (this.paint.getTextSkewX() != that.paint.getTextSkewX()) {
            bl = false;
        } else if (this.paint.getLetterSpacing() != that.paint.getLetterSpacing()) {
            bl = false;
        } else if (!TextUtils.equals(this.paint.getFontFeatureSettings(), that.paint.getFontFeatureSettings())) {
            bl = false;
        } else if (this.paint.getFlags() != that.paint.getFlags()) {
            bl = false;
        } else if (this.paint.isElegantTextHeight() != that.paint.isElegantTextHeight()) {
            bl = false;
        } else if (Build.VERSION.SDK_INT >= 24 && !ObjectsCompat.equals(that.paint.getTextLocales(), this.paint.getTextLocales())) {
            bl = false;
        } else if (Build.VERSION.SDK_INT < 24 && !this.paint.getTextLocale().equals(that.paint.getTextLocale())) {
            bl = false;
        } else if (this.paint.getTypeface() == null) {
            if (that.paint.getTypeface() != null) {
                bl = false;
            }
        } else bl = this.paint.getTypeface().equals(that.paint.getTypeface());
        if (!bl) {
            return false;
        }
        // Text direction heuristics are compared by reference, so two distinct heuristic objects
        // never match even if they behave the same.
        return this.textDirection == that.textDirection;
    }

    @Override
    public final int hashCode() {
        // Hashes the values that equals compares except font feature settings. It uses the locale
        // list on API 24 and above and the single locale below, mirroring the equals branches.
        if (Build.VERSION.SDK_INT >= 24) {
            return ObjectsCompat.hash(this.paint.getTextSize(), this.paint.getTextScaleX(), this.paint.getTextSkewX(), this.paint.getLetterSpacing(), this.paint.getFlags(), this.paint.getTextLocales(), this.paint.getTypeface(), this.paint.isElegantTextHeight(), this.textDirection, this.breakStrategy, this.hyphenationFrequency);
        }
        return ObjectsCompat.hash(this.paint.getTextSize(), this.paint.getTextScaleX(), this.paint.getTextSkewX(), this.paint.getLetterSpacing(), this.paint.getFlags(), this.paint.getTextLocale(), this.paint.getTypeface(), this.paint.isElegantTextHeight(), this.textDirection, this.breakStrategy, this.hyphenationFrequency);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("textSize=" + this.paint.getTextSize());
        builder.append(", textScaleX=" + this.paint.getTextScaleX());
        builder.append(", textSkewX=" + this.paint.getTextSkewX());
        // Output looks like {textSize=42.0, textScaleX=1.0, ...}; the locale entry prints the list
        // form on API 24 and above.
        int v = Build.VERSION.SDK_INT;
        builder.append(", letterSpacing=" + this.paint.getLetterSpacing());
        builder.append(", elegantTextHeight=" + this.paint.isElegantTextHeight());
        if (v >= 24) {
            builder.append(", textLocale=" + this.paint.getTextLocales());
        } else {
            builder.append(", textLocale=" + this.paint.getTextLocale());
        }
        builder.append(", typeface=" + this.paint.getTypeface());
        // Font variation settings appear only on API 26 and above, and are printed here but not
        // compared in equals.
        if (v >= 26) {
            builder.append(", variationSettings=" + this.paint.getFontVariationSettings());
        }
        builder.append(", textDir=" + this.textDirection);
        builder.append(", breakStrategy=" + this.breakStrategy);
        builder.append(", hyphenationFrequency=" + this.hyphenationFrequency);
        builder.append("}");
        return builder.toString();
    }
}
