/*
 * Mock version of the session endpoints, with every reply delivered through Server.call after
 * Server.DELAY. Only login inspects its request. It succeeds for one fixed email and password pair
 * and otherwise reports a RequestError. Token login, second-level authentication and logout always
 * succeed.
 */
package ch.privirix.threesixty.app.server;

import ch.privirix.threesixty.app.api.base.RequestError;
import ch.privirix.threesixty.app.api.session.endpoints.AuthenticateLevel2;
import ch.privirix.threesixty.app.api.session.endpoints.Login;
import ch.privirix.threesixty.app.api.session.endpoints.LoginToken;
import ch.privirix.threesixty.app.api.session.endpoints.Logout;

public class SessionMock
{
    public static void login(final Login.Request request, final Login.Callback callback)
    {
        // Both request.email and request.password must be non-null, because equals is called on
        // them. The comparison is exact and case-sensitive.
        if (request.email.equals("user@email.com") && request.password.equals("QWEqwe123"))
        {
            Server.call(callback::success, Server.DELAY);
        }
        else
        {
            // The error wraps a bare Exception with no message, so callers cannot tell a wrong
            // password from any other failure.
            Server.call(() -> callback.error(new RequestError(new Exception())), Server.DELAY);
        }
    }

    public static void loginToken(final LoginToken.Request request, final LoginToken.Callback callback)
    {
        Server.call(callback::success, Server.DELAY);
    }

    public static void authenticateLevel2(final AuthenticateLevel2.Request request, final AuthenticateLevel2.Callback callback)
    {
        Server.call(callback::success, Server.DELAY);
    }

    public static void logout(final Logout.Callback callback)
    {
        Server.call(callback::success, Server.DELAY);
    }
}
