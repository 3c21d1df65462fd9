/*
 * Node of a help tree holding a title, a body and child sections of the same type.
 */
package ch.privirix.threesixty.app.models.configtool;

import java.io.Serializable;

public class HelpSection implements Serializable {

	private final String title;
	private final HelpSection[] sections;
	private final String body;

	public HelpSection(String title, HelpSection[] sections, String body) {
		this.title = title;
		this.sections = sections;
		this.body = body;
	}

	public String title() {
		return title;
	}

	public HelpSection[] sections() {
		return sections;
	}

	/**
	 * A null child array and an empty one both give false.
	 */
	public boolean hasSections() {
		return this.sections != null && this.sections.length != 0;
	}

	public String body() {
		return body;
	}
}
