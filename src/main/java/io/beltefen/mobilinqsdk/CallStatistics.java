/*
 * Holds the latest video frame rates, frame sizes and remote ICE candidate type taken from WebRTC
 * StatsReport arrays, plus a call duration set from inside the package. updateFromReport turns
 * each report's values into a name-to-value map through getReportMap, then reads the matching
 * video send report and the active candidate pair. The getters return the last values stored.
 * Fields start at zero or null and keep their values until a later report overwrites them.
 */
package io.beltefen.mobilinqsdk;

import java.util.HashMap;
import java.util.Map;

import org.webrtc.StatsReport;

class CallStatistics
{
    /**
     * updateFromReport never touches this; only setCallDurationMs changes it.
     */
    private long callDurationMs;
    private int rxFps;
    private int txFps;
    private int rxWidth;
    private int rxHeight;
    private int txWidth;
    private int txHeight;

    /**
     * Stays null until an active candidate pair reports a type.
     */
    private String remoteCandidateType;

    CallStatistics()
    {
    }

    // Statistics keys.
    private static final String FRAME_RATE_RECEIVED = "googFrameRateInput";
    public static final String FRAME_RATE_SENT = "googFrameRateSent";
    private static final String RX_WIDTH = "googFrameWidthInput";
    private static final String RX_HEIGHT = "googFrameHeightInput";
    private static final String TX_WIDTH = "googFrameWidthSent";
    private static final String TX_HEIGHT = "googFrameHeightSent";


    private Map<String, String> getReportMap(StatsReport report)
    {
        Map<String, String> reportMap = new HashMap<>();
        for (StatsReport.Value value : report.values)
        {
            // If a name appears twice, the later value replaces the earlier one in the map.
            reportMap.put(value.name, value.value);
        }
        return reportMap;
    }

    /**
     * Only "ssrc" send reports whose googTrackId contains "ARDAMSv0", and active candidate-pair
     * reports, are read. A later matching report overwrites earlier values.
     */
    public void updateFromReport(StatsReport[] reports)
    {
        for (final StatsReport report : reports)
        {
            // The report type must be ssrc and the id must contain both ssrc and send, for example
            // an id of ssrc_1234_send.
            final boolean sentFrameReport = report.type.equals("ssrc") && report.id.contains("ssrc") && report.id.contains("send");

            if (sentFrameReport)
            {
                Map<String, String> report_map = getReportMap(report);

                String trackId = report_map.get("googTrackId");
                if (trackId != null && trackId.contains("ARDAMSv0"))
                {
                    try
                    {
                        // Fields are parsed in this order. A missing or non-numeric value, such as
                        // a null frame rate from the map, throws NumberFormatException; that field
                        // and every field after it keep their old values, while earlier fields
                        // keep their new ones.
                        txFps = Integer.parseInt(report_map.get(FRAME_RATE_SENT));
                        rxFps = Integer.parseInt(report_map.get(FRAME_RATE_RECEIVED));
                        rxWidth = Integer.parseInt(report_map.get(RX_WIDTH));
                        rxHeight = Integer.parseInt(report_map.get(RX_HEIGHT));
                        txWidth = Integer.parseInt(report_map.get(TX_WIDTH));
                        txHeight = Integer.parseInt(report_map.get(TX_HEIGHT));
                    }
                    catch (java.lang.NumberFormatException ignored)
                    {
                    }

                }
            }
            else if (report.type.equals("googCandidatePair"))
            {
                Map<String, String> pair_map = getReportMap(report);
                String candidateType = pair_map.get(REMOTE_CANDIDATE_TYPE);
                // Taken from the active pair only, and kept when the key is absent.
                if ("true".equals(pair_map.get("googActiveConnection")) && candidateType != null)
                {
                    remoteCandidateType = candidateType;
                }
            }
        }
    }

    public int getRxFps()
    {
        return rxFps;
    }

    public int getTxFps()
    {
        return txFps;
    }

    public String getRemoteCandidateType()
    {
        return remoteCandidateType;
    }

    public long getCallDurationMs()
    {
        return callDurationMs;
    }

    /**
     * Protected, so only package code and subclasses set the duration.
     */
    protected void setCallDurationMs(long callDurationMs)
    {
        this.callDurationMs = callDurationMs;
    }

    private static final String REMOTE_CANDIDATE_TYPE = "googRemoteCandidateType";

    public int getRxWidth()
    {
        return rxWidth;
    }

    public int getTxWidth()
    {
        return txWidth;
    }

    public int getTxHeight()
    {
        return txHeight;
    }

    public int getRxHeight()
    {
        return rxHeight;
    }

    /**
     * These return the stats key names, not any measured value.
     */
    public static String getFrameRateReceived()
    {
        return FRAME_RATE_RECEIVED;
    }

    public static String getFrameRateSent()
    {
        return FRAME_RATE_SENT;
    }
}
