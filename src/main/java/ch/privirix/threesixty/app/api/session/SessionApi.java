/*
 * Groups the four session endpoints behind one object. The constructor builds one Retrofit adapter
 * from the backend URL and creates every endpoint's proxy from it, so they all share one base URL.
 * Each public method forwards its body and callback to the matching endpoint wrapper. That
 * wrapper's execute decides whether to make a network call or hand off to SessionMock.
 */
package ch.privirix.threesixty.app.api.session;

import ch.privirix.threesixty.app.api.base.ApiBase;
import ch.privirix.threesixty.app.api.session.endpoints.AuthenticateLevel2;
import ch.privirix.threesixty.app.api.session.endpoints.Login;
import ch.privirix.threesixty.app.api.session.endpoints.LoginToken;
import ch.privirix.threesixty.app.api.session.endpoints.Logout;

import retrofit2.Retrofit;

public class SessionApi extends ApiBase {
    private final Login login;
    private final LoginToken loginToken;
    private final Logout logout;
    private final AuthenticateLevel2 authenticateLevel2;

    public SessionApi() {
        Retrofit retrofit = adapter(backendUrl());
        login = new Login(retrofit.create(Login.Service.class));
        loginToken = new LoginToken(retrofit.create(LoginToken.Service.class));
        logout = new Logout(retrofit.create(Logout.Service.class));
        // Each wrapper is final and created once here, so every call made through this SessionApi
        // instance reuses the same proxies.
        authenticateLevel2 = new AuthenticateLevel2(retrofit.create(AuthenticateLevel2.Service.class));
    }

    public void login(Login.Request body, Login.Callback callback) {
        login.execute(body, callback);
    }

    public void loginToken(LoginToken.Request body, LoginToken.Callback callback) {
        loginToken.execute(body, callback);
    }

    public void logout(Logout.Callback callback) {
        logout.execute(callback);
    }

    public void authenticateLevel2(AuthenticateLevel2.Request body, AuthenticateLevel2.Callback callback) {
        authenticateLevel2.execute(body, callback);
    }
}
