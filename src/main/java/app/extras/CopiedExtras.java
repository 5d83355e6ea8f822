package app.extras;

public final class CopiedExtras extends Extras {

    /**
     * Creates a new set of extras which contains a copy of the values from
     * [initialExtras].
     *
     * @param initialExtras [Extras] to copy and use for initializing the values in this [Extras].
     */
    public CopiedExtras(Extras initialExtras) {
        super();
        // putAll copies the entries, not the objects they refer to.
        this.values.putAll(initialExtras.values);
    }

}
