/*
 * Serializable delivery record for one order, whose status maps to a display string and whose type
 * is pickup or home delivery.
 */
package ch.privirix.threesixty.app.models.prescriptions

import ch.privirix.threesixty.app.R
import java.io.Serializable

data class PharmacyDelivery(
		var homeDelivery: HomeDelivery? = null,
		var pharmacy: Pharmacy? = null,
		var pickup: Pickup? = null,
		var status: Status? = null,
		var type: Type? = null
) : Serializable {

	enum class Status {
		NOT_SENT,
		IN_PREPARATION,
		READY,
		CANCELLED,
		SENT_TO_PHARMACY,
		READY_FOR_PICK_UP,
		READY_FOR_PICK_UP_LATER,
		COLLECTED,
		ON_THE_WAY,
		DELIVERED;

		/**
		 * Maps each status to a string resource id, and several share one text: NOT_SENT and
		 * CANCELLED both give orderstatus_notSent. The when has no else branch, so a new constant
		 * must be added here for the code to compile.
		 */
		fun description(): Int = when (this) {
			NOT_SENT, CANCELLED -> R.string.orderstatus_notSent
			IN_PREPARATION, SENT_TO_PHARMACY -> R.string.orderstatus_inprogress
			READY, READY_FOR_PICK_UP -> R.string.orderstatus_ready
			READY_FOR_PICK_UP_LATER -> R.string.orderstatus_ready4pm
			COLLECTED -> R.string.orderstatus_collected
			ON_THE_WAY -> R.string.delivery_orderstatus_OnTheWay
			DELIVERED -> R.string.delivery_orderstatus_delivered
		}
	}

	enum class Type {
		PICKUP, HOME_DELIVERY
	}
}
