/*
 * Models a musical interval as an immutable pair of ints, a step number and a quality code, and
 * derives its long name, short name and size in semitones. describe builds a lowercase name from
 * MusicCodes lookups. semitones splits the number into whole octaves plus a step, picks a base
 * size for that step and then shifts it by the quality. shortName turns the quality into flat or
 * sharp signs placed before the step digit. Equality and hashing both depend on number and
 * quality.
 */
package music.theory;


import java.io.Serializable;
import java.util.Locale;

import util.TextUtils2;

public final class Interval implements Serializable {
    public static final Interval MAJOR_SECOND     = new Interval(2, 7);
    public static final Interval MINOR_THIRD      = new Interval(3, 5);
    public static final Interval MAJOR_THIRD      = new Interval(3, 7);
    public static final Interval PERFECT_FOURTH   = new Interval(4, 6);
    public static final Interval DIMINISHED_FIFTH = new Interval(5, 4);
    public static final Interval PERFECT_FIFTH    = new Interval(5, 6);
    public static final Interval AUGMENTED_FIFTH  = new Interval(5, 8);
    public static final Interval MAJOR_SIXTH      = new Interval(6, 7);
    public static final Interval MINOR_SEVENTH    = new Interval(7, 5);
    public static final Interval MAJOR_SEVENTH    = new Interval(7, 7);
    public static final Interval MINOR_NINTH      = new Interval(9, 5);
    public static final Interval MAJOR_NINTH      = new Interval(9, 7);
    public static final Interval AUGMENTED_NINTH  = new Interval(9, 8);
    public static final Interval PERFECT_ELEVENTH = new Interval(11, 6);
    public final int number;
    public final int quality;

    /**
     * The parameters named degree and semitone are stored as number and quality; for example,
     * MINOR_THIRD passes 3 and 5, giving number 3 and quality 5.
     */
    public Interval(int degree, int semitone) {
        this.number = degree;
        this.quality = semitone;
    }

    /**
     * A quality of 6 still leaves the separating space, so the name of PERFECT_FIFTH begins with a
     * space before the number name.
     */
    public String describe() {
        // quality 6 (perfect) is left out of the name
        StringBuilder sb = new StringBuilder((quality != 6
                ? MusicCodes.qualityName(quality).toLowerCase(Locale.getDefault()).replace('_', ' ')
                : "") + " ");
        sb.append(MusicCodes.numberName(number).toLowerCase(Locale.getDefault()));
        return sb.toString();
    }

    /**
     * The result is the base size of the step plus 12 for each octave, then moved down or up by
     * the quality code; a code with no case in the chosen switch throws a RuntimeException that
     * names the interval.
     */
    public int semitones() {
        // octave difference
        int octave_difference = TextUtils2.ordinal(number) / 7;

        // position of the interval number within one octave
        int qd = TextUtils2.ordinal(number) % 7;
        // scale step (1-7) within the octave
        int qualityDemand;
        if (qd == 0) qualityDemand = 1;
        else if (qd == 1) qualityDemand = 2;
        else if (qd == 2) qualityDemand = 3;
        else if (qd == 3) qualityDemand = 4;
        else if (qd == 4) qualityDemand = 5;
        else if (qd == 5) qualityDemand = 6;
        else if (qd == 6) qualityDemand = 7;
        else {
            // Reached only when ordinal(number) is negative, because Java's % keeps the sign of
            // the dividend and gives a remainder between -6 and -1.
            qualityDemand = 0;
        }

        // semitones of the step in the major scale, before the quality is applied
        int base = 0;

        // Any ordinal result outside 1 to 6 falls through with base still 0.
        switch (TextUtils2.ordinal(qualityDemand)) {
            case 1:
                base = 2;
                break;
            case 2:
                base = 4;
                break;
            case 3:
                base = 5;
                break;
            case 4:
                base = 7;
                break;
            case 5:
                base = 9;
                break;
            case 6:
                base = 11;
                break;
        }

        // For example, base 7 with octave_difference 1 gives 7 + 12 = 19.
        int baseSemitones = base + octave_difference * 12;

        // unisons, fourths and fifths are perfect intervals
        if (qualityDemand == 1 || qualityDemand == 4 || qualityDemand == 5) {
            // Code 5 keeps the base, codes 3 down to 0 lower it by 1 to 4 semitones, and codes 7
            // to 10 raise it by 1 to 4.
            switch (TextUtils2.ordinal(quality)) {
                case 1:
                    return baseSemitones - 3;
                case 2:
                    return baseSemitones - 2;
                case 3:
                    return baseSemitones - 1;
                case 0:
                    return baseSemitones - 4;
                case 5:
                    return baseSemitones;
                case 7:
                    return baseSemitones + 1;
                case 8:
                    return baseSemitones + 2;
                case 9:
                    return baseSemitones + 3;
                case 10:
                    return baseSemitones + 4;
                default:
                    throw new RuntimeException("wrong interval " + describe());
            }
        } else { // seconds, thirds, sixths and sevenths
            // Here code 6 keeps the base, codes 4 down to 0 lower it by 1 to 5 semitones, and
            // codes 7 to 10 raise it by 1 to 4; for example, code 4 on base 4 gives 3.
            switch (TextUtils2.ordinal(quality)) {
                case 0:
                    return baseSemitones - 5;
                case 1:
                    return baseSemitones - 4;
                case 2:
                    return baseSemitones - 3;
                case 3:
                    return baseSemitones - 2;
                case 4:
                    return baseSemitones - 1;
                case 6:
                    return baseSemitones;
                case 7:
                    return baseSemitones + 1;
                case 8:
                    return baseSemitones + 2;
                case 9:
                    return baseSemitones + 3;
                case 10:
                    return baseSemitones + 4;
                default:
                    throw new RuntimeException("wrong interval " + describe());
            }
        }
    }

    /**
     * Chooses a prefix of flats or sharps from the ordinal quality, then appends ordinal(number) +
     * 1 as the step digit.
     */
    public String shortName() {
        int qualityIndex = TextUtils2.ordinal(quality);

        // The default "b" is kept for ordinal quality 4, and for ordinal quality 3 when the number
        // is 1, 4, 5 or 8.
        String ns = "b";

        if (qualityIndex != 3) {
            if (qualityIndex != 4) {
                // Ordinal 7 gives "#", ordinal 8 gives "##", and every other code gives no sign.
                ns = qualityIndex != 7 ? qualityIndex != 8 ? "" : "##" : "#";
            }
        } else {
            // With ordinal quality 3, a number whose ordinal exceeds 7 throws a RuntimeException
            // before any prefix is chosen.
            if (TextUtils2.ordinal(number) > 7) throw new RuntimeException("NOT IMPLEMENTED");
            // perfect numbers take a single flat, the others a double flat
            if (number != 1 && number != 4 && number != 5 && number != 8) {
                ns = "bb";
            }
        }

        // For example, prefix "#" with ordinal(number) 4 gives "#5".
        return TextUtils2.builder(ns).append(TextUtils2.ordinal(number) + 1).toString();
    }

    @Override
    public boolean equals(Object o) {
        // Compares the raw int fields, so two intervals are equal exactly when both number and
        // quality match.
        if (!(o instanceof Interval)) return false;
        Interval i = (Interval) o;
        if (this.quality != i.quality) return false;
        if (this.number != i.number) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Integer.valueOf(x).hashCode() is x itself, so the result is ordinal(quality) +
        // ordinal(number) + ordinal(3), and equal intervals always hash alike.
        int hashCode = Integer.valueOf(TextUtils2.ordinal(quality)).hashCode();
        int sum = Integer.valueOf(TextUtils2.ordinal(number)).hashCode() + hashCode;
        return Integer.valueOf(Integer.valueOf(TextUtils2.ordinal(3)).hashCode() + sum).hashCode();
    }

    @Override
    public String toString() {
        // Returns the same text as describe, including its leading space for quality 6.
        return describe();
    }
}
