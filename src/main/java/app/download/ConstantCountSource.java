package app.download;

/** Emits constant int values */
public final class ConstantCountSource implements IntProvider {
    public boolean flag;

    @Override
    public final int getValue() {
        // Always returns 1. The flag field is not read here.
        return 1;
    }
}
