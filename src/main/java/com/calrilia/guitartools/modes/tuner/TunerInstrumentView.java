/*
 * Shows an instrument picture above a row of tappable note circles, one per string of the current
 * tuning, each joined by a line to its string's end on the picture. updateLayout scales the
 * picture into a cached bitmap and works out note size, circle positions and both string spacings
 * from the view size; onSizeChanged calls it, and onDraw draws nothing until that bitmap exists.
 * onDraw colours each circle from TunerState: the playing string first, then selectedIndex when
 * nothing plays, then the plain colour. onTouchEvent maps a tap in the note row to a string index,
 * toggles the playing string in TunerPrefs and redraws.
 */
package com.calrilia.guitartools.modes.tuner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;


import com.calrilia.ukuleletoolspro.R;

import music.theory.MusicCodes;
import music.theory.Pitch;

import settings.TunerPrefs;
import settings.TunerState;

import app.ui.Analytics;

import util.UiUtils;

import images.InstrumentImage;

import androidx.core.content.ContextCompat;

import y1.SoundResources;

public class TunerInstrumentView extends View {

    /**
     * The paints and rectangles are static, so all instances share them, and layout or drawing in
     * one view resets their sizes and colours for the rest.
     */
    static final public Paint noteTextPaint = new Paint();
    static final public Paint smallTextPaint = new Paint();
    static final public Paint boldTextPaint = new Paint();
    static final public Paint boldSmallTextPaint = new Paint();
    static final public Paint strokePaint = new Paint();
    static final public Paint outlinePaint = new Paint();
    static final public Paint bitmapPaint = new Paint();
    static final public Rect bitmapSrcRect = new Rect();
    static final public Rect bitmapDestRect = new Rect();

    public final int backgroundColor;
    public final int selectedColor;
    public final int textColor;

    public Bitmap backgroundBitmap;
    /**
     * selectedIndex -1 means no string is highlighted; instrumentType sets the string count for
     * layout and touch, and the 11.9 divisor when it is 1.
     */
    public int selectedIndex = -1, bitmapHeight, instrumentType, bitmapTop, bottomPadding;
    public boolean isHighlighted;
    public final Rect noteBounds = new Rect();
    public final Rect charBounds = new Rect();
    public int centerX, circleCenterY, circleY, stringPitch, circleRadius;
    /**
     * aspectRatio is the picture's width over height; it must be positive before updateLayout
     * runs, because the bitmap width is derived from it.
     */
    public float noteSize, stringSpacing, firstStringX, aspectRatio;

    public TunerInstrumentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // the theme's background colour
        TypedArray array = getContext().obtainStyledAttributes(null, new int[]{android.R.attr.colorBackground});
        backgroundColor = array.getColor(0, -1);
        array.recycle();

        textColor = ContextCompat.getColor(getContext(), R.color.indicator_text_color);
        selectedColor = ContextCompat.getColor(getContext(), R.color.selected_note_manual_color);

        noteTextPaint.setAntiAlias(true);
        noteTextPaint.setTextAlign(Paint.Align.CENTER);
        boldTextPaint.setAntiAlias(true);
        boldTextPaint.setTextAlign(Paint.Align.CENTER);
        boldTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        smallTextPaint.setAntiAlias(true);
        smallTextPaint.setTextAlign(Paint.Align.CENTER);
        boldSmallTextPaint.setAntiAlias(true);
        boldSmallTextPaint.setTextAlign(Paint.Align.CENTER);
        boldSmallTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
    }

    public final void updateLayout() {

        int height = getHeight();
        int width = getWidth();

        // The note size is height / 11, clamped to between 13 and 25 dp; at density 1 a 440 px
        // tall view gives 40, which is clamped to 25.
        noteSize = height / 11.0f;
        noteSize = Math.min(noteSize, UiUtils.dpToPx(25, getContext()));
        noteSize = Math.max(noteSize, UiUtils.dpToPx(13, getContext()));
        bottomPadding = (int) (0.55f * noteSize);
        // The picture gets the height left after 1.7 note sizes for the note row and the bottom
        // padding.
        bitmapHeight = (int) (height - 1.7f * noteSize - bottomPadding);
        int bitmapWidth = (int) (bitmapHeight * aspectRatio);
        // A picture too wide for the view is scaled down by width / bitmapWidth; width 800, bitmap
        // 1000x500 gives 800x400, top 50, and 33 more pixels of bottom padding.
        if (bitmapWidth > width) {
            float ratio = width / (float) bitmapWidth;
            int unscaledHeight = bitmapHeight;
            bitmapHeight *= ratio;
            bitmapWidth *= ratio;

            int h = unscaledHeight - bitmapHeight;
            bitmapTop = h / 2;
            bottomPadding = (int) (h / 3.0f) + bottomPadding;
        }
        else {
            bitmapTop = (int) 0;
        }

        // The picture is drawn once at its final size, so onDraw only copies the bitmap;
        // InstrumentImage.bitmap must already be loaded.
        backgroundBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(backgroundBitmap);
        Rect srcRect = new Rect(0, 0, InstrumentImage.bitmap.getWidth(), InstrumentImage.bitmap.getHeight());
        Rect dstRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
        canvas.drawBitmap(InstrumentImage.bitmap, srcRect, dstRect, bitmapPaint);

        noteTextPaint.setTextSize(noteSize);
        smallTextPaint.setTextSize(noteSize * 0.6f);
        boldTextPaint.setTextSize(noteSize);
        boldSmallTextPaint.setTextSize(noteSize * 0.6f);
        // charBounds is the "W" size in the small text and places the accidental and octave.
        smallTextPaint.getTextBounds("W", 0, 1, charBounds);

        // Spacing of the string ends at the image bottom: image width / 8, or / 11.9 when
        // instrumentType is 1.
        stringSpacing = (float) bitmapWidth / (instrumentType == 1 ? 11.9f : 8.0f);

        // The circles are spaced a seventh of the picture width apart for every instrument type,
        // independent of stringSpacing, which only places the line ends on the picture.
        stringPitch = (bitmapWidth) / 7;

        centerX = width / 2;
        circleCenterY = 0 + height - bottomPadding;

        // firstStringX centres the circle row; four strings put the first one 1.5 stringPitch left
        // of centre.
        firstStringX = centerX - stringPitch * (MusicCodes.stringCount(instrumentType) - 1) / 2f;

        strokePaint.setStrokeWidth(UiUtils.dpToPx(1, getContext()));
        outlinePaint.setStrokeWidth(UiUtils.dpToPx(2, getContext()));

        // The circle centre is a third of a note size above the text baseline, so the label sits
        // inside the circle.
        circleY = circleCenterY - (int) (0.33f * noteSize);
        this.circleRadius = (int) (noteSize * 0.85f);
    }

    @Override
    public final void onDraw(Canvas canvas) {

        if (backgroundBitmap == null)
            return;

        TunerState state = TunerPrefs.getState(getContext());

        canvas.drawColor(backgroundColor);

        int width = getWidth();
        getHeight();
        int w = backgroundBitmap.getWidth();
        int h = backgroundBitmap.getHeight();

        bitmapSrcRect.set(0, 0, w, h);
        // The cached picture is centred horizontally and drawn from bitmapTop down.
        int x1 = width / 2 - backgroundBitmap.getWidth() / 2;
        int y1 = bitmapTop + 0;
        int x2 = width / 2 + backgroundBitmap.getWidth() / 2;
        int y2 = bitmapTop + backgroundBitmap.getHeight() + 0;
        bitmapDestRect.set(x1, y1, x2, y2);
        canvas.drawBitmap(backgroundBitmap, bitmapSrcRect, bitmapDestRect, bitmapPaint);

        // originX is the first string end on the picture, centred on centerX using stringSpacing.
        float originX = centerX - (MusicCodes.stringCount(instrumentType) - 1) / 2f * stringSpacing;

        for (int i = 0; i < MusicCodes.stringCount(state.instrument); i++) {
            float x = firstStringX + i * stringPitch;
            float y = 0 + circleCenterY;
            float xLabel = originX + i * stringSpacing;

            // The note name is shifted left by noteSize / 6.5 so that the name, accidental and
            // octave together sit centred in the circle.
            float textX = x - noteSize / 6.5f;
            String[] notes = state.tuning.notes[i].spellParts(TunerPrefs.getNoteNames(getContext()));
            String note = notes[0];
            String octave = notes[2];
            String accidental = notes[1];

            Paint circlePaint = outlinePaint;
            Paint subTextPaint = boldSmallTextPaint;
            Paint textPaint = boldTextPaint;
            int color;
            // A playing string takes the selected colour; only when nothing plays does
            // selectedIndex get inTuneColor or accentColor, by isHighlighted, with bold text and
            // thicker outline.
            if (i == state.playingString) {
                color = selectedColor;
            } else if (state.playingString == -1 && i == selectedIndex) {
                color = isHighlighted ? UiUtils.inTuneColor : UiUtils.accentColor;
            } else {
                textPaint = noteTextPaint;
                subTextPaint = smallTextPaint;
                color = textColor;
                circlePaint = strokePaint;
            }
            textPaint.setColor(color);
            subTextPaint.setColor(color);

            canvas.drawText(note, textX, y, textPaint);
            textPaint.getTextBounds(note, 0, note.length(), noteBounds);
            float xspacing = 0;
            xspacing = noteBounds.width() / 2 + charBounds.width() / 2;

            if (accidental != null)
                canvas.drawText(accidental, textX + xspacing, y - noteBounds.height() + charBounds.height() * 3 / 4, subTextPaint);

            canvas.drawText(octave, textX + xspacing, y + charBounds.height() / 4, subTextPaint);

            circlePaint.setColor(color);

            canvas.drawCircle(x, circleY, circleRadius, circlePaint);

            // line from the edge of the circle to the string on the instrument image
            float x0 = x;
            float y0 = circleY;
            float x3 = xLabel;
            float y3 = bitmapHeight + bitmapTop;
            float dx = x3 - x0;
            float dy = y0 - y3;
            float len = (float) Math.sqrt(dx * dx + dy * dy);
            float scale = circleRadius / len;
            float startX = x0 + dx * scale;
            float startY = y0 - dy * scale;

            canvas.drawLine(startX, startY, x3, y3, circlePaint);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        // The layout and cached bitmap are rebuilt on every size change.
        updateLayout();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A disabled view still consumes touches but ignores them.
        if (!isEnabled())
            return true;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            // POINTER_DOWN uses getActionIndex, so a second finger's tap also selects a string.
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = event.getActionIndex();

                int y = (int) event.getY(index);
                int x = (int) event.getX(index);

                // Touches above the image bottom are ignored, so only the note row responds.
                if (y < bitmapTop + bitmapHeight)
                    return true;

                for (int i = 0; i < MusicCodes.stringCount(instrumentType); i++) {
                    int spacing = stringPitch;
                    float stringX = firstStringX + i * spacing;
                    // Each string's hit zone reaches half a stringPitch on each side of its
                    // circle; a tap exactly on a boundary matches no string.
                    if (x > stringX - spacing / 2 && x < stringX + spacing / 2) {
                        TunerState state = TunerPrefs.getState(getContext());
                        // Tapping the string that is already playing stops it.
                        if (state.playingString == i) {
                            TunerPrefs.setPlayingString(-1);
                        } else {
                            // A tap starts a sound only when the reference is 440 Hz. Otherwise it
                            // is consumed with no change.
                            if (state.referenceFrequency != 440) {
                                Analytics.getInstance(getContext());
                                return true;
                            }

                            Pitch notePitch = state.tuning.notes[i];
                            // Sounds are looked up by MIDI number; a pitch with no entry records
                            // an error and leaves the state unchanged.
                            if (!SoundResources.ids.containsKey(notePitch.midi())) {
                                Analytics.getInstance(getContext());
                                Analytics.recordError(new Exception("onClickStringNote(" + i + ") soundfile missing midiVal="+ notePitch.midi()));
                                return true;
                            }

                            Analytics.getInstance(getContext());
                            notePitch.midi();

                            TunerPrefs.setPlayingString(i);
                        }

                        // The view redraws to show the new colours, and the break stops after the
                        // first matching string.
                        invalidate();
                        break;
                    }
                }
                break;
            }
        }

        // Every event is consumed, whether or not it hit a note.
        return true;
    }
}
