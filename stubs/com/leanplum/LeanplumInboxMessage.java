// Stand-in for Leanplum's com.leanplum.LeanplumInboxMessage: one message of the app inbox; read()
// and remove() change the inbox it belongs to.
package com.leanplum;

import java.net.URL;
import java.util.Date;
import org.json.JSONObject;

public class LeanplumInboxMessage {
    private final String messageId;
    private final String title;
    private final String subtitle;
    private final Date deliveryTimestamp;
    private final Date expirationTimestamp;
    private final JSONObject data;
    private final URL imageUrl;
    private final String imageFilePath;
    boolean read;
    LeanplumInbox inbox;

    public LeanplumInboxMessage(String messageId, String title, String subtitle, Date deliveryTimestamp,
            Date expirationTimestamp, JSONObject data, URL imageUrl, String imageFilePath) {
        this.messageId = messageId;
        this.title = title;
        this.subtitle = subtitle;
        this.deliveryTimestamp = deliveryTimestamp;
        this.expirationTimestamp = expirationTimestamp;
        this.data = data;
        this.imageUrl = imageUrl;
        this.imageFilePath = imageFilePath;
    }

    public String getMessageId() { return messageId; }

    public String getTitle() { return title; }

    public String getSubtitle() { return subtitle; }

    public Date getDeliveryTimestamp() { return deliveryTimestamp; }

    public Date getExpirationTimestamp() { return expirationTimestamp; }

    public JSONObject getData() { return data; }

    public URL getImageUrl() { return imageUrl; }

    public String getImageFilePath() { return imageFilePath; }

    public boolean isRead() { return read; }

    /** Marks the message read. */
    public void read() {
        // Only a message delivered to an inbox changes, and nothing is sent, unlike the SDK, which
        // also reports the read or the deletion to Leanplum's server.
        LeanplumInbox owner = inbox;
        if (owner != null) owner.markRead(this);
    }

    /** Deletes the message from the inbox. */
    public void remove() {
        LeanplumInbox owner = inbox;
        if (owner != null) owner.remove(this);
    }
}
