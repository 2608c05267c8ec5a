/*
 * Pulls one framed packet out of text received from the stream and parses its JSON body.
 * parseStream finds a "@@@" or "$$$" header and the first "###" after it, strips the frame, and
 * passes the inner text to parseMessage. parseMessage copies the envelope fields into this object
 * and builds L1Data and L2Data packets from the packet. The fields persist between calls and are
 * read through the getters, so a field that a later packet omits keeps its earlier value.
 * parseStream returns how many leading characters the caller may drop from its buffer.
 */
package com.obverio.protocol;

import com.obverio.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolParser {

    private String logTag = "ObveRioProtocolDataNew";
    private int delimiterType = 0; // 1: "@@@ ... ###", 2: "$$$ ... ###"
    private String sn = null;
    private int factoryId = 0;
    private int seq = 0;
    private int protocolVersion = 0;
    private int l1FailureCode = 0;
    private int cmdType;
    private L1Data l1Packet = null;
    private L2Data l2Packet = null;

    /**
     * Each envelope field is read in its own try, so a missing key leaves that field at its
     * previous value instead of stopping the parse. Only text that is not valid JSON throws, from
     * the JSONObject constructor, and any call that gets past it returns true.
     */
    private boolean parseMessage(String packetText) throws JSONException {
        boolean success = false;
        String l1Text = null;
        String l2Text = null;

        AppLogger.logRecv(logTag, "Receive: ", packetText);

        JSONObject packetJson = new JSONObject(packetText);

        try {
            protocolVersion = packetJson.getInt("protocolVersion");
        } catch (JSONException e) {
        }

        try {
            sn = packetJson.getString("sn");
        } catch (JSONException e) {
        }
        try {
            factoryId = packetJson.getInt("factoryID");
        } catch (JSONException e) {
        }
        try {
            seq = packetJson.getInt("seq");
        } catch (JSONException e) {
        }
        try {
            l1FailureCode = packetJson.getInt("l1FailureCode");
        } catch (JSONException e) {
        }

        try {
            cmdType = packetJson.getInt("cmdType");
        } catch (JSONException e) {
        }

        try {
            l1Text = packetJson.getString("l1Data");
        } catch (JSONException e) {
        }

        // An L1 packet is built whenever the version is below 2, including the initial 0 before
        // any packet has set it, whether or not l1Data is present; for version 2 and above it is
        // built only when l1Data is present.
        if (protocolVersion < 2 || l1Text != null) {
            l1Packet = new L1Data();
            l1Packet.parseData(packetJson);
        }

        try {
            l2Text = packetJson.getString("l2Data");
        } catch (JSONException e) {
        }

        if (l2Text != null) {
            l2Packet = new L2Data();
            // The l2Data text is decrypted with the seq read above, so seq has to be parsed before
            // this step.
            l2Packet.decryptWithSeq(seq, l2Text);
        }

        success = true;
        return success;
    }

    public int getSeq() {
        return seq;
    }

    /**
     * Returns 0 when no complete frame is found, so the caller keeps its buffer and waits for more
     * data.
     */
    public int parseStream(String streamText) throws JSONException {
        int consumedLength = 0;
        int removedLength = 0;

        if (streamText != null) {

            int index01 = streamText.indexOf("@@@");
            int index02 = streamText.indexOf("$$$");

            String text = new String(streamText);

            if (index01 >= 0 && index02 >= 0) {
                // When both headers are present, the one that appears first decides which
                // delimiter pair is used.
                if (index01 < index02)  //the "@@@" packet comes first
                {
                    int end = 0;

                    //skip footers that lie before the header
                    while (true) {
                        end = text.indexOf("###");
                        // Example: for "x###@@@{...}###", the first "###" at 1 lies before the
                        // header at 4, so four characters are dropped, removedLength becomes 4,
                        // and the header is found again at 0. The length test stops the loop when
                        // a footer is the last thing in the text.
                        if (end >= 0 && index01 > end && text.length() > end + "###".length()) {
                            text = text.substring(end + "###".length());
                            removedLength += end + "###".length();
                            index01 = text.indexOf("@@@");
                        } else {
                            break;
                        }
                    }

                    // The frame runs from the header to just past the first footer, and
                    // removedLength then counts everything up to that point in the original
                    // stream. In the example above, that is 4 plus the footer's position in the
                    // trimmed text plus 3.
                    if (index01 < end && text.length() >= end + "###".length()) {
                        delimiterType = 1;
                        text = text.substring(index01, end + "###".length());
                        removedLength += end + "###".length();
                    }
                } else {
                    int end = 0;

                    while (true) {
                        end = text.indexOf("###");
                        if (end >= 0 && index02 > end && text.length() > end + "###".length()) {
                            text = text.substring(end + "###".length());
                            removedLength += end + "###".length();
                            index02 = text.indexOf("$$$");
                        } else {
                            break;
                        }
                    }

                    if (index02 < end && text.length() >= end + "###".length()) {
                        delimiterType = 2;
                        text = text.substring(index02, end + "###".length());
                        removedLength += end + "###".length();
                    }
                }
            } else {
                if (index01 >= 0) {
                    int end = 0;

                    while (true) {
                        end = text.indexOf("###");
                        if (end >= 0 && index01 > end && text.length() > end + "###".length()) {
                            text = text.substring(end + "###".length());
                            removedLength += end + "###".length();
                            index01 = text.indexOf("@@@");
                        } else {
                            break;
                        }
                    }

                    if (index01 < end && text.length() >= end + "###".length()) {
                        delimiterType = 1;
                        text = text.substring(index01, end + "###".length());
                        removedLength += end + "###".length();
                    }
                } else {
                    if (index02 >= 0) {
                        int end = 0;

                        while (true) {
                            end = text.indexOf("###");
                            if (end >= 0 && index02 > end && text.length() > end + "###".length()) {
                                text = text.substring(end + "###".length());
                                removedLength += end + "###".length();
                                index02 = text.indexOf("$$$");
                            } else {
                                break;
                            }
                        }

                        if (index02 < end && text.length() >= end + "###".length()) {
                            delimiterType = 2;
                            text = text.substring(index02, end + "###".length());
                            removedLength += end + "###".length();
                        }
                    }
                }
            }

            // A full frame must start with the header and end with "###" before it is parsed and
            // its length reported; anything else returns 0.
            if (delimiterType == 1) {
                if (text.startsWith("@@@") && text.endsWith("###")) {
                    text = text.substring("@@@".length(), text.length() - "###".length());
                    parseMessage(text);
                    consumedLength = removedLength;
                }
            } else if (delimiterType == 2) {
                if (text.startsWith("$$$") && text.endsWith("###")) {
                    text = text.substring("$$$".length(), text.length() - "###".length());
                    parseMessage(text);
                    consumedLength = removedLength;
                }
            }
        }

        return consumedLength;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public L1Data getL1Packet() {
        return l1Packet;
    }

    public L2Data getL2Packet() {
        return l2Packet;
    }

}
