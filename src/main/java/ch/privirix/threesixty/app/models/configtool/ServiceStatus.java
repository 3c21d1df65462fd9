/*
 * Serializable service state with three Boolean flags plus a title and a message for the
 * deactivated case.
 */
package ch.privirix.threesixty.app.models.configtool;

import java.io.Serializable;

public class ServiceStatus implements Serializable  {

	private final Boolean isInterrupted;
	private final Boolean isDeactivated;
	private final Boolean isUpdatable;
	private final String deactivatedTitle;
	private final String deactivatedMessage;

	public ServiceStatus(Boolean isInterrupted, Boolean isDeactivated, Boolean isUpdatable, String deactivatedTitle, String deactivatedMessage) {
		this.isInterrupted = isInterrupted;
		this.isDeactivated = isDeactivated;
		this.isUpdatable = isUpdatable;
		this.deactivatedTitle = deactivatedTitle;
		this.deactivatedMessage = deactivatedMessage;
	}

	/**
	 * Each flag getter turns a null field into false, so these three never return null. The title
	 * and message getters return their fields unchanged, possibly null.
	 */
	public Boolean isInterrupted() {
		return this.isInterrupted != null && this.isInterrupted;
	}

	public Boolean isDeactivated() {
		return this.isDeactivated != null && this.isDeactivated;
	}

	public Boolean isUpdatable() {
		return this.isUpdatable != null && this.isUpdatable;
	}

	public String deactivatedTitle() {
		return deactivatedTitle;
	}

	public String deactivatedMessage() {
		return deactivatedMessage;
	}
}
