package school.server;

/** A refused call: answered as the envelope {code: 0 unless another is given, message}. */
public class ApiException extends RuntimeException {

    final int code;

    public ApiException(String message) {
        this(message, 0);
    }

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }
}
