/*
 * Unchecked exception built from a message; no other detail is stored.
 */
package unnamed;

public final class PaymentException extends RuntimeException
{
    public PaymentException(final String message, final int tid) {
        super(message);
    }
}
