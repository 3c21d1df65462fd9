/*
 * Holds the maintenance endpoint's JSON fields and copies them, in declaration order, into a
 * ServiceStatus. The flags are boxed Booleans, so fields absent from the response arrive as null.
 */
package ch.privirix.threesixty.app.api.configtool.json;

import ch.privirix.threesixty.app.models.configtool.ServiceStatus;

import com.calvetro.javautils.Json;

public class JsonServiceStatus implements Json.JsonToObject<ServiceStatus>
{
    public Boolean isInterrupted;
    public Boolean isDeactivated;
    public Boolean isUpdatable;
    public String deactivatedTitle;
    public String deactivatedMessage;

    @Override
    public ServiceStatus object()
    {
        return new ServiceStatus(isInterrupted, isDeactivated, isUpdatable, deactivatedTitle, deactivatedMessage);
    }
}
