/*
 * Serializable two-valued answer, either yes or no.
 */
package ch.privirix.threesixty.app.models.medicals;

public enum UserAnswer
{
    YES,
    NO
}
