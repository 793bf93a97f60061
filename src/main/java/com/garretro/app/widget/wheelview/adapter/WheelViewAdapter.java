package com.garretro.app.widget.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies wheel items as views. Registered observers hear of data changes. getItem and
 * getEmptyItem may be handed an old view to reuse, or null. Implementations must check it before
 * reusing it, and must build a new view when it is null. getEmptyItem returns the placeholder view
 * for an empty wheel item.
 */
public interface WheelViewAdapter {
  /**
   * Register an observer that is called when changes happen to the data used by this adapter.
   *
   * @param observer the object that gets notified when the data set changes.
   */
  void registerDataSetObserver(DataSetObserver observer);

  /**
   * Unregister an observer from this adapter
   *
   * @param observer the object to be unregistered.
   */
  void unregisterDataSetObserver(DataSetObserver observer);

  /**
   * This method returns the number of elements in the data set
   *
   * @return the total number of elements in the data set
   */
  int getItemsCount();

  /**
   * This method should return the data at specified position in the data set
   * @param index the item index within the data set
   * @param view the old view to reuse, if possible
   *    Note: You should check that this view is non-null
   * @param parent the parent viewgroup that is used for inflation
   * @return the item view
   */

  View getItem(int index, View view, ViewGroup parent);
  /**
   * This method should return the empty placeholder for empty wheel item
   * @param view the old view to reuse, if possible
   *    Note: You should check that this view is non-null
   * @param parent the parent viewgroup that is used for inflation
   * @return the item view
   */
  View getEmptyItem(View view, ViewGroup parent);
}
