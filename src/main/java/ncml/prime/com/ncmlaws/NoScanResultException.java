package ncml.prime.com.ncmlaws;

/**
 * Raised when the scanner returns no result.
 */
public class NoScanResultException extends Exception {

    /**
     * A checked exception, so callers of the scanner must handle the case of no result.
     */
    public NoScanResultException(String message) {
        super(message);
    }
}
