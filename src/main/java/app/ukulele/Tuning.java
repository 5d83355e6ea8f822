/*
 * Models an instrument tuning: a name, given either as a string resource or as literal text, plus
 * one Pitch per string. format spells every pitch in a notation style and joins them with dashes,
 * and can mark octaves as HTML subscripts. getName resolves the display name with a Context.
 * equals and hashCode use the resource ID, both names and the pitch array compared element by
 * element.
 */
package app.ukulele;

import android.content.Context;

import java.util.Arrays;

import config.Defaults;
import music.theory.NotationStyle;
import music.theory.Pitch;

/**
 * A named list of pitches, one per string.
 */
public final class Tuning {

	public final int nameResId;
	public final String name;
	public final String shortName;
	public final Pitch[] notes;

	public Tuning(int nameResId, String shortName, Pitch[] notes) {
		this.nameResId = nameResId;
		// Resource-named entries carry no literal name, and getName resolves it from nameResId.
		this.name = null;
		this.shortName = shortName;
		this.notes = notes;
	}

	public Tuning(String name, Pitch[] notes) {
		// Literal names use 0 as the resource ID and also serve as the short name.
		this.nameResId = 0;
		this.name = name;
		this.shortName = name;
		this.notes = notes;
	}

	public final String format(NotationStyle style, boolean html) {
		StringBuilder builder = new StringBuilder();
		if (style == null) {
			style = NotationStyle.DEFAULT;
		}
		for (Pitch note : notes) {
			// Parts are appended in the order 0, 1, 2, and only part 2 is wrapped in the html
			// tags.
			String[] parts = note.spellParts(style);
			String head = parts[0];
			String sub = parts[2];
			String acc = parts[1];

			// The accidental follows the head directly, so the optional subscript markup only
			// surrounds the octave part.
			builder.append(head).append(acc);
			if (html) {
				builder.append("<sub><small>");
			}
			builder.append(sub);
			if (html) {
				builder.append("</small></sub>");
			}
			builder.append('-');
		}
		// Drops the trailing '-'. An empty notes array makes this throw.
		return builder.substring(0, builder.length() - 1);
	}

	public final String getName(Context context) {
		if (this.name != null) {
			return this.name;
		} else {
			// Only reached for resource-named tunings, whose literal name is null. nameResId must
			// then be a valid string resource.
			return context.getResources().getString(nameResId);
		}
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj instanceof Tuning) {
			Tuning candidate = (Tuning) obj;
			// Resource IDs are compared first. Two literal-name tunings both hold 0 here and are
			// told apart by their names.
			if (candidate.nameResId != this.nameResId) {
				return false;
			}
			int defaultValue = Defaults.VALUE;
			// Null-safe name check: the names must be both null or equal strings.
			if (candidate.name != this.name && (candidate.name == null || !candidate.name.equals(this.name))) {
				return false;
			}

			// Assumes shortName is non-null on both sides.
			if (!candidate.shortName.equals(this.shortName)) {
				return false;
			} else if (!Arrays.equals(candidate.notes, this.notes)) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// Sums the hashes of the parts, and int overflow simply wraps. Equal tunings match on all
		// four fields, so they always produce the same sum.
		int hashCode = Integer.valueOf(this.nameResId).hashCode();
		hashCode += this.shortName.hashCode();
		// A null notes array or a null name adds 100 each.
		hashCode += this.notes == null ? 100 : Arrays.hashCode(this.notes);
		hashCode += this.name != null ? this.name.hashCode() : 100;
		return Integer.valueOf(hashCode).hashCode();
	}
}
