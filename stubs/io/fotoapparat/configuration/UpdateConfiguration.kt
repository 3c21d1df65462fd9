/* Stand-in for Fotoapparat (camera library, formerly on JCenter, served by no registry): a change of a running camera's settings. */
package io.fotoapparat.configuration

import io.fotoapparat.parameter.FocusMode

class UpdateConfiguration internal constructor(val focusMode: ((Iterable<FocusMode>) -> FocusMode?)?) {
    class Builder {
        private var focusMode: ((Iterable<FocusMode>) -> FocusMode?)? = null

        fun focusMode(selector: (Iterable<FocusMode>) -> FocusMode?) = apply { focusMode = selector }

        fun build() = UpdateConfiguration(focusMode)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
