/*
 * Answers the Barmenia sign-up, sign-in and session-refresh requests without a network. Each one
 * hands the matching callback's success call to Server.call together with the value 3.0F.
 */
package ch.privirix.threesixty.app.server;

import ch.privirix.threesixty.app.api.barmenia.endpoints.BarmeniaRefreshSession;
import ch.privirix.threesixty.app.api.barmenia.endpoints.BarmeniaSignIn;
import ch.privirix.threesixty.app.api.barmenia.endpoints.BarmeniaSignUp;
import ch.privirix.threesixty.app.models.barmenia.CreatedProfile;
import ch.privirix.threesixty.app.models.barmenia.CreatedProfiles;

import com.annimon.stream.Stream;

import java.util.List;

public class BarmeniaMock
{
    public static void signUp(BarmeniaSignUp.Request request, BarmeniaSignUp.Callback callback)
    {
        // The created profiles mirror ProfileMock.profiles() and keep only the first and last name
        // of each one. The request argument is not read.
        List<CreatedProfile> list = Stream.of(ProfileMock.profiles()).map(profile -> new CreatedProfile(profile.getFirstName(), profile.getLastName())).toList();
        Server.call(() -> callback.success(new CreatedProfiles(list)), 3.0F);
    }

    public static void signIn(BarmeniaSignIn.Callback callback)
    {
        Server.call(callback::success, 3.0F);
    }

    public static void signRefreshSession(BarmeniaRefreshSession.Callback callback)
    {
        // The refresh succeeds with an empty string as its result.
        Server.call(() -> callback.success(""), 3.0F);
    }
}
