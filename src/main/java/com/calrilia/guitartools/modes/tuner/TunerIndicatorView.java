/*
 * Draws a tuner's scrolling note staff: a band with tick marks and note names, centred on a
 * fractional position, with fixed pointer triangles at the middle, two optional label lines below
 * and a header above. onSizeChanged works out every size, tick length, text size and both marker
 * paths from the view's width and height. onDraw combines those fields with state set from outside
 * (scrollPosition, centerIndex, hasSound, inTune and the labels). It draws one of three faces:
 * reference-string instructions when TunerPrefs reports a playing string, a no-sound message when
 * hasSound is false, and the scrolling staff otherwise.
 */
package com.calrilia.guitartools.modes.tuner;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;


import com.calrilia.ukuleletoolspro.R;

import music.theory.NotationStyle;
import music.theory.Pitch;

import settings.TunerPrefs;
import settings.TunerState;

import util.UiUtils;

import androidx.core.content.ContextCompat;

public class TunerIndicatorView extends View {

    public final int indicatorTextColor;
    public final int backgroundColor;

    public final String centsFormat, noSoundText, playingText1, playingText2, playingText3;

    /**
     * The paints are static, so all instances share them; whichever view was last constructed or
     * resized decides the colours and sizes every instance draws with.
     */
    public static final Paint backgroundPaint = new Paint();
    public static final Paint centerLinePaint = new Paint();
    public static final Paint tickPaint = new Paint();
    public static final Paint noteTextPaint = new Paint();
    public static final Paint noteSubPaint = new Paint();
    public static final Paint markerPaint = new Paint();
    public static final Paint redLinePaint = new Paint();
    public static final Paint centsPaint = new Paint();
    public static final Paint statusPaint = new Paint();
    public static final Paint stringTextPaint = new Paint();
    public static final Paint noSoundPaint = new Paint();
    /**
     * Scratch rectangles reused on every draw; charBounds holds the bounds of "W" in noteSubPaint,
     * measured in onSizeChanged, and sets the offsets of the accidental and the octave.
     */
    public static final Rect textBounds = new Rect();
    public static final Rect charBounds = new Rect();

    /**
     * Measured in note steps: onDraw subtracts scrollPosition * stringSpacing - centerX from each
     * column, so staff coordinate scrollPosition always lands at the horizontal centre, under the
     * markers.
     */
    public float scrollPosition = 0;
    public int staffTop, staffBottom, staffHeight;
    public int majorTickLength;
    public int minorTickLength;
    public int markerSize;
    public int stringSpacing;
    public Path topMarkerPath, bottomMarkerPath;
    /**
     * MIDI number of the highlighted column; onDraw draws the ten columns from centerIndex - 5 to
     * centerIndex + 4 around it.
     */
    public int centerIndex = 0;
    public boolean hasSound = false;
    public boolean inTune;
    /**
     * The header is drawn only when non-null, and the two labels only when both are non-null.
     */
    public String headerText, topLabel, bottomLabel;
    public float centsTextSize;
    /**
     * How far glyphs of a sample frequency string reach below the baseline; the bottom label is
     * raised by this much so its descenders stay inside the view.
     */
    public int freqTextBottom;

    public TunerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        indicatorTextColor = ContextCompat.getColor(getContext(), R.color.indicator_text_color);

        // the theme's background colour
        TypedArray array = getContext().obtainStyledAttributes(null, new int[]{android.R.attr.colorBackground});
        // If the theme lacks the attribute, -1 is used as the colour.
        backgroundColor = array.getColor(0, -1);
        // The TypedArray has to be recycled once read.
        array.recycle();

        backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.indicator_background_color));
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        centerLinePaint.setColor(indicatorTextColor);
        tickPaint.setColor(indicatorTextColor);
        noteTextPaint.setTextAlign(Paint.Align.CENTER);
        noteTextPaint.setAntiAlias(true);
        noSoundPaint.setTextAlign(Paint.Align.CENTER);
        noSoundPaint.setAntiAlias(true);
        noSoundPaint.setColor(indicatorTextColor);
        stringTextPaint.setColor(indicatorTextColor);
        stringTextPaint.setTextAlign(Paint.Align.CENTER);
        stringTextPaint.setAntiAlias(true);
        noteSubPaint.setTextAlign(Paint.Align.CENTER);
        noteSubPaint.setAntiAlias(true);
        centsPaint.setColor(indicatorTextColor);
        centsPaint.setTextAlign(Paint.Align.CENTER);
        centsPaint.setAntiAlias(true);
        // The cents and status text sizes are fixed here from dimension resources because
        // onSizeChanged subtracts them from the height to size the staff.
        centsPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.tuner_freq_cents_text_size));
        statusPaint.setColor(UiUtils.accentColor);
        statusPaint.setTextAlign(Paint.Align.CENTER);
        statusPaint.setAntiAlias(true);
        statusPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.tuner_status_text_size));
        markerPaint.setColor(UiUtils.accentColor);
        markerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        markerPaint.setAntiAlias(true);
        redLinePaint.setColor(Color.parseColor("#F44336"));

        Resources res = getResources();
        centsFormat = res.getString(R.string.tuner_indicator_cents);
        noSoundText = res.getString(R.string.tuner_indicator_no_sound);
        playingText1 = res.getString(R.string.tuner_indicator_playing_string1);
        playingText2 = res.getString(R.string.tuner_indicator_playing_string2);
        playingText3 = res.getString(R.string.tuner_indicator_playing_string3);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        NotationStyle style = TunerPrefs.getNoteNames(getContext());
        TunerState state = TunerPrefs.getState(getContext());

        String header = headerText;

        // The whole view gets the theme background, and then only the staff band between staffTop
        // and staffBottom gets the indicator background.
        canvas.drawColor(backgroundColor);

        int width = getWidth();
        int height = getHeight();
        int centerX = width / 2;
        canvas.drawRect(0, staffTop, width, staffBottom, backgroundPaint);

        canvas.drawLine(0, staffTop, width, staffTop, centerLinePaint);
        canvas.drawLine(0, staffBottom, width, staffBottom, centerLinePaint);

        // a reference string is playing: show instructions instead of the indicator
        if (state.playingString != -1) {
            // the playing state
            String[] notes = state.tuning.notes[state.playingString].spellParts(style);
            // Element 0 of spellParts is drawn as the note name and element 1 as the accidental;
            // the octave is left out of this message.
            String note = notes[0];
            String accidental = notes[1];

            float x0 = centerX;
            // The first instruction line sits a third of the way down the staff, and the next two
            // follow one text size apart.
            float y0 = staffTop + (staffHeight / 3);

            // draw text over the indicator
            String playingText = playingText1 + note + accidental;
            canvas.drawText(playingText, x0, y0, stringTextPaint);
            canvas.drawText(playingText2, x0, y0 + stringTextPaint.getTextSize(), stringTextPaint);
            canvas.drawText(playingText3, x0, y0 + stringTextPaint.getTextSize() * 2, stringTextPaint);

        }
        // draw the "cannot indicate" text
        else if (!hasSound) {
            String text = noSoundText;
            float x0 = centerX;
            noSoundPaint.getTextBounds(text, 0, text.length(), textBounds);
            // The baseline goes a third of the text height below the staff middle, which roughly
            // centres the message vertically.
            float y0 = staffTop + (staffHeight / 2) + ((textBounds.height()) / 3);
            canvas.drawText(text, x0, y0, noSoundPaint);
        }
        else {
            // draw the tick marks, scrolled so that the current position sits in the middle
            float offset = scrollPosition * stringSpacing - centerX;
            // Ten columns stringSpacing apart; with stringSpacing at a third of the width, only
            // about three show at once, and the rest fill the edges while scrolling.
            for (int x_in = -5; x_in < 5; x_in++) {

                // Example: width 900 gives spacing 300 and centerX 450; scrollPosition 60.5 with
                // centerIndex 60 gives offset 17700, so note 60 sits at x 300 and note 61 at 600,
                // with the centre halfway between them.
                int scaledX = (int) (stringSpacing * (x_in + centerIndex) - offset);

                // Columns below MIDI 0 get ticks but no label.
                if (x_in + centerIndex >= 0) {

                    String[] notes = Pitch.fromMidi(x_in + centerIndex).spellParts(style);
                    String note = notes[0];
                    String octave = notes[2];
                    String accidental = notes[1];

                    // Only the centre column is coloured, green-style inTuneColor when inTune and
                    // accentColor otherwise; every other label uses the plain text colour.
                    if (centerIndex == x_in + centerIndex) {
                        if (inTune) {
                            noteTextPaint.setColor(UiUtils.inTuneColor);
                            noteSubPaint.setColor(UiUtils.inTuneColor);
                        }
                        else {
                            noteTextPaint.setColor(UiUtils.accentColor);
                            noteSubPaint.setColor(UiUtils.accentColor);
                        }
                    }
                    else {
                        noteTextPaint.setColor(indicatorTextColor);
                        noteSubPaint.setColor(indicatorTextColor);
                    }

                    noteTextPaint.getTextBounds(note, 0, note.length(), textBounds);

                    // The baseline is half the note-name height below the staff middle, which
                    // centres the glyph vertically.
                    float y0 = staffTop + (staffHeight / 2) + ((textBounds.height()) / 2);

                    canvas.drawText(note, scaledX, y0, noteTextPaint);
                    // The accidental and octave sit to the right of the note name, half its width
                    // plus half a "W" width from the column's x.
                    float subX = scaledX + textBounds.width() / 2 + charBounds.width() / 2;

                    // The accidental is raised towards the top of the note name and the octave is
                    // lowered near its baseline; an empty accidental is skipped.
                    if (accidental.length() > 0)
                        canvas.drawText(accidental, subX,
                                y0 - textBounds.height() + charBounds.height() * 3 / 4, noteSubPaint);

                    canvas.drawText(octave, subX, y0 + charBounds.height() / 4, noteSubPaint);

                }

                // Major ticks grow inward from the top and bottom staff lines at each note column.
                canvas.drawLine(scaledX, staffTop, scaledX, staffTop + majorTickLength, tickPaint);
                canvas.drawLine(scaledX, staffBottom, scaledX, staffBottom - majorTickLength, tickPaint);

                // Nine minor ticks split the gap to the next column into tenths.
                for (int z = 1; z < 10; z++) {
                    float minorX = scaledX + stringSpacing * z / 10f;
                    canvas.drawLine(minorX, staffTop, minorX, staffTop + minorTickLength, tickPaint);
                    canvas.drawLine(minorX, staffBottom, minorX, staffBottom - minorTickLength, tickPaint);
                }
            }

            if (inTune)
                markerPaint.setColor(UiUtils.inTuneColor);
            else
                markerPaint.setColor(UiUtils.accentColor);

            // draw top and bottom pointer markers
            canvas.drawPath(topMarkerPath, markerPaint);
            canvas.drawPath(bottomMarkerPath, markerPaint);

            if (topLabel != null && bottomLabel != null) {
                // The bottom label's baseline sits freqTextBottom above the view's bottom edge,
                // and the top label sits 1.2 cents text sizes above that.
                float y0 = height - freqTextBottom - centsTextSize * 1.2f;
                canvas.drawText(topLabel, centerX, y0, centsPaint);

                y0 = height - freqTextBottom;
                canvas.drawText(bottomLabel, centerX, y0, centsPaint);
            }

            // draw the header
            if (header != null) {
                // The header baseline sits one status text size from the top; staffTop leaves 1.5
                // status sizes clear for it.
                float y = statusPaint.getTextSize();
                canvas.drawText(header, centerX, y, statusPaint);
            }

        }

    }

    @Override
    public final void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);

        int height = getHeight();
        int width = getWidth();
        int centerX = width / 2;

        // get the size of the displayed text and the bottom of the text
        Paint paint = centsPaint;
        centsTextSize = paint.getTextSize();
        // A sample frequency string measures how far the labels descend below their baseline
        // (rect.bottom).
        String formatted = String.format("%.1fHz", 12345.6f);
        Rect rect = new Rect();
        paint.getTextBounds(formatted, 0, formatted.length(), rect);
        freqTextBottom = rect.bottom;

        // The staff gets the height left after 2.5 cents text sizes for the labels and 1.5 status
        // sizes for the header; height 600, cents 40 and status 48 give 600 - 100 - 72 = 428.
        staffHeight = (int) (height - 2.5f * centsTextSize - 1.5f * statusPaint.getTextSize());
        // Line widths scale with the staff, at 1/60 of its height.
        centerLinePaint.setStrokeWidth(staffHeight / 60f);
        tickPaint.setStrokeWidth(staffHeight / 60f);
        // Neighbouring notes are a third of the width apart; at width 900 they sit at x 150, 450
        // and 750.
        stringSpacing = width / 3;
        // staffTop sits below the header area plus one line width, so the top staff line isn't
        // clipped.
        staffTop = (int) (centerLinePaint.getStrokeWidth() + 1.5 * statusPaint.getTextSize());
        staffBottom = staffTop + staffHeight;
        majorTickLength = staffHeight / 5;
        minorTickLength = staffHeight / 9;
        markerSize = staffHeight / 4;
        redLinePaint.setStrokeWidth(staffHeight / 60f);
        noteTextPaint.setTextSize(staffHeight / 2f);
        noSoundPaint.setTextSize(staffHeight / 2f);
        noteSubPaint.setTextSize(noteTextPaint.getTextSize() / 2.5f);
        // This is measured after noteSubPaint's size is set, because the "W" bounds depend on that
        // size.
        noteSubPaint.getTextBounds("W", 0, 1, charBounds);
        stringTextPaint.setTextSize(staffHeight / 6f);

        // Each marker is a triangle with a base markerSize wide, centred on centerX along a staff
        // line, and a tip markerSize - 1 pixels inward; the top one points down and the bottom one
        // points up.
        int x0 = (int) (centerX - (markerSize / 2));
        int y0 = staffTop;
        topMarkerPath = new Path();
        topMarkerPath.moveTo(x0, y0);
        topMarkerPath.lineTo(centerX + markerSize / 2, y0);
        topMarkerPath.lineTo(x0 + markerSize / 2, y0 + markerSize - 1);
        topMarkerPath.lineTo(x0, y0);
        topMarkerPath.close();

        y0 = staffBottom;
        bottomMarkerPath = new Path();
        bottomMarkerPath.moveTo(x0, y0);
        bottomMarkerPath.lineTo(centerX + markerSize / 2, y0);
        bottomMarkerPath.lineTo(x0 + markerSize / 2, y0 - markerSize + 1);
        bottomMarkerPath.lineTo(x0, y0);
        bottomMarkerPath.close();

    }

}
