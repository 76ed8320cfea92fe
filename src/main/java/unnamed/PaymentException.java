package unnamed;

public final class PaymentException extends Exception
{
    public PaymentException(final String message, final int tid) {
        super(message);
    }
}
