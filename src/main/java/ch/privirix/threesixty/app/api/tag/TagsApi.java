/*
 * Builds a Retrofit adapter from the backend URL, creates the GetTags proxy from it, and forwards
 * each getTags callback to that wrapper.
 */
package ch.privirix.threesixty.app.api.tag;

import ch.privirix.threesixty.app.api.base.ApiBase;
import ch.privirix.threesixty.app.api.tag.endpoints.GetTags;

import retrofit2.Retrofit;

public class TagsApi extends ApiBase {
    private final GetTags getTags;

    public TagsApi() {
        Retrofit retrofit = adapter(backendUrl());
        getTags = new GetTags(retrofit.create(GetTags.Service.class));
    }

    public void getTags(GetTags.Callback callback) {
        getTags.execute(callback);
    }
}
