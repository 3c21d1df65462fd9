/*
 * Gathers the sign-up, sign-in and session-refresh endpoints behind one object. All three are
 * built from a single Retrofit adapter on the backend URL. Each public method passes its token or
 * request and its callback straight to the matching endpoint's execute method.
 */
package ch.privirix.threesixty.app.api.barmenia;

import ch.privirix.threesixty.app.api.barmenia.endpoints.BarmeniaRefreshSession;
import ch.privirix.threesixty.app.api.barmenia.endpoints.BarmeniaSignIn;
import ch.privirix.threesixty.app.api.barmenia.endpoints.BarmeniaSignUp;
import ch.privirix.threesixty.app.api.base.ApiBase;

import retrofit2.Retrofit;

public class BarmeniaApi extends ApiBase
{
    private final BarmeniaSignUp barmeniaSignUp;
    private final BarmeniaSignIn barmeniaSignIn;
    private final BarmeniaRefreshSession refreshSession;

    public BarmeniaApi()
    {
        // One Retrofit instance creates all three service interfaces, so they share the same base
        // URL and settings from ApiBase.
        Retrofit retrofit = adapter(backendUrl());

        barmeniaSignUp = new BarmeniaSignUp(retrofit.create(BarmeniaSignUp.Service.class));
        barmeniaSignIn = new BarmeniaSignIn(retrofit.create(BarmeniaSignIn.Service.class));
        refreshSession = new BarmeniaRefreshSession(retrofit.create(BarmeniaRefreshSession.Service.class));
    }

    public void signUp(String token, BarmeniaSignUp.Request request, BarmeniaSignUp.Callback callback)
    {
        barmeniaSignUp.execute(token, request, callback);
    }

    /**
     * Sign-in takes only the token, with no request body, unlike sign-up.
     */
    public void signIn(String token, BarmeniaSignIn.Callback callback)
    {
        barmeniaSignIn.execute(token, callback);
    }

    public void refreshSession(BarmeniaRefreshSession.Request request, BarmeniaRefreshSession.Callback callback)
    {
        refreshSession.execute(request, callback);
    }
}
