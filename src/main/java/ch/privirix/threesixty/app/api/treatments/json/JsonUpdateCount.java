/*
 * Parsed body of the update-count request; GetUpdateCount reads count directly, with no object()
 * conversion.
 */
package ch.privirix.threesixty.app.api.treatments.json;

public class JsonUpdateCount
{
    public Integer count;
}
