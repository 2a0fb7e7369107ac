package com.vallador.lib_commin_ui.recyclerview.wrapper;

/**
 * Holds the callback for a list that loads its next page when its end is reached.
 */
public class LoadMoreWrapper {

    /**
     * The screen implements this to fetch the next page when the end of the list is reached.
     */
    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }
}
