/*
 * Package-private holder for one VisitContext result, which stays null until it is assigned.
 */
package app.core.engine.runtime.tree.impl.blocks;

import app.core.engine.runtime.tree.model.VisitContext;

class Cache {
    VisitContext result;
}
