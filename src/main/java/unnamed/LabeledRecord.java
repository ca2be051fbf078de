/*
 * Mutable holder of four strings. toString joins title, summary and url with "|" and leaves out
 * subtitle, so title "A", no summary and url "u" give "A|null|u".
 */
package unnamed;

public class LabeledRecord {

    public String title;
    public String subtitle;
    public String summary;
    public String url;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String toString() {
        return title + "|" + summary + "|" + url;
    }
}
