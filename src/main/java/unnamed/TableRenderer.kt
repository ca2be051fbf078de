/*
 * Splits a markdown string into runs of ordinary text and table blocks, then fills a vertical
 * LinearLayout with one TextView per text run and, for each table, a ScrollableTableView wrapping
 * a ScalingTableLayout. splitBlocks groups consecutive lines accepted by isTableLine and keeps a
 * group as a table only when it has at least two lines and a line matching SEPARATOR_REGEX;
 * containsTable applies the same test without building blocks. buildTable parses a table block
 * with Markwon, flattens each cell to text that keeps emphasis and code markers, drops columns
 * with no text in any row, and weights the remaining columns by their widest measured text.
 * Horizontal scroll offsets are kept in an object-wide LRU cache keyed by the table source's hash,
 * so a table rebuilt from identical source returns to its last offset.
 */
package unnamed

import android.content.Context
import android.text.TextPaint
import android.util.LruCache
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.core.content.ContextCompat
import io.noties.markwon.Markwon
import org.commonmark.ext.gfm.tables.TableBlock as TableNode
import org.commonmark.ext.gfm.tables.TableBody as TableBodyNode
import org.commonmark.ext.gfm.tables.TableCell as TableCellNode
import org.commonmark.ext.gfm.tables.TableHead as TableHeadNode
import org.commonmark.ext.gfm.tables.TableRow as TableRowNode
import org.commonmark.node.Code as CodeNode
import org.commonmark.node.Emphasis as EmphasisNode
import org.commonmark.node.HardLineBreak as HardBreakNode
import org.commonmark.node.Node
import org.commonmark.node.SoftLineBreak as SoftBreakNode
import org.commonmark.node.StrongEmphasis as StrongNode
import org.commonmark.node.Text as TextNode
import com.belrorel.lib_base.BaseApp

/**
 * Table-enabled markdown renderer.
 * Scans content for markdown tables and renders them as horizontal-scrollable ScalingTableLayout.
 */
object TableRenderer {

    /**
     * Colors are resolved color ints, borderWidthPx and cellPaddingPx are pixels, and textSizeSp
     * is in sp; textSizeSp is applied only to table cells, because text blocks use a fixed 16sp.
     */
    data class Theme(
        val borderColor: Int,
        val borderWidthPx: Int,
        val cellPaddingPx: Int,
        val headerBgColor: Int,
        val textColor: Int,
        val textSizeSp: Float,
    )

    /**
     * Output of splitBlocks in document order; each block holds raw markdown lines joined with
     * newlines and has no trailing newline.
     */
    sealed class Block {
        class TextBlock(val source: String) : Block()
        class TableBlock(val source: String) : Block()
    }

    private val BLANK_REGEX = Regex("")
    private val SEPARATOR_REGEX = Regex("")
    private val MARKDOWN_REGEX = Regex("")
    /**
     * Maps a table source's hashCode to its last horizontal scroll X, holding 30 entries and
     * evicting the least recently used; two tables with equal source share one entry.
     */
    private val scrollPositions = LruCache<Int, Int>(30)

    /**
     * Returns true as soon as one run of consecutive table lines has at least two lines and
     * contains a separator line, the same rule splitBlocks uses to emit a TableBlock.
     */
    fun containsTable(text: String): Boolean {
        val lines = text.split(*charArrayOf())
        var i = 0
        while (i < lines.size) {
            if (!isTableLine(lines[i])) { i++; continue }
            var j = i
            // j stops at the first non-table line or the end, so lines i until j form the longest
            // run starting at i.
            while (j < lines.size && isTableLine(lines[j])) j++
            val hasSep = (i until j).any { SEPARATOR_REGEX.matches(lines[it]) }
            // Example: a header line plus a separator line (j - i = 2) qualifies; a single line
            // never does, even if it matches the separator pattern.
            if (j - i >= 2 && hasSep) return true
            // Jumps past the whole run, so each line is the start of at most one run.
            i = j
        }
        return false
    }

    /**
     * Walks the lines once, buffering non-table lines in textBuf and emitting the buffer as a
     * TextBlock only when a qualifying table run appears or at the end, so neighbouring text and
     * rejected runs merge into one TextBlock.
     */
    fun splitBlocks(text: String): List<Block> {
        val blocks = mutableListOf<Block>()
        val lines = text.split(*charArrayOf())
        val textBuf = StringBuilder()

        var i = 0
        while (i < lines.size) {
            if (!isTableLine(lines[i])) {
                // Restores the newline removed by split so buffered text keeps its line structure.
                textBuf.append(lines[i]).append('\n')
                i++
                continue
            }
            var j = i
            while (j < lines.size && isTableLine(lines[j])) j++
            val block = lines.subList(i, j).joinToString("\n")
            val hasSep = (i until j).any { SEPARATOR_REGEX.matches(lines[it]) }
            if (j - i >= 2 && hasSep) {
                // A blank buffer is neither emitted nor cleared here, so its newlines stay at the
                // front of the next text block.
                if (textBuf.isNotBlank()) {
                    // Trailing newlines are trimmed so the text block does not end in empty lines.
                    blocks.add(Block.TextBlock(textBuf.toString().trimEnd('\n')))
                    textBuf.setLength(0)
                }
                blocks.add(Block.TableBlock(block))
            } else {
                // A run that is too short or has no separator line stays ordinary markdown, joined
                // to the surrounding text.
                textBuf.append(block).append('\n')
            }
            i = j
        }

        // If the whole input is blank, no block is added and the list is empty.
        if (textBuf.isNotBlank()) {
            blocks.add(Block.TextBlock(textBuf.toString().trimEnd('\n')))
        }
        return blocks
    }

    /**
     * Rebuilds the container's children from scratch and returns true only if at least one table
     * view was added. A table block that yields no table falls back to a TextView. The padding
     * arguments apply only to text views.
     */
    fun render(container: LinearLayout, markwon: Markwon, markdown: String, theme: Theme, horizontalPadding: Int = 0, verticalPadding: Int = 0): Boolean {
        container.removeAllViews()
        var hasTables = false
        val blocks = splitBlocks(markdown)

        for ((index, block) in blocks.withIndex()) {
            when (block) {
                is Block.TextBlock -> {
                    if (block.source.isBlank()) continue
                    val tv = createTextView(container.context, theme, horizontalPadding, verticalPadding)
                    // Top margin is 8 dp rounded to pixels; e.g. density 2.75 gives 8 * 2.75 + 0.5
                    // = 22.5, truncated to 22 px.
                    if (index > 0) {
                        (tv.layoutParams as? LinearLayout.LayoutParams)?.topMargin = (8 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                    }
                    markwon.setMarkdown(tv, block.source)
                    container.addView(tv)
                }
                is Block.TableBlock -> {
                    val tableLayout = buildTable(container.context, markwon, block.source, theme)
                    if (tableLayout != null) {
                        val scrollView = ScrollableTableView(container.context).apply {
                            isFillViewport = true
                            isHorizontalScrollBarEnabled = false
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            ).also { if (index > 0) it.topMargin = (8 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt() }
                            // Wrap-content in both directions lets the table take its own width
                            // inside the scroll view, wider than the container if needed.
                            tableLayout.layoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                            )
                            addView(tableLayout)
                        }
                        // Cache key; re-rendering the same source, or another table with identical
                        // source, reads the same saved offset.
                        val hash = block.source.hashCode()
                        // Each scroll change records the new X, so the cache holds the latest
                        // offset when the view is next rebuilt.
                        scrollView.setOnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
                            storeScrollOffset(hash, view, scrollX, scrollY, oldScrollX, oldScrollY)
                        }

                        // Only a positive saved offset is restored; 0 leaves the default position.
                        scrollPositions.get(hash)?.let { offset ->
                            if (offset > 0) {
                                scrollView.restoreScrollX(offset)
                            }
                        }
                        container.addView(scrollView)
                        hasTables = true
                    } else {
                        // No table node or no usable column was found: the raw block is shown as
                        // markdown text instead.
                        val tv = createTextView(container.context, theme, horizontalPadding, verticalPadding)
                        if (index > 0) {
                            (tv.layoutParams as? LinearLayout.LayoutParams)?.topMargin = (8 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                        }
                        markwon.setMarkdown(tv, block.source)
                        container.addView(tv)
                    }
                }
            }
        }

        return hasTables
    }
    /**
     * Parses source and reads the first table found depth-first, collecting each head or body row
     * as a header flag plus (alignment, text) cells. Returns null when there is no table, no row
     * with cells, or no column with text in any row.
     */
    fun buildTable(context: Context, markwon: Markwon, source: String, theme: Theme): TableLayout? {
        val node = markwon.parse(source)
        val tableNode = findTableNode(node) ?: return null

        val rows = mutableListOf<Pair<Boolean, List<Pair<CellAlignment?, String>>>>()

        var child = tableNode.getFirstChild()
        while (child != null) {
            val isHead = child is TableHeadNode
            if (isHead || child is TableBodyNode) {
                var row = child.getFirstChild()
                while (row != null) {
                    if (row is TableRowNode) {
                        val cells = mutableListOf<Pair<CellAlignment?, String>>()
                        var cell = row.getFirstChild()
                        while (cell != null) {
                            if (cell is TableCellNode) {
                                // A cell with no alignment in the separator maps to LEFT, the same
                                // as explicit left.
                                val alignment = when (cell.getAlignment()) {
                                    TableCellNode.Alignment.CENTER -> CellAlignment.CENTER
                                    TableCellNode.Alignment.RIGHT -> CellAlignment.RIGHT
                                    else -> CellAlignment.LEFT
                                }
                                cells.add(alignment to cellText(cell))
                            }
                            cell = cell.getNext()
                        }
                        if (cells.isNotEmpty()) {
                            // Rows with no cells are skipped; only rows under a TableHead are
                            // flagged as headers.
                            rows.add((isHead && row.getParent() is TableHeadNode) to cells)
                        }
                    }
                    row = row.getNext()
                }
            }
            child = child.getNext()
        }

        if (rows.isEmpty()) return null
        // Rows may differ in cell count; the widest row sets the column count, and shorter rows
        // read as empty in the missing columns.
        val natalColCount = rows.map { it.second.size }.maxOrNull() ?: 0
        if (natalColCount == 0) return null

        // Filter out columns where every row has empty/non-existent content
        val hasContent = BooleanArray(natalColCount) { colIdx ->
            rows.any { row ->
                row.second.getOrNull(colIdx)?.second?.isNotBlank() == true
            }
        }
        // activeCols maps displayed column index to source column index; e.g. three source columns
        // with column 1 blank in every row give activeCols = [0, 2] and execColCount = 2.
        val activeCols = (0 until natalColCount).filter { hasContent[it] }.toIntArray()
        val execColCount = activeCols.size
        if (execColCount == 0) return null

        // Converts sp to px with scaledDensity, matching the cell TextViews' size so measured
        // widths track rendered widths; measured text still includes markers such as ** and
        // backticks.
        val calcPaint = TextPaint().apply { textSize = theme.textSizeSp * context.resources.displayMetrics.scaledDensity }
        // Each weight is the widest single-line text width in px for that column, ignoring blank
        // cells; the weights go to the table as columnWeights.
        val colWeights = FloatArray(execColCount)
        for (filteredCol in 0 until execColCount) {
            val actualCol = activeCols[filteredCol]
            var maxW = 0f
            for (row in rows) {
                val text = row.second.getOrNull(actualCol)?.second ?: continue
                if (text.isBlank()) continue
                val w = calcPaint.measureText(text)
                if (w > maxW) maxW = w
            }
            colWeights[filteredCol] = maxW
        }

        val tableLayout = ScalingTableLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            isStretchAllColumns = true
            isShrinkAllColumns = true
            borderColor = theme.borderColor
            borderWidth = theme.borderWidthPx
            columnWeights = colWeights
            minCellPadding = calcPaint.measureText("")
            // 2 dp rounded to pixels with the same +0.5 truncation as elsewhere.
            cellMargin = (2 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            maxCellMargin = theme.cellPaddingPx
            textSizeSp = theme.textSizeSp
        }

        // Every row gets exactly execColCount cells in activeCols order, so a missing cell becomes
        // an empty TextView and columns stay aligned.
        for ((isHeader, cells) in rows) {
            val tableRow = TableRow(context).apply {
                layoutParams = TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT
                )
                if (isHeader) setBackgroundColor(theme.headerBgColor)
            }
            for (filteredCol in 0 until execColCount) {
                val actualCol = activeCols[filteredCol]
                val cell = cells.getOrNull(actualCol)
                val tv = TextView(context).apply {
                    // Zero width with weight 1 gives each cell an equal share of the row before
                    // the table's own column handling.
                    layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f)
                    setTextColor(theme.textColor)
                    textSize = theme.textSizeSp
                    setPadding(theme.cellPaddingPx, theme.cellPaddingPx, theme.cellPaddingPx, theme.cellPaddingPx)
                    if (isHeader) paint.isFakeBoldText = true
                    // A missing cell has null alignment, which gravityFor treats as START.
                    gravity = gravityFor(cell?.first, true)

                    val text = cell?.second ?: ""
                    if (text.isNotBlank()) {
                        // Markwon renders the text only when it matches MARKDOWN_REGEX; otherwise
                        // it is set as plain text.
                        if (MARKDOWN_REGEX.containsMatchIn(text)) {
                            markwon.setMarkdown(this, text)
                        } else {
                            setText(text)
                        }
                    }
                }
                tableRow.addView(tv)
            }
            tableLayout.addView(tableRow)
        }

        return tableLayout
    }

    /**
     * Null or LEFT maps to START; with vertical set, CENTER_VERTICAL is added, so CENTER yields
     * CENTER_HORIZONTAL or CENTER_VERTICAL.
     */
    private fun gravityFor(align: CellAlignment?, vertical: Boolean): Int {
        val h = when (align) {
            CellAlignment.CENTER -> Gravity.CENTER_HORIZONTAL
            CellAlignment.RIGHT -> Gravity.END
            else -> Gravity.START
        }
        return if (vertical) h or Gravity.CENTER_VERTICAL else h
    }

    /**
     * Pre-order depth-first search: tests the node, searches its children, then moves to the next
     * sibling, so only the first table in the source is found.
     */
    private fun findTableNode(node: Node): TableNode? {
        var cur: Node? = node
        while (cur != null) {
            if (cur is TableNode) return cur
            cur.getFirstChild()?.let { child ->
                findTableNode(child)?.let { return it }
            }
            cur = cur.getNext()
        }
        return null
    }

    /**
     * Concatenates the cell's inline children through appendPlainText and trims outer whitespace;
     * the result is used both for width measurement and for display.
     */
    private fun cellText(cell: TableCellNode): String {
        val sb = StringBuilder()
        var child = cell.getFirstChild()
        while (child != null) {
            appendPlainText(child, sb)
            child = child.getNext()
        }
        return sb.toString().trim()
    }

    /**
     * Rebuilds markdown-like text: emphasis in *, strong in **, inline code in backticks, and both
     * line-break kinds as one space. Any other node contributes only its children, so a link keeps
     * its text but loses its destination; e.g. a strong "a" followed by " b" yields "**a** b".
     */
    private fun appendPlainText(node: Node, sb: StringBuilder) {
        when (node) {
            is TextNode -> sb.append(node.getLiteral())
            is EmphasisNode -> {
                sb.append("*")
                var c = node.getFirstChild()
                while (c != null) { appendPlainText(c, sb); c = c.getNext() }
                sb.append("*")
            }
            is StrongNode -> {
                sb.append("**")
                var c = node.getFirstChild()
                while (c != null) { appendPlainText(c, sb); c = c.getNext() }
                sb.append("**")
            }
            is CodeNode -> {
                sb.append("`")
                sb.append(node.getLiteral())
                sb.append("`")
            }
            is SoftBreakNode, is HardBreakNode -> sb.append(" ")
            else -> {
                var c = node.getFirstChild()
                while (c != null) { appendPlainText(c, sb); c = c.getNext() }
            }
        }
    }

    /**
     * The only test for table lines, shared by containsTable and splitBlocks, so both always agree
     * on runs.
     */
    private fun isTableLine(line: String): Boolean = BLANK_REGEX.matches(line)

    /**
     * Builds the full-width TextView for non-table markdown with a fixed 16sp size and the simple
     * line-break strategy.
     */
    private fun createTextView(context: Context, theme: Theme, hPad: Int, vPad: Int) = TextView(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        setTextColor(theme.textColor)
        textSize = 16f
        breakStrategy = android.text.Layout.BREAK_STRATEGY_SIMPLE
        setPadding(hPad, vPad, hPad, vPad)
    }

    /**
     * Colors come from ResIds resolved against context, while the 1 dp border and 8 dp padding use
     * the app-wide display density; table text is 14sp.
     */
    fun createTheme(context: Context) = Theme(
        borderColor = ContextCompat.getColor(context, ResIds.dl_color_on_surface_variant),
        borderWidthPx = (1 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
        cellPaddingPx = (8 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
        headerBgColor = ContextCompat.getColor(context, ResIds.dl_color_surface_container_highest),
        textColor = ContextCompat.getColor(context, ResIds.dl_color_on_surface),
        textSizeSp = 14f,
    )

    /**
     * Only scrollX is kept, overwriting any earlier value for the key.
     */
    private fun storeScrollOffset(key: Int, view: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        scrollPositions.put(key, scrollX)
    }
}
