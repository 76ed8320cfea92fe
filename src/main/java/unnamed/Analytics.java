package unnamed;

/**
 * Stand-in for the analytics and ads service the game reports to. No such
 * service can be reached here: each event it would send is printed instead.
 */
public final class Analytics {
    // When set, the store is offered after a locked level and the screens are reported
    public static boolean enabled = true;

    public static void logEvent(String event) {
        System.out.println("Analytics event: " + event);
    }

    public static void trackScreen(String screen) {
        System.out.println("Analytics screen: " + screen);
    }
}
