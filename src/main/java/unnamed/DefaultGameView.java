/*
 * A BaseView subclass that adds no state or behaviour of its own.
 */
package unnamed;

public final class DefaultGameView extends BaseView {

    public DefaultGameView() {}
}
