package unnamed;

// The sound resources
public final class Sounds {
    /**
     * Played on every button click in the result and store screens.
     */
    public static final String SOUND_CLICK = "/click.wav";
    public static final String SOUND_MERGE = "/merge.mp3";
    public static final String SOUND_MOVE = "/move.mp3";
}
