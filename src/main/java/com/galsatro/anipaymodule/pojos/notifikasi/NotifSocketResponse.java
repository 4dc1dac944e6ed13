/*
 * Holds one pushed notification as four strings (time, text, message id and subject), each with a
 * plain getter and setter. No field is checked or converted. Because every field is a String, Java
 * serialization needs nothing more than the marker interface.
 */
package com.galsatro.anipaymodule.pojos.notifikasi;

import java.io.Serializable;

/** Payload of the socket event "notification"; Serializable for the bundle "msg". */
public class NotifSocketResponse implements Serializable {

    /**
     * Kept exactly as received; nothing here parses it into a date.
     */
    private String datetime;
    private String description;
    private String msgID;
    private String subject;

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
