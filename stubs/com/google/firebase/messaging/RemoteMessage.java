// Stand-in for the Firebase class RemoteMessage (built by hand, since no message is ever received).
package com.google.firebase.messaging;

public class RemoteMessage {
    private final Notification notification;

    /** A message whose notification has this title and body; with both null it has none. */
    public RemoteMessage(String title, String body) {
        // Firebase has no such constructor; its RemoteMessage comes from a Bundle.
        this.notification = title == null && body == null ? null : new Notification(title, body);
    }

    /** The notification payload, or null for a data-only message. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        private Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
