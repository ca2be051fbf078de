/*
 * Visitor entry point: accept passes this node to visitor.visit.
 */
package unnamed;

import org.commonmark.node.Visitor;

public abstract class VisitableNode extends MarkdownNode {

    @Override
    public void accept(Visitor visitor) {

        visitor.visit(this);

    }
}
