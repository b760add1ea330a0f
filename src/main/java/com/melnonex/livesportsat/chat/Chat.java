package com.melnonex.livesportsat.chat;

/**
 * One chat message as the database holds it; color may be missing.
 */
public class Chat {
    private String author;
    private String message;
    private String color;

    public String getAuthor() {
        return author;
    }

    public String getMessage() {
        return message;
    }

    public String getColor() {
        return color;
    }

    /**
     * The only setter, so a missing color can be filled in after the message is read.
     */
    public void setColor(String color) {
        this.color = color;
    }
}
