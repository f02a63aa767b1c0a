package app.callback;

public interface SendCallback {
    /** Called with null once the event is stored and scheduled, else with the error. */
    void onSchedule(Exception error);
}
