package com.solranex.refractory_of_window.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface
 */
public interface WheelViewAdapter {
    /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Get a View that displays an item for the wheel view
     *
     * @param index       the item index
     * @param convertView (Optional) the old view to reuse, if possible. Note: You should check that this view is non-null
     *                    and of an appropriate type before using. If it is not possible to convert this view to
     *                    display the correct data, this method can create a new view.
     * @return a View that displays the item
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Get a View that displays an empty item for the wheel view
     * @param convertView (Optional) the old view to reuse, if possible. Note: You should check that this view is non-null
     *                    and of an appropriate type before using. If it is not possible to convert this view to
     * display the correct data, this method can create a new view.
     * @return an empty View
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered
     * @param observer the observer to be unregistered
     */
    public void unregisterDataSetObserver(DataSetObserver observer);

}
