/*
 * Node holding mutable text; on accept it hands itself to the visitor's f method.
 */
package unnamed;

import org.commonmark.node.Visitor;

public class TextNode extends BaseNode {
  public String text;

  public void setText(String paramString) {
    this.text = paramString;
  }

  @Override
  public void accept(Visitor paramVisitor) {
    paramVisitor.f(this);
  }
}
