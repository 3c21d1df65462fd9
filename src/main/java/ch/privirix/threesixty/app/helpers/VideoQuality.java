/*
 * Turns one batch of WebRTC stats reports into a call-quality score from 1 to 5. QualityData takes
 * round-trip time from a matching send report, and jitter-buffer delay and cumulative packet loss
 * from a receive report that carries a received frame width. value() folds these into an R figure
 * and maps R to the score. The previous loss total is kept in a static field shared by every call,
 * so each call counts only the loss since the call before.
 */
package ch.privirix.threesixty.app.helpers;

import java.util.HashMap;
import java.util.Map;

import org.webrtc.StatsReport;

public class VideoQuality
{
    private static int prevPacketLoss = 0;

    public static int value(StatsReport[] reports)
    {
        QualityData qualityData = new QualityData(reports);

        int rtt = qualityData.rtt;
        int jitterMs = qualityData.jitter;
        int packetsLost = qualityData.packetsLost;
        // On the first call the difference is the whole total, and it turns negative if the
        // counter restarts lower, which raises r.
        int currentPacketsLost = packetsLost - prevPacketLoss;
        prevPacketLoss = packetsLost;

        for (StatsReport report : reports)
        {
            log(report.toString());
        }

        log("---------------------------------");
        log("rtt: " + rtt);
        log("jitterMs: " + jitterMs);
        log("packetsLost: " + packetsLost);
        log("currentPacketsLost: " + currentPacketsLost);

        // Jitter counts double, plus a fixed 10 ms. Example: rtt 100, jitter 20 and 2 new lost
        // packets give 150, which is below 160, so r = 93.2 - 3.75 - 5 = 84.45.
        double effectiveLat = rtt + jitterMs * 2 + 10;

        double r;
        if (effectiveLat < 160)
        {
            r = 93.2 - effectiveLat / 40 - currentPacketsLost * 2.5;
        }
        else
        {
            r = 93.2 - (effectiveLat - 120) / 10 - currentPacketsLost * 2.5;
        }

        log("r: " + r);
        log("effectiveLat: " + effectiveLat);

        if (r < 0)
        {
            return 1;
        }

        // With non-negative delays, r can exceed 100 only when currentPacketsLost is negative.
        if(r > 100)
        {
            return 5;
        }

        // A cubic in r gives the score; r = 84.45 yields about 4.18, which rounds to 4.
        double result = (r - 60) * (100 - r) * (0.000007 * r) + r * 0.035 + 1;

        int intResult = Math.round((float) result);

        log("result: " + result);
        log("intResult: " + intResult);

        return intResult;
    }

    private static Map<String, String> reportMap(StatsReport report)
    {
        Map<String, String> reportMap = new HashMap<>();

        for (StatsReport.Value value : report.values)
        {
            reportMap.put(value.name, value.value);
        }

        return reportMap;
    }

    // Logging is disabled
    private static void log(String message)
    {
    }

    private static class QualityData
    {
        private int rtt = 0;
        private int jitter = 0;
        private int packetsLost = 0;

        public QualityData(StatsReport[] reports)
        {
            for (StatsReport report : reports)
            {
                // A later matching report overwrites an earlier one; a missing or non-numeric
                // value makes parseInt throw, and the field keeps its previous value.
                if (report.type.equals("ssrc") && report.id.contains("ssrc") && report.id.contains("send"))
                {
                    Map<String, String> reportMap = reportMap(report);
                    String trackId = reportMap.get("googTrackId");

                    if (trackId != null && trackId.contains("ARDAMSv0"))
                    {
                        try
                        {
                            rtt = Integer.parseInt(reportMap.get("googRtt"));
                        }
                        catch (Exception ignored)
                        {
                            // unparsable values keep the previous value
                        }
                    }
                }
                else if (report.type.equals("ssrc") && report.id.contains("ssrc") && report.id.contains("recv"))
                {
                    Map<String, String> reportMap = reportMap(report);
                    String frameWidth = reportMap.get("googFrameWidthReceived");

                    if (frameWidth != null)
                    {
                        try
                        {
                            // Jitter is assigned before packetsLost is parsed, so a bad
                            // packetsLost still leaves the new jitter in place.
                            jitter = Integer.parseInt(reportMap.get("googJitterBufferMs"));
                            packetsLost = Integer.parseInt(reportMap.get("packetsLost"));
                        }
                        catch (Exception ignored)
                        {
                            // unparsable values keep the previous value
                        }
                    }
                }
            }
        }
    }
}
