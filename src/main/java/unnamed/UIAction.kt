package unnamed

/** A UI step run before entering a page node (PageNode.preEntryActions) or to execute it. */
interface UIAction
