/*
 * A mutable holder for one stored notification. It has string id, sender, receiver, content,
 * date-time and subject, plus the two int flags own and status. Each field has a getter and setter
 * that neither checks nor converts the value, so callers must fill every field themselves.
 */
package com.galsatro.anipaymodule.pojos.notifikasi;

/** A row of tbl_notif; status 0 is unread. */
public class NotifikasiBean {

    private String id;
    private String sender;
    private String receiver;
    private String content;
    /**
     * Stored as text; this class enforces no format.
     */
    private String dateTime;
    private int own;
    /**
     * A new bean starts at 0, which the class comment reads as unread, so a bean built without
     * calling setStatus counts as unread.
     */
    private int status;
    private String subject;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public int getOwn() {
        return own;
    }

    public void setOwn(int own) {
        this.own = own;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
