// Stand-in for Play Billing's shaded immutable list; only the empty list is used.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

public abstract class zzaf<E> extends AbstractList<E> {

    public static final zzaf EMPTY = new zzaf() {
        @Override
        public Object get(int index) {
            throw new IndexOutOfBoundsException("Index: " + index);
        }

        @Override
        public int size() {
            return 0;
        }
    };

    /** The empty list. */
    public static zzaf zzk() {
        return EMPTY;
    }
}
