package m7;

/** Stands in for the media library's set of event flags: c(i) is the i-th flag, d() how many. */
public final class k_2 {
    private final int[] flags;

    public k_2(int... flags) {
        this.flags = flags.clone();
    }

    public int c(int index) {
        return flags[index];
    }

    public int d() {
        return flags.length;
    }
}
