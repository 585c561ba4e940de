package school.server;

/** A refused call: answered as the envelope {code: 0, message}. */
public class ApiException extends RuntimeException {

    public ApiException(String message) {
        super(message);
    }
}
