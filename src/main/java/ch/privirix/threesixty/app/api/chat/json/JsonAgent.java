/*
 * Holds one agent as decoded from JSON in public fields and turns it into an Agent model through
 * object(), passing every field unchanged.
 */
package ch.privirix.threesixty.app.api.chat.json;

import ch.privirix.threesixty.app.models.chat.Agent;

import com.calvetro.javautils.Json;

public class JsonAgent implements Json.JsonToObject<Agent>
{
    public String id;
    public String firstName;
    public String lastName;
    public String photoUrl;
    public Agent.Role role;
    public String fullName;

    @Override
    public Agent object()
    {
        return new Agent(id, firstName, lastName, photoUrl, role, fullName);
    }
}
