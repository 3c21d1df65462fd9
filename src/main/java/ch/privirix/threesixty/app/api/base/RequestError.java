/*
 * Classifies a failed API call so callers can react to it in one way. A Retrofit response is
 * mapped to a Type by its HTTP status and to an ErrorCode by its numeric error-code header. A bare
 * Throwable becomes NO_INTERNET or UNKNOWN, depending on the exception text and on device
 * connectivity. The process overloads log the throwable, then hand the error to one activity hook
 * or dialog through the first rule that matches. responseAs parses the error body into a class the
 * caller chooses. The two BaseActivity variants share the same routing, so a change to one branch
 * must be mirrored in the other.
 */
package ch.privirix.threesixty.app.api.base;

import android.text.TextUtils;

import ch.privirix.threesixty.app.app.Privirix;
import ch.privirix.threesixty.app.dialogs.InformationDialog;
import ch.privirix.threesixty.app.utils.base.BaseActivity;
import ch.privirix.threesixty.app.utils.logger.Logger;
import ch.privirix.threesixty.app.views.dialog.InformationDialogView;

import com.calvetro.androidutils.Connectivity;
import com.calvetro.javautils.Json;

import retrofit2.Response;

public class RequestError
{
    private final Response<?> response;
    private final Throwable throwable;
    /**
     * Derived once at construction and never changed; the is checks and the process routing read
     * only type and errorCode, not the raw response.
     */
    private final Type type;
    private final ErrorCode errorCode;

    public RequestError(Response<?> response, Throwable throwable)
    {
        // Type and error code are read from the response before the fields are assigned, so the
        // response must be non-null here.
        this.type = type(response);
        this.errorCode = errorCode(response);
        this.response = response;
        this.throwable = throwable;
    }

    public RequestError(Response<?> response)
    {
        this(response, null);
    }

    public RequestError(Throwable throwable)
    {
        this.type = type(throwable);
        // No response headers exist here, so the error code is always UNKNOWN and any
        // is(ErrorCode) check for another code returns false.
        this.errorCode = ErrorCode.UNKNOWN;
        this.response = null;
        this.throwable = throwable;
    }

    public boolean is(Type status)
    {
        return (this.type == status);
    }

    public boolean is(Type status, ErrorCode errorCode)
    {
        return ((this.type == status) && (this.errorCode == errorCode));
    }

    public boolean is(ErrorCode errorCode)
    {
        return (this.errorCode == errorCode);
    }

    public ErrorCode getErrorCode()
    {
        return errorCode;
    }

    public Type getType()
    {
        return type;
    }

    /**
     * Branches are tested in order and at most one runs. A 503 counts as a service interruption
     * only when the header also resolved to CF_MAINTENANCE: a 503 with header -107 calls
     * onServiceInterruption, while a plain 503 falls through to the generic branch.
     */
    public void process(BaseActivity<?, ?> activity, Boolean useGeneric, InformationDialogView.InformationDialogViewObserver informationDialogViewObserver)
    {
        log();

        if (is(Type.UNAUTHORIZED))
        {
            activity.onLogoutEvent();
        }
        else if (is(Type.BAD_GATEWAY))
        {
            activity.onBadGateway();
        }
        else if (is(Type.SERVICE_UNAVAILABLE, ErrorCode.CF_MAINTENANCE))
        {
            activity.onServiceInterruption();
        }
        else if (is(Type.GATEWAY_TIMEOUT))
        {
            activity.onGatewayTimeout();
        }
        else if (is(Type.NO_INTERNET))
        {
            // With an observer, the no-internet dialog reports back through it; without one, the
            // plain dialog is shown.
            if (informationDialogViewObserver != null)
            {
                InformationDialog.noInternetCallBack(activity, informationDialogViewObserver);
            }
            else
            {
                InformationDialog.noInternet(activity);
            }
        }
        else
        {
            // Every other case, including UNKNOWN and 4xx statuses other than 401, shows the
            // generic dialog only when useGeneric is true; otherwise the error is only logged.
            if (useGeneric)
            {
                InformationDialog.generic(activity);
            }
        }
    }

    /**
     * Same routing as the overload above, for the other BaseActivity type.
     */
    public void process(ch.privirix.threesixty.app.base.BaseActivity<?, ?, ?> activity, Boolean useGeneric, InformationDialogView.InformationDialogViewObserver informationDialogViewObserver)
    {
        log();

        if (is(Type.UNAUTHORIZED))
        {
            activity.onLogoutEvent();
        }
        else if (is(Type.BAD_GATEWAY))
        {
            activity.onBadGateway();
        }
        else if (is(Type.SERVICE_UNAVAILABLE, ErrorCode.CF_MAINTENANCE))
        {
            activity.onServiceInterruption();
        }
        else if (is(Type.GATEWAY_TIMEOUT))
        {
            activity.onGatewayTimeout();
        }
        else if (is(Type.NO_INTERNET))
        {
            if (informationDialogViewObserver != null)
            {
                InformationDialog.noInternetCallBack(activity, informationDialogViewObserver);
            }
            else
            {
                InformationDialog.noInternet(activity);
            }
        }
        else
        {
            if (useGeneric)
            {
                InformationDialog.generic(activity);
            }
        }
    }

    /**
     * The shorter overloads fill in useGeneric as true and the observer as null where they are
     * omitted.
     */
    public void process(BaseActivity<?, ?> activity, InformationDialogView.InformationDialogViewObserver informationDialogViewObserver)
    {
        process(activity, true, informationDialogViewObserver);
    }

    public void process(ch.privirix.threesixty.app.base.BaseActivity<?, ?, ?> activity, Boolean useGeneric)
    {
        process(activity, useGeneric, null);
    }

    public void process(ch.privirix.threesixty.app.base.BaseActivity<?, ?, ?> activity)
    {
        process(activity, true, null);
    }

    public void process(BaseActivity<?, ?> activity)
    {
        process(activity, true, null);
    }

    /**
     * Reads the raw error body and parses it as JSON into clazz. Any failure is logged and yields
     * null; this includes an error built from a Throwable alone, where response is null.
     */
    public <T> T responseAs(Class<T> clazz)
    {
        try
        {
            return Json.object(response.errorBody().string(), clazz);
        }
        catch (Exception e)
        {
            Logger.error(e);
            return null;
        }
    }

    /**
     * Only a throwable is logged; an HTTP error without one leaves no log entry here.
     */
    private void log()
    {
        if (throwable != null)
        {
            Logger.error(throwable);
        }
    }

    /**
     * Linear scan in declaration order where the first matching code wins; an unlisted status such
     * as 418 becomes UNKNOWN.
     */
    private Type type(Response<?> response)
    {
        int code = response.code();

        for (Type type : Type.values())
        {
            if (type.code == code)
            {
                return type;
            }
        }

        return Type.UNKNOWN;
    }

    /**
     * The header is parsed to an int and compared with each ErrorCode value, so "-107" yields
     * CF_MAINTENANCE. A missing or empty header, an unlisted number, or a non-numeric value all
     * yield UNKNOWN; the non-numeric case throws NumberFormatException, which is caught and
     * logged.
     */
    private ErrorCode errorCode(Response<?> response)
    {
        try
        {
            String errorCodeHeader = response.headers().get("error-code");

            if (!TextUtils.isEmpty(errorCodeHeader))
            {
                for (ErrorCode errorCode : ErrorCode.values())
                {
                    if (errorCode.value == Integer.parseInt(errorCodeHeader))
                    {
                        return errorCode;
                    }
                }
            }
        }
        catch (Exception e)
        {
            Logger.error(e);
        }

        return ErrorCode.UNKNOWN;
    }

    /**
     * Either a matching network exception or a disconnected device is enough for NO_INTERNET.
     * Connectivity is checked live at construction, so an unrelated exception raised while offline
     * is also classified as NO_INTERNET.
     */
    private Type type(Throwable throwable)
    {
        Connectivity connectivity = new Connectivity(Privirix.context());

        if (noInternetException(throwable) || !connectivity.isConnected())
        {
            return Type.NO_INTERNET;
        }
        else
        {
            return Type.UNKNOWN;
        }
    }

    /**
     * Matches on the toString text, which holds the class name and the message. A subclass with a
     * different class name matches only if its message mentions one of these names.
     */
    private boolean noInternetException(Throwable e)
    {
        return e.toString().contains("java.net.UnknownHostException") ||
                e.toString().contains("java.net.ConnectException") ||
                e.toString().contains("java.net.SocketException");
    }

    /**
     * Uses the throwable first, then the response, then the error code.
     */
    @Override
    public String toString()
    {
        if (throwable != null)
        {
            return throwable.toString();
        }
        else if (response != null)
        {
            return response.toString();
        }
        else if (this.errorCode != null)
        {
            return "Error code: " + this.errorCode;
        }
        else
        {
            return super.toString();
        }
    }

    /**
     * Values carried in the error-code response header; UNKNOWN (0) is the fallback when the
     * header is absent or not recognised.
     */
    public enum ErrorCode
    {
        UNKNOWN(0),
        EMAIL_ALREADY_EXISTS(-2),
        PROFILE_ALREADY_ENABLED(-4),
        PROFILE_PENDING_APPOINTMENT(-8),
        PENDING_OBC_ASSIGNED(-12),
        INSURANCE_NOT_KNOWN(-13),
        INVALID_CARD_NUMBER(-14),
        WRONG_BIRTHDATE(-15),
        INSURANCE_NR_NOT_FOUND(-16),
        DUPLICATE_PROFILE(-23),
        FAVORITE_DOCTOR_LIMIT_REACHED(-27),
        WRONG_GIVEN_NAME(-35),
        WRONG_GENDER(-36),
        DISALLOWED_UPDATE_COVERAGE(-37),
        NO_PARTNER_INSURANCE(-100),
        NO_INSURANCE_COVERAGE(-101),
        WRONG_PASSWORD(-102),
        INSURANCE_FAIL_RESTRICTION(-103),
        SLOT_EXPIRED(-106),
        CF_MAINTENANCE(-107),
        GALLAZA_UNAVAILABLE_ERROR_CODE(-121),
        GALLAZA_START_VERIFICATION_UNEXPECTED_RETURN(-122),
        MAX_BOOKING_LIMIT_REACHED(-126);

        private final int value;

        ErrorCode(int value)
        {
            this.value = value;
        }
    }

    /**
     * Each server-side type carries its HTTP status. NO_INTERNET and UNKNOWN carry 0 because they
     * are assigned directly rather than matched from a real status.
     */
    public enum Type
    {
        BAD_REQUEST(400),
        UNAUTHORIZED(401),
        FORBIDDEN(403),
        NOT_FOUND(404),
        METHOD_NOT_ALLOWED(405),
        CONFLICT(409),
        PRECONDITION_FAILED(412),
        TOO_MANY_REQUESTS(429),
        INTERNAL_SERVER_ERROR(500),
        BAD_GATEWAY(502),
        SERVICE_UNAVAILABLE(503),
        GATEWAY_TIMEOUT(504),
        NO_INTERNET(0),
        UNKNOWN(0);

        private final int code;

        Type(int code)
        {
            this.code = code;
        }
    }
}
