// Part of the stand-in replacement for the app's own backend server (which cannot be had).
// ApiError: thrown by a route handler to answer {"code":code,"message":message} with HTTP 200,
// the way the app expects errors (e.g. code -20 "登录过期" for a missing or unknown token).
package backend;

public class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
