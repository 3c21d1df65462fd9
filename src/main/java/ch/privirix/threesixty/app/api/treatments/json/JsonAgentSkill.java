/*
 * Converts a parsed JSON skill entry into an AgentSkill whose only input is doctorId.
 */
package ch.privirix.threesixty.app.api.treatments.json;

import ch.privirix.threesixty.app.models.common.AgentSkill;

import com.calvetro.javautils.Json;

public class JsonAgentSkill implements Json.JsonToObject<AgentSkill>
{
    public Long doctorId;

    @Override
    public AgentSkill object()
    {
        return new AgentSkill(doctorId);
    }
}
