package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Persistent game settings.
 */
public final class GameSettings extends SaveableState
{
    private int lives, score, coins;
    private boolean soundEnabled;
    private boolean musicEnabled;
    private boolean tutorialShown;
    private boolean unlocked;

    /**
     * Creates the settings with their default values.
     * 
     * @param name The name passed to the saveable state
     */
    public GameSettings(String name)
    {
        super(name);
        // Starts with score 0, coins 0 and 3 lives.
        resetDefaults();

        tutorialShown = false;
        // muted belongs to SaveableState; new settings start muted.
        muted = true;
        unlocked = false;
    }

    public final int getLives()
    {
        return lives;
    }

    public final void setLives(int lives)
    {
        this.lives = lives;
    }

    public final int getScore()
    {
        return score;
    }

    public final void setScore(int score)
    {
        this.score = score;
    }

    public final int getCoins()
    {
        return coins;
    }

    public final void setCoins(int coins)
    {
        this.coins = coins;
    }

    public final void setSoundEnabled(boolean soundEnabled)
    {
        this.soundEnabled = soundEnabled;
    }

    public final boolean isSoundEnabled()
    {
        return soundEnabled;
    }

    public final void setMusicEnabled(boolean musicEnabled)
    {
        this.musicEnabled = musicEnabled;
    }

    public final boolean isMusicEnabled()
    {
        return musicEnabled;
    }

    public final void setTutorialShown(boolean tutorialShown)
    {
        this.tutorialShown = tutorialShown;
    }

    public final boolean isTutorialShown()
    {
        return tutorialShown;
    }

    public final void setUnlocked(boolean unlocked)
    {
        this.unlocked = unlocked;
    }

    public final boolean isUnlocked()
    {
        return unlocked;
    }

    /**
     * Resets score, coins and lives
     */
    private void resetDefaults()
    {
        score = 0;
        coins = 0;
        lives = 3;
    }

    /**
     * Writes the settings to the given stream
     * @param outputStream The data output stream to which the settings are to be saved
     */
    public final void writeState(final DataOutputStream outputStream)
    {
        // A null stream is rejected before anything is written.
        if(outputStream == null)
            throw new IllegalArgumentException("outputStream is null");

        try
        {
            // This order is the stored format and must match readState exactly: three ints (score,
            // lives, coins), then five booleans (muted, sound, music, tutorial, unlocked).
            // Reordering or inserting a field breaks existing saves.
            outputStream.writeInt(score);
            outputStream.writeInt(lives);
            outputStream.writeInt(coins);
            outputStream.writeBoolean(isMuted());
            outputStream.writeBoolean(soundEnabled);
            outputStream.writeBoolean(musicEnabled);
            outputStream.writeBoolean(tutorialShown);
            outputStream.writeBoolean(unlocked);
        }
        catch (IOException e)
        {
            // Write errors are only printed, so the caller cannot tell a partial save from a
            // complete one.
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
    * Reads the settings from the given stream.
    * @param inputStream The data input stream from which settings are to be loaded
    */
    public final void readState(final DataInputStream inputStream)
    {
        if(inputStream == null)
            throw new IllegalArgumentException("inputStream is null");

        try
        {
            // On a short or failed read, fields already read keep their new values and the rest
            // keep their previous ones; the error is only printed.
            score = inputStream.readInt();
            lives = inputStream.readInt();
            coins = inputStream.readInt();
            setMuted(inputStream.readBoolean());
            soundEnabled = inputStream.readBoolean();
            musicEnabled = inputStream.readBoolean();
            tutorialShown = inputStream.readBoolean();
            unlocked = inputStream.readBoolean();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
