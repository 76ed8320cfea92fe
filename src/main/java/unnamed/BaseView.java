package unnamed;

// The clock of the game screen
public abstract class BaseView {
    // Period of the clock's timer in milliseconds
    public int period = 1000;
}
