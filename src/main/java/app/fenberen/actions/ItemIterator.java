/*
 * Walks a NodeList's sparse table slot by slot through valueAt; remove() detaches the current node
 * from its parent and retires its slot in that table.
 */
package app.fenberen.actions;

import collection.Sentinels;
import collection.SparseTable;

import java.util.Iterator;
import java.util.NoSuchElementException;

import markers.MutableIteratorMarker;

public final class ItemIterator implements Iterator, MutableIteratorMarker {
    public boolean canRemove;
    public int index;
    public final NodeList list;

    public ItemIterator(NodeList nodeList) {
        this.list = nodeList;
        // Starts at -1 so the first next() reads slot 0.
        this.index = -1;
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        return this.index + 1 < this.list.nodes.size();
    }

    @Override // java.util.Iterator
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Permits one remove() for this element; remove() clears it again.
        this.canRemove = true;
        int i = this.index + 1;
        this.index = i;
        return this.list.nodes.valueAt(i);
    }

    @Override // java.util.Iterator
    public void remove() {
        if (!this.canRemove) {
            throw new IllegalStateException("You must call next() before you can remove an element");
        }
        SparseTable nodes = this.list.nodes;
        ((Node) nodes.valueAt(this.index)).parent = null;
        // Mark the slot as deleted and flag the table as holding removed entries.
        Object[] values = nodes.values;
        // The check keeps an already-deleted slot from being written or flagged twice.
        if (values[this.index] != Sentinels.DELETED) {
            values[this.index] = Sentinels.DELETED;
            nodes.hasGarbage = true;
        }
        // Steps back so the next call to next() reads this same index again.
        this.index--;
        this.canRemove = false;
    }
}
