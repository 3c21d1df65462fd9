/*
 * Lists the places a flow can go next: retry, back, cancel, or into the liveness ID check flow.
 * The first three are singletons compared by identity. The last one carries a
 * ZoomIdCheckInitializationParentVC.
 */
package app.identity.model

import com.gallaza.gallazaSdk.liveness.idcheck.presentation.models.ZoomIdCheckInitializationParentVC

sealed class FlowDestination {
    object RetryDestination : FlowDestination()

    object BackDestination : FlowDestination()

    object CancelDestination : FlowDestination()

    /**
     * Equality and hashCode both delegate to the wrapped ZoomIdCheckInitializationParentVC, so two
     * of these destinations match only when that object's own equals says so.
     */
    class NavigateToLivenessIdCheckFlow(val zoomIdCheckInitializationFragment: ZoomIdCheckInitializationParentVC) : FlowDestination() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NavigateToLivenessIdCheckFlow) return false

            return zoomIdCheckInitializationFragment == other.zoomIdCheckInitializationFragment
        }

        override fun hashCode(): Int {
            return zoomIdCheckInitializationFragment.hashCode()
        }

        override fun toString(): String {
            return "NavigateToLivenessIdCheckFlow(zoomIdCheckInitializationFragment=$zoomIdCheckInitializationFragment)"
        }
    }
}
