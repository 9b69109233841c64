/*
 * Keeps a bounded, ordered history of DocHistoricElement entries together with a cursor, position.
 * add appends an entry unless its toString equals that of the last entry, drops the oldest entry
 * when the list is full, and always moves the cursor to the last entry. prev and next step the
 * cursor within bounds, and get() returns the entry under it.
 */
package com.ja.appli.historic;

import com.ja.util.Debug;

import java.util.ArrayList;

public class DocHistoricElementManager {

  /**
   * When size equals capacity, add removes index 0 before appending, so with 100 entries the 101st
   * pushes out the first.
   */
  private int capacity = 100;

  private ArrayList elements = null;

  /**
   * Index of the current entry; 0 when the list is empty.
   */
  private int position = 0;

  public DocHistoricElementManager() {
    elements = new ArrayList();
    capacity = 100;
  }

  public DocHistoricElementManager(int capacity) {
    elements = new ArrayList();
    this.capacity = capacity;
  }

  public void add(DocHistoricElement elt) {
    Debug.err("DocHistoricElement --> " + elt);
    // The first entry is added without the duplicate or capacity checks.
    if (elements.size() == 0) {
      elements.add(elt);
    } else {
      DocHistoricElement last = (DocHistoricElement) elements.get(elements
          .size() - 1);
      // skip consecutive duplicates of the last entry
      if (last == null || last.toString().compareTo(elt.toString()) != 0) {
        if (elements.size() == capacity) {
          elements.remove(0);
        }
        elements.add(elt);
      }
    }
    // Set even when the entry was skipped as a duplicate, so adding always returns the cursor to
    // the newest entry.
    position = elements.size() - 1;
  }

  /**
   * The cursor stays on its entry: it moves back only when an entry before it goes, or its own
   * entry goes while it is not the first.
   */
  public void remove(int i) {
    // With position 3, remove(1) or remove(3) leaves position 2, remove(5) leaves 3, and at
    // position 0 any removal leaves 0.
    if (i > position || position == 0)
      elements.remove(i);
    else {
      position--;
      elements.remove(i);
    }
  }

  public void removeAll() {
    elements.clear();
    position = 0;
  }

  /**
   * Returns null on an empty list or an index past the end; a negative index throws from
   * ArrayList.
   */
  public DocHistoricElement get(int i) {
    if (elements.size() == 0)
      return null;
    if (i > elements.size() - 1)
      return null;
    return (DocHistoricElement) elements.get(i);
  }

  public DocHistoricElement get() {
    return get(position);
  }

  public int getPosition() {
    return position;
  }

  /**
   * Not checked against the size; get() then returns null for an index past the end.
   */
  public void setPosition(int position) {
    this.position = position;
  }

  /**
   * Stops at 0: at position 0 it returns 0 without moving.
   */
  public int prev() {
    if (position >= 1) {
      position--;
      return position;
    } else {
      return position;
    }
  }

  /**
   * Stops at the last index: with 3 entries, position 2 stays 2.
   */
  public int next() {
    if ((position + 1) < elements.size()) {
      position++;
      return position;
    } else {
      return position;
    }
  }

  /**
   * Oldest entry first, so each array index equals the matching position value.
   */
  public Object[] toArray() {
    return elements.toArray();
  }

  public int size() {
    return elements.size();
  }
}
