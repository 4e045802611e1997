/*
 * Holds one storage settings row: a label, a summary, a progress value and an optional intent, all
 * set through setters on an object built with no arguments.
 */
package app.model;

import android.content.Intent;

public class StorageItem {

    private String label;
    private String summary;
    private int progress;
    private Intent intent;

    public String getLabel() {
        return label;
    }

    /**
     * Progress is stored as an int but returned as a float, so a stored 42 comes back as 42.0.
     */
    public float getProgress() {
        return progress;
    }

    public Intent getIntent() {
        return intent;
    }

    public String getSummary() {
        return summary;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }


}
