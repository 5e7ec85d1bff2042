/*
 * ArrayList that reports changes to two optional listeners after each overridden add, remove or
 * clear. A cached size makes the size listener fire only when the size has actually changed. The
 * empty listener fires after every such call, even when nothing changed. Mutators that are not
 * overridden, such as set and retainAll, do not notify.
 */
package com.lorlezo.remote.adapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Predicate;

public class ObservableList<E> extends ArrayList<E> {

    /**
     * Size last reported to the size listener; it starts at 0 to match an empty list.
     */
    private int size = 0;
    private SizeListener sizeListener;
    private EmptyListener emptyListener;

    private void notifyListeners() {
        // Comparing with the cache skips size callbacks for calls that change nothing, such as
        // removing an absent element or adding an empty collection.
        if (size != size()) {
            this.size = size();
            if (sizeListener != null) {
                sizeListener.onSizeChanged(size);
            }
        }
        // Runs unconditionally, so listeners must handle repeated calls with the same value.
        if (emptyListener != null) {
            emptyListener.onEmptyChanged(size() == 0);
        }
    }
    
    /**
     * Package-private, so only classes in this package can register listeners.
     */
    interface SizeListener { void onSizeChanged(int size); }

    /**
     * Holds a single listener; each call replaces the previous one, and null turns reporting off.
     */
    void setSizeListener(SizeListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    interface EmptyListener { void onEmptyChanged(boolean empty); }

    void setEmptyListener(EmptyListener emptyListener){
        this.emptyListener = emptyListener;
    }

    @Override
    public void add(int index, E element) {
        // If the index is out of range, ArrayList throws here and no listener is called.
        super.add(index, element);
        notifyListeners();
    }

    @Override
    public boolean add(E e) {
        // Notifies after the element is stored, so listeners see the new size.
        boolean result = super.add(e);
        notifyListeners();
        return result;
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        // Adding an empty collection still calls notifyListeners, which fires the empty listener.
        boolean result = super.addAll(index, c);
        notifyListeners();
        return result;
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        boolean result = super.addAll(c);
        notifyListeners();
        return result;
    }

    @Override
    public void clear() {
        // Clearing an already empty list still fires the empty listener with true.
        super.clear();
        notifyListeners();
    }

    @Override
    public E remove(int index) {
        E result = super.remove(index);
        notifyListeners();
        return result;
    }

    @Override
    public boolean remove(Object o) {
        // Notifies even when the element was absent and result is false.
        boolean result = super.remove(o);
        notifyListeners();
        return result;
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        boolean result = super.removeAll(c);
        notifyListeners();
        return result;
    }

    @Override
    public boolean removeIf(Predicate<? super E> filter) {
        // Notifies after the whole predicate pass, not once per element removed.
        boolean result = super.removeIf(filter);
        notifyListeners();
        return result;
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        // This protected method is also reached through subList(...).clear() on ArrayList, which
        // then notifies as well.
        super.removeRange(fromIndex, toIndex);
        notifyListeners();
    }
}
