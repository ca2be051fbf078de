/*
 * Commonmark container parser for a block whose lines must be indented by at least the given
 * amount. tryContinue decides line by line whether the block goes on, and closeBlock runs when the
 * block ends, using the flag tryContinue left behind.
 */
package unnamed;

import org.commonmark.parser.block.ParserState;

public class IndentedBlockParser extends BaseBlockParser {
    public final IndentedBlock block = new IndentedBlock();
    public int indent;
    public boolean paragraphOpen;

    public IndentedBlockParser(int indent) {
        this.indent = indent;
    }

    @Override
    public BlockContinuation tryContinue(ParserState state) {
        if (state.isBlank()) {
            if (block.getFirstChild() == null) {
                // Blank line in a block without children, stop here
                return BlockContinuation.none();
            } else {
                BlockNode lastBlock = state.getActiveBlockParser().getBlock();
                // Records whether this blank line follows a paragraph or a nested indented block;
                // closeBlock later reads the flag to loosen a trailing list.
                paragraphOpen = lastBlock instanceof ParagraphBlock || lastBlock instanceof IndentedBlock;
                // The blank line continues this block
                return BlockContinuation.atIndex(state.getNextNonSpaceIndex());
            }
        } else if (state.getIndent() >= indent) {
            // Indented content
            return BlockContinuation.atColumn(state.getColumn() + indent);
        } else {
            // Not enough indent, done with this block
            return BlockContinuation.none();
        }
    }

    @Override
    public BlockNode getBlock() {
        return block;
    }

    @Override
    public boolean isContainer() {
        return true;
    }

    @Override
    public boolean closeBlock(BlockNode closedBlock) {
        // Only blank lines write the flag and each one overwrites it, so the latest blank line
        // decides whether a final child list is marked loose.
        if (paragraphOpen) {
            BlockNode lastChild = block.getLastChild();
            if (lastChild instanceof ListNode) {
                ((ListNode) lastChild).setTight(false);
            }
        }
        return true;
    }
}
