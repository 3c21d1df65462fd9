/*
 * Serializable flag whose enabled() returns the stored Boolean as is, including null.
 */
package ch.privirix.threesixty.app.models.configtool;

import java.io.Serializable;

public class AidaAvailability implements Serializable {

    private final Boolean enabled;

	public AidaAvailability(Boolean enabled) {
		this.enabled = enabled;
	}

	public Boolean enabled() {
		return enabled;
	}
}
