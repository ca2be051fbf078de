/*
 * Holds a link's destination and title as a Markdown node, hands itself to a visitor and renders
 * both fields as a comma-separated attribute string.
 */
package unnamed;

import org.commonmark.node.Visitor;

public class LinkNode extends MarkdownNode {
    public String destination;
    public String title;

    public LinkNode(String destination, String title) {
        this.destination = destination;
        this.title = title;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.F(this);
    }

    public String getDestination() {
        return this.destination;
    }

    @Override
    public String toStringAttributes() {
        // String concatenation prints a missing title as "title=null" rather than omitting it.
        return "destination=" + this.destination + ", title=" + this.title;
    }
}
