/*
 * Custom view that draws a chord diagram. It draws a grid of five fret rows across the strings, a
 * dot on each fretted string with an optional finger number, and a bar across each multi-string
 * barre. Muted strings get crosses above the grid and open strings get circles. A fret number
 * appears when the window does not start at the nut, and optional interval labels go under the
 * strings. onMeasure derives every size from the view width and stores it in fields and static
 * paints; onDraw reads those together with chord, tuning and displayMode. String 1 is drawn at the
 * right edge, and a tap that ends on the view calls clickListener.
 */
package com.calrilia.guitartools.modes.chords;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;


import app.ui.Analytics;

import app.ukulele.Barre;
import app.ukulele.ChordFingering;
import app.ukulele.Tuning;

import com.calrilia.guitartools.GuitarToolsApplication;
import com.calrilia.ukuleletoolspro.R;

import music.theory.Interval;
import music.theory.MusicCodes;
import music.theory.Pitch;

import java.util.ArrayList;
import java.util.Collections;

import sorting.BarreComparator;

import androidx.core.content.ContextCompat;

public class ChordFingeringView extends View {

    /**
     * Constructor used from XML layouts. It turns on interval labels and finger numbers, picks
     * display mode 2 for MusicCodes.stringCount, and colors the paints. The one-argument
     * constructor does none of this: it leaves displayMode 0 and both flags false, and never calls
     * applyColors.
     */
    public ChordFingeringView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int defaultValue = GuitarToolsApplication.defaultValue;
        displayMode = 2;
        showFingerNumbers = true;
        showFingering = true;

        applyColors();
    }

    public ChordFingeringView(Context context) {
        super(context);
    }

    public ChordFingering getChord() {
        return this.chord;
    }

    /**
     * Reads the two color resources and applies them to the paints. The paints are static, so this
     * recolors every ChordFingeringView at once.
     */
    public final void applyColors() {
        fingeringColor = ContextCompat.getColor(getContext(), R.color.fingering_view_paint_color);
        int fingerPaintColor = ContextCompat.getColor(getContext(), R.color.fingering_view_finger_paint_color);
        nutPaint.setColor(fingeringColor);
        stringPaint.setColor(fingeringColor);
        dotPaint.setColor(fingeringColor);
        fingeringTextPaint.setColor(fingeringColor);
        barPaint.setColor(fingeringColor);
        fretNumberPaint.setColor(fingeringColor);
        markerPaint.setColor(fingeringColor);
        openCirclePaint.setColor(fingeringColor);
        fingerTextPaint.setColor(fingerPaintColor);
    }

    /**
     * Keeps the size chosen by super.onMeasure and derives all drawing sizes from the width alone.
     * For w = 400 this gives margin 80, circleRadius 25, dotSize and fingerOffset 20, nut stroke
     * 16, string stroke 8, barre stroke 13 and fret number text 50. Sizes set on the static paints
     * are shared, so the last view measured sets them for all.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int h = getMeasuredHeight();
        int w = getMeasuredWidth();

        final float margin = ((float) w) / 5;
        final float fingerRadius = ((float) w) / 16;
        final float fontSize = ((float) w) / 12;

        outlinePaint.setStrokeWidth(Math.round(((float) w) / 10));

        this.margin = Math.round(margin);
        this.circleRadius = Math.round(fingerRadius);
        fingerTextPaint.setTextSize(fontSize);
        fingeringTextPaint.setTextSize(((float) w) / 11);
        nutPaint.setStrokeWidth(Math.round(((float) w) / 25));
        stringPaint.setStrokeWidth(Math.round(((float) w) / 50));
        barPaint.setStrokeWidth(Math.round(((float) w) / 30));
        this.dotSize = Math.round(((float) w) / 20);
        this.fingerOffset = Math.round(((float) w) / 20);
        markerPaint.setStrokeWidth(Math.round(((float) w) / 70));
        openCirclePaint.setStrokeWidth(Math.round(((float) w) / 70));

        fretNumberPaint.setTextSize(Math.round(((float) w) / 8));
        this.textOffset = Math.round(((float) w) / 50);
    }

    /**
     * chord must be non-null before the first draw. tuning is read only when showFingering is
     * true.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        synchronized (this) {

            int stringCount = MusicCodes.stringCount(displayMode);

            // maxFret and startFret span both ends of every barre. Example: barres at frets 5 and
            // 7 give maxFret 7 and startFret 5, so the rows cover frets 5 to 9 and the label 5 is
            // drawn.
            int maxFret = 0;
            for (Barre barre : chord.barres) {
                if (barre.startFret > maxFret) {
                    maxFret = barre.startFret;
                }
                if (barre.endFret > maxFret) {
                    maxFret = barre.endFret;
                }
            }

            // Starts at 100 so the first barre lowers it. With no barres it stays 100, but maxFret
            // is 0, so the check below resets it to 1.
            int startFret = 100;
            for (Barre barre : chord.barres) {
                if (barre.startFret < startFret) {
                    startFret = barre.startFret;
                }
                if (barre.endFret < startFret) {
                    startFret = barre.endFret;
                }
            }

            // Any shape whose highest fret is 4 or lower is drawn from the nut, even if its lowest
            // fret is above 1, so no fret number appears.
            if (maxFret <= 4) {
                startFret = 1;
            }

            int left = margin;
            int right = w - margin;
            int top = margin;
            int bottom = h - margin;

            // Strings span the full inner width, so stringCount must be at least 2. The height is
            // split into five fret rows.
            float stringSpacing = ((float) (right - left)) / (stringCount - 1);
            float fretSpacing = ((float) (bottom - top)) / 5;

            // Nut or top line
            canvas.drawLine(
                    left - stringPaint.getStrokeWidth() / 2,
                    top,
                    right + stringPaint.getStrokeWidth() / 2,
                    top,
                    startFret == 1 ? nutPaint : stringPaint);

            // Fret lines
            for (int i = 1; i < 5; i++) {
                // Only the four inner fret lines are drawn; the bottom of the grid is where the
                // strings end.
                final float y = top + i * fretSpacing;
                canvas.drawLine(left, y, right, y, stringPaint);
            }

            // Strings
            for (int i = 0; i < stringCount; i++) {
                final float x = left + i * stringSpacing;
                canvas.drawLine(x, top, x, bottom, stringPaint);
            }

            // Crosses above muted strings
            boolean[] stringFretted = new boolean[stringCount];
            // stringFretted[i] marks 0-based string i as handled, so no open circle is drawn over
            // it and multi-string barres skip its dot. Muted string numbers are 1-based and
            // counted from the right edge, with string 1 at x = right.
            for (int string : chord.mutedStrings) {
                final float r = dotSize / 2;
                final float x = right - (string - 1) * stringSpacing;
                final float y = top - fingerOffset - r;
                canvas.drawLine(x - r, y - r, x + r, y + r, stringPaint);
                canvas.drawLine(x - r, y + r, x + r, y - r, stringPaint);
                stringFretted[string - 1] = true;
            }

            // Draw barres
            final ArrayList<Barre> sortedBarres = new ArrayList<>(chord.barres);
            // The sort order decides which barre claims a shared string, because a multi-string
            // barre only dots strings not marked yet.
            Collections.sort(sortedBarres, new BarreComparator(this, 1));

            boolean barreUntilEnd = false;
            for (Barre barre : sortedBarres) {
                // Row relative to startFret. For startFret 5 and fret 7, row 2 is centred at top +
                // 2.5 * fretSpacing.
                int fret = barre.startFret - startFret;
                // Only a barre's startFret places it; endFret only widened the fret window above.
                int minStringIndex = barre.minString - 1;
                int maxStringIndex = barre.maxString - 1;
                // A multi-string barre gets a bar from its lowest to its highest string, plus a
                // dot on each string not yet marked. A single-string barre always gets a dot, even
                // on a muted or already covered string.
                if (barre.minString != barre.maxString) {
                    final float y = top + fret * fretSpacing + fretSpacing / 2;
                    final float x1 = right - minStringIndex * stringSpacing;
                    final float x2 = right - maxStringIndex * stringSpacing;
                    canvas.drawLine(x1, y, x2, y, barPaint);
                    for (int i = barre.minString; i <= barre.maxString; i++) {
                        if (!stringFretted[i - 1]) {
                            drawFingerDot(canvas, right - (i - 1) * stringSpacing, top + fret * fretSpacing + fretSpacing / 2, barre);
                            stringFretted[i - 1] = true;
                            // A first-row dot on the highest-numbered string sits on the left edge
                            // next to the fret number, which is then pushed further left.
                            if (fret == 0 && i == stringCount) {
                                barreUntilEnd = true;
                            }
                        }
                    }
                } else {
                    drawFingerDot(canvas, right - minStringIndex * stringSpacing, top + fret * fretSpacing + fretSpacing / 2, barre);
                    stringFretted[minStringIndex] = true;
                    if (fret == 0 && minStringIndex == stringCount - 1) {
                        barreUntilEnd = true;
                    }
                }
            }

            // Draw open string marks
            for (int i = 0; i < stringCount; i++) {
                // A string that is neither muted nor fretted gets a hollow circle whose bottom
                // sits fingerOffset above the top line.
                if (!stringFretted[i]) {
                    final float x = right - i * stringSpacing;
                    final float y = top - fingerOffset;
                    canvas.drawCircle(x, y - (dotSize / 2), dotSize / 2, openCirclePaint);
                }
            }

            // Fret number
            if (startFret > 1) {
                // The number is right-aligned one finger radius left of the grid, in the first
                // row. Adding a third of the text size to the row centre roughly centres the
                // digits vertically.
                float x = left - circleRadius;
                if (barreUntilEnd) {
                    x -= textOffset;
                }
                final float y = top + fretSpacing / 2;
                canvas.drawText(String.valueOf(startFret), x, y + fretNumberPaint.getTextSize() / 3, fretNumberPaint);
            }

            // Interval names below the strings
            if (showFingering) {
                for (int i = 1; i <= stringCount; i++) {
                    Pitch pitch = this.chord.getNoteAt(i, tuning);
                    // A string for which the chord gives no pitch gets no label.
                    if (pitch == null) continue;
                    // Semitones from the chord root, folded into one octave. Example: root pitch
                    // class 0 and a note at MIDI 64 give 4, which matches a 4-semitone interval. A
                    // note at MIDI 62 gives 2, which also matches a 14-semitone interval, because
                    // intervals of 12 or more are compared with semitones + 12.
                    int semitones = (pitch.midi() - this.chord.root.pitchClass) % 12;
                    String fingeringName = null;
                    if (semitones == 0) {
                        fingeringName = "1";
                    } else {
                        // The loop does not stop at the first match, so when two intervals fit,
                        // the last one in the list names the string.
                        for (Interval interval : chord.quality.intervals) {
                            int s = interval.semitones() < 12 ? semitones : semitones + 12;
                            if (interval.semitones() == s) {
                                fingeringName = interval.shortName();
                            }
                        }
                    }
                    // A note that matches neither the root nor any interval of the chord is
                    // reported to Analytics and left unlabeled instead of failing the draw.
                    if (fingeringName == null) {
                        Analytics.getInstance(getContext()).recordError(new Exception("Fingering text null: "
                                + "chord=" + this.chord + ", "
                                + "stringNr=" + i));
                    } else {
                        final float x = right - (i - 1) * stringSpacing;
                        final float y = bottom + fingeringTextPaint.getTextSize();
                        canvas.drawText(fingeringName, x, y, fingeringTextPaint);
                    }
                }
            }
        }
    }

    /**
     * Draws a filled dot of circleRadius at (x, y). When finger numbers are on, it centres the
     * barre's finger label in the dot, using the same third-of-text-size baseline offset as the
     * fret number.
     */
    public final void drawFingerDot(Canvas canvas, float x, float y, Barre barre) {
        canvas.drawCircle(x, y, circleRadius, dotPaint);
        if (showFingerNumbers) {
            // Finger 0 is the thumb, labeled "T"; any other finger is printed as its number.
            String text = barre.finger == 0 ? "T" : String.valueOf(barre.finger);
            canvas.drawText(text, x, y + fingerTextPaint.getTextSize() / 3, fingerTextPaint);
        }
    }

    /**
     * Consumes every touch event so the gesture's ACTION_UP arrives here. The listener runs on
     * lift wherever the finger is released.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (clickListener != null) {
                clickListener.onClick(this);
            }
        }
        return true;
    }

    /**
     * Must be set before the first onDraw.
     */
    public ChordFingering chord;
    public Tuning tuning;
    public View.OnClickListener clickListener;
    public int margin;
    public float fingerOffset = 0;
    public float dotSize = 0;
    public int circleRadius;
    public int textOffset;
    /**
     * Passed to MusicCodes.stringCount to decide how many strings are drawn.
     */
    public int displayMode;
    public boolean showFingerNumbers;
    public boolean showFingering;

    /**
     * These paints are shared by all instances: applyColors sets their colors and onMeasure sets
     * their sizes, so the latest call on any view wins.
     */
    public static final Paint nutPaint = new Paint();
    public static final Paint stringPaint = new Paint();
    public static final Paint dotPaint = new Paint();
    public static final Paint outlinePaint = new Paint();
    public static final Paint fingerTextPaint = new Paint();
    public static final Paint fingeringTextPaint = new Paint();
    public static final Paint barPaint = new Paint();
    public static final Paint markerPaint = new Paint();
    public static final Paint fretNumberPaint = new Paint();
    public static final Paint openCirclePaint = new Paint();
    public int fingeringColor;

    static {
        // Sets style, alignment and anti-aliasing on the shared paints once, when the class loads.
        // The drawing colors and all sizes are filled in later.
        int fingerColor = Color.parseColor("#FAFAFA");
        int outlineColor = Color.parseColor("#304FFE");
        Paint fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fingerColor);
        fillPaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(outlineColor);
        outlinePaint.setAntiAlias(true);
        nutPaint.setAntiAlias(true);
        stringPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);
        fingerTextPaint.setTextAlign(Paint.Align.CENTER);
        fingerTextPaint.setAntiAlias(true);
        fingeringTextPaint.setTextAlign(Paint.Align.CENTER);
        fingeringTextPaint.setAntiAlias(true);
        barPaint.setAntiAlias(true);
        fretNumberPaint.setTextAlign(Paint.Align.RIGHT);
        fretNumberPaint.setAntiAlias(true);
        markerPaint.setAntiAlias(true);
        openCirclePaint.setStyle(Paint.Style.STROKE);
        openCirclePaint.setAntiAlias(true);
        Paint markerPaint2 = new Paint();
        markerPaint2.setStyle(Paint.Style.STROKE);
        markerPaint2.setColor(Color.RED);
        markerPaint2.setAntiAlias(true);
        markerPaint2.setStrokeWidth(1);
    }
}
