/*
 * Renders one playlist row in the player queue, with title, song count, artwork, a download button
 * and an expandable area that shows the next two queued songs through two SongViewHolder rows.
 * bind() fills the row and tags the view with the item id, which the event handlers and analytics
 * read back. The collapse and expand callbacks refresh the queue rows, turn the arrow, show or
 * hide the area and post an event. While attached, the holder follows download and queue events on
 * the bus. queuePair is the cache shared by updateQueueViews, onQueueChange and the detach
 * callback.
 */
package com.dalvetix.music.video.features.player.upnext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.download.DownloadStateChangeEvent;
import app.download.DownloadStateHolder;
import app.eventbus.EventBusHelper;

import com.dalvetix.data.content.model.Item;
import com.dalvetix.data.download.model.DownloadState;
import com.dalvetix.data.shared.enumClasses.LocalPackages;
import com.dalvetix.data.shared.enumClasses.RecoPackages;
import com.dalvetix.music.video.R;
import com.dalvetix.music.video.base.BaseViewHolder;
import com.dalvetix.music.video.base.item.ExpandableItem;
import com.dalvetix.music.video.events.DownloadStartEvent;
import com.dalvetix.music.video.events.OnExpansionToggledEvent;
import com.dalvetix.music.video.events.SetExpandedEvent;
import com.dalvetix.music.video.events.UpcomingSongEvent;
import com.dalvetix.music.video.features.player.listener.PlayerQueueListener;
import com.dalvetix.music.video.player.PlayerConnection;
import com.dalvetix.music.video.util.AnalyticsTracker;
import com.dalvetix.music.video.view.WynkDownloadButton;
import com.dalvetix.music.video.view.WynkImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlaylistQueueViewHolder extends BaseViewHolder<ExpandableItem<Item>, Item> {
   private ImageView arrowView;
   private Context context;
   private WynkDownloadButton downloadButton;
   private Item item;
   private WynkImageView imageView;
   private View queueItemLayout;
   /**
    * Cached first and second upcoming songs. null means the next update asks the player connection
    * again.
    */
   private kotlin.Pair<Item, Item> queuePair;
   private PlayerQueueListener playerQueueListener;
   private SongViewHolder primaryItem;
   private SongViewHolder secondaryItem;
   private TextView subtitleView;
   private TextView titleView;

   public PlaylistQueueViewHolder(View view, PlayerQueueListener listener) {
      super(view);
      // The holder is on the event bus only while its row is attached, which is after bind(), so
      // the @Subscribe methods below find item set. Queue changes are missed while detached, so
      // the cached pair is dropped then and the next use fetches it again.
      EventBusHelper.INSTANCE.registerWhileAttached(view, this, null, () -> this.queuePair = null);
      this.context = view.getContext();
      this.playerQueueListener = listener;
      this.titleView = (TextView)view.findViewById(R.id.tvPlaylistTitle);
      this.subtitleView = (TextView)view.findViewById(R.id.tvPlaylistSubtitle);
      this.arrowView = (ImageView)view.findViewById(R.id.btnArrowDown);
      this.imageView = (WynkImageView)view.findViewById(R.id.ivPlaylistImage);
      // Both song rows share the queue listener passed in, so their clicks reach the same handler
      // as the download button.
      this.primaryItem = new SongViewHolder(view.findViewById(R.id.primaryQueueItem), listener);
      this.secondaryItem = new SongViewHolder(view.findViewById(R.id.secondaryQueueItem), listener);
      this.queueItemLayout = view.findViewById(R.id.llQueueItem);
      this.downloadButton = (WynkDownloadButton)view.findViewById(R.id.btnDownload);
      // The arrow and the title both toggle, and the string passed is sent to analytics as
      // clicked_on.
      this.arrowView.setOnClickListener(clickedView -> this.toggleExpanded("arrow"));
      this.titleView.setOnClickListener(clickedView -> this.toggleExpanded("title"));
   }

   /**
    * Reads the view tag set by bind(), so it must run only after bind(), or toString() on a null
    * tag throws.
    */
   private void trackExpandEvent(boolean expanded, String clickedOn) {
      Bundle bundle = new Bundle();
      String eventId;
      if (expanded) {
         eventId = "expand_playlist";
      } else {
         eventId = "minimize_playlist";
      }

      bundle.putString("id", eventId);
      bundle.putString("rail_title", this.titleView.getText().toString());
      bundle.putString("module_id", this.itemView.getTag().toString());
      bundle.putString("clicked_on", clickedOn);
      // Logs under the chosen event id, with the same id repeated in the bundle.
      AnalyticsTracker.trackEvent(null, eventId, bundle);
   }

   // Shows the next two queued songs, asking the player for them on first use.
   private void updateQueueViews() {
      // The pair is fetched only while none is cached. onQueueChange replaces it, and a null there
      // or a detach of the row makes the next call fetch again.
      if (this.queuePair == null) {
         this.queuePair = PlayerConnection.INSTANCE.getItemPair();
      }

      if (this.queuePair != null) {
         if (this.queuePair.getFirst() == null) {
            // 8 is View.GONE and 0 is View.VISIBLE; a missing song hides its row rather than
            // leaving stale text.
            this.primaryItem.itemView.setVisibility(8);
         } else {
            this.primaryItem.itemView.setVisibility(0);
            this.primaryItem.bindSong(this.queuePair.getFirst());
         }

         if (this.queuePair.getSecond() == null) {
            this.secondaryItem.itemView.setVisibility(8);
         } else {
            this.secondaryItem.itemView.setVisibility(0);
            this.secondaryItem.bindSong(this.queuePair.getSecond());
         }
      } else {
         // With no pair from the cache or the player, both song rows are hidden.
         this.primaryItem.itemView.setVisibility(8);
         this.secondaryItem.itemView.setVisibility(8);
      }

   }

   private void toggleExpanded(String clickedOn) {
      if (this.isExpanded()) {
         this.collapse();
      } else {
         this.expand();
      }

      // isExpanded() is queried again after expand() or collapse(), so the tracked flag is
      // whatever state those calls leave, not the state at the click.
      this.trackExpandEvent(this.isExpanded(), clickedOn);
   }

   @Override
   public void bind(ExpandableItem<Item> expandableItem, int position) {
      this.item = (Item)expandableItem.getItem();
      // The tag holds the item id, which the download handler matches and the analytics bundle
      // reports as module_id.
      this.itemView.setTag(this.item.id);
      this.titleView.setText(this.item.getTitle());
      // The count line is written only when the item has a child list; otherwise the subtitle
      // keeps its earlier text.
      if (this.item.getItems() != null) {
         this.subtitleView.setText(this.context.getString(R.string.playlist_songs_count, new Object[]{String.valueOf(this.item.getItems().size())}));
      }

      // Three fixed package ids get bundled drawables, checked in this order; any other id loads
      // the item's small image.
      if (this.item.id.equals(RecoPackages.WELCOME_WEEKLY_MIX.getId())) {
         this.imageView.load(Integer.valueOf(R.drawable.ic_mix));
      } else if (this.item.id.equals(LocalPackages.ALL_OFFLINE_SONGS.getId())) {
         this.imageView.load(Integer.valueOf(R.drawable.ic_offline));
      } else if (this.item.id.equals(LocalPackages.RPL.getId())) {
         this.imageView.load(Integer.valueOf(R.drawable.ic_recent));
      } else {
         this.imageView.load(this.item.getSmallImage());
      }

      // Songs stored on the device show as DOWNLOADED whatever state the item carries.
      if (this.item.isOnDeviceSong()) {
         this.downloadButton.setDownloadState(DownloadState.DOWNLOADED);
      } else {
         this.downloadButton.setDownloadState(this.item.getDownloadState());
      }

      // The lambda reads this.item when clicked, so it reports the item from the latest bind().
      this.downloadButton.setOnClickListener(clickedView -> this.playerQueueListener.onDownloadButtonClick(this.item, null));
   }

   @Override
   @SuppressLint("NewApi")
   public void onCollapseChanged(boolean collapsed) {
      super.onCollapseChanged(collapsed);
      // The queue rows are refreshed before the collapsed layout is shown, so hidden rows already
      // hold current songs.
      this.updateQueueViews();
      if (collapsed) {
         // A collapsed row holds the arrow at 180 degrees with no animation; expanded resets it to
         // 0.
         this.arrowView.setRotation(180.0F);
         this.queueItemLayout.setVisibility(8);
      } else {
         this.arrowView.setRotation(0.0F);
         this.queueItemLayout.setVisibility(0);
      }

      // The event carries the collapsed flag exactly as received.
      EventBusHelper.INSTANCE.post(new SetExpandedEvent(collapsed));
   }

   @Override
   public void onExpandChanged(boolean expanded) {
      super.onExpandChanged(expanded);
      this.updateQueueViews();
      RotateAnimation animation;
      if (expanded) {
         // Type 1 is Animation.RELATIVE_TO_SELF, so the 0.5 pivots turn the arrow about its
         // centre, from 180 or -180 degrees to 0.
         animation = new RotateAnimation(180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
         this.queueItemLayout.setVisibility(0);
      } else {
         animation = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
         this.queueItemLayout.setVisibility(8);
      }

      // It runs 200 ms, and fillAfter keeps the end frame once the animation stops.
      animation.setDuration(200L);
      animation.setFillAfter(true);
      this.arrowView.startAnimation(animation);
      EventBusHelper.INSTANCE.post(new OnExpansionToggledEvent(expanded));
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onDownloadStateChange(DownloadStateChangeEvent event) {
      // The tag check skips rows that were never bound; ids compare case-insensitively, so "AB"
      // matches "ab".
      if (this.itemView.getTag() != null && event.getItemId().equalsIgnoreCase(this.itemView.getTag().toString())) {
         // Both the item and the button are updated, so a later bind() of the same item shows the
         // new state.
         this.item.setDownloadState(event.getDownloadState());
         this.downloadButton.setDownloadState(event.getDownloadState());
      }

   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onQueueChange(UpcomingSongEvent event) {
      // ThreadMode.MAIN delivers on the main thread, where the song row views can be changed.
      this.queuePair = event.getPlaylistItems();
      this.updateQueueViews();
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onStopAllDownloadEvent(DownloadStateHolder event) {
      // Only DOWNLOADING and INITIALIZED become UNFINISHED; DOWNLOADED and every other state are
      // left as they are.
      if (this.item.getDownloadState() != DownloadState.DOWNLOADED) {
         if (this.item.getDownloadState() == DownloadState.DOWNLOADING || this.item.getDownloadState() == DownloadState.INITIALIZED) {
            this.item.setDownloadState(DownloadState.UNFINISHED);
            this.downloadButton.setDownloadState(DownloadState.UNFINISHED);
         }
      }

   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void toggleQueueView(DownloadStartEvent event) {
      // Any DownloadStartEvent flips this row's expansion, and it is tracked as a "more_button"
      // click.
      this.toggleExpanded("more_button");
   }

}
