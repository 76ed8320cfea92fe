/*
 * Holds game settings such as level, bonus and the muted flag, with level starting at 1. Both
 * constructors ignore their arguments and getBonus always returns 0. The protected get hooks
 * return -1 and their setters ignore values. writeState and readState only reject a null stream
 * and move no data.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class SaveableState {
    private int level = 1;
    private int bonus = 0;
    protected boolean muted = false;

    public SaveableState(String name) {
        this(name, 0);
    }

    protected SaveableState(String name, int primary) {
    }

    public final int getBonus() {
        return 0;
    }

    public final void setMuted(boolean value) {
        this.muted = value;
    }

    public final boolean isMuted() {
        return this.muted;
    }

    public final int getLevel() {
        return this.level;
    }

    protected int getPrimary() { return -1; }
    protected void setPrimary(int v) { }
    protected int getSecondary() { return -1; }
    protected void setSecondary(int v) { }
    protected int getTertiary() { return -1; }
    protected void setTertiary(int v) { }

    public void writeState(DataOutputStream outputStream) {
        if (outputStream == null) throw new IllegalArgumentException("outputStream is null");
    }

    public void readState(DataInputStream inputStream) {
        if (inputStream == null) throw new IllegalArgumentException("inputStream is null");
    }
}
