package com.brirotix.photo.photomaker;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * Internal Class which main purpose is to provide us additional functionnality
 * to a RecyclerView such as some OnItemClick like the listViews have...
 */
public final class ItemClickSupport {
  final RecyclerView recyclerView;
  OnItemClickListener onItemClickListener;
  OnItemLongClickListener onItemLongClickListener;

  /**
   * Returns the {@link ItemClickSupport} instance for the
   * given recycler view. It also sets the item click listener tag to the
   * recycler view.
   */
  public static ItemClickSupport from(RecyclerView attachTo) {
    // The instance is stored as a view tag, so repeated calls for the same RecyclerView return one
    // object and never register a second attach listener.
    ItemClickSupport support = (ItemClickSupport) attachTo.getTag(R.id.item_click_support);
    if (support == null) {
      support = new ItemClickSupport(attachTo);
    }
    return support;
  }

  private ItemClickSupport(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
    // Setting the tag here, not in from(), keeps construction and registration together so no
    // instance exists without being findable.
    recyclerView.setTag(R.id.item_click_support, this);
    recyclerView.addOnChildAttachStateChangeListener(mAttachListener);
  }

  /**
   * OnItemClick interface to define how items should be treated when clicked
   * using the ItemClickSupport
   */
  public interface OnItemClickListener {

    /**
     * Callback method to be invoked when an item in the RecyclerView has been
     * clicked.
     *
     * @param position The position of the view in the adapter.
     */
    void onItemClick(int position);
  }

  /**
   * OnItemLongClick interface to define how items should be treated when
   * long-clicked using the ItemClickSupport
   */
  public interface OnItemLongClickListener {

    /**
     * Callback method to be invoked when an item in the RecyclerView has been
     * long-clicked.
     */
    boolean onItemLongClick();
  }

  /**
   * Shared by every child view; the holder is looked up per click, so recycled views report their
   * current position.
   */
  View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (onItemClickListener != null) {
        // getAdapterPosition can be RecyclerView.NO_POSITION while a layout is pending, and it is
        // passed on unchecked.
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
        onItemClickListener.onItemClick(holder.getAdapterPosition());
      }
    }
  };

  View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
    @Override
    public boolean onLongClick(View v) {
      if (onItemLongClickListener != null) {
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
        // the position is read but not passed to the listener
        holder.getAdapterPosition();
        // The listener's return value decides whether the long press is consumed; false lets a
        // normal click follow.
        return onItemLongClickListener.onItemLongClick();
      }
      return false;
    }
  };

  private RecyclerView.OnChildAttachStateChangeListener mAttachListener
    = new RecyclerView.OnChildAttachStateChangeListener() {
    @Override
    public void onChildViewAttachedToWindow(View view) {
      // Listeners are set only when a child attaches, so a listener assigned after children are
      // already on screen reaches only views attached later.
      if (onItemClickListener != null) {
        view.setOnClickListener(clickListener);
      }
      if (onItemLongClickListener != null) {
        view.setOnLongClickListener(longClickListener);
      }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {

    }
  };
}
