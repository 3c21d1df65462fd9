/*
 * Contract for reporting SDK versions to the backend, returning the raw response body as a Single.
 */
package gallaza.ui.steps

import io.reactivex.Single
import okhttp3.ResponseBody

interface SdkVersionSetter {
    fun setSdkVersion(): Single<ResponseBody>
}
